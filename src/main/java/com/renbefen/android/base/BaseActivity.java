/*
 * Base for the app's screens: onCreate runs one fixed setup order and then hands off to subclass
 * hooks. It reads saved state, registers the activity with AppManager, inflates the layout from
 * getLayoutId, binds views, reports app start for push, attaches a left-edge swipe-to-close
 * gesture, sets up the toolbar and status bar, and then calls initViews and initData. onResume and
 * onPause report to analytics, and onDestroy removes the activity from AppManager again.
 */
package com.renbefen.android.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renbefen.android.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import unnamed.AppManager;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;

public abstract class BaseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Stays null until initToolbar runs, which is why setToolbarTitle checks it.
     */
    private TextView titleView;
    protected ActionBar actionBar;

    /**
     * 如果重写了此方法 一定要通过super.XXX()调用到此方法
     * 否则无法通过getLayoutId、initData、initViews来初始化activity
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so an override may store values from the saved state but
        // cannot reach any view yet.
        initBundle(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        // ButterKnife.bind and initToolbar look up views in this layout, so this call must stay
        // ahead of them.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // 推送相关
        PushAgent.getInstance(this).onAppStart();
        initSwipeBack();
        initToolbar();
        setStatusBarStyle();
        // initViews runs before initData, so data can be written into views that are already
        // prepared.
        initViews();
        initData();
    }

    /**
     * 得到的 Bundle，可以放到全局变量 其它地方取值
     */
    protected void initBundle(Bundle savedInstanceState) {

    }

    protected void initToolbar() {
        titleView = findViewById(R.id.tv_toolbar_title);
        toolbar = findViewById(R.id.xs_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setTitle("");
        if (isBackEnabled()) {
            //以下初始Navi返回按钮
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
            actionBar.setHomeButtonEnabled(true);
        } else {
            // setDisplayOptions replaces every display flag with title-only, so no up arrow is
            // shown.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            actionBar.setDisplayUseLogoEnabled(false);
        }
    }

    public void setToolbarTitle(String title) {
        if (titleView != null) {
            titleView.setText(title == null ? "" : title);
        }
    }

    private void setStatusBarStyle() {
        // On API 21 and 22 the content is laid out under a status bar colored with colorPrimary;
        // from API 23 the second branch makes the bar transparent with dark icons instead, and
        // below 21 neither branch runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            );
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 侧滑返回配置
     */
    private void initSwipeBack() {
        SlidrConfig swipeConfig = new SlidrConfig.Builder()
                .position(SlidrPosition.LEFT)
                .sensitivity(1.0f)
                .scrimColor(Color.TRANSPARENT)
                .scrimStartAlpha(0.8f)
                .scrimEndAlpha(0.0f)
                .velocityThreshold(2400.0f)
                .distanceThreshold(0.25f)
                .edge(true)
                .edgeSize(0.18f)
                .build();
        Slidr.attach(this, swipeConfig);
    }

    /**
     * 是否显示主页面按钮
     */
    protected boolean isBackEnabled() {
        // Subclasses return false to show no back arrow.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed(); //点击返回图标事件
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        //友盟数据分析
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟数据分析
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 当手机返回键按下时  关闭该界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key finishes directly without going through onBackPressed, while the
        // toolbar arrow does call onBackPressed.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取当前Activity的布局文件id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View
     */
    protected abstract void initViews();

    /**
     * 初始化数据到View
     */
    protected abstract void initData();
}
