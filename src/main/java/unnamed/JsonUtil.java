/*
 * Turns JSON text into an instance of the given class using the shared Gson from GsonHelper.
 */
package unnamed;

/**
 * Parses JSON text with the app's lenient Gson (GsonHelper).
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> type) {
        return GsonHelper.getGson().fromJson(json, type);
    }
}
