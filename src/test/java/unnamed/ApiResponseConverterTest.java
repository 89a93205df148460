package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.okhttp.exception.ApiException;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Converter;

public class ApiResponseConverterTest {

    private static Object convert(java.lang.reflect.Type type, String json) throws Exception {
        Converter<ResponseBody, ?> converter = ApiConverterFactory.create().responseBodyConverter(type, new Annotation[0], null);
        return converter.convert(ResponseBody.create(MediaType.parse("application/json"), json));
    }

    @Test
    public void envelopeCodesDecodeOrThrow() throws Exception {
        assertEquals(12, convert(Integer.class, "{\"code\":10000,\"message\":\"ok\",\"data\":\"12\"}"));
        assertEquals("done", convert(String.class, "{\"code\":10000,\"message\":\"ok\",\"data\":\"done\"}"));
        AdNum adNum = (AdNum) convert(new TypeToken<AdNum>() { }.getType(),
                "{\"code\":10000,\"message\":\"ok\",\"data\":{\"guang\":3}}");
        assertEquals(3, adNum.getGuang());
        try {
            convert(String.class, "{\"code\":20006,\"message\":\"expired\",\"data\":\"\"}");
            fail();
        } catch (ApiException e) {
            assertEquals(20006, e.getCode());
            assertEquals("expired", e.getMessage());
        }
        try {
            convert(String.class, "<html>");
            fail();
        } catch (JsonParseException expected) {
        }
    }
}
