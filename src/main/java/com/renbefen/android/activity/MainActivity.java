/*
 * onCreate recovers tab fragments by tag, then selectTab checks a RadioButton, whose listener
 * onCheckedChanged calls showTab. showTab hides the others and shows or adds the chosen fragment,
 * or builds the pager for orders. currentIndex and the fragments array are the state shared by
 * these steps, and later events and pushes use them to refresh tabs. Registration with EventBus
 * and TTGApplication in onCreate is undone in onDestroy.
 */
package com.renbefen.android.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.TTGApplication;
import com.renbefen.android.bean.AdNum;
import com.renbefen.android.bean.BaseData;
import com.renbefen.android.bean.EventLogin;
import com.renbefen.android.bean.EventLogout;
import com.renbefen.android.fragment.HomePageFragment;
import com.renbefen.android.fragment.LoginSuccessFragment;
import com.renbefen.android.fragment.QuestionFragment;
import com.renbefen.android.fragment.TaskFragmentNew;
import com.renbefen.android.okhttp.def.DefaultSubscriber;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import unnamed.ApiService;
import unnamed.BaseFragment;
import unnamed.CacheUtil;
import unnamed.OrdersFragment;

/**
 * Launcher and tab host. The int extra "index" picks the tab: 0 home, 1 tasks, 2 Q&A, 3 orders,
 * 4 wallet. Tab fragments are added once and then only shown or hidden, so each keeps its first
 * view. On start it fetches the settings the other screens read from CacheUtil.
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * True between onResume and onPause. MyReceiver opens this screen for a notification only
     * when it is not already in front.
     */
    public static boolean isForeground = false;

    /**
     * The orders tab is the only one that is not a fragment in fragments; it is the layoutOrders
     * view with its pager.
     */
    private static final int TAB_ORDERS = 3;

    /**
     * One slot per tab button. Slot 3 always stays null, because showTab never creates a fragment
     * for the orders tab.
     */
    private final Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab has been shown yet, so the first showTab never returns early.
     */
    private int currentIndex = -1;
    private RadioGroup rgTabs;
    private View layoutOrders;
    private ViewGroup llayoutOrderTabs;
    private ViewPager vpOrders;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TTGApplication.setMainActivity(this);
        EventBus.getDefault().register(this);
        layoutOrders = findViewById(R.id.layout_orders);
        llayoutOrderTabs = findViewById(R.id.llayout_order_tabs);
        vpOrders = findViewById(R.id.vp_orders);
        rgTabs = findViewById(R.id.rg_tabs);
        // Fragments restored by the FragmentManager are found again by tag, not added twice.
        for (int i = 0; i < fragments.length; i++) {
            // The tag is "tab" plus the index, for example "tab2" for Q&A, matching the tag
            // showTab adds with. A fresh start finds nothing and leaves every slot null.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        rgTabs.setOnCheckedChangeListener(this);
        // Shows a tab at once. The settings requested next arrive later and go only into the
        // cache.
        selectTab(getIntent().getIntExtra("index", 0));
        loadSettings();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for later reads. A new intent without "index" goes to
        // the home tab, since the default is 0.
        setIntent(intent);
        selectTab(intent.getIntExtra("index", 0));
    }

    /**
     * Checks the tab's button; the check listener then shows the tab. Out-of-range values pick
     * the home tab.
     */
    public void selectTab(int index) {
        // For example, 7 with five buttons becomes 0. Checking the button that is already checked
        // does not fire the listener, so selecting the current tab again does nothing.
        if (index < 0 || index >= rgTabs.getChildCount()) {
            index = 0;
        }
        ((RadioButton) rgTabs.getChildAt(index)).setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // After clearCheck the id is -1 and findViewById returns null, which the null check skips;
        // isChecked keeps only a button that is actually checked.
        View button = group.findViewById(checkedId);
        if (button != null && ((RadioButton) button).isChecked()) {
            // The child index is used as the tab index, so the group must hold only the five
            // buttons, in tab order.
            showTab(group.indexOfChild(button));
        }
    }

    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every other existing fragment is hidden, also when switching to orders, so the pager is
        // shown alone.
        for (int i = 0; i < fragments.length; i++) {
            if (i != index && fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
        }
        // Orders never gets a fragment. Its pager is built on first use, and layoutOrders is made
        // visible below.
        if (index == TAB_ORDERS) {
            setupOrders();
        } else if (fragments[index] != null) {
            transaction.show(fragments[index]);
        } else {
            // On first visit the fragment is created and added under its tag, so a recreated
            // activity finds it again in onCreate.
            fragments[index] = newTab(index);
            transaction.add(R.id.fl_content, fragments[index], "tab" + index);
        }
        // Lets a switch made after the state was saved, for example from onNewIntent, go through
        // instead of throwing. Such a change may then be missing when the state is restored.
        transaction.commitAllowingStateLoss();
        // The view is toggled outside the transaction, so it changes at once, while the fragment
        // changes apply when the committed transaction runs.
        layoutOrders.setVisibility(index == TAB_ORDERS ? View.VISIBLE : View.GONE);
        // A new tab loads itself (in onCreateView or onResume); BaseFragment tells a shown one that it is visible.
        currentIndex = index;
    }

    private Fragment newTab(int index) {
        // Index 0 and any other value not listed give the home page; 3 never gets here.
        switch (index) {
            case 1:
                return TaskFragmentNew.newInstance();
            case 2:
                return QuestionFragment.newInstance();
            case 4:
                return LoginSuccessFragment.newInstance();
            default:
                return HomePageFragment.newInstance();
        }
    }

    /**
     * The orders tab is a pager of OrdersFragment, one page per order status (0 all, 1 succeeded,
     * 2 cashing back, 3 expired). The pager's setUserVisibleHint is what makes a page load.
     */
    private void setupOrders() {
        // Built only once; later visits reuse the adapter and the pages it made.
        if (vpOrders.getAdapter() != null) {
            return;
        }
        final int count = llayoutOrderTabs.getChildCount();
        // The limit equals the page count, so every page is kept alive once created; with four
        // labels, all four OrdersFragments stay in memory.
        vpOrders.setOffscreenPageLimit(count);
        // The number of pages is the number of label views in llayoutOrderTabs, so adding a label
        // adds a page. getItem hands each page its position as "index".
        vpOrders.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                OrdersFragment fragment = new OrdersFragment();
                Bundle args = new Bundle();
                args.putInt("index", position);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return count;
            }
        });
        for (int i = 0; i < count; i++) {
            final int page = i;
            // A click on a label moves the pager, and onPageSelected then recolours the labels.
            llayoutOrderTabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    vpOrders.setCurrentItem(page);
                }
            });
        }
        vpOrders.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markOrderTab(position);
            }
        });
        // The listener does not fire for the starting page, so the first label is marked here.
        markOrderTab(0);
    }

    /**
     * The selected label gets the first colour and every other label the second. Each child must
     * be a TextView, or the cast fails.
     */
    private void markOrderTab(int position) {
        for (int i = 0; i < llayoutOrderTabs.getChildCount(); i++) {
            ((TextView) llayoutOrderTabs.getChildAt(i)).setTextColor(Color.parseColor(i == position ? "#F03838" : "#666666"));
        }
    }

    /**
     * BaseData ("ggl_base") and AdNum ("ggl_ad_num") are read by the tabs and the scratch screens;
     * nothing else writes them.
     */
    private void loadSettings() {
        // Each request runs on an io thread and saves on the main thread. onSuccess is the only
        // override, so a failed request writes nothing to the cache.
        ApiService.isCheck().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<BaseData>() {
                    @Override
                    public void onSuccess(BaseData data) {
                        CacheUtil.saveObject(getApplicationContext(), data, "ggl_base");
                    }
                });
        // Runs independently of the first call, so either one may finish first.
        ApiService.getAdNum().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<AdNum>() {
                    @Override
                    public void onSuccess(AdNum data) {
                        CacheUtil.saveObject(getApplicationContext(), data, "ggl_ad_num");
                    }
                });
    }

    /**
     * Called through TTGApplication.DemoHandler when a push message arrives: reloads the shown tab.
     */
    public void refreshMessages() {
        // Does nothing while no tab has been shown yet (-1) or when orders is shown, since its
        // slot is null.
        if (currentIndex >= 0 && fragments[currentIndex] instanceof BaseFragment) {
            ((BaseFragment) fragments[currentIndex]).onRefresh();
        }
    }

    /**
     * The user changed: tabs that do not listen for these events themselves reload.
     */
    private void refreshTabs() {
        for (Fragment fragment : fragments) {
            // Fragments registered with EventBus get the login and logout events themselves, so
            // refreshing them here would load twice. Fragments without a view yet are skipped and
            // load when first shown.
            if (fragment instanceof BaseFragment && fragment.getView() != null && !EventBus.getDefault().isRegistered(fragment)) {
                ((BaseFragment) fragment).onRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogin(EventLogin eventLogin) {
        refreshTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(EventLogout eventLogout) {
        refreshTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes both registrations from onCreate; TTGApplication is given null in place of this
        // screen.
        EventBus.getDefault().unregister(this);
        TTGApplication.setMainActivity(null);
    }
}
