/*
 * Supplies the Retrofit instances that the API classes build their services from, all pointed at
 * API_SERVER and using RxJava 2 call adapters and an OkHttp client from OkHttpManager. The getters
 * differ in their converter: Gson with a custom AdData deserializer, plain strings, the project's
 * DefaultConvertFactory, a caller-given factory, or none for downloads. Downloads also use the
 * DOWNLOAD client instead of COMMON. Most instances are built lazily on first use and kept in
 * static fields for reuse, while the two upload getters share one field and rebuild it whenever
 * the cached converter does not match.
 */
package com.example.ad.apis;

import com.example.ad.bean.adbean.AdResponseBean;
import com.example.ad.okhttp.OkHttpManager;
import com.example.ad.okhttp.OkType;
import com.example.ad.okhttp.def.DefaultConvertFactory;
import com.google.gson.GsonBuilder;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public abstract class BaseApi{
    private static Retrofit gsonRetrofit;
    private static Retrofit stringRetrofit;
    private static Retrofit defaultRetrofit;
    private static Retrofit uploadRetrofit;
    private static Retrofit downloadRetrofit;

    /**
     * Read once when the class loads, so changing the "server.example" property later has no
     * effect. Retrofit requires a base URL ending in "/", which the default has.
     */
    public static final String API_SERVER=System.getProperty("server.example", "https://server.example/");

    protected static Retrofit getGsonRetrofit(){
        if(gsonRetrofit==null){
            // Dates are parsed with the given pattern, and AdResponseBean.AdData objects are built
            // by AdDataDeserializer rather than by Gson's field reflection.
            GsonConverterFactory gsonConverterFactory= GsonConverterFactory.create(new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").registerTypeAdapter(AdResponseBean.AdData.class, new AdResponseBean.AdDataDeserializer()).create());
            gsonRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addConverterFactory(gsonConverterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                    .build();
        }
        return gsonRetrofit;
    }

    protected static Retrofit getStringRetrofit(){
        if(stringRetrofit==null){
            ScalarsConverterFactory stringConverterFactory= ScalarsConverterFactory.create();
            stringRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addConverterFactory(stringConverterFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                    .build();
        }
        return stringRetrofit;
    }

    protected static Retrofit getDefaultRetrofit(){
        if(defaultRetrofit==null){
            DefaultConvertFactory defaultConvertFactory= DefaultConvertFactory.create();
            defaultRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addConverterFactory(defaultConvertFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                    .build();
        }
        return defaultRetrofit;
    }

    /**
     * Builds a fresh instance on every call and caches nothing, so callers that want reuse must
     * keep the result themselves.
     */
    protected static Retrofit getRetrofit(Converter.Factory factory){
        return new Retrofit.Builder()
                .baseUrl(API_SERVER)
                .addConverterFactory(factory)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                .build();
    }

    protected static Retrofit getUploadRetrofit(Converter.Factory factory){
        // The cached instance is reused only if its converter list already contains this factory,
        // compared with equals. Passing alternating factories rebuilds it on every call, and each
        // rebuild also replaces the instance that the no-argument getUploadRetrofit returns.
        if(uploadRetrofit==null || !uploadRetrofit.converterFactories().contains(factory)){
            uploadRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addConverterFactory(factory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                    .build();
        }
        return uploadRetrofit;
    }

    protected static Retrofit getUploadRetrofit(){
        // Retrofit keeps its built-in converters at index 0 of converterFactories, so index 1 is
        // the first factory added here. The cache is rebuilt unless that factory is a
        // DefaultConvertFactory, for example after getUploadRetrofit(factory) stored one with
        // another converter.
        if(uploadRetrofit==null || !(uploadRetrofit.converterFactories().get(1) instanceof DefaultConvertFactory)){
            DefaultConvertFactory defaultConvertFactory= DefaultConvertFactory.create();
            uploadRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addConverterFactory(defaultConvertFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.COMMON))
                    .build();
        }
        return uploadRetrofit;
    }


    protected static Retrofit getDownloadRetrofit(){
        if(downloadRetrofit==null){
            // No converter factory is added, so services built from it can only return types
            // Retrofit handles itself, such as ResponseBody.
            downloadRetrofit=new Retrofit.Builder()
                    .baseUrl(API_SERVER)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(OkHttpManager.getOkhttpClient(OkType.DOWNLOAD))
                    .build();
        }
        return downloadRetrofit;
    }
}
