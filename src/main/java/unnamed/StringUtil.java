/*
 * Removes every character that is not a Unicode letter, Unicode digit, space, underscore or
 * hyphen, then trims the ends.
 */
package unnamed;

/**
 * Text clean-up for names that come from other platforms.
 */
public class StringUtil {

    /**
     * Keeps letters, digits, spaces, '_' and '-'; drops emoji and other symbols. null gives "".
     */
    public static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("[^\\p{L}\\p{N} _-]", "").trim();
    }
}
