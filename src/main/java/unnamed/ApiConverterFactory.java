package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Response bodies are unwrapped by ApiResponseConverter through the shared Gson. Request bodies
 * try the scalar factory first.
 */
public class ApiConverterFactory extends dwi.a {

    /**
     * All three fields are set once at class initialization and shared by every instance.
     */
    private static Gson gson = GsonHelper.getGson();
    private static dxq scalarConverterFactory = dxq.a();
    private static dxk fallbackConverterFactory = dxk.a(gson);

    public static ApiConverterFactory create() {
        return new ApiConverterFactory();
    }

    @Override
    public dwi<drl, ?> responseBodyConverter(Type type, Annotation[] annotations, dwq retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new ApiResponseConverter(gson, type, adapter);
    }

    @Override
    public dwi<?, drj> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, dwq retrofit) {
        dwi<?, drj> converter = scalarConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
        // The second factory is used only when the first returns null for this type.
        return converter == null ? fallbackConverterFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit) : converter;
    }

    @Override
    public dwi<?, String> stringConverter(Type type, Annotation[] annotations, dwq retrofit) {
        return super.stringConverter(type, annotations, retrofit);
    }
}
