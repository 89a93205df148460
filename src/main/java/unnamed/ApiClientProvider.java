package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Each getter builds its instance on the first call and caches it in a static field. Later calls
 * return that same instance.
 */
public abstract class ApiClientProvider {
    public static final String baseUrl = "https://service.example/";
    private static dwq downloadRetrofit;
    private static dwq clientRetrofit;
    private static dwq apiRetrofit;
    private static dwq stringRetrofit;
    private static dwq jsonRetrofit;
    private static dwq gsonRetrofit;
    private static dwq webRetrofit;


    protected static dwq getGsonRetrofit() {
        if (gsonRetrofit == null) {

            // Pattern Z reads and writes the zone as a numeric offset such as +0800.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            dxk converterFactory = dxk.a(gson);
            gsonRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return gsonRetrofit;
    }

    protected static dwq getStringRetrofit() {
        if (stringRetrofit == null) {

            dxq converterFactory = dxq.a();
            stringRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return stringRetrofit;
    }

    protected static dwq getJsonRetrofit() {
        if (jsonRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            jsonRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return jsonRetrofit;
    }

    /**
     * Uses its own plain-http host instead of baseUrl. Relative interface paths resolve against
     * that host.
     */
    protected static dwq getWebRetrofit() {
        if (webRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            webRetrofit = new dwq.a()
                    .a("http://www.service.example/")
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return webRetrofit;
    }

    /**
     * Separate host, but the same converter factory and COMMON client as getJsonRetrofit.
     */
    protected static dwq getApiRetrofit() {
        if (apiRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            apiRetrofit = new dwq.a()
                    .a("https://api.app.example/")
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return apiRetrofit;
    }

    /**
     * Not cached: every call builds a new instance with the given converter factory.
     */
    protected static dwq createRetrofit(dwi.a converterFactory) {
        return  new dwq.a()
                .a(baseUrl)
                .a(converterFactory)
                .a(dxa.a())
                .a(HttpClientProvider.getClient(ClientType.COMMON))
                .c();
    }

    /**
     * Shares clientRetrofit with getRetrofit, so converterFactory takes effect only if neither has
     * cached an instance yet.
     */
    protected static dwq getClientRetrofit(dwi.a converterFactory) {
        if (clientRetrofit == null) {

            clientRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return clientRetrofit;
    }

    /**
     * Fills the same clientRetrofit cache as getClientRetrofit, using ApiConverterFactory when
     * this call runs first.
     */
    protected static dwq getRetrofit() {
        if (clientRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            clientRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(converterFactory)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.COMMON))
                    .c();
        }

        return clientRetrofit;
    }

    /**
     * The only getter with no converter factory and the only one using the DOWNLOAD client type.
     */
    protected static dwq getDownloadRetrofit() {
        if (downloadRetrofit == null) {

            downloadRetrofit = new dwq.a()
                    .a(baseUrl)
                    .a(dxa.a())
                    .a(HttpClientProvider.getClient(ClientType.DOWNLOAD))
                    .c();
        }

        return downloadRetrofit;
    }
}
