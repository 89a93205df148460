/*
 * About screen that sets its toolbar title and shows the app version as "v" followed by the
 * version name.
 */
package com.renbefen.android.activity;

import android.widget.TextView;

import com.renbefen.android.R;
import com.renbefen.android.base.BaseActivity;

import unnamed.AppUtils;

public class AboutUsActivity extends BaseActivity {
    private TextView versionText;

    @Override
    public void initViews() {
        setToolbarTitle("关于我们");
        versionText = findViewById(R.id.tv_app_version);
    }

    @Override
    public void initData() {
        // Relies on initViews having already found versionText; a version name of 1.2.7 is shown
        // as v1.2.7.
        String versionName = AppUtils.getVersionName();
        versionText.setText("v" + versionName);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }
}
