// Stand-in for the JiaoZi video player (cn.jzvd.Jzvd), not served by Maven Central.
// Small working replacement: a FrameLayout playing its data source in a platform VideoView with a media controller;
// the start button starts playback.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

public class Jzvd extends FrameLayout {

    /** When fullscreen was last entered or left by a click. */
    public static long CLICK_QUIT_FULLSCREEN_TIME = 0;

    public ImageView startButton;
    protected final VideoView videoView;
    protected JZDataSource dataSource;
    protected int screen;

    public Jzvd(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startVideo();
            }
        });
    }

    /** Hides the activity's action bar and status bar for the full-screen player. */
    public static void hideSupportActionBar(Context context) {
        Activity activity = JZUtils.scanForActivity(context);
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setShowHideAnimationEnabled(false);
                actionBar.hide();
            }
        }
        if (activity != null) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public void setUp(JZDataSource dataSource, int screen) {
        this.dataSource = dataSource;
        this.screen = screen;
    }

    public void startVideo() {
        if (dataSource == null || TextUtils.isEmpty(dataSource.url)) {
            Toast.makeText(getContext(), "没有可播放的视频", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaController controller = new MediaController(getContext());
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setVideoURI(Uri.parse(dataSource.url));
        videoView.start();
        startButton.setVisibility(GONE);
    }

    /** Leaves the full-screen player: playback stops and the player is let go. */
    public void autoQuitFullscreen() {
        CLICK_QUIT_FULLSCREEN_TIME = System.currentTimeMillis();
        videoView.stopPlayback();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
