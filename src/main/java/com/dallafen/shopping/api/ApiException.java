package com.dallafen.shopping.api;

/**
 * A failed request with the HTTP status code it ended with.
 */
public class ApiException extends Exception {

    private final int code;

    public ApiException(Throwable cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
