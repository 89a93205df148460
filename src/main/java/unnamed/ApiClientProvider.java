/*
 * Builds and caches the Retrofit instances that the API classes use by extending this class. Each
 * getter builds its instance on the first call and returns that same instance afterwards, so a
 * base URL read from a system property takes effect only at that first build. Every instance uses
 * the RxJava call adapter and the COMMON HTTP client, except the download instance. They differ in
 * base URL and in response converter: Gson, plain scalars, ApiConverterFactory, or none.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public abstract class ApiClientProvider {
    /**
     * Default base URL for most instances, which the service.example system property can replace.
     * Retrofit requires a base URL that ends in a slash, so any override must keep the trailing
     * slash.
     */
    public static final String baseUrl = System.getProperty("service.example", "https://service.example/");
    /**
     * One cached instance per getter, each null until its getter first runs.
     */
    private static Retrofit downloadRetrofit;
    private static Retrofit clientRetrofit;
    private static Retrofit apiRetrofit;
    private static Retrofit stringRetrofit;
    private static Retrofit jsonRetrofit;
    private static Retrofit gsonRetrofit;
    private static Retrofit webRetrofit;


    protected static Retrofit getGsonRetrofit() {
        if (gsonRetrofit == null) {

            // The Z in the pattern reads and writes a numeric zone offset, such as +0800, after
            // the seconds.
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                    .create();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            gsonRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return gsonRetrofit;
    }

    protected static Retrofit getStringRetrofit() {
        if (stringRetrofit == null) {

            // The scalars converter only handles String, primitives and their boxed types, so
            // services on this instance must declare those as body types.
            ScalarsConverterFactory converterFactory = ScalarsConverterFactory.create();
            stringRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return stringRetrofit;
    }

    protected static Retrofit getJsonRetrofit() {
        if (jsonRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            jsonRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return jsonRetrofit;
    }

    protected static Retrofit getWebRetrofit() {
        if (webRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            // The base URL comes from its own system property and default, and is read only when
            // this instance is first built; later property changes have no effect.
            webRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("www.service.example", "http://www.service.example/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return webRetrofit;
    }

    protected static Retrofit getApiRetrofit() {
        if (apiRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            apiRetrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty("api.app.example", "https://api.app.example/"))
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return apiRetrofit;
    }

    /**
     * Unlike the getters, this builds a new instance on every call and caches nothing, so the
     * caller keeps the result.
     */
    protected static Retrofit createRetrofit(Converter.Factory converterFactory) {
        return  new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(HttpClientProvider.getClient(ClientType.COMMON))
                .build();
    }

    /**
     * Shares the clientRetrofit cache with getRetrofit, so whichever of the two runs first fixes
     * the converter and later converterFactory arguments are ignored. Example: calling
     * getRetrofit() and then getClientRetrofit(gsonFactory) returns the instance built with
     * ApiConverterFactory.
     */
    protected static Retrofit getClientRetrofit(Converter.Factory converterFactory) {
        if (clientRetrofit == null) {

            clientRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return clientRetrofit;
    }

    protected static Retrofit getRetrofit() {
        if (clientRetrofit == null) {

            ApiConverterFactory converterFactory = ApiConverterFactory.create();
            clientRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(converterFactory)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.COMMON))
                    .build();
        }

        return clientRetrofit;
    }

    protected static Retrofit getDownloadRetrofit() {
        if (downloadRetrofit == null) {

            // No converter factory is added, so only Retrofit's built-in converters apply and
            // service methods must use raw body types such as ResponseBody. It also uses the
            // DOWNLOAD client type instead of COMMON.
            downloadRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(HttpClientProvider.getClient(ClientType.DOWNLOAD))
                    .build();
        }

        return downloadRetrofit;
    }
}
