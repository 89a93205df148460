package com.example.ad.okhttp;

//http状态码
public interface HttpCode {
	/**
	 * Standard HTTP status numbers, separate from the application codes in ApiCode.
	 */
	int UNAUTHORIZED = 401;                 //没有进行身份验证的错误
	int FORBIDDEN = 403;                    //服务器拒绝执行请求
	int NOT_FOUND = 404;                    //找不到服务器目标资源
	int REQUEST_TIMEOUT = 408;              //服务器请求超时
	int INTERNAL_SERVER_ERROR = 500;        //服务器错误
	int BAD_GATEWAY = 502;                  //错误的网关
	int SERVICE_UNAVAILABLE = 503;          //服务不可用
	int GATEWAY_TIMEOUT = 504;              //网关超时
}
