/*
 * Builds one OkHttpClient per OkType on first request and reuses it afterwards. getOkhttpClient is
 * synchronized, so the null check and build in each private getter run under the class lock, and a
 * client is built once when reached through it. The common client gets 30-second timeouts, a
 * cookie jar, a 100 MB disk cache, and cache, header and logging interceptors. The download and
 * upload clients set only a connect timeout and network logging.
 */
package com.example.ad.okhttp;

import android.content.Context;

import com.example.ad.okhttp.cookie.CommonCookieJar;
import com.example.ad.okhttp.interceptor.CacheInterceptor;
import com.example.ad.okhttp.interceptor.CacheNetworkInterceptor;
import com.example.ad.okhttp.interceptor.HeaderNetworkInterceptor;
import com.example.ad.okhttp.interceptor.NetworkLoggingInterceptor;
import com.example.ad.util.AdManager;
import com.example.ad.util.DirectoryManager;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;

public class OkHttpManager {
	//最大缓存空间
	public static final long MAX_SIZE_COMMON_CACHE = 100 * 1024 * 1024;
	private static Context context = AdManager.getContext().getApplicationContext();
	private static OkHttpClient commonOkHttpClient;
	private static OkHttpClient downloadHttpClient;
	private static OkHttpClient uploadHttpClient;

	public static synchronized OkHttpClient getOkhttpClient(OkType okType) {
		OkHttpClient okHttpClient = null;
		// A null okType throws NullPointerException at the switch. Every enum constant has a case,
		// so the null initial value is not returned for a non-null type.
		switch (okType) {
			case COMMON:
				okHttpClient = getCommonOkHttpClient();
				break;
			case DOWNLOAD:
				okHttpClient = getDownloadOkHttpClient();
				break;
			case UPLOAD:
				okHttpClient = getUploadOkHttpClient();
				break;
		}
		return okHttpClient;
	}

	//上传
	private static OkHttpClient getUploadOkHttpClient() {
		if (uploadHttpClient == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(30L, TimeUnit.SECONDS);
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			builder.addNetworkInterceptor(new NetworkLoggingInterceptor());
			uploadHttpClient = builder.build();
		}
		return uploadHttpClient;
	}

	//下载
	private static OkHttpClient getDownloadOkHttpClient() {
		if (downloadHttpClient == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			builder.connectTimeout(30L, TimeUnit.SECONDS);
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			builder.addInterceptor(loggingInterceptor).addNetworkInterceptor(new NetworkLoggingInterceptor());
			downloadHttpClient = builder.build();
		}
		return downloadHttpClient;
	}

	//通用
	private static OkHttpClient getCommonOkHttpClient() {
		if (commonOkHttpClient == null) {
			OkHttpClient.Builder builder = new OkHttpClient.Builder();
			//设置超时
			builder.connectTimeout(30L, TimeUnit.SECONDS);
			builder.readTimeout(30L, TimeUnit.SECONDS);
			builder.writeTimeout(30L, TimeUnit.SECONDS);
			//管理cookie
			builder.cookieJar(new CommonCookieJar());
			//设置缓存文件

			File cacheFile = DirectoryManager.getCommonHttpCacheDir();
			// OkHttp evicts cached entries once the directory grows past MAX_SIZE_COMMON_CACHE.
			Cache cache = new Cache(cacheFile, MAX_SIZE_COMMON_CACHE);
			builder.cache(cache);
			//日志拦截器
			HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
			loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
			// Application interceptors run once per call, in the order added, before the cache is
			// consulted. Network interceptors run only when a request reaches the network, so
			// CacheNetworkInterceptor sees actual server responses.
			builder.addInterceptor(new CacheInterceptor(OkType.COMMON, context))
					.addInterceptor(loggingInterceptor)
					.addNetworkInterceptor(new HeaderNetworkInterceptor())
					.addNetworkInterceptor(new CacheNetworkInterceptor(OkType.COMMON))
					.addNetworkInterceptor(new NetworkLoggingInterceptor());
			commonOkHttpClient = builder.build();
		}
		return commonOkHttpClient;
	}

}
