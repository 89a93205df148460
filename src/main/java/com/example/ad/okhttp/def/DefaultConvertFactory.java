/*
 * Retrofit converter factory for the server's envelope. The body is parsed to a JsonObject, "data"
 * is decoded into the type Retrofit asks for, and only then is the code checked, so an error still
 * carries its decoded data.
 */
package com.example.ad.okhttp.def;

import com.example.ad.okhttp.ApiCode;
import com.example.ad.okhttp.GsonManager;
import com.example.ad.okhttp.exception.ApiException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Unwraps {"code", "message", "data"}: code 10000 gives the decoded data, any other code throws
 * ApiException with the code, message and decoded data.
 */
public class DefaultConvertFactory extends Converter.Factory {

    public static DefaultConvertFactory create() {
        return new DefaultConvertFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody value) {
                JsonObject json = new JsonParser().parse(value.charStream()).getAsJsonObject();
                // A body without "code" makes get return null and getAsInt throw
                // NullPointerException, so the call fails without an ApiException.
                int code = json.get("code").getAsInt();
                // Decoded before the code check. If "data" does not fit type, Gson throws here
                // even when the code is a failure, and that parse error replaces the ApiException.
                Object data = GsonManager.getDefaultGson().fromJson(json.get("data"), type);
                if (code != ApiCode.CODE_SUCCESS) {
                    // "message" is read only on failure. If it is missing, a NullPointerException
                    // is thrown in place of the ApiException.
                    throw new ApiException(code, json.get("message").getAsString(), data);
                }
                return data;
            }
        };
    }
}
