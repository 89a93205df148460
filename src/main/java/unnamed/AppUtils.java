/*
 * Static helpers backed by the TTGApplication instance: random IVs, a stable device id, the IMEI,
 * MD5 signatures, the manifest channel and the package version. getIv has a side effect that other
 * code depends on, since it records the IV in TTGApplication.pendingMessage for the next request.
 * Failures to read system facts become empty or default values instead of exceptions; only sign
 * rethrows.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.renbefen.android.TTGApplication;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Device and app facts for the request headers, request IVs and MD5 signing. Uses the application
 * context of TTGApplication.
 */
public class AppUtils {
    private static final SecureRandom RANDOM = new SecureRandom();

    private static Context context() {
        return TTGApplication.getInstance();
    }

    /**
     * A new IV for CryptoUtil: 16 lower-case hex characters. It is also kept in
     * TTGApplication.pendingMessage, which HeaderInterceptor sends as "vx" with the next request,
     * so the server can decrypt the param it goes with.
     */
    public static String getIv() {
        // 8 random bytes give 16 hex characters. A later getIv call overwrites pendingMessage, so
        // only the latest IV goes out with the next request.
        byte[] bytes = new byte[8];
        RANDOM.nextBytes(bytes);
        String iv = hex(bytes);
        TTGApplication.pendingMessage = iv;
        return iv;
    }

    /**
     * ANDROID_ID, or a random id kept for this install when the system has none.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The fallback id is made once and stored, so it stays the same until the app's data is
        // cleared. It is the first 16 of the 32 hex characters of a random UUID.
        SharedPreferences prefs = context().getSharedPreferences("device", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /**
     * "" when the IMEI cannot be read (no permission, no phone).
     */
    public static String getImei() {
        try {
            TelephonyManager manager = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
            // TelephonyManager.getDeviceId throws without the phone-state permission; the catch
            // turns that failure, and a missing service, into "".
            String imei = manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text.
     */
    public static String sign(String text) {
        try {
            // An MD5 digest is 16 bytes, so the result is always 32 characters. A failure to find
            // the algorithm or the charset is rethrown unchecked.
            return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hashHeader(String salt, String time, String platform, String vcode) {
        // The four parts are joined with no separator before hashing, so the order of the
        // arguments changes the result.
        return sign(salt + time + platform + vcode);
    }

    public static String getSalt() {
        return "YOUR_HEADER_SALT";
    }

    /**
     * The UMENG_CHANNEL meta-data of the manifest, null when there is none.
     */
    public static String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager().getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * The label sent with an analytics event: the channel.
     */
    public static String getEventLabel() {
        String channel = getChannel();
        // A missing or empty channel is reported under a fixed fallback label.
        return TextUtils.isEmpty(channel) ? "guanwang" : channel;
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        // Without package info, the version name is "" and the version code is 0.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    private static PackageInfo packageInfo() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The mask gives a value from 0 to 255, so each byte prints as exactly two digits, for
            // example 10 as "0a" and -1 as "ff".
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
