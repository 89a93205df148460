/*
 * Keeps the logged-in user's uid, token and nickname in a private SharedPreferences file named
 * "user", separate from CacheUtil's file. Login state comes from the uid alone, and the save
 * methods write each value independently with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The login session, kept in SharedPreferences: uid ("0" when nobody is logged in), token and
 * nickname.
 */
public class UserManager {
    /**
     * CacheUtil key of the last UserInfoBean.
     */
    public static final String USER_INFO_KEY = "user_info";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static String getUid(Context context) {
        // The "0" default makes a fresh install read as logged out.
        return prefs(context).getString("uid", "0");
    }

    public static String getToken(Context context) {
        return prefs(context).getString("token", "");
    }

    public static String getNickname(Context context) {
        return prefs(context).getString("nickname", "");
    }

    public static boolean isLogin(Context context) {
        String uid = getUid(context);
        // An empty stored uid also counts as logged out, and a token with no uid never counts as
        // logged in.
        return !TextUtils.isEmpty(uid) && !"0".equals(uid);
    }

    public static void saveUid(Context context, String uid) {
        prefs(context).edit().putString("uid", uid).apply();
    }

    public static void saveToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    public static void saveNickname(Context context, String nickname) {
        prefs(context).edit().putString("nickname", nickname).apply();
    }

    public static void logout(Context context) {
        // clear empties only the "user" file; the USER_INFO_KEY entry lives in CacheUtil's "cache"
        // file and stays.
        prefs(context).edit().clear().apply();
    }
}
