package com.renbefen.android.okhttp.interceptor;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import unnamed.Cache;
import unnamed.CacheBody;
import unnamed.CacheStrategy;
import unnamed.Interceptor;
import unnamed.Request;
import unnamed.Response;
import unnamed.dqi;

/**
 * Base for interceptors that read the per-request cache strategy and load cached responses
 * directly.
 */
public abstract class BaseInterceptor implements Interceptor {

    protected CacheStrategy getRequestCacheType(Request request) {
        // The strategy travels in a request header named ok_header_cache_type.
        return parse(request.header("ok_header_cache_type"));
    }

    private static CacheStrategy parse(String value) {
        // A null or empty header means FORCE_NETWORK. An unrecognised value falls through to
        // DEFAULT.
        if (TextUtils.isEmpty(value)) {
            return CacheStrategy.FORCE_NETWORK;
        }
        // Both sides are trimmed, so surrounding whitespace is tolerated. Matching is still
        // case-sensitive.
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
    protected Response getResponseByCache(dqi cacheableCall, Request request) {
        try {
            Class base = cacheableCall.getClass();
            Method urlToKey = base.getDeclaredMethod("urlToKey", new Class[]{Request.class});
            urlToKey.setAccessible(true);
            String key = (String) urlToKey.invoke(cacheableCall, request);

            Field cacheField = base.getDeclaredField("cache");
            cacheField.setAccessible(true);
            Cache cache = (Cache) cacheField.get(cacheableCall);

            if (TextUtils.isEmpty(key)) {
                return null;
            }
            Cache.CacheSnapshot snapshot = cache.get(key);
            if (snapshot == null) {
                return null;
            }
            // Only the body at index 0 is read.
            CacheBody body = snapshot.getBody(0);
            if (body == null) {
                return null;
            }
            Class C = Class.forName("dqi$c");
            // 构造函数的访问修饰符需要为 public
            Constructor constructor = C.getDeclaredConstructor(new Class[]{CacheBody.class});
            if (constructor == null) {
                return null;
            }

            Object cacheResponse = constructor.newInstance(body);
            // 方法的访问修饰符需要为public
            Method response = C.getMethod("response", new Class[]{Cache.CacheSnapshot.class});
            if (response == null) {
                return null;
            }
            return (Response) response.invoke(cacheResponse, snapshot);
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
