/*
 * For requests whose AdConfig.ENCRYPT_HEADER header is "true", replaces a form body with a single
 * encrypted "param" field and sends the random IV used in a "vx" header. After the call it reads
 * the JSON text under "data" in the response. If that inner object holds "param", its decrypted
 * text is put back into the inner object under "data", using "sign" as the third decrypt argument.
 * The response body then becomes that inner object rather than the full envelope. Requests without
 * the flag are neither changed nor unwrapped.
 */
package unnamed;

import android.text.TextUtils;

import com.renbefen.android.okhttp.interceptor.BaseInterceptor;

import java.io.IOException;
import java.security.SecureRandom;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据加密解密前、后处理
 */
public class CryptoInterceptor extends BaseInterceptor {

    /**
     * One generator is shared by all requests; SecureRandom is built for concurrent use.
     */
    private static final SecureRandom IV_RANDOM = new SecureRandom();

    /**
     * Gives 8 random bytes as 16 lowercase hex characters, e.g. bytes 0x0a and 0xff start the
     * string "0aff".
     */
    private static String newIv() {
        byte[] bytes = new byte[8];
        IV_RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(16);
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte to two digits: -1 prints "ff" instead of a
            // sign-extended value.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response;
        Request request = chain.request();
        String encryptFlag = request.header(AdConfig.ENCRYPT_HEADER);

        // Boolean.valueOf yields false for null or any text other than "true", ignoring case, so a
        // missing header disables both request and response handling.
        if (Boolean.valueOf(encryptFlag)) {
            String iv = newIv();
            HttpUrl httpUrl = request.url();
            RequestBody body = request.body();

            // Only FormBody bodies are re-encoded; any other body is sent unchanged without the "vx"
            // header.
            if (body instanceof FormBody) {
                Request.Builder requestBuilder = request.newBuilder();

                requestBuilder.header("vx", iv);

                FormBody formBody = (FormBody) body;
                // Each form field becomes a JSON key; a repeated name keeps only its last value,
                // because put replaces the earlier one.
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < formBody.size(); i++) {
                    try {
                        jsonObject.put(formBody.name(i), formBody.value(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                String jsonStr = jsonObject.toString();
                // If encryption throws, param stays "" and the request still goes out with an
                // empty "param" field.
                String param = "";
                try {
                    param = CryptoUtil.encrypt(jsonStr, AdConfig.CRYPTO_KEY, iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Removes any CR and LF from the encrypted text so it travels as one form value.
                param = param.replaceAll("\r", "");
                param = param.replaceAll("\n", "");
                param = param.trim();

                requestBuilder.post(new FormBody.Builder()
                        .add("param", param)
                        .build());
                // post() makes the method POST even if the original was not.
                request = requestBuilder.url(httpUrl).build();
            }
        }

        response = chain.proceed(request);

        if (Boolean.valueOf(encryptFlag)) {
            ResponseBody body = response.body();
            // Reading the text consumes the body, so the response is rebuilt from the text at
            // once; if parsing below fails, the caller still gets this readable copy.
            String content = body.string();
            response = response.newBuilder().body(ResponseBody.create(body.contentType(), content)).build();
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject contentObj = new JSONObject(content);
                    String data = contentObj.getString("data");
                    // If data is not JSON object text, the exception is printed and the rebuilt
                    // plain response from above is returned unchanged.
                    JSONObject dataObj = new JSONObject(data);
                    if (dataObj.has("param")) {
                        String param = dataObj.getString("param");
                        String sign = dataObj.getString("sign");
                        if (!TextUtils.isEmpty(param)) {
                            String decryptMsg = CryptoUtil.decrypt(param, AdConfig.CRYPTO_KEY, sign);
                            dataObj.put("data", decryptMsg);
                        }
                    }
                    MediaType type = body.contentType();
                    // The new body is the inner data object only; the outer "code" and "message"
                    // are no longer in the body returned.
                    body = ResponseBody.create(type, dataObj.toString());
                    response = response.newBuilder().body(body).build();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return response;
    }
}
