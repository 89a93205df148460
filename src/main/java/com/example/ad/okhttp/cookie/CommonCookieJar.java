/*
 * Cookie jar that keeps nothing: requests get an empty list and response cookies are discarded.
 */
package com.example.ad.okhttp.cookie;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class CommonCookieJar implements CookieJar {

	@Override
	public List<Cookie> loadForRequest(HttpUrl url) {
		return Collections.emptyList();
	}

	@Override
	public void saveFromResponse(HttpUrl url, List<Cookie> list) {

	}
}
