/*
 * Shows a single web page inside a status-bar activity whose layout comes from data binding, with
 * bjTv bound separately through ButterKnife. initViews sets up the title bar and the WebView.
 * updateViews reads the url and either shows a notice or loads the page. mTitle, read in
 * initViews, decides whether titles reported by the page may replace the shown title. Back steps
 * through page history first, and onDestroy destroys the WebView before the base teardown.
 */
package com.lanvazo.mvpview.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chenenyu.router.annotation.Route;
import com.lanvazo.R;
import com.lanvazo.databinding.QrActivityPuretextWebviewBinding;
import com.lanvazo.mvpview.activity.base.IBaseContact;
import com.lanvazo.mvpview.activity.base.IBaseStatusBarActivity;

/**
 * 纯网页页面（路由 "webView"）：打开 extras 里的 url。标题取 extras 的 title，没有 title 时
 * 显示网页自己的标题；title 为空串时不显示标题栏。没有 url 或加载失败时在 bjTv 显示提示。
 */
@Route("webView")
public class PureTextWebViewActivity
        extends IBaseStatusBarActivity<IBaseContact.IBasePresenter, QrActivityPuretextWebviewBinding> {

    /**
     * Extra keys that callers put on the launch intent; for EXTRA_TITLE, a missing extra and an
     * empty one lead to different results.
     */
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    @BindView(R.id.bj_tv)
    TextView bjTv;

    /**
     * Kept exactly as read: null and "" mean different things below, so these checks must not be
     * replaced with TextUtils.isEmpty.
     */
    private String mTitle;

    @Override
    protected int attachLayoutRes() {
        return R.layout.qr_activity_puretext_webview;
    }

    @Override
    protected void initInjector() {
        // 纯网页，没有 Presenter
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initViews() {
        // Binds bjTv, which showNotice needs, so this must run before any load error or
        // missing-url notice can appear.
        ButterKnife.bind(this);
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (mTitle != null && mTitle.isEmpty()) {
            dataBinding.titleLayout.getRoot().setVisibility(View.GONE);
        } else if (mTitle != null) {
            dataBinding.titleLayout.qrTitleText.setText(mTitle);
        }
        dataBinding.titleLayout.qrTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        WebView webView = dataBinding.webView;
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for pages that depend on them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Together these lay the page out at its declared viewport width and start zoomed out, so
        // the whole width fits the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {
            // A true result means the app has taken over the link; nothing here opens it, so a
            // non-http(s) link such as tel: does nothing.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 只在本页内打开 http(s) 链接
                return !(url.startsWith("http://") || url.startsWith("https://"));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Puts the failure text into bjTv and makes it visible; the WebView itself is left
                // as it is.
                showNotice(getString(R.string.lanvazo_web_load_failed));
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Used only when no title extra was given; an empty page title leaves the current
                // text in place, so an untitled page does not blank the bar.
                if (mTitle == null && !TextUtils.isEmpty(title)) {
                    dataBinding.titleLayout.qrTitleText.setText(title);
                }
            }
        });
    }

    @Override
    protected void updateViews() {
        // A missing or empty url stops here, with the notice visible and nothing loaded.
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            showNotice(getString(R.string.lanvazo_web_no_url));
            return;
        }
        // Hidden before loading, so after this only an error callback can show the notice again.
        bjTv.setVisibility(View.GONE);
        dataBinding.webView.loadUrl(url);
    }

    private void showNotice(String notice) {
        bjTv.setText(notice);
        bjTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // dataBinding is null-checked in case back is pressed before binding exists; canGoBack
        // lets back step through page history before leaving.
        if (dataBinding != null && dataBinding.webView.canGoBack()) {
            dataBinding.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Destroys the WebView before the base teardown, so its resources are released along with
        // the activity.
        if (dataBinding != null) {
            dataBinding.webView.destroy();
        }
        super.onDestroy();
    }
}
