/*
 * Hosts a MagicBrowserLayout as the whole screen and sends every way out through finishPage, so
 * the listener is told exactly once per visit.
 */
package com.qs.magic.sdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.qs.magic.sdk.listener.MagicVideoListener;
import com.qs.magic.sdk.util.MagicUtil;
import com.qs.magic.sdk.view.MagicBrowserLayout;

/**
 * Shows the magic page of the "key_url" extra. When it closes (the page's TAHandler.close(), the back
 * button or Back with no page history) the reward data that the page gave, if any, and the close go
 * to the listener of the latest MagicVideoView.
 */
public class BrowserActivity extends Activity {
    private MagicBrowserLayout mBrowserLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is built in code, with no layout file; its back button also goes through
        // finishPage.
        mBrowserLayout = new MagicBrowserLayout(this);
        mBrowserLayout.setOnBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishPage();
            }
        });
        setContentView(mBrowserLayout);
        // A missing extra passes null to loadUrl.
        mBrowserLayout.loadUrl(getIntent().getStringExtra("key_url"));
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history, so only Back on the first page closes the
        // screen.
        if (mBrowserLayout.canGoBack()) {
            mBrowserLayout.goBack();
        } else {
            finishPage();
        }
    }

    public void finishPage() {
        // The close is reported once, though the page and the buttons may all ask for it.
        if (isFinishing()) {
            return;
        }
        MagicVideoListener listener = MagicUtil.getInstance().getMagicVideoListener();
        if (listener != null) {
            // The reward is reported before the close, and only when the page set data. Without a
            // listener, neither is reported, but the screen still closes.
            if (mBrowserLayout.getData() != null) {
                listener.onMagicRewarded(mBrowserLayout.getData());
            }
            listener.onMagicAdClose();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Runs after finishPage has already read the page's data, so destroying the layout here
        // loses nothing the listener needs.
        mBrowserLayout.destroy();
        super.onDestroy();
    }
}
