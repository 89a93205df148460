/*
 * Unchecked, so throwing it needs no throws clause; getData returns Object, which the catching
 * code casts to the type it expects.
 */
package com.renbefen.android.okhttp.exception;

/**
 * The server answered with a code other than 10000. Carries that code, its message and the decoded data.
 */
public class ApiException extends RuntimeException {
    private final int code;
    private final Object data;

    public ApiException(int code, String message, Object data) {
        super(message);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
