/*
 * Tracks whether the fragment is visible to the user and calls loadData every time it becomes
 * visible. Subclasses set viewCreated and must check both flags in loadData, because the
 * visibility hint can arrive before the view exists.
 */
package unnamed;

public abstract class LazyLoadFragment extends BaseFragment {
    protected boolean visible;
    protected boolean viewCreated = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            this.visible = true;
            onBecomeVisible();
        } else {
            this.visible = false;
            onBecomeHidden();
        }
    }

    protected void onBecomeVisible() {
        loadData();
    }

    protected void onBecomeHidden() {
    }

    protected abstract void loadData();
}
