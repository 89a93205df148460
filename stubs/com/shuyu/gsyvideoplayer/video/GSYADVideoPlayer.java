package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

import java.io.IOException;

/**
 * Stand-in for GSYVideoPlayer's ad player (no support-library build is served), on
 * android.media.MediaPlayer. It inflates the subclass's layout (getLayoutId) and shows the video on
 * a surface in the layout's "surface_container" (else beneath the layout); the layout's "loading"
 * view, if any, shows while the video is being prepared. startPlayLogic plays the URL
 * given to setUp; while it plays, the progress listener hears the player's own position and duration
 * every 300 ms, and at the end once more with the full duration before onAutoCompletion.
 * onVideoPause and onVideoResume follow the screen's lifecycle.
 */
public class GSYADVideoPlayer extends FrameLayout {

    private static final String TAG = "GSYADVideoPlayer";
    private static final long PROGRESS_INTERVAL_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surface;
    private View loadingView;
    private MediaPlayer player;
    private String url;
    private int bufferedPercent;
    private boolean prepared;
    private boolean pausedByScreen;
    private GSYVideoProgressListener progressListener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                reportProgress(player.getCurrentPosition(), player.getDuration());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public GSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public GSYADVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surface = holder;
                if (player != null) {
                    player.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surface = null;
                if (player != null) {
                    player.setDisplay(null);
                }
            }
        });
        if (getLayoutId() != 0) {
            inflate(context, getLayoutId(), this);
        }
        ViewGroup container = (ViewGroup) findViewByName("surface_container");
        (container != null ? container : this).addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = findViewByName("loading");
        showLoading(false);
    }

    private View findViewByName(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private void showLoading(boolean show) {
        if (loadingView != null) {
            loadingView.setVisibility(show ? VISIBLE : GONE);
        }
    }

    /** The player's layout; 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    public void setIsTouchWiget(boolean touch) {
        // The stand-in has no touch gestures (seek, volume, brightness) to turn off.
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        this.progressListener = listener;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        // The stand-in reports no events through it.
    }

    /**
     * cacheWithPlay and title are ignored and the call always returns true, where GSYVideoPlayer
     * caches the video as it plays when cacheWithPlay is set.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        return true;
    }

    public void startPlayLogic() {
        release();
        bufferedPercent = 0;
        prepared = false;
        final MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        GSYVideoManager.setCurrent(this);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                showLoading(false);
                if (!pausedByScreen) {
                    mp.start();
                }
                handler.post(progressTick);
            }
        });
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferedPercent = percent;
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                reportProgress(mp.getDuration(), mp.getDuration());
                onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.e(TAG, "cannot play " + url + ": " + what + "/" + extra);
                release();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            if (surface != null) {
                mediaPlayer.setDisplay(surface);
            }
            mediaPlayer.prepareAsync();
            showLoading(true);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot play " + url, e);
            release();
        }
    }

    /** Called when the video has played to its end: the player is released. */
    public void onAutoCompletion() {
        release();
    }

    public void onVideoPause() {
        pausedByScreen = true;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void onVideoResume() {
        if (pausedByScreen && player != null && prepared && !player.isPlaying()) {
            player.start();
        }
        pausedByScreen = false;
    }

    /** Stops and frees the player; the view stays and can play again. */
    public void release() {
        handler.removeCallbacks(progressTick);
        showLoading(false);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void reportProgress(int position, int duration) {
        if (progressListener != null) {
            int percent = duration > 0 ? (int) (position * 100L / duration) : 0;
            progressListener.onProgress(percent, bufferedPercent, position, duration);
        }
    }
}
