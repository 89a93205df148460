/*
 * An IOException subtype that only carries a detail message.
 */
package com.renbefen.android.okhttp.exception;

import java.io.IOException;

public class NoCacheException extends IOException {
    public NoCacheException(String detailMessage) {
        super(detailMessage);
    }
}
