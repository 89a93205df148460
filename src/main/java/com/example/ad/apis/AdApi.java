/*
 * Builds the ad network calls. getAdInfo posts an AdRequestBean as JSON through the shared Gson
 * Retrofit and parses the reply into AdResponseBean. uploadLink fires a GET at a fully formed URL
 * and returns the raw body as text. Before a link is uploaded, replaceUrl fills its macro
 * placeholders from an UploadLinkReplaceBean, so callers run replaceUrl first and pass its result
 * to uploadLink.
 */
package com.example.ad.apis;

import android.text.TextUtils;

import com.example.ad.bean.UploadLinkReplaceBean;
import com.example.ad.bean.adbean.AdRequestBean;
import com.example.ad.bean.adbean.AdResponseBean;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

import io.reactivex.Observable;

public class AdApi extends BaseApi{
    /**
     * 获取广告
     */
    public static Observable<AdResponseBean> getAdInfo(AdRequestBean params){
        // The target comes from the "ss.adx.example" system property, read on every call, with the
        // built-in address as fallback. Because it is passed as @Url, it replaces the Retrofit
        // base URL rather than being appended to it.
        return getGsonRetrofit().create(AdInfoService.class).getAdInfo(System.getProperty("ss.adx.example", "http://ss.adx.example/adx"), params);
    }

    public interface AdInfoService{
        @POST
        Observable<AdResponseBean> getAdInfo(@Url String url, @Body AdRequestBean params);
    }

    public static Observable<String> uploadLink(String url){
        // Uses the scalars converter, so the body arrives as a String and is not parsed.
        return getStringRetrofit().create(UploadLinkService.class).uploadLink(url);
    }

    public interface UploadLinkService {
        @GET
        Observable<String> uploadLink(@Url String url);
    }

    public static final String DOWNX="__DOWN_X__";
    public static final String DOWNY="__DOWN_Y__";
    public static final String UPX="__UP_X__";
    public static final String UPY="__UP_Y__";
    public static final String ACTIONID="__ACTION_ID__";
    public static final String CLICKID="__CLICK_ID__";
    public static final String EVENTTIMESTART="__EVENT_TIME_START__";
    public static final String EVENTTIMEEND="__EVENT_TIME_END__";
    public static final String OFFSETX="__OFFSET_X__";
    public static final String OFFSETY="__OFFSET_Y__";
    /**
     * The four coordinate placeholders are always replaced, with "-999" when the bean value is
     * null or empty. The id, time and offset placeholders are replaced only when a value is
     * present, and otherwise stay in the URL. For example, "t?x=__DOWN_X__&c=__CLICK_ID__" with an
     * empty downX and a null clickId becomes "t?x=-999&c=__CLICK_ID__". bean must not be null.
     */
    public static String replaceUrl(String url,UploadLinkReplaceBean bean){
        String res=url;
        if(res.contains(DOWNX)){
            res=res.replaceAll(DOWNX, TextUtils.isEmpty(bean.downX)?"-999":bean.downX);
        }
        if(res.contains(DOWNY)){
            res=res.replaceAll(DOWNY,TextUtils.isEmpty(bean.downY)?"-999":bean.downY);
        }
        if(res.contains(UPX)){
            res=res.replaceAll(UPX,TextUtils.isEmpty(bean.upX)?"-999":bean.upX);
        }
        if(res.contains(UPY)){
            res=res.replaceAll(UPY,TextUtils.isEmpty(bean.upY)?"-999":bean.upY);
        }
        if(res.contains(ACTIONID) && !TextUtils.isEmpty(bean.actionId)){
            res=res.replaceAll(ACTIONID,bean.actionId);
        }
        if(res.contains(CLICKID) && !TextUtils.isEmpty(bean.clickId)){
            res=res.replaceAll(CLICKID,bean.clickId);
        }
        if(res.contains(EVENTTIMESTART) && !TextUtils.isEmpty(bean.eventTimeStart)){
            res=res.replaceAll(EVENTTIMESTART,bean.eventTimeStart);
        }
        if(res.contains(EVENTTIMEEND) && !TextUtils.isEmpty(bean.eventTimeEnd)){
            res=res.replaceAll(EVENTTIMEEND,bean.eventTimeEnd);
        }
        if(res.contains(OFFSETX) && !TextUtils.isEmpty(bean.offsetX)){
            res=res.replaceAll(OFFSETX,bean.offsetX);
        }
        if(res.contains(OFFSETY) && !TextUtils.isEmpty(bean.offsetY)){
            res=res.replaceAll(OFFSETY,bean.offsetY);
        }
        return res;
    }
}
