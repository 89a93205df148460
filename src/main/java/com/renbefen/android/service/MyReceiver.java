/*
 * Handles JPush broadcasts by their action. It stores the registration id on TTGApplication,
 * forwards custom message text to the application's handler, opens MainActivity when a
 * notification is tapped, and only logs the other actions. Before any branch runs, the intent's
 * extras are turned into a log string by bundleToString. Any exception raised while handling is
 * caught and ignored inside onReceive.
 */
package com.renbefen.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.renbefen.android.TTGApplication;
import com.renbefen.android.activity.MainActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppLogger;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            // With no extras the bundle is null, so bundleToString throws and the catch ends
            // handling before any action branch runs.
            AppLogger.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                AppLogger.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                // Kept in a static field on the application so other code can read the latest id.
                TTGApplication.registrationId = regId;
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                AppLogger.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                // Sends a message with what 0 and the message text as obj, which the handler then
                // processes on its own thread.
                TTGApplication.getDemoHandler().obtainMessage(0, bundle.getString("cn.jpush.android.MESSAGE")).sendToTarget();

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                AppLogger.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt gives 0 when the id is absent.
                int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                AppLogger.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notificationId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                AppLogger.debug(TAG, "[MyReceiver] 用户点击打开了通知");
                Log.e("Tag", "[MyReceiver]*******************"+bundle.getString("cn.jpush.android.EXTRA"));
                // Passes the application context rather than the receiver's, so openMainActivity
                // must start the activity in a new task.
                openMainActivity(TTGApplication.getInstance());
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                AppLogger.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                AppLogger.info(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                AppLogger.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {

        }

    }

    // 打印所有的 intent extra 数据
    private static String bundleToString(Bundle bundle) {
        // Reads the known int and boolean keys with typed getters. It expands the EXTRA key from
        // JSON into one line per top-level field and prints every other key through Bundle.get.
        // For example, EXTRA {"a":1} appends "key:cn.jpush.android.EXTRA, value: [a - 1]".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA logs a warning and adds nothing for that key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    AppLogger.warn(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Invalid JSON adds nothing for EXTRA, and the loop goes on with the remaining
                    // keys.
                    AppLogger.error(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    //打开自定义的Activity
    public void openMainActivity(Context context) {
        // Does nothing while MainActivity reports itself in the foreground. CLEAR_TOP removes any
        // activities above an existing MainActivity in its task.
        if (!MainActivity.isForeground) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        }
    }
}
