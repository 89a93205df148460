/*
 * Wraps the Umeng social SDK for one Activity. share and shareImage send a web link or a bitmap to
 * a platform chosen by an int code, and authLogin fetches the user's profile from WEIXIN, QQ or
 * SINA. Each call stores its callback and chosen platform in instance fields, and the shared
 * listeners report SDK results to whichever callback was stored last. Overlapping calls on one
 * instance therefore report to the latest caller. Login data is collected into one
 * UmengUserinfoBean that is reused across logins.
 */
package com.renbefen.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.renbefen.android.R;
import com.renbefen.android.bean.UmengUserinfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import unnamed.StringUtil;

public class UmengUtil {
    private Activity activity;
    /**
     * Platform codes accepted by share and shareImage; authLogin accepts only SINA, WEIXIN and QQ,
     * and any other value makes a call return without sharing or logging in.
     */
    public static int SINA = 1;
    public static int WEIXIN = 2;
    public static int WEIXIN_CIRCLE = 3;
    public static int QQ = 4;
    public static int QQ_ZONE = 5;
    private static UmengUtil umengUtil;
    /**
     * Set in authLogin to require authorization before the user info is fetched.
     */
    private UMShareConfig config ;
    /**
     * Overwritten by each call with a recognised code; an unrecognised code returns before
     * changing it.
     */
    private SHARE_MEDIA platform;
    private ShareCallBack onShareCallBack;
    private LoginCallBack onLoginCallBack;
    private UmengUserinfoBean userInfo;
    private UMShareAPI  umShareAPI;
    public UmengUtil(Activity activity){
        this.activity = activity;
        umShareAPI=UMShareAPI.get(this.activity);
        config= new UMShareConfig();
    }
    /**
     * Forwards share results, errors and cancels to the stored callback when one is set, logging
     * errors and cancels first; onStart is ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

            if(onShareCallBack!=null){
                onShareCallBack.onShareResult(platform);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e("umeng","onError"+platform.toString()+t.getMessage());
            if(onShareCallBack!=null){
                onShareCallBack.onShareError(platform,t);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e("umeng","onCancel"+platform.toString());
            if(onShareCallBack!=null){
                onShareCallBack.onShareCancel(platform);
            }
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Stores the callback before checking the code, so an unknown type returns with no share and
     * no callback. A non-empty image string becomes the thumbnail, and a null or empty one falls
     * back to the launcher icon bitmap. For example, type 3 shares to WEIXIN_CIRCLE.
     */
    public void share(int type,String title,String description,String url,String image,ShareCallBack onShareCallBack){
        this.onShareCallBack=onShareCallBack;
        UMImage thumb;
        if(image!=null&&!"".equals(image)){
             thumb = new UMImage(activity, image);
        }else {
            thumb = new UMImage(activity, BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        }
        if(type==SINA){
            platform=SHARE_MEDIA.SINA;
        }else if(type==WEIXIN){
            platform=SHARE_MEDIA.WEIXIN;
        }else if(type==WEIXIN_CIRCLE){
            platform=SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(type==QQ){
            platform=SHARE_MEDIA.QQ;
        }else if(type==QQ_ZONE){
            platform=SHARE_MEDIA.QZONE;
        }else{
            return;
        }
        // The description is used both as the share text and as the link's description.
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .withText(description)
                .withMedia(web)
                .share();
    }
    /**
     * Maps the code the same way as share, then shares the bitmap with a fixed text.
     */
    public void shareImage(int type,Bitmap bitmap,ShareCallBack onShareCallBack){
        this.onShareCallBack=onShareCallBack;
        if(type==SINA){
            platform=SHARE_MEDIA.SINA;
        }else if(type==WEIXIN){
            platform=SHARE_MEDIA.WEIXIN;
        }else if(type==WEIXIN_CIRCLE){
            platform=SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(type==QQ){
            platform=SHARE_MEDIA.QQ;
        }else if(type==QQ_ZONE){
            platform=SHARE_MEDIA.QZONE;
        }else{
            return;
        }
        UMImage image = new UMImage(activity, bitmap);
        new ShareAction(activity)
                .setPlatform(platform)
                .setCallback(umShareListener)
                .withText("星河")
                .withMedia(image)
                .share();
    }

    /**
     * On completion it fills the shared UmengUserinfoBean from the platform's data map. Errors and
     * cancels are only logged, so the login callback never hears of them.
     */
    private UMAuthListener umAuthListener= new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.e("TAG_UMENG",data.toString());
            // The bean is created once and then updated, so fields a platform does not set keep
            // their old values. For example, the openId from an earlier WEIXIN login is still
            // there after a later QQ login.
            if(userInfo==null){
                userInfo=new UmengUserinfoBean();
            }
            // Only WEIXIN substitutes a default nickname when the sanitized name is empty, and
            // only WEIXIN records the openid.
            if(platform== SHARE_MEDIA.WEIXIN){
                String nickname= StringUtil.sanitize(data.get("name"));
                if(!TextUtils.isEmpty(nickname)){
                    userInfo.setNickname(nickname);
                }else{
                    userInfo.setNickname("星河用户");
                }
                userInfo.setUnionid(data.get("uid"));
                userInfo.setImage(data.get("iconurl"));
                userInfo.setOpenId(data.get("openid"));
                userInfo.setGender(data.get("gender"));
            }
            // QQ and SINA store the sanitized name even when it is empty.
            if(platform== SHARE_MEDIA.QQ){
                userInfo.setNickname(StringUtil.sanitize(data.get("name")));
                userInfo.setUnionid(data.get("uid"));
                userInfo.setGender(data.get("gender"));
                userInfo.setImage(data.get("iconurl"));
            }
            if(platform== SHARE_MEDIA.SINA){
                userInfo.setNickname(StringUtil.sanitize(data.get("name")));
                userInfo.setUnionid(data.get("uid"));
                userInfo.setGender(data.get("gender"));
                userInfo.setImage(data.get("iconurl"));
            }
            Log.e("TAG_UMENG","sucess");
            onLoginCallBack.onLoginComplete(platform,userInfo);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

            Log.e("TAG_UMENG","error=="+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

            Log.e("TAG_UMENG","cancle");
        }
    };
    /**
     * WEIXIN_CIRCLE, QQ_ZONE and unknown codes return without making a request.
     */
    public void authLogin(int type ,LoginCallBack loginCallBack){
        this.onLoginCallBack=loginCallBack;
        if(type==WEIXIN){
            platform=SHARE_MEDIA.WEIXIN;
        }else if(type==SINA){
            platform=SHARE_MEDIA.SINA;
        }else if(type==QQ){
            platform=SHARE_MEDIA.QQ;
        }else{
            return;
        }
        // The config is applied before every profile request so that authorization happens first.
        config.isNeedAuthOnGetUserInfo(true);
        umShareAPI.setShareConfig(config);
        umShareAPI.getPlatformInfo(activity, platform, umAuthListener);
    }

    /**
     * Receives only successful logins, with the platform and the shared user-info bean.
     */
    public interface LoginCallBack{
        void onLoginComplete(SHARE_MEDIA platform,UmengUserinfoBean userInfo);
    }
    /**
     * Receives the outcome of share and shareImage, one method per success, error or cancel.
     */
    public interface ShareCallBack{
        void onShareResult(SHARE_MEDIA platform);
        void onShareError(SHARE_MEDIA platform,Throwable t);
        void onShareCancel(SHARE_MEDIA platform);
    }
}
