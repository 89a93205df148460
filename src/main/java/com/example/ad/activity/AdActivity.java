/*
 * Plays a full-screen video ad fetched from the ad service and reports tracking URLs as playback
 * goes on. On create, views are bound and listeners set, then an ad request built from app
 * configuration and device data is sent. Its response fills adData and progressEvents, starts
 * playback and fires the impression links. The progress listener fires each progress event once,
 * and when the video finishes the end card is filled from the response. Taps on the end card,
 * download button or close icon open WebviewActivity, reuse or start an app download, or finish,
 * and touches on the end card store coordinates in replaceBean for click-link substitution.
 */
package com.example.ad.activity;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ad.R;
import com.example.ad.apis.AdApi;
import com.example.ad.apis.DownloadApi;
import com.example.ad.bean.UploadLinkReplaceBean;
import com.example.ad.bean.adbean.AdRequestBean;
import com.example.ad.bean.adbean.AdResponseBean;
import com.example.ad.okhttp.def.DefaultSubscriber;
import com.example.ad.okhttp.download.DownloadProgress;
import com.example.ad.util.AdManager;
import com.example.ad.util.CommonUtil;
import com.example.ad.util.DirectoryManager;
import com.example.ad.util.InstallUtil;
import com.example.ad.util.NotificationUtils;
import com.example.ad.util.ScreenUtil;
import com.example.ad.view.AdFullScreenVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

