package com.dallafen.shopping.model;

/**
 * Posted when an account has been registered, with its phone number, so the sign-in screen can
 * fill it in.
 */
public class RegisterEvent {

    private final String phone;

    public RegisterEvent(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
