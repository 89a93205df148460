/*
 * IOException raised when a cache-only request finds no cached entry.
 */
package com.example.ad.okhttp.exception;

import java.io.IOException;

public class NoCacheException extends IOException {
    public NoCacheException(String message) {
        super(message);
    }
}
