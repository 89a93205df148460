/*
 * Gives OkHttp interceptors two helpers: reading a cache strategy from the request header
 * "ok_header_cache_type", and pulling a stored response straight out of an okhttp3 Cache. The
 * second helper uses reflection to reach the Cache's private key method, its private DiskLruCache
 * field and the Cache$Entry class, so it depends on those internals keeping these signatures. For
 * the checked exceptions it catches, it prints the stack trace and returns null.
 */
package com.renbefen.android.okhttp.interceptor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.internal.cache.DiskLruCache;
import okio.Source;
import unnamed.CacheStrategy;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseInterceptor implements Interceptor {

    protected CacheStrategy getRequestCacheType(Request request) {
        return parse(request.header("ok_header_cache_type"));
    }

    /**
     * A missing or empty header means FORCE_NETWORK. Otherwise the trimmed value is compared
     * case-sensitively with each constant's trimmed toString, and the first match wins. For
     * example, a value padded with spaces still matches, while an unknown value such as "abc"
     * gives DEFAULT.
     */
    private static CacheStrategy parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return CacheStrategy.FORCE_NETWORK;
        }
        if (value.trim().equals(CacheStrategy.CACHE_ELSE_NETWORK.toString().trim())) {
            return CacheStrategy.CACHE_ELSE_NETWORK;
        }
        if (value.trim().equals(CacheStrategy.NETWORK_ELSE_CACHE.toString().trim())) {
            return CacheStrategy.NETWORK_ELSE_CACHE;
        }
        if (value.trim().equals(CacheStrategy.FORCE_CACHE.toString().trim())) {
            return CacheStrategy.FORCE_CACHE;
        }
        if (value.trim().equals(CacheStrategy.FORCE_NETWORK.toString().trim())) {
            return CacheStrategy.FORCE_NETWORK;
        }
        return CacheStrategy.DEFAULT;
    }


    @Nullable
    protected Response getResponseByCache(Cache httpCache, Request request) {
        try {
            Class cacheClass = httpCache.getClass();
            // Builds the lookup key with the Cache's own key method, so it matches the key the
            // Cache used when it stored the entry.
            Method urlToKey = cacheClass.getDeclaredMethod("key", new Class[]{HttpUrl.class});
            urlToKey.setAccessible(true);
            String key = (String) urlToKey.invoke(httpCache, request.url());

            Field cacheField = cacheClass.getDeclaredField("cache");
            cacheField.setAccessible(true);
            DiskLruCache cache = (DiskLruCache) cacheField.get(httpCache);

            if (TextUtils.isEmpty(key)) {
                return null;
            }
            // A null snapshot means nothing is stored under this key.
            DiskLruCache.Snapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            // In OkHttp's cache, stream 0 of a snapshot holds the entry metadata (URL, status,
            // headers), which the Entry constructor parses.
            Source body = snapshot.getSource(0);
            if (body == null) {
                return null;
            }
            Class entryClass = Class.forName("okhttp3.Cache$Entry");
            Constructor constructor = entryClass.getDeclaredConstructor(new Class[]{Source.class});
            if (constructor == null) {
                return null;
            }
            constructor.setAccessible(true);

            // Rebuilding the Entry from the metadata lets response() reassemble a full Response
            // around the snapshot.
            Object entry = constructor.newInstance(body);
            Method responseMethod = entryClass.getMethod("response", new Class[]{DiskLruCache.Snapshot.class});
            if (responseMethod == null) {
                return null;
            }
            responseMethod.setAccessible(true);
            // The returned Response reads its body from this snapshot.
            return (Response) responseMethod.invoke(entry, snapshot);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
