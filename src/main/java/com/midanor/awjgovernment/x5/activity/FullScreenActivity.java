/*
 * Shows a titled web page in an X5 web view, opened either through the /app/FullScreenActivity
 * route or through newIntent with title and url extras. The overridden hooks supply the layout,
 * bind the views, load the page, register a JavaScript bridge and wire the back icon. Page script
 * calls the bridge to switch the X5 video player between X5 full-screen, standard full-screen,
 * small-window and in-page modes. Each switch sends a Bundle of video parameters through the X5
 * extension. The web view is destroyed with the screen.
 */
package com.midanor.awjgovernment.x5.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.x5.utils.WebViewJavaScriptFunction;
import com.midanor.awjgovernment.x5.utils.X5WebView;
import com.midanor.dtbase.base.BaseActivity;

@Route(path = "/app/FullScreenActivity")
public class FullScreenActivity extends BaseActivity {

    private X5WebView webView;
    private ImageView mIvBack;
    private TextView mTvTitle;

    /**
     * Filled by the ARouter injector from the title extra, though initView reads the extra again
     * itself.
     */
    @Autowired
    String title;
    @Autowired
    String url;

    @Override
    protected int initLayout() {
        return R.layout.activity_full_screen;
    }

    @Override
    protected void findView() {

        webView = (X5WebView) findViewById(R.id.web_filechooser);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // These locals shadow the autowired fields and read the extras directly, so the page loads
        // the same whether the screen came from the route or from newIntent.
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        Log.d("FullScreenActivity", "title = "+ title);
        Log.d("FullScreenActivity", "url = "+ url);
        mTvTitle.setText(title);
        webView.loadUrl(url);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        // Exposed to page script as window.Android; only methods annotated @JavascriptInterface
        // can be called from script, so onJsFunctionCalled stays out of reach.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {

            }
            @JavascriptInterface
            public void onX5ButtonClicked() {
                enableX5FullscreenFunc();
            }

            @JavascriptInterface
            public void onCustomButtonClicked() {
                disableX5FullscreenFunc();
            }

            @JavascriptInterface
            public void onLiteWndButtonClicked() {
                enableLiteWndFunc();
            }

            @JavascriptInterface
            public void onPageVideoClicked() {
                enablePageVideoFunc();
            }

        }, "Android");
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Any exception from the superclass call is caught and printed, so a rotation cannot crash the
     * screen here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                if (this.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * X5 full-screen player, starting full-screen with the small window off. When
     * getX5WebViewExtension returns null, nothing happens, not even the toast.
     */
    private void enableX5FullscreenFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启X5全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            // The method is chosen by its name string, and the three keys are read by the X5
            // extension; the four mode methods differ only in these three values.
            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Same as the X5 mode except standardFullScreen is true, which hands full screen back to the
     * standard handling.
     */
    private void disableX5FullscreenFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "恢复webkit初始状态", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", true);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Only mode with supportLiteWnd true; still starts full-screen.
     */
    private void enableLiteWndFunc() {
        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "开启小窗模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", true);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 2);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Only mode with DefaultVideoScreen 1, so playback begins inside the page.
     */
    private void enablePageVideoFunc() {

        if (webView.getX5WebViewExtension() != null) {
            Toast.makeText(this, "页面内全屏播放模式", Toast.LENGTH_LONG).show();
            Bundle data = new Bundle();

            data.putBoolean("standardFullScreen", false);// true表示标准全屏，false表示X5全屏
            data.putBoolean("supportLiteWnd", false);// false：关闭小窗；true：开启小窗
            data.putInt("DefaultVideoScreen", 1);// 1：以页面内开始播放，2：以全屏开始播放

            webView.getX5WebViewExtension().invokeMiscMethod("setVideoParams", data);
        }
    }

    /**
     * Starts the screen without the router; the extra names match those read in initView and by
     * the injector.
     */
    public static void newIntent(Activity activity,String title,String url){
        Intent intent = new Intent(activity, FullScreenActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("url",url);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before findView bound the view.
        if (webView!= null) {
            webView.destroy();
        }
    }
}
