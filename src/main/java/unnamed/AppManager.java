/*
 * Process-wide registry of activities. Callers add and remove them, and finishActivity closes
 * every registered one of a given class.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in the order they were added, so a screen can close another by class.
 */
public class AppManager {
    private static final AppManager INSTANCE = new AppManager();
    /**
     * A plain list, so the same activity added twice sits in it twice, and each remove call drops
     * one entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes and removes every open activity of that class.
     */
    public void finishActivity(Class<?> type) {
        // Iterates over a copy, so removing from activities inside the loop does not throw
        // ConcurrentModificationException. The class test is exact, so subclasses are not
        // finished.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == type) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }
}
