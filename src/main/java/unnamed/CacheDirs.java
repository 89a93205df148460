/*
 * Returns the HTTP cache directory, a fixed "http" folder inside the application's cache
 * directory.
 */
package unnamed;

import com.renbefen.android.TTGApplication;

import java.io.File;

public class CacheDirs {

    /**
     * "http" in the app's cache directory, for the COMMON client's okhttp Cache.
     */
    public static File getHttpCacheDir() {
        return new File(TTGApplication.getInstance().getCacheDir(), "http");
    }
}
