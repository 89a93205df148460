/*
 * Constant custom permission names, under the app's package, for receiving messages from two push
 * services.
 */
package unnamed;

public final class AppPermissions {
    public static final class PushPermissions {
        public static final String jpushReceivePermission = "com.renbefen.android.permission.JPUSH_MESSAGE";
        public static final String mipushReceivePermission = "com.renbefen.android.permission.MIPUSH_RECEIVE";
    }
}
