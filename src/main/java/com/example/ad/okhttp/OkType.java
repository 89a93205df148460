package com.example.ad.okhttp;

//设置okhttp
public enum OkType {
	/**
	 * Selects which shared client OkHttpManager.getOkhttpClient returns.
	 */
	COMMON,         //通讯时
	DOWNLOAD,       //下载时
	UPLOAD          //上传时
}
