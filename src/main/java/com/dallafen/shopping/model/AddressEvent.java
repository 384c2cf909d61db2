package com.dallafen.shopping.model;

/**
 * Posted on EventBus when the default address changes; carries the new address text.
 */
public class AddressEvent {

    private String address;

    public AddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
