/*
 * Plugs a custom converter into Retrofit. Every response body, whatever its declared type, goes to
 * ApiResponseConverter together with a Gson adapter resolved for that type. Request bodies go
 * first to the scalars factory and, when it declines, to Gson's own factory. The Gson adapter and
 * the Gson fallback both use the one instance from GsonHelper, so its String, Integer and
 * collection rules apply to them.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class ApiConverterFactory extends Converter.Factory {

    private static Gson gson = GsonHelper.getGson();
    private static ScalarsConverterFactory scalarConverterFactory = ScalarsConverterFactory.create();
    private static GsonConverterFactory fallbackConverterFactory = GsonConverterFactory.create(gson);

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The adapter is resolved once here, when Retrofit asks for a converter, and the converter
        // then reuses it for each body it reads.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiResponseConverter(gson, type, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // The scalars factory returns null for any type other than String and the primitives and
        // their boxes, and that null selects the Gson fallback.
        Converter<?, RequestBody> converter = scalarConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        return converter == null ? fallbackConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) : converter;
    }

    @Override
    public Converter<?, String> stringConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }
}
