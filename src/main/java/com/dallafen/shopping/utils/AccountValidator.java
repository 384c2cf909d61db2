package com.dallafen.shopping.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AccountValidator {

    /**
     * The app's version name from its manifest, or "" when it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String phone) {
        return isMobileNumber(phone);
    }

    public static boolean isValidEmail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** A resident ID number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isValidIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isPhoneNumber(String phone) {
        return isMobileNumber(phone);
    }

    /** A sign-in account: a mobile number. */
    public static boolean isValidAccount(String account) {
        return isPhoneNumber(account);
    }

    public static boolean isPhone(String phone) {
        return isMobileNumber(phone);
    }

    /** 8 to 16 letters and digits, with at least one of each. */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("(?=.*\\d)(?=.*[A-Za-z])[A-Za-z\\d]{8,16}");
    }
}
