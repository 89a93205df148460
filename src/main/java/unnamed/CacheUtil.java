/*
 * Keeps simple values and serialized objects under string keys in one private SharedPreferences
 * file named "cache". put stores an Integer as an int and anything else as its text, so get must
 * be given a default of the matching kind. saveObject and getObject round-trip an object through
 * Java serialization and Base64 text in the same file, so one key should serve only one of the two
 * pairs.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Values and Serializable objects kept by key in SharedPreferences. get returns the value in the
 * type of its default: Integer, else String.
 */
public class CacheUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // A null value is stored as the text "null"; it does not remove the key.
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof Integer) {
            // getInt throws ClassCastException if this key was stored as a string, so a key must
            // keep one type.
            return sp.getInt(key, (Integer) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    /**
     * The object must be Serializable; it is stored as Base64 text.
     */
    public static void saveObject(Context context, Object object, String key) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            prefs(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // A failure, such as an object that is not Serializable, is only printed: nothing is
            // stored and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * null when nothing is stored under key or it cannot be read back.
     */
    public static Object getObject(Context context, String key) {
        String text = prefs(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            try {
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A key written by put, which holds plain text rather than Base64 of a serialized
            // object, also ends here as null.
            return null;
        }
    }
}
