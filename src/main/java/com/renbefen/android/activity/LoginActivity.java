/*
 * Control runs from the click to Umeng authorisation, then to login with the profile, then to a
 * server call on an io thread, then back on the main thread to local saves. umengUtil is created
 * in initData but used on click, so initData must have run before the user can tap.
 */
package com.renbefen.android.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.renbefen.android.R;
import com.renbefen.android.base.BaseActivity;
import com.renbefen.android.bean.EventLogin;
import com.renbefen.android.bean.UmengUserinfoBean;
import com.renbefen.android.bean.UserInfoBean;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.renbefen.android.util.UmengUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiService;
import unnamed.CacheUtil;
import unnamed.UserManager;

/**
 * WeChat sign-in: the WeChat profile from Umeng is sent to the server's login, the user it returns
 * is saved, EventLogin is posted and the screen closes.
 */
public class LoginActivity extends BaseActivity {
    private UmengUtil umengUtil;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        setToolbarTitle("登录");
        findViewById(R.id.tv_wx_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only completion is handled here; a cancelled or failed authorisation leaves the
                // screen open with nothing shown.
                umengUtil.authLogin(UmengUtil.WEIXIN, new UmengUtil.LoginCallBack() {
                    @Override
                    public void onLoginComplete(SHARE_MEDIA platform, UmengUserinfoBean userInfo) {
                        login(userInfo);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        umengUtil = new UmengUtil(this);
    }

    private void login(UmengUserinfoBean userInfo) {
        // Sends the openId, unionid, nickname and image from the profile. subscribeOn moves the
        // request off the main thread, and observeOn brings the result back, so onSuccess may save
        // data and call finish.
        ApiService.loginV2(userInfo.getOpenId(), userInfo.getUnionid(), userInfo.getNickname(), userInfo.getImage())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<UserInfoBean>(this) {
                    @Override
                    public void onSuccess(UserInfoBean data) {
                        // A response without a user is dropped silently and the screen stays open.
                        if (data.getUser() == null) {
                            return;
                        }
                        // The whole response is cached under USER_INFO_KEY, and uid, token and
                        // nickname are also saved on their own. The event is posted only after all
                        // of these saves, so listeners such as MainActivity already read the new
                        // user.
                        CacheUtil.saveObject(getApplicationContext(), data, UserManager.USER_INFO_KEY);
                        UserManager.saveUid(getApplicationContext(), data.getUser().getUid());
                        UserManager.saveToken(getApplicationContext(), data.getUser().getToken());
                        UserManager.saveNickname(getApplicationContext(), data.getUser().getNickname());
                        EventBus.getDefault().post(new EventLogin());
                        finish();
                    }
                });
    }

    /**
     * The WeChat authorisation answers through this activity's result, which Umeng must see.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
