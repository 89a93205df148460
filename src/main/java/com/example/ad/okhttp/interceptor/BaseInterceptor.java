/*
 * Shared base for the interceptors: it reads a request's cache policy from a custom header and can
 * pull a stored response for a request straight out of an OkHttp Cache. The policy lookup maps the
 * header text to a CacheType. The cache lookup uses reflection on the Cache's private key method
 * and cache field, and on the Cache$Entry class, to rebuild a Response from the disk cache.
 * Subclasses call both from their intercept methods.
 */
package com.example.ad.okhttp.interceptor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.example.ad.okhttp.CacheType;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import okhttp3.internal.cache.DiskLruCache;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Source;
import okhttp3.Cache;
import okhttp3.HttpUrl;

public abstract class BaseInterceptor implements Interceptor {
    /**
     * 解析 Request 中的 Header 中的 cacheType 类型，返回其对应的枚举
     *
     * @param request Request 请求
     * @return cache type
     */
    protected CacheType getRequestCacheType(Request request) {
        return parse(request.header("ok_header_cache_type"));
    }

    /**
     * Empty or absent text gives FORCE_NETWORK. Otherwise the trimmed text must equal a constant's
     * trimmed toString exactly, case included, and any other text gives DEFAULT.
     */
    private static CacheType parse(String cacheString) {
        if (TextUtils.isEmpty(cacheString)) {
            return CacheType.FORCE_NETWORK;
        }

        if (cacheString.trim().equals(CacheType.CACHE_ELSE_NETWORK.toString().trim())) {
            return CacheType.CACHE_ELSE_NETWORK;
        } else if (cacheString.trim().equals(CacheType.NETWORK_ELSE_CACHE.toString().trim())) {
            return CacheType.NETWORK_ELSE_CACHE;
        } else if (cacheString.trim().equals(CacheType.FORCE_CACHE.toString().trim())) {
            return CacheType.FORCE_CACHE;
        } else if (cacheString.trim().equals(CacheType.FORCE_NETWORK.toString().trim())) {
            return CacheType.FORCE_NETWORK;
        } else {
            return CacheType.DEFAULT;
        }
    }

    // 通过反射读取缓存内部的条目，取出该请求已缓存的 Response
    @Nullable
    protected Response getResponseByCache(Cache httpCache, Request request) {

        @SuppressWarnings("unchecked")
        Class<Cache> clz = (Class<Cache>) httpCache.getClass();

        DiskLruCache.Snapshot cacheSnapshot = null;
        try {
            // This step depends on the Cache class declaring key(HttpUrl) and a cache field; if
            // either is missing, the catch blocks below log the failure and null is returned.
            Method method = clz.getDeclaredMethod("key", HttpUrl.class);
            method.setAccessible(true);

            String key = (String) method.invoke(httpCache, request.url()); // key

            Field field = clz.getDeclaredField("cache");
            field.setAccessible(true);

            DiskLruCache cache = (DiskLruCache) field.get(httpCache); // cache

            if (TextUtils.isEmpty(key)) {
                return null;
            }

            cacheSnapshot = cache.get(key); // snapshot
            if (cacheSnapshot == null) {
                return null;
            }

            Source cacheBody = cacheSnapshot.getSource(0); // source
            if (cacheBody == null) {
                return null;
            }

            Class<?> entryClass = Class.forName("okhttp3.Cache$Entry");
            Constructor constructor = entryClass.getDeclaredConstructor(Source.class);
            if (constructor == null) {
                return null;
            }
            constructor.setAccessible(true);

            Object entry = constructor.newInstance(cacheBody);

            // Entry.response(Snapshot) builds the Response. On this successful path the snapshot
            // is not closed here, so the caller owns the returned Response and must close it, as
            // the callers do.
            Method responseMethod = entryClass.getMethod("response", DiskLruCache.Snapshot.class);

            if (responseMethod == null) {
                return null;
            }
            responseMethod.setAccessible(true);

            return (Response) responseMethod.invoke(entry, cacheSnapshot);
        } catch (IllegalAccessException e) {
            // Each failure is only logged; control falls through to the snapshot cleanup below and
            // null is returned, so callers treat a failure the same as a cache miss.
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

        // Reached only when a step above failed; an open snapshot is closed here.
        if (cacheSnapshot != null) {
            cacheSnapshot.close();
        }
        return null;
    }
}
