/*
 * Settings screen built on BaseActivity, which supplies the layout id and toolbar title. Three
 * rows are routed by onViewClicked: the user agreement opens H5Activity with a URL, the about row
 * opens AboutUsActivity, and logout signs the user out, posts EventLogout on the default EventBus
 * and closes the screen.
 */
package com.renbefen.android.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renbefen.android.R;
import com.renbefen.android.base.BaseActivity;
import com.renbefen.android.bean.EventLogout;

import org.greenrobot.eventbus.EventBus;

import unnamed.UserManager;

//设置页
public class SettingActivity extends BaseActivity {

    @BindView(R.id.rlayout_user_agreement)
    RelativeLayout rlayoutUserAgreement;
    @BindView(R.id.rlayout_about_us)
    RelativeLayout rlayoutAboutUs;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    private static final String TAG = "SettingActivity";

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {
        setToolbarTitle("设置");

    }

    @Override
    public void initData() {
    }

    @OnClick({R.id.rlayout_user_agreement, R.id.rlayout_about_us, R.id.btn_logout})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rlayout_user_agreement:
                intent = new Intent(this, H5Activity.class);
                // The URL is read from a system property and falls back to a fixed default when
                // that property is unset.
                intent.putExtra("url", System.getProperty("app.example", "http://app.example/agreement"));//用户协议
                startActivity(intent);
                break;
            case R.id.rlayout_about_us:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_logout:
                // logout runs before the event is posted, so EventLogout subscribers run after
                // UserManager.logout has returned.
                UserManager.logout(this);
                EventBus.getDefault().post(new EventLogout());
                finish();
                break;
        }
    }
}
