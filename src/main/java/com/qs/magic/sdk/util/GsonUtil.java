/*
 * One Gson is shared by all calls. Null from GsonToBean covers both bad input and input that Gson
 * reads as nothing, such as a null or empty string.
 */
package com.qs.magic.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * Null when the text is not JSON of that shape.
     */
    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
