/*
 * Encrypts and decrypts text with AES in CBC mode; both directions build their Cipher the same way
 * from a string key and IV.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The request and answer encryption shared with the server: AES/CBC/PKCS5Padding with the UTF-8
 * bytes of the key (16, 24 or 32) and of the IV (16), as Base64 text without line breaks.
 */
public class CryptoUtil {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    public static String encrypt(String plain, String key, String iv) throws Exception {
        // NO_WRAP keeps the Base64 text on one line; decrypt's DEFAULT flag reads such text as
        // well.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(UTF_8));
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * iv is the one used to encrypt: for an answer it is the "sign" sent beside "param".
     */
    public static String decrypt(String cipherText, String key, String iv) throws Exception {
        byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.decode(cipherText, Base64.DEFAULT));
        return new String(bytes, UTF_8);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Key and IV are their UTF-8 bytes, so 16 ASCII characters give AES-128; an IV that is not
        // 16 bytes makes init throw.
        cipher.init(mode, new SecretKeySpec(key.getBytes(UTF_8), "AES"), new IvParameterSpec(iv.getBytes(UTF_8)));
        return cipher;
    }
}
