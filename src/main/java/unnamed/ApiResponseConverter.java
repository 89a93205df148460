/*
 * Turns a response envelope with "code", "message" and "data" into the caller's type. convertBody
 * reads the whole body as text and extracts the three fields, then hands them to toResult. On the
 * success code, toResult parses data with parsePrimitive for String and the primitive types, or
 * with the Gson adapter for anything else. On any other code it tries the same parse, ignores its
 * failure, and throws ApiException with the code, message and whatever data parsed.
 * isPrimitiveType and parsePrimitive must list the same types, or a type would pass one check and
 * yield null from the other.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.renbefen.android.okhttp.exception.ApiException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final Type type;
    private final TypeAdapter<T> adapter;

    @Override
    public T convert(ResponseBody value) throws IOException {
        return convertBody(value);
    }

    public ApiResponseConverter(Gson gson, Type type, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.type = type;
        this.adapter = adapter;
    }

    public T convertBody(ResponseBody body) throws IOException {
        // string() consumes the body, so it can be read only once; everything after works on this
        // text.
        String response = body.string();
        try {
            JSONObject json = new JSONObject(response);
            // A missing key makes getInt or getString throw JSONException, so an envelope without
            // "data" fails the same way as text that is not JSON.
            int code = json.getInt("code");
            String message = json.getString("message");
            String data = json.getString("data");
            return toResult(code, message, data);
        } catch (JSONException e) {
            // The JSONException is not chained, so its detail is lost and only this fixed message
            // reaches the caller.
            throw new JsonParseException("Response body parse fail,maybe response body is not json format");
        }
    }

    private T toResult(int code, String message, String data) throws IOException {
        Boolean isPrimitive = isPrimitiveType();
        if (code == ResultCodes.CODE_SUCCESS) {
            if (isPrimitive) {
                // Example: with type Integer and data "42" this returns 42, but data "abc" throws
                // NumberFormatException out of convert, unlike the error path below, which
                // swallows it.
                return (T) parsePrimitive(data);
            }

            // The data text is read back through a reader made by the shared Gson, so the
            // GsonHelper rules apply, e.g. a JSON null in a String field becomes "".
            JsonReader jsonReader = gson.newJsonReader(
                    new InputStreamReader(
                            new ByteArrayInputStream(
                                    data.getBytes("UTF-8")
                            )
                    )
            );
            return adapter.read(jsonReader);
        }
        // Data that does not parse as the type (empty, or "null" for Integer) goes on as null, so
        // the code and message still arrive in ApiException.
        T errorData = null;
        if (isPrimitive) {
            try {
                errorData = (T) parsePrimitive(data);
            } catch (IOException | RuntimeException e) {
            }
            // The exception is thrown even when errorData is still null, so callers must allow a
            // null payload.
            throw new ApiException(code, message, errorData);
        }
        JsonReader jsonReader = gson.newJsonReader(
                new InputStreamReader(
                        new ByteArrayInputStream(
                                data.getBytes("UTF-8")
                        )
                )
        );
        try {
            errorData = adapter.read(jsonReader);
        } catch (IOException | RuntimeException e) {
        }
        // Example: code 500 with data "{}" for a bean type yields an ApiException holding an empty
        // bean; data "abc" leaves errorData null.
        throw new ApiException(code, message, errorData);
    }

    /**
     * Uses identity comparison against Class objects, so any parameterized type such as
     * List<String> is false and goes through the Gson adapter.
     */
    private boolean isPrimitiveType() {
        return type == String.class ||
                type == Boolean.class || type == boolean.class
                ||
                type == Byte.class || type == byte.class
                ||
                type == Character.class || type == char.class
                ||
                type == Double.class || type == double.class
                ||
                type == Float.class || type == float.class
                ||
                type == Integer.class || type == int.class
                ||
                type == Long.class || type == long.class
                ||
                type == Short.class || type == short.class;
    }

    /**
     * Example: Boolean.valueOf("yes") is false, since only "true" in any case gives true;
     * Integer.valueOf("1.5") throws NumberFormatException.
     */
    private Object parsePrimitive(String data) throws IOException {
        if (type == String.class) {
            return data;
        }
        if (type == Boolean.class || type == boolean.class) {
            return Boolean.valueOf(data);
        }
        if (type == Byte.class || type == byte.class) {
            return Byte.valueOf(data);
        }
        if (type == Character.class || type == char.class) {
            // Example: data "ab" has length 2 and fails with IOException; data "a" returns 'a'.
            if (data.length() != 1) {
                throw new IOException("Expected body of length 1 for Character conversion but was " + data.length());
            }
            return data.charAt(0);
        }
        if (type == Double.class || type == double.class) {
            return Double.valueOf(data);
        }
        if (type == Float.class || type == float.class) {
            return Float.valueOf(data);
        }
        if (type == Integer.class || type == int.class) {
            return Integer.valueOf(data);
        }
        if (type == Long.class || type == long.class) {
            return Long.valueOf(data);
        }
        if (type == Short.class || type == short.class) {
            return Short.valueOf(data);
        }
        return null;
    }
}
