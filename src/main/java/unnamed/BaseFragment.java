/*
 * The hooks fire only on a change of visibility, not when the fragment is first created and
 * resumed. Subclasses override onVisible, onRefresh or both, and the base versions do nothing.
 */
package unnamed;

import android.support.v4.app.Fragment;

/**
 * Base of the tab fragments. When the fragment comes into view, by show() after hide() or as the
 * visible page of a ViewPager, it calls onVisible() and then onRefresh().
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The isResumed check skips hints that arrive before the fragment is resumed, so the hooks
        // never run before the fragment is resumed.
        if (isVisibleToUser && isResumed()) {
            onVisible();
            onRefresh();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onVisible();
            onRefresh();
        }
    }

    public void onVisible() {
    }

    public void onRefresh() {
    }
}
