/*
 * Shares a link to WEIXIN, an image to QQ_ZONE and a link to platform number 9 through UmengUtil,
 * then checks that the callback recorded one result for each of the first two, in call order, and
 * nothing for 9. All three calls are made before the main looper is idled once, after which the
 * results list is checked.
 */
package com.renbefen.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UmengUtilTest {

    @Test
    public void sharesReachTheCallbackForKnownPlatformsOnly() {
        final List<String> results = new ArrayList<>();
        // Each method records its kind and platform, so the list shows which callback fired, for
        // which platform, and in what order.
        UmengUtil.ShareCallBack callBack = new UmengUtil.ShareCallBack() {
            @Override
            public void onShareResult(SHARE_MEDIA platform) {
                results.add("result " + platform);
            }

            @Override
            public void onShareError(SHARE_MEDIA platform, Throwable t) {
                results.add("error " + platform);
            }

            @Override
            public void onShareCancel(SHARE_MEDIA platform) {
                results.add("cancel " + platform);
            }
        };
        // UmengUtil is built on a set-up Activity, which the share calls are made through.
        UmengUtil umeng = new UmengUtil(Robolectric.buildActivity(Activity.class).setup().get());
        umeng.share(UmengUtil.WEIXIN, "刮卡赚现金", "每天都能领", "http://app.example/invite", "", callBack);
        umeng.shareImage(UmengUtil.QQ_ZONE, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), callBack);
        // 9 is used as a platform number the callback must stay silent for.
        umeng.share(9, "刮卡赚现金", "每天都能领", "http://app.example/invite", "", callBack);
        shadowOf(Looper.getMainLooper()).idle();
        // QQ_ZONE is reported back as SHARE_MEDIA QZONE, and no error or cancel entry may appear.
        assertEquals(Arrays.asList("result WEIXIN", "result QZONE"), results);
    }
}
