/*
 * Application entry point that, when the process starts, sets up analytics, several push channels,
 * ad SDKs and Weixin sharing keys, and exposes the application instance. It keeps process-wide
 * static state: the instance, the JPush registration id, a message handler created in onCreate,
 * and the current main activity that the activity itself registers. Messages posted to the handler
 * ask that registered activity to refresh its messages.
 */
package com.renbefen.android;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.example.ad.util.AdManager;
import com.renbefen.android.activity.MainActivity;
import com.renbefen.android.widget.TTAdManagerHolder;
import com.qs.magic.sdk.MagicSDK;
import com.tuia.ad.TuiaAdConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class TTGApplication extends Application {

    public static final String TAG = "com.renbefen.android";
    /**
     * Null until onCreate runs, and then points at the single application object of the process.
     */
    public static TTGApplication instance;
    /**
     * Captured once in onCreate; this class does not refresh it later.
     */
    public static String registrationId;
    public static String pendingMessage = "";
    private static final String MI_APP_ID = "YOUR_MI_APP_ID";
    private static final String MI_APP_KEY = "YOUR_MI_APP_KEY";
    private static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    private static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    /**
     * Created in onCreate; getDemoHandler returns null before then.
     */
    private static DemoHandler demoHandler;
    /**
     * The handler's only route to the UI; it stays null until setMainActivity is called, and
     * message handling skips the refresh while it is null.
     */
    private static MainActivity mainActivity;

    public static TTGApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any SDK setup so that getInstance returns this object from this point
        // on.
        instance = this;
        TTAdManagerHolder.init(this);

        /**友盟统计*/
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        UMConfigure.setLogEnabled(false);
        PushAgent pushAgent = PushAgent.getInstance(this);
        // The callback only logs the outcome; the device token is not stored anywhere in this
        // class.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "注册成功：deviceToken：-------->  " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        MobclickAgent.openActivityDurationTrack(false);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        /**
         * 极光推送
         */
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // MyReceiver hands custom push messages to this handler, which refreshes MainActivity.
        demoHandler = new DemoHandler(getApplicationContext());
        registrationId = JPushInterface.getRegistrationID(getApplicationContext());
        Log.e("hgb", "[MyReceiver] 接收Registration Id : " + registrationId);
        /**小米推送*/
        MiPushRegistar.register(this, MI_APP_ID, MI_APP_KEY);
        /**OPPO推送*/
        OppoRegister.register(this, OPPO_APP_KEY, OPPO_APP_SECRET);
        /**华为推送*/
        HuaWeiRegister.register(this);

        AdManager.initAd(this, "YOUR_AD_APP_ID", "com.renbefen.android", "1.2.7");
        MagicSDK.init(this);

        TuiaAdConfig.init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load when the SDKs are initialised.
        MultiDex.install(base);
    }

    /**
     * Finds the running-process entry whose pid is ours and checks that its name equals the
     * package name; returns false if no entry matches.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 注册小米推送
     */
    public static void registerMiPush(Context context) {
        // Registers with Xiaomi push directly, using the same id and key as startup; the
        // application context keeps any activity from being held.
        MiPushClient.registerPush(context.getApplicationContext(), MI_APP_ID, MI_APP_KEY);
    }

    public static DemoHandler getDemoHandler() {
        return demoHandler;
    }

    /**
     * Keeps a static reference until it is replaced; passing null detaches the activity from
     * message handling.
     */
    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }


    /**
     * Handles messages posted to the shared handler; each message triggers a refresh of the
     * registered main activity.
     */
    public static class DemoHandler extends Handler {
        private Context context;

        public DemoHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            // Throws ClassCastException if obj is set but is not a String; a null obj passes the
            // cast.
            String text = (String) msg.obj;

            if (mainActivity != null) {
                mainActivity.refreshMessages();
            }

            TextUtils.isEmpty(text);
        }
    }
}
