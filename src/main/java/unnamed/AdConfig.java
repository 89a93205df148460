/*
 * Compile-time constants read across the app: the logging switch, the name of the encryption
 * header, one AES key under several names and the ad slot ids for two ad SDKs.
 */
package unnamed;

/**
 * Build settings: the debug switch, the ad SDK slot ids and the request crypto key. The ids and the
 * key are placeholders to be replaced with the real values.
 */
public class AdConfig {
    /**
     * true logs whole bodies and reads assets/dns.json for host lookups.
     */
    public static final boolean DEBUG = false;

    /**
     * A request carrying this header with the value "true" is encrypted by CryptoInterceptor.
     */
    public static final String ENCRYPT_HEADER = "encrypt";

    /**
     * One AES key (16 bytes) shared with the server; the callers name it in several ways.
     */
    public static final String CRYPTO_KEY = "YOUR_CRYPTO_KEY_";
    /**
     * These aliases all refer to CRYPTO_KEY, so changing CRYPTO_KEY changes all of them together.
     */
    public static final String ENCRYPT_KEY = CRYPTO_KEY;
    public static final String CRYPT_KEY = CRYPTO_KEY;
    public static final String SECRET_KEY = CRYPTO_KEY;
    public static final String encryptKey = CRYPTO_KEY;

    public static final String GDT_APP_ID = "YOUR_GDT_APP_ID";
    /**
     * APP_ID repeats GDT_APP_ID's value as its own literal, so the two drift apart if only one is
     * edited. The same holds for NATIVE_EXPRESS_POS_ID and GDT_NATIVE_EXPRESS_POS_ID, and for
     * FEED_AD_CODE_ID and TT_FEED_CODE_ID.
     */
    public static final String APP_ID = "YOUR_GDT_APP_ID";
    public static final String GDT_NATIVE_POS_ID = "YOUR_GDT_NATIVE_POS_ID";
    public static final String GDT_NATIVE_EXPRESS_POS_ID = "YOUR_GDT_NATIVE_EXPRESS_POS_ID";
    public static final String GDT_NATIVE_EXPRESS_ID = "YOUR_GDT_NATIVE_EXPRESS_ID";
    public static final String NATIVE_EXPRESS_POS_ID = "YOUR_GDT_NATIVE_EXPRESS_POS_ID";

    public static final String TT_FEED_CODE_ID = "YOUR_TT_FEED_CODE_ID";
    public static final String TT_FEED_AD_ID = "YOUR_TT_FEED_AD_ID";
    public static final String FEED_AD_CODE_ID = "YOUR_TT_FEED_CODE_ID";
    public static final String TT_REWARD_VIDEO_CODE_ID = "YOUR_TT_REWARD_VIDEO_CODE_ID";
    public static final String TT_REWARD_VIDEO_ID = "YOUR_TT_REWARD_VIDEO_ID";
    public static final String TT_REWARD_VIDEO_FIRST_ID = "YOUR_TT_REWARD_VIDEO_FIRST_ID";
}
