/*
 * Compares and formats epoch-millisecond times in the device's default time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times given as epoch milliseconds.
 */
public class TimeUtils {

    /**
     * Both are millisecond counts as text; true when they fall on the same local day.
     */
    public static boolean isSameDay(String millisA, String millisB) {
        Calendar a = Calendar.getInstance();
        // Text that is not a whole number, or null, makes parseLong throw NumberFormatException.
        a.setTimeInMillis(Long.parseLong(millisA));
        Calendar b = Calendar.getInstance();
        b.setTimeInMillis(Long.parseLong(millisB));
        // Both fields are compared because the same day-of-year number in different years is a
        // different day.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * For example "05-20 13:14".
     */
    public static String formatTime(long millis) {
        // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, unshared.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