import io.reactivex.schedulers.Schedulers;
import unnamed.AppUtils;
import com.bumptech.glide.Glide;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AdActivity extends AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    AdFullScreenVideoPlayer actFullAd;
    TextView timeTv, actTitleTv, actRatTv, actDescTv, actComTv, actDownloadTv;
    ImageView actEndIv, actIcIv, actCloseIv;
    RatingBar actStarRb;
    RelativeLayout actEndRl;
    /**
     * Set only when the ad request succeeds and null before that, which is why the download click
     * checks it.
     */
    private AdResponseBean.AdData adData;
    /**
     * Pending progress tracking events taken from the response; each is removed once its URLs are
     * sent, so it fires only once.
     */
    List<AdResponseBean.VideoProgressTrackingEventBean> progressEvents;
    /**
     * Filled by onTouch with tap coordinates and times; AdApi.replaceUrl reads it when click links
     * are sent with canReplace true.
     */
    UploadLinkReplaceBean replaceBean;
    /**
     * Delays the start of the button animation; its pending callbacks are cleared in onDestroy.
     */
    private Handler handler = new Handler();
    /**
     * Endlessly repeating shake of the download button, created by the delayed runnable and
     * cancelled in onDestroy.
     */
    private ObjectAnimator anim;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        // Views must be bound before loadAdVideo, because its success callback uses actFullAd and
        // the progress listener.
        initView();
        loadAdVideo();
    }

    private void initView() {
        replaceBean = new UploadLinkReplaceBean();
        actFullAd = findViewById(R.id.act_full_ad);
        actFullAd.setIsTouchWiget(false);
        timeTv = findViewById(R.id.act_time_tv);
        actEndIv = findViewById(R.id.act_end_iv);
        actEndRl = findViewById(R.id.act_end_rl);
        actIcIv = findViewById(R.id.act_ic_iv);
        actTitleTv = findViewById(R.id.act_title_tv);
        actRatTv = findViewById(R.id.act_rat_tv);
        actComTv = findViewById(R.id.act_comments_tv);
        actDescTv = findViewById(R.id.act_des_tv);
        actDownloadTv = findViewById(R.id.act_download_tv);
        actStarRb = findViewById(R.id.act_star_rb);
        actCloseIv = findViewById(R.id.act_close_iv);
        actCloseIv.setOnClickListener(this);
        actEndRl.setOnClickListener(this);
        actDownloadTv.setOnClickListener(this);
        // onTouch returns false, so after it stores the tap data the same view's click handler
        // still runs.
        actEndRl.setOnTouchListener(this);
        //开启动画
        handler.postDelayed(new Runnable() {
            public void run() {
                anim = tada(actDownloadTv);
                anim.setRepeatCount(ObjectAnimator.INFINITE);
                anim.start();

            }
        }, 2000);

        actFullAd.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                // Shows whole seconds remaining: duration 30000 and position 12500 give 17.
                timeTv.setText((duration - currentPosition) / 1000 + "");
                if (progressEvents != null && progressEvents.size() > 0) {
                    for (AdResponseBean.VideoProgressTrackingEventBean bean : progressEvents) {
                        // Matches by whole second, so an event at 5400 ms fires at any position
                        // from 5000 to 5999 ms.
                        if (bean.getMillisec() / 1000 == currentPosition / 1000) {
                            uploadLink(bean.getUrl(), false);
                            // Returning right after removal keeps the for-each from advancing over
                            // the changed list, so at most one event fires per progress callback.
                            progressEvents.remove(bean);
                            return;
                        }
                    }
                }
            }
        });

        actFullAd.setVideoFinishListener(new AdFullScreenVideoPlayer.VideoListener() {
            @Override
            public void onFinish() {
                videoFinish();
            }
        });
    }

    /**
     * 振动动画
     */
    public static ObjectAnimator tada(View target) {
        // Uses intensity 1, so the swing peaks at 4 degrees either way.
        return tada(target, 1f);
    }

    /**
     * 振动
     */
    public static ObjectAnimator tada(View target, float intensity) {
        // Keyframes every tenth of the cycle rock the view between -4 and +4 times intensity
        // degrees, starting and ending at 0; intensity 2 gives a swing of 8 degrees.
        PropertyValuesHolder rotate = PropertyValuesHolder.ofKeyframe(
                View.ROTATION,
                Keyframe.ofFloat(0.0f, 0.0f),
                Keyframe.ofFloat(.1f, -4f * intensity),
                Keyframe.ofFloat(.2f, -4f * intensity),
                Keyframe.ofFloat(.3f, 4f * intensity),
                Keyframe.ofFloat(.4f, -4f * intensity),
                Keyframe.ofFloat(.5f, 4f * intensity),
                Keyframe.ofFloat(.6f, -4f * intensity),
                Keyframe.ofFloat(.7f, 4f * intensity),
                Keyframe.ofFloat(.8f, -4f * intensity),
                Keyframe.ofFloat(.9f, 4f * intensity),
                Keyframe.ofFloat(1f, 0.0f)
        );
        // One cycle lasts 1000 ms; the caller sets the repeat count.
        return ObjectAnimator.ofPropertyValuesHolder(target, rotate)
                .setDuration(1000);
    }

    private void videoFinish() {
        // Reads the end-card content from the response that onSuccess stored in adData.
        AdResponseBean.VideoBean video = adData.getAdinfo().getVideo();
        actEndRl.setVisibility(View.VISIBLE);
        // The end image loads only when a URL is present; otherwise actEndIv keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(video.getEnd_img_url()))
            Glide.with(this).load(video.getEnd_img_url()).into(actEndIv);

        // The icon is drawn with rounded corners of radius 14 pixels.
        RequestOptions iconOptions = RequestOptions.bitmapTransform(new RoundedCorners(14));
        Glide.with(this).load(video.getEnd_icon_url()).apply(iconOptions).into(actIcIv);
        actTitleTv.setText(video.getEnd_title());
        // Always one decimal digit: a rating of 4 shows as 4.0 and 4.56 as 4.6.
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        actRatTv.setText(decimalFormat.format(video.getEnd_rating()));
        // The comment count is placed into the tv_comment format string resource.
        actComTv.setText(String.format(getString(R.string.tv_comment), video.getEnd_comments()));
        actDescTv.setText(video.getEnd_description());
        actStarRb.setRating(video.getEnd_rating());

    }

    private void loadAdVideo() {
        // ScreenUtil is initialised before its screen size calls below.
        ScreenUtil.init(AdManager.getContext());
        AdRequestBean request;
        AdRequestBean.PosBean posBean;
        AdRequestBean.MediaBean mediaBean;
        AdRequestBean.DeviceBean deviceBean;
        AdRequestBean.GeoBean geoBean;
        AdRequestBean.NetworkBean networkBean;

        request = new AdRequestBean();
        posBean = new AdRequestBean.PosBean();
        posBean.setId(AdManager.getInitAdBean().getPosId());
        posBean.setNeed_rendered_ad(false);

        mediaBean = new AdRequestBean.MediaBean();
        mediaBean.setApp_id(AdManager.getInitAdBean().getAppId());
        mediaBean.setApp_bundle_id(AdManager.getInitAdBean().getBundleId());
        mediaBean.setApp_version(AdManager.getInitAdBean().getAppVersion());

        deviceBean = new AdRequestBean.DeviceBean();
        // Identifiers with no Android source go out as empty strings, and the geo and network
        // fields below are all sent as zero.
        deviceBean.setIdfa("");
        deviceBean.setOpenudid("");
        deviceBean.setImei(AppUtils.getImei());
        deviceBean.setAndroid_id(CommonUtil.getAndroidId());
        deviceBean.setMac(CommonUtil.getAdresseMAC());
        deviceBean.setModel(CommonUtil.getSystemModel());
        deviceBean.setManufacturer(CommonUtil.getDeviceBrand());
        deviceBean.setDevice_type(1);
        deviceBean.setOs("android");
        deviceBean.setOs_version(CommonUtil.getSystemVersion());
        deviceBean.setScreen_height(ScreenUtil.getScreenHeight(this));
        deviceBean.setScreen_width(ScreenUtil.getScreenWidth(this));
        deviceBean.setOrientation(0);
        deviceBean.setUa(CommonUtil.getUserAgent());

        geoBean = new AdRequestBean.GeoBean();
        geoBean.setCoord_time(0);
        geoBean.setLat(0);
        geoBean.setLng(0);
        geoBean.setLocation_accuracy(0.0f);

        networkBean = new AdRequestBean.NetworkBean();
        networkBean.setCarrier(0);
        networkBean.setConnect_type(0);

        request.setDevice(deviceBean);
        request.setGeo(geoBean);
        request.setMedia(mediaBean);
        request.setNetwork(networkBean);
        request.setPos(posBean);
        // The request runs on the io scheduler and its result is handled on the main thread, so
        // onSuccess may touch views.
        AdApi.getAdInfo(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<AdResponseBean>() {
            @Override
            public void onSuccess(AdResponseBean adResponseBean) {
                adData = adResponseBean.getData();
                // Kept as a field so the progress listener can consume it as playback advances.
                progressEvents = adData.getAdinfo().getVideo().getVideo_tracking().getV_progress_tracking_event();
                // setUp must come before startPlayLogic; progress and finish callbacks only follow
                // once playback starts.
                actFullAd.setUp(adResponseBean.getData().getAdinfo().getVideo().getV_url(), true, "");
                actFullAd.startPlayLogic();
                // Impression links are sent as given, since canReplace is false.
                uploadLink(adData.getAdinfo().getImpression_link(), false);
            }
        });
    }

    /**
     * Sends each URL as its own request, first passing it through AdApi.replaceUrl with
     * replaceBean when canReplace is true; responses are ignored and an empty list sends nothing.
     */
    private void uploadLink(List<String> urls, boolean canReplace) {
        for (String url : urls) {
            if (canReplace) {
                url = AdApi.replaceUrl(url, replaceBean);
            }
            AdApi.uploadLink(url).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DefaultSubscriber<String>() {
                @Override
                public void onSuccess(String url) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // onTouch has already stored this tap's data; the end card opens end_button_url, or
        // click_link when that is empty, then sends click_link2 with substitution.
        if (id == R.id.act_end_rl) {
            WebviewActivity.gotoWebviewActivity(this, TextUtils.isEmpty(adData.getAdinfo().getVideo().getEnd_button_url()) ? adData.getAdinfo().getClick_link() : adData.getAdinfo().getVideo().getEnd_button_url());
            uploadLink(adData.getAdinfo().getClick_link2(), true);
        } else if (id == R.id.act_close_iv) {
            finish();
        } else if (id == R.id.act_download_tv && adData != null) {
            // interact_type 0 opens click_link in WebviewActivity, 1 downloads the app, and any
            // other value does nothing.
            switch (adData.getAdinfo().getInteract_type()) {
                case 0:
                    //浏览器
                    WebviewActivity.gotoWebviewActivity(this, adData.getAdinfo().getClick_link());
                    break;
                case 1:
                    //下载app
                    downloadApp();
                    break;
            }
        }
    }

    /**
     * Installs a cached file named by the MD5 of click_link if one exists; otherwise downloads
     * that link and installs when done.
     */
    private void downloadApp() {
        File dir = DirectoryManager.getDownloadHttpCacheDir();
        //如果本地有缓存就直接安装
        if (dir.listFiles() != null && dir.listFiles().length > 0) {
            String name = CommonUtil.md5(adData.getAdinfo().getClick_link());
            for (File file : dir.listFiles()) {
                if (file.getName().equals(name)) {
                    InstallUtil.installNormal(this, file.getAbsolutePath());
                    return;
                }
            }
        }

        DownloadApi.downloadProgress(adData.getAdinfo().getClick_link())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultSubscriber<DownloadProgress>() {
                    @Override
                    public void onSuccess(DownloadProgress downloadProgress) {
                        // The button stays disabled while progress arrives, so another tap cannot
                        // start a second download.
                        actDownloadTv.setEnabled(false);
                        // Whole percent: 350 of 1000 bytes gives 35; multiplying by 100L before
                        // dividing keeps the result from flooring to zero.
                        int progress = (int) (downloadProgress.getProgress() * 100L / downloadProgress.getTotal());
                        // The notification is updated only on multiples of 5, and the same percent
                        // may be posted more than once across callbacks.
                        if (progress % 5 == 0) {
                            NotificationUtils.setNotification("开始下载", "应用下载", "正在下载", progress);
                        }
                        if (downloadProgress.isDone()) {
                            actDownloadTv.setEnabled(true);
                            //安装
                            InstallUtil.installNormal(AdActivity.this, downloadProgress.getFile().getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Re-enabled on failure so the user can try again.
                        actDownloadTv.setEnabled(true);
                    }
                });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stores raw screen coordinates and timestamps on press and release as strings, plus the
        // press offset from the player's position.
        if (v.getId() == R.id.act_end_rl) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    replaceBean.downX = event.getRawX() + "";
                    replaceBean.downY = event.getRawY() + "";
                    replaceBean.eventTimeStart = System.currentTimeMillis() + "";
                    replaceBean.offsetX = (event.getRawX() - actFullAd.getX()) + "";
                    replaceBean.offsetY = (event.getRawY() - actFullAd.getY()) + "";
                    break;
                case MotionEvent.ACTION_UP:
                    replaceBean.upX = event.getRawX() + "";
                    replaceBean.upY = event.getRawY() + "";
                    replaceBean.eventTimeEnd = System.currentTimeMillis() + "";
                    break;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        actFullAd.onVideoResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        actFullAd.onVideoPause();
    }

    @Override
    public void onBackPressed() {
        // Detaches the player's callbacks before the activity closes.
        actFullAd.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending animation start so it cannot run after destroy.
        handler.removeCallbacksAndMessages(null);
        if (anim != null) {
            anim.cancel();
        }
        // Releases the players held by GSYVideoManager when the screen goes away.
        GSYVideoManager.releaseAllVideos();
    }
}
