package com.example.ad.okhttp;

/**
 * Application result codes, kept apart from the HTTP status numbers in HttpCode.
 */
public interface ApiCode {
	int CODE_SUCCESS = 10000;   //成功
	int CODE_UNLOGIN = 20007;   //用户未登录
	int CODE_PLEASE_LOGIN = 20006;  //请登录
	int CODE_OTHER_ERROR = 20017;   //其它错误
}
