package com.example.ad.bean;

/**
 * Times and coordinates are all kept as strings; nothing here parses them.
 */
public class UploadLinkReplaceBean {
	//广告id
	public String actionId;
	//点击id
	public String clickId;
	//起始时间
	public String eventTimeStart;
	//结束时间
	public String eventTimeEnd;
	//按下坐标
	public String downX;
	public String downY;
	//抬起坐标
	public String upX;
	public String upY;
	//偏移坐标
	public String offsetX;
	public String offsetY;


}
