/*
 * Hosts a bridged web page and carries out the native side of the page's bridge calls: header look
 * and transparency, titles and menus, file input, camera and gallery picking, uploads, sharing,
 * scanning, shake watching and a text-input card. Setup runs through initView, which reads the
 * start URL, builds the share and upload helpers, wires the chrome and web view clients, reads
 * transparency options from the URL and then loads the page. Most bridge requests either answer at
 * once or start another activity. Those results come back in onActivityResult, keyed by request
 * code, or through listener callbacks, and reach the page through named bridge callbacks fetched
 * with getCallback. Pending WebView file callbacks, the upload flag and the share URL are fields
 * shared between the request side and the result side, so a second request of the same kind
 * overwrites the state of the first.
 */
package com.midanor.dthybridlib.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.GlideEngine;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dthybridlib.AuthProvider;
import com.midanor.dthybridlib.HybridActivity;
import com.midanor.dthybridlib.HybridConstant;
import com.midanor.dthybridlib.R;
import com.midanor.dthybridlib.bean.MenuItemBean;
import com.midanor.dthybridlib.internal.bean.TransparentHeaderMode;
import com.midanor.dthybridlib.internal.controller.UploadFileController;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebChromeClient;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.BridgeWebViewClient;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.Hybrid;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.midanor.dthybridlib.internal.utils.ShareUtil;
import com.midanor.dthybridlib.internal.utils.ToastUtil;
import com.midanor.dthybridlib.internal.widget.MenuPopupWindow;
import com.midanor.dthybridlib.ui.ChooseImgAlert;
import com.midanor.dthybridlib.util.WBH5FaceVerifySDK;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.squareup.seismic.ShakeDetector;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.github.xudaojie.qrcodelib.CaptureActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the upload, shake, editor-action, share, scroll, file-input and chooser-dialog
 * listeners itself, so all of those callbacks land on this instance and read or clear the shared
 * fields declared below.
 */
public class DtHybridActivity extends HybridActivity implements View.OnClickListener, UploadFileController.UploadCallback,
        ShakeDetector.Listener, TextView.OnEditorActionListener, UMShareListener, BridgeWebView.OnScrollChangedCallback,
        BridgeWebChromeClient.OnInputTagCallback, ChooseImgAlert.OnChooseImgItemClick {

    /**
     * Request code shared by every WebView file-input flow: camera photo, camera video, album and
     * system chooser. onActivityResult resolves the pending file callback under this code, while
     * codes 0 to 4 belong to the scan and picture-selector flows.
     */
    private static final int INPUT_FILE_REQUEST_CODE = 5555;
    private BridgeWebView webView;
    private ProgressBar pb;
    private BridgeWebViewClient mBridgeWebViewClient;

    private RelativeLayout mRlVerticalMain;
    private FrameLayout mFullScreenVideoLayout;

    private String mUrl;
    private String mTitle = "";
    private TextView tvTitle;
    private TextView tvMenu;
    private ImageView ivClose;
    private RelativeLayout rlBar;
    private ImageView ivIcon;
    private LinearLayout llPreloader;
    private LinearLayout llMenus;
    private AppCompatEditText etPlain;
    private CardView cardPlain;
    private ProgressBar pbPreLoader;
    private TextView tvLoad;
    private RelativeLayout llShared;
    private RelativeLayout rlShareWechat;
    private RelativeLayout rlShareWechatFriend;
    private RelativeLayout rlShareWeibo;
    private RelativeLayout rlShareLianjie;
    private TextView tvCancel;
    private View viewSharedBkg;
    private RelativeLayout rlWeb;
    private ShareUtil mShareUtil;
    private String mShareUrl;
    private UploadFileController mUploadController;
    private ShakeDetector mShakeDetector;
    protected long mEnterTime;
    protected boolean mNeedUploadImg;
    private RadioGroup rgSegmentedTitle;
    private RadioButton rbtnLeft;
    private RadioButton rbtnMiddle;
    private RadioButton rbtnRight;
    /**
     * Single-Uri callback for the pre-Lollipop file input. Like the array callback below, it must
     * be given a value, null on cancel, and then cleared, or the WebView will not offer file input
     * again.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private ValueCallback<Uri[]> mFilePathsCallback;
    /**
     * Absolute path of the file the camera was told to write, for photos and videos alike.
     * getUriFromPath reads it back when the camera result carries no data Uri.
     */
    private String imagePath;
    private WebChromeClient.FileChooserParams mFileChooserParams;
    /**
     * Set by whichever chooser entry point ran last. chooseImgItemClick uses it to pick the
     * low-API routines or the FileChooserParams-based ones.
     */
    private boolean isLowApi;
    private String mAcceptType;
    /**
     * Holds only the items shown in the overflow popup. setMenuGroup fills it with every item
     * after the first when three or more are given, so the popup never repeats the icon already on
     * the bar.
     */
    private List<MenuItemBean> mMenuItemBeanList = new ArrayList<>();
    private String mMenuBackgroundColor;
    private String mTextColor;
    private MenuPopupWindow mMenuPopupWindow;
    private ImageView ivMenuFirst;
    private ImageView ivMenuSecond;
    private ImageView ivMenuMore;
    /**
     * NONE keeps an opaque header and pushes the web area below it. AUTO fades the header in as
     * the page scrolls (see onScroll). ALWAYS is never changed by scroll events.
     */
    private TransparentHeaderMode mHeaderMode = TransparentHeaderMode.NONE;
    /**
     * Scroll length over which AUTO reaches full opacity. onScroll converts it with Tools.dp2px,
     * so it is given in dp.
     */
    private int mScrollDistance;
    private View headerBottomDivider;
    /**
     * Last flag passed to shouldAddHeaderExtraPadding, kept so setHeaderTransparent can redo the
     * layout with the same top padding.
     */
    private boolean mShouldAddExtraPadding;
    private String mPhotoPath;
    private String mVideoPath;
    private long resumeTime = 0L;

    public DtHybridActivity() {
        mHeaderMode = TransparentHeaderMode.NONE;
    }

    /**
     * Share SDK outcomes are forwarded to the page's "share" bridge callback: success here, and a
     * failure message from onError and onCancel. Nothing is sent when getCallback returns null.
     */
    @Override
    @CallSuper
    public void onResult(SHARE_MEDIA share_media) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new SuccessResult("分享成功").toJson());
        }
    }

    @Override
    @CallSuper
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享失败").toJson());
        }
    }

    @Override
    @CallSuper
    public void onCancel(SHARE_MEDIA share_media) {
        if (getCallback("share") != null) {
            getCallback("share").onCallBack(new FailResult("分享取消").toJson());
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_bridge;
    }

    @Override
    protected void findView() {
        // Every view field is null until this runs, and initView, initListener and the bridge
        // handlers use them without null checks.
        webView = findViewById(R.id.webView);
        pb = findViewById(R.id.pb);
        mFullScreenVideoLayout = findViewById(R.id.fl_video);
        mRlVerticalMain = findViewById(R.id.rl_vertical_main);


        tvMenu = findViewById(R.id.tv_menu);
        ivClose = findViewById(R.id.iv_close);
        tvTitle = findViewById(R.id.tv_headerTitle);
        rlBar = findViewById(R.id.rl_bar);
        ivIcon = findViewById(R.id.iv_icon);
        llPreloader = findViewById(R.id.ll_preloader);
        pbPreLoader = findViewById(R.id.pb_load);
        tvLoad = findViewById(R.id.tv_text);

        llShared = findViewById(R.id.ll_shared);
        rlShareWechat = findViewById(R.id.rl_share_wechat);
        rlShareWechatFriend = findViewById(R.id.rl_share_wechat_friend);
        rlShareWeibo = findViewById(R.id.rl_share_weibo);
        rlShareLianjie = findViewById(R.id.rl_share_lianjie);
        tvCancel = findViewById(R.id.tv_cancel);
        viewSharedBkg = findViewById(R.id.view_background);

        rgSegmentedTitle = findViewById(R.id.rg_segmented_title);
        rbtnLeft = findViewById(R.id.rbtn_left);
        rbtnMiddle = findViewById(R.id.rbtn_middle);
        rbtnRight = findViewById(R.id.rbtn_right);
        llMenus = findViewById(R.id.ll_menus);
        ivMenuMore = findViewById(R.id.iv_menu_more);
        ivMenuFirst = findViewById(R.id.iv_menu_first);
        ivMenuSecond = findViewById(R.id.iv_menu_second);
        cardPlain = findViewById(R.id.card_plain);
        etPlain = findViewById(R.id.et_plain);
        headerBottomDivider = findViewById(R.id.header_bottom_divider);
        rlWeb = findViewById(R.id.rl_web_main);
    }


    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The order matters. mUrl must be set before initTransparentHeader parses it, and the
        // header mode must be known before shouldAddHeaderExtraPadding picks the web area margin.
        // loadPage comes last, so the clients and header are in place before the first page event.
        // mEnterTime records when setup finished, measured on the elapsed-realtime clock.
        mUrl = getUrl();
        mTitle = getHeaderTitle();
        mShareUtil = new ShareUtil(this, this);
        mUploadController = new UploadFileController(this);
        // Attaches views to the web view as tags before the clients are built, so code holding
        // only the web view can reach the progress bar, preloader and icon.
        setTag();
        initSelectorStyle();
        initHeadTitle();
        initWebView(webView);
        initTransparentHeader(mUrl);
        shouldAddHeaderExtraPadding(true);
        loadPage(mUrl);
        mEnterTime = SystemClock.elapsedRealtime();
    }

    /**
     * Reads header transparency from the start URL. Worked example: a query of
     * ?__webview_options__=&transparentTitle=auto&scrollDistance=100 becomes
     * ?&transparentTitle=auto&scrollDistance=100 after the marker is removed, which yields AUTO,
     * alpha 0 and a distance of 100. Without the marker, the mode is NONE and the header is fully
     * opaque.
     */
    private void initTransparentHeader(String url) {
        if (!url.contains("__webview_options__=")) {
            mHeaderMode = TransparentHeaderMode.NONE;
            setHeaderBackgroundAlpha(1.0f);
            return;
        }

        // The marker is removed before parsing because the option keys follow it inside the same
        // query string.
        Uri uri = Uri.parse(url.replace("__webview_options__=", ""));
        // String.valueOf turns a missing parameter into "null", which matches no case. An unknown
        // or absent value therefore keeps the current mode and alpha instead of throwing.
        switch (String.valueOf(uri.getQueryParameter("transparentTitle"))) {
            case "auto":
                mHeaderMode = TransparentHeaderMode.AUTO;
                setHeaderBackgroundAlpha(0.0f);
                break;
            case "always":
                mHeaderMode = TransparentHeaderMode.ALWAYS;
                setHeaderBackgroundAlpha(0.0f);
                break;
        }
        // Integer.valueOf throws NumberFormatException both for a missing parameter and for a
        // non-number. The exception is only logged, so mScrollDistance keeps its earlier value,
        // which is 0 on first use.
        try {
            mScrollDistance = Integer.valueOf(uri.getQueryParameter("scrollDistance"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a 0..1 fraction to a 0..255 alpha on the bar's current background. For example, 0.5
     * gives Math.round(127.5) = 128. A background replaced later by setHeaderBackground or
     * setHeaderStyle is not touched until this is called again.
     */
    private void setHeaderBackgroundAlpha(float alpha) {
        rlBar.getBackground().setAlpha(Math.round(alpha * 255));
    }

    /**
     * 增加顶部空间
     *
     * @param isShowBroadcast 是否展示通栏
     */
    protected final void shouldAddHeaderExtraPadding(boolean isShowBroadcast) {
        // Sets the header's top padding and the web area's top margin together so they stay
        // consistent with the header mode.
        mShouldAddExtraPadding = isShowBroadcast;

        // 25 dp of padding above the bar's content when the status-bar strip is shown, and none
        // otherwise.
        int heightAddByBroadcast = isShowBroadcast ? 25 : 0;
        rlBar.setPadding(0, Tools.dp2px(heightAddByBroadcast), 0, 0);

        int marginTop;
        if (mHeaderMode == TransparentHeaderMode.NONE) {
            // In NONE mode the web area starts below the header: 25 + 43 = 68 dp with the strip,
            // or 43 dp without it.
            marginTop = heightAddByBroadcast + 43;
            setHeaderBackgroundAlpha(1.0f);
        } else {
            // Brings a transparent header's alpha in line with the current scroll. For example, a
            // scrollY of 50 with a distance of 100 gives 0.5. At or beyond the distance the alpha
            // is left as it was, and a distance of 0 skips the division entirely, because no
            // scrollY is below 0.
            if (webView.getScrollY() < mScrollDistance) {
                setHeaderBackgroundAlpha(webView.getScrollY() * 1.0f / mScrollDistance);
            }
            // 透明标题栏时网页顶到最上方
            marginTop = 0;
        }

        // New MATCH_PARENT params replace any existing ones on the web container, so only the top
        // margin set here remains.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMargins(0, Tools.dp2px(marginTop), 0, 0);
        rlWeb.setLayoutParams(lp);
    }

    /**
     * A null mode is ignored. Otherwise the mode and distance are stored first, then the layout is
     * recomputed with the padding flag stored earlier, so the margin and alpha follow the new mode
     * at once.
     */
    @Override
    public final void setHeaderTransparent(@Nullable TransparentHeaderMode mode, int scrollDistance) {
        if (mode == null) {
            return;
        }

        mHeaderMode = mode;
        mScrollDistance = scrollDistance;
        shouldAddHeaderExtraPadding(mShouldAddExtraPadding);
    }

    /**
     * 设置头部风格
     *
     * @param titleColor  标题颜色
     * @param bgDrawable  背景 Drawable
     * @param iconColor   icon 颜色
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor, Drawable bgDrawable,
                               @ColorInt Integer iconColor) {
        // Each null argument leaves that part of the header unchanged, so a caller can restyle one
        // part alone.
        if (titleColor != null) {
            tvTitle.setTextColor(titleColor);
        }

        if (iconColor != null) {
            // SRC_IN keeps the icon shapes and replaces their colour, so every bar icon and the
            // text menu take the same tint.
            ivClose.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuFirst.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuSecond.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            ivMenuMore.setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            tvMenu.setTextColor(iconColor);
        }

        if (bgDrawable != null) {
            rlBar.setBackgroundDrawable(bgDrawable);
        }
    }

    /**
     * Same as the three-argument form, plus the divider under the header. A null dividerColor
     * keeps the current divider.
     */
    public final void setHeaderStyle(@ColorInt Integer titleColor, Drawable bgDrawable,
                               @ColorInt Integer iconColor, @ColorInt Integer dividerColor) {
        setHeaderStyle(titleColor, bgDrawable, iconColor);
        if (dividerColor != null) {
            headerBottomDivider.setBackgroundColor(dividerColor);
        }
    }

    /**
     * Reads the "url" extra, the same key openLink writes, so each new window opened through
     * openLink loads its own page.
     */
    @Deprecated
    protected String getUrl() {
        return getIntent().getStringExtra("url");
    }

    /**
     * 获取初始 url
     */
    public String getOriginalUrl() {
        return mUrl;
    }

    /**
     * Answers at once with the refresh token saved in shared preferences, or an empty string when
     * none is stored.
     */
    @Override
    public void appendRefreshToken(AuthProvider.SingleResult<String> tokenResult) {
        String refreshToken = SharedPreferencesUtil.getString("refresh_token", "");
        tokenResult.onSuccess(refreshToken);
    }

    /**
     * Whether the screen can still show a dialog: it is neither finishing nor destroyed.
     */
    public boolean isActive() {
        // isDestroyed exists only from API 17, so the version check keeps older devices from
        // calling it and leaves them relying on isFinishing alone.
        return !isFinishing() && !(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed());
    }

    public FrameLayout getFullScreenVideoLayout() {
        return mFullScreenVideoLayout;
    }

    /**
     * Returns the vertical main layout container, not the BridgeWebView field.
     */
    public RelativeLayout getWebView() {
        return mRlVerticalMain;
    }

    /**
     * Switches window flags on rotation: landscape becomes fullscreen and portrait forces the
     * status bar back. Each flag is cleared before its opposite is added, so the two are never set
     * together.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * One chrome client handles progress and file input in both cases. When no fixed title is
     * given, tvTitle is handed to the chrome client and the web view client so the page title
     * drives the header. Otherwise the fixed title is shown and the web view client is built
     * without the title view.
     */
    private void initHeadTitle() {
        BridgeWebChromeClient webChromeClient = new BridgeWebChromeClient(pb, this);
        webChromeClient.setOnInputTagCallback(this);

        if (Tools.isEmpty(mTitle)) {
            webChromeClient.setTitleView(tvTitle);
            webView.setWebChromeClient(webChromeClient);
            mBridgeWebViewClient = new BridgeWebViewClient(this, webView, tvTitle, this);
        } else {
            tvTitle.setText(mTitle);
            webView.setWebChromeClient(webChromeClient);
            mBridgeWebViewClient = new BridgeWebViewClient(this, webView, this);
        }

        webView.setWebViewClient(mBridgeWebViewClient);
    }

    /**
     * Routes by MIME prefix. Video types go straight to the video camera and image types to the
     * photo camera, both answering through the array callback. Any other type launches the intent
     * the caller supplied under INPUT_FILE_REQUEST_CODE.
     */
    @Override
    public void onFileChooser(Intent intent, ValueCallback<Uri[]> filePathsCallback, String acceptType) {
        mFilePathsCallback = filePathsCallback;
        if (acceptType.startsWith("video/")) {
            fileChooserForShoot();
        } else if (acceptType.startsWith("image/")) {
            fileChooserForCapture();
        } else {
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        }
    }

    /**
     * Lollipop-and-later entry point. It stores the callback and params, then shows the
     * camera-or-album dialog. The choice arrives in chooseImgItemClick, which reads these fields.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onFileChooser(WebChromeClient.FileChooserParams params, ValueCallback<Uri[]> filePathsCallback) {
        isLowApi = false;
        mFilePathsCallback = filePathsCallback;
        mFileChooserParams = params;
        ChooseImgAlert chooseImgAlert = new ChooseImgAlert();
        chooseImgAlert.show(getSupportFragmentManager(), "chooseImg");
        chooseImgAlert.setOnChooseImgItemClick(this);
    }

    /**
     * Pre-Lollipop entry point. It stores the single-Uri callback and accept type for the album
     * intent, then shows the same dialog. The capture hint is not used.
     */
    @Override
    public void onFileChooserForLowApi(String acceptType, String capture, ValueCallback<Uri> valueCallback) {
        isLowApi = true;
        mFilePathCallback = valueCallback;
        mAcceptType = acceptType;
        ChooseImgAlert chooseImgAlert = new ChooseImgAlert();
        chooseImgAlert.show(getSupportFragmentManager(), "chooseImg");
        chooseImgAlert.setOnChooseImgItemClick(this);
    }

    /**
     * A null view means the dialog was dismissed without a choice, so whichever callback is
     * pending receives null and is cleared, and the page can ask again. Tag 1 selects the album
     * and tag 0 the camera. Any other tag does nothing.
     */
    @Override
    public void chooseImgItemClick(View view) {
        if (view == null) {
            if (mFilePathsCallback != null) {
                mFilePathsCallback.onReceiveValue(null);
                mFilePathsCallback = null;
            }
            if (mFilePathCallback != null) {
                mFilePathCallback.onReceiveValue(null);
                mFilePathCallback = null;
            }
            return;
        }

        if ((Integer) view.getTag() == 1) {
            if (isLowApi) {
                fileChooserForLowApiAlbum(mAcceptType);
            } else {
                fileChooserForAlbum(mFileChooserParams);
            }
        } else if ((Integer) view.getTag() == 0) {
            if (isLowApi) {
                fileChooserForLowApiCapture();
            } else {
                fileChooserForCapture();
            }
        }
    }

    /**
     * Without camera permission, the pending array callback is answered with null and cleared at
     * once, so the WebView is not left waiting, and a toast asks the user to grant camera and
     * storage access in settings.
     */
    private void fileChooserForCapture() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imageStorageDir = Environment.getExternalStorageDirectory();
            // The photo goes in the external storage root, named by the current time in
            // milliseconds with a .jpg suffix. Its path is kept in imagePath for the result
            // handler.
            File file = new File(imageStorageDir, System.currentTimeMillis() + ".jpg");
            imagePath = file.getAbsolutePath();
            Uri fileUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".myprovider", file);
            }
            Intent captureIntent = new Intent();
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            // EXTRA_OUTPUT makes the camera write the full image to this Uri. onActivityResult
            // falls back to imagePath when the returned Intent has no data Uri.
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, INPUT_FILE_REQUEST_CODE);
        } else {
            ToastUtil.showToast(this, "SD卡不可用");
        }
    }

    /**
     * The video counterpart of fileChooserForCapture: the same permission handling and file
     * naming, with an .mp4 suffix. The path is stored in the same imagePath field.
     */
    private void fileChooserForShoot() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            mFilePathsCallback.onReceiveValue(null);
            mFilePathsCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imageStorageDir = Environment.getExternalStorageDirectory();
            File file = new File(imageStorageDir, System.currentTimeMillis() + ".mp4");
            imagePath = file.getAbsolutePath();
            Uri fileUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".myprovider", file);
            }
            Intent captureIntent = new Intent();
            captureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
            // The standard MediaStore extras cap recording at 20 seconds and ask for high quality
            // (1).
            captureIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 20);
            captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, INPUT_FILE_REQUEST_CODE);
        } else {
            ToastUtil.showToast(this, "SD卡不可用");
        }
    }


    /**
     * Lets the WebView build the album intent from its own FileChooserParams, which carry the
     * page's accept types and multiple-selection flag. Any exception while building or starting it
     * is only logged.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void fileChooserForAlbum(WebChromeClient.FileChooserParams params){
        Intent intent = null;
        try {
            intent = params.createIntent();
            startActivityForResult(intent, INPUT_FILE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pre-Lollipop photo capture. It matches fileChooserForCapture but checks the permission
     * through PermissionChecker and answers the single-Uri callback.
     */
    private void fileChooserForLowApiCapture() {
        if (PermissionChecker.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PermissionChecker.PERMISSION_GRANTED) {
            mFilePathCallback.onReceiveValue(null);
            mFilePathCallback = null;
            Tools.showToast("请在设置里面开启相机和读写权限");
            return;
        }

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File imageStorageDir = Environment.getExternalStorageDirectory();
            File file = new File(imageStorageDir, System.currentTimeMillis() + ".jpg");
            imagePath = file.getAbsolutePath();
            Uri fileUri = Uri.fromFile(file);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".myprovider", file);
            }
            Intent captureIntent = new Intent();
            captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(captureIntent, INPUT_FILE_REQUEST_CODE);
        } else {
            ToastUtil.showToast(this, "SD卡不可用");
        }
    }

    private void fileChooserForLowApiAlbum(String mAcceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        if (Tools.isEmpty(mAcceptType)) {
            i.setType("file/*");
        } else {
            i.setType(mAcceptType);
        }
        startActivityForResult(Intent.createChooser(i, "选择文件"), INPUT_FILE_REQUEST_CODE);
    }


    private void setTag() {
        webView.setTag(R.string.dthybrid_key_pb, pb);
        webView.setTag(R.string.dthybrid_key_preloader, llPreloader);
        webView.setTag(R.string.dthybrid_key_ivIcon, ivIcon);
    }


    /**
     * Registers the header, input-card and scroll listeners. Share panel buttons are wired
     * separately in shareListener.
     */
    @Override
    protected void initListener() {
        ivClose.setOnClickListener(this);
        ivMenuMore.setOnClickListener(this);
        etPlain.setOnEditorActionListener(this);
        webView.setScrollChangedCallback(this);
        shareListener();
    }


    /**
     * Each share target button hides the panel before acting, so the panel closes even when the
     * target app is missing. The copy-link button is the exception and leaves the panel open.
     */
    private void shareListener() {
        rlShareWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                // Both of the first two share targets need the same app. If it is absent, a toast
                // is shown and shareNow is not called, so the share listener gets no result.
                if (isWechatInstall()) {
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
                } else {
                    Tools.showToast("您还未安装该应用");
                }
            }
        });
        rlShareWechatFriend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                if (isWechatInstall()) {
                    mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    Tools.showToast("您还未安装该应用");
                }
            }
        });
        rlShareWeibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
                mShareUtil.shareNow(SHARE_MEDIA.SINA);
            }
        });
        // Copies the URL set by the last share call. If that is empty, it copies the page's start
        // URL. The success toast appears only when a clipboard service was obtained.
        rlShareLianjie.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData cd = ClipData.newPlainText(null,
                        TextUtils.isEmpty(mShareUrl) ? mUrl : mShareUrl);
                if (cmb != null) {
                    cmb.setPrimaryClip(cd);
                    ToastUtil.showToast(DtHybridActivity.this, "复制链接成功");
                }
            }
        });

        // Tapping the dimmed background or Cancel only hides the panel. No result is sent to the
        // share callback.
        viewSharedBkg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llShared.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Scans every installed package and returns true on the first case-insensitive match with the
     * package name in the literal. A null list counts as not installed.
     */
    private boolean isWechatInstall() {
        List<PackageInfo> packList = getPackageManager().getInstalledPackages(0);
        if (packList != null) {
            for (int i = 0; i < packList.size(); i++) {
                String packName = packList.get(i).packageName;
                if ("com.tencent.mm".equalsIgnoreCase(packName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The close icon finishes the activity. The more icon toggles the popup: it hides an open one,
     * or builds a new popup from the current overflow list. With an empty list it shows a toast
     * instead.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            finish();
        } else if (v.getId() == R.id.iv_menu_more) {
            if (mMenuPopupWindow != null && mMenuPopupWindow.isPopupWindowShow()) {
                mMenuPopupWindow.hidePopupWindow();
            } else {
                if (mMenuItemBeanList.isEmpty()) {
                    ToastUtil.showToast(this, "还没有添加Menu");
                } else {
                    mMenuPopupWindow = new MenuPopupWindow(this, ivMenuMore,
                            mMenuItemBeanList, mMenuBackgroundColor, mTextColor);
                    mMenuPopupWindow.showPopupWindow();
                }
            }
        }
    }

    /**
     * Only AUTO mode reacts. mScrollDistance is turned into pixels, for example 100 dp at density
     * 3 is 300 px, so a scrollY of 150 gives alpha 0.5. Past the threshold no update is made, and
     * the header keeps the last alpha applied.
     */
    @Override
    public final void onScroll(int scrollX, int scrollY) {
        if (mHeaderMode == TransparentHeaderMode.AUTO && scrollY <= Tools.dp2px(mScrollDistance)) {
            setHeaderBackgroundAlpha(scrollY * 1.0f / Tools.dp2px(mScrollDistance));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * bridge回调结果
     *
     * @param callback callback
     */
    @Override
    public final void onCallback(CallBackFunction callback, boolean isSuccess) {
        if (isSuccess) {
            callback.onCallBack(new SuccessResult().toJson());
        } else {
            callback.onCallBack(new FailResult().toJson());
        }
    }

    /**
     * bridge回调结果
     *
     * @param callback callback
     */
    @Override
    public final void onCallback(CallBackFunction callback, Object object, boolean isSuccess) {
        if (isSuccess) {
            callback.onCallBack(new SuccessResult(object).toJson());
        } else {
            callback.onCallBack(new FailResult(object.toString()).toJson());
        }
    }


    /**
     * Back closes the text-input card first if it is showing, then steps back through the web
     * history, and finishes the activity only when there is no page to go back to.
     */
    @Override
    public void onBackPressed() {
        if (cardPlain.getVisibility() == View.VISIBLE) {
            cardPlain.setVisibility(View.GONE);
        } else {
            if (webView.pageCanGoBack()) {
                webView.pageGoBack();
            } else {
                finish();
            }
        }
    }

    /**
     * A plain flag with a getter and setter. No method in this class reads it.
     */
    private boolean isGoBack = false;

    public boolean getIsGoBack() {
        return isGoBack;
    }

    public void setIsGoBack(boolean goBack) {
        isGoBack = goBack;
    }

    /**
     * 页面返回结果处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    @CallSuper
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 人脸结果分发
        if (WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data)) {
            return;
        }

        // Only the file-input flow needs an answer on cancel. Its callbacks get null so the
        // WebView can open file input again. Other cancelled requests send nothing to the page.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == INPUT_FILE_REQUEST_CODE) {
                if (mFilePathsCallback != null) {
                    mFilePathsCallback.onReceiveValue(null);
                    mFilePathsCallback = null;
                }
                if (mFilePathCallback != null) {
                    mFilePathCallback.onReceiveValue(null);
                    mFilePathCallback = null;
                }
            }
            return;
        }


        switch (requestCode) {
            case INPUT_FILE_REQUEST_CODE:
                // The API level, not isLowApi, decides which callback is answered. When the Intent
                // carries a data Uri (album or system chooser), parseResult builds the array.
                // Otherwise the camera wrote to imagePath, and that file's Uri is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (data != null && data.getData() != null) {
                        mFilePathsCallback.onReceiveValue(
                                WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    } else {
                        mFilePathsCallback.onReceiveValue(new Uri[]{getUriFromPath()});
                    }
                    mFilePathsCallback = null;
                } else {
                    if (data != null && data.getData() != null) {
                        mFilePathCallback.onReceiveValue(data.getData());
                    } else {
                        mFilePathCallback.onReceiveValue(getUriFromPath());
                    }
                    mFilePathCallback = null;
                }
                break;
            // Code 0 is the QR scan started by scan(). The scanner's "result" string is sent as
            // "text" to the "scan" callback. A null Intent sends nothing.
            case 0:
                if (data != null) {
                    String result = data.getStringExtra("result");
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("text", result);
                    getCallback("scan").onCallBack(new SuccessResult(params).toJson());
                }
                break;
            // Code 1 is the photo taken through PictureSelector in capture(). Its path is kept in
            // mPhotoPath. The photo is either uploaded, with the outcome arriving in
            // onUploadSuccess or onUploadFail, or returned as "imgPath" to the "selectImg"
            // callback.
            case 1:
                mPhotoPath = analyticalPictureResult(PictureSelector.obtainSelectorList(data));
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(mPhotoPath);
                    ToastUtil.showToast(this, "开始上传");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("imgPath", mPhotoPath);
                    getCallback("selectImg").onCallBack(new SuccessResult(params).toJson());
                }
                break;
            // Code 2 is the gallery pick from chooseImage. It is handled like code 1, but the path
            // is not kept in a field.
            case 2:
                String picturePath = analyticalPictureResult(PictureSelector.obtainSelectorList(data));
                if (mNeedUploadImg) {
                    mUploadController.uploadImage(picturePath);
                    ToastUtil.showToast(this, "开始上传");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    params.put("imgPath", picturePath);
                    getCallback("selectImg").onCallBack(new SuccessResult(params).toJson());
                }
                break;
            // Code 3 is the gallery video from chooseVideo. It is uploaded only when
            // isSupportUpload accepts its size, whatever mNeedUploadImg says. Otherwise a toast
            // reports that the video is too large.
            case 3:
                String videoPath = analyticalVideoResult(PictureSelector.obtainSelectorList(data));
                if (isSupportUpload(new File(videoPath).length())) {
                    ToastUtil.showToast(this, "开始上传");
                    mUploadController.uploadVideo(videoPath);
                } else {
                    ToastUtil.showToast(this, "视频过大无法上传");
                }
                break;
            // Code 4 is the video recorded in shoot(). It is kept in mVideoPath and always
            // uploaded, with no size check.
            case 4:
                mVideoPath = analyticalVideoResult(PictureSelector.obtainSelectorList(data));
                mUploadController.uploadVideo(mVideoPath);
                ToastUtil.showToast(this, "开始上传");
                break;
            default:
                break;
        }

    }

    /**
     * Rebuilds the Uri for the file the camera wrote. A file Uri is used before Android N and a
     * FileProvider Uri from N on, with the same authority used when the capture intent was built.
     */
    private Uri getUriFromPath() {
        Uri fileUri = Uri.fromFile(new File(imagePath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = FileProvider.getUriForFile(this, getApplicationInfo().packageName + ".myprovider", new File(imagePath));
        }
        return fileUri;
    }

    /**
     * The start of a share is not reported to the page. Only the final result, error or cancel
     * reaches the "share" callback.
     */
    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * 校验文件体积
     * 小于1M 允许上传
     * 大于1M 小于30M  允许上传
     * 大于30M 不允许上传
     *
     * @param size 文件大小
     * @return 是否支持
     */
    private boolean isSupportUpload(long size) {
        return size < 1024L || size < 1024L * 1024L || size < 1024L * 1024L * 1024L && size / (1024L * 1024L) <= 30L;
    }

    /**
     * 加载进度条
     */
    public final void showPreLoader(String title, boolean withLoader) {
        llPreloader.setVisibility(View.VISIBLE);
        pbPreLoader.setVisibility(withLoader ? View.VISIBLE : View.GONE);
        tvLoad.setText(title);
    }

    /**
     * Stores the share content in the share helper and keeps shareUrl for the copy-link button,
     * then shows the panel. The actual share starts only when the user taps a target.
     */
    @Override
    public final void share(String title, String content, String url, final String shareUrl) {
        mShareUrl = shareUrl;
        mShareUtil.setContentStr(content);
        mShareUtil.setTitleStr(title);
        mShareUtil.setImageUrl(url);//设置图片的URL
        mShareUtil.setShareUrl(shareUrl);
        llShared.setVisibility(View.VISIBLE);
    }

    /**
     * Answers the "selectLocalCity" callback from the synchronous getCurrentSelectedCity. An empty
     * map, which this class always returns, is sent as a failure.
     */
    @Override
    public void selectLocalCity() {
        Map<String, String> currentCity = getCurrentSelectedCity();
        if (!currentCity.isEmpty()) {
            getCallback("selectLocalCity").onCallBack(new SuccessResult(currentCity).toJson());
        } else {
            getCallback("selectLocalCity").onCallBack(new FailResult("尚未实现").toJson());
        }
    }

    /**
     * Delegates to the callback-based overload, which can answer later. This class answers at once
     * with a failure.
     */
    @Override
    public void selectCity(CallBackFunction callBackFunction) {
        getCurrentSelectedCity(callBackFunction);
    }

    /**
     * 获取所在城市
     */
    protected Map<String, String> getCurrentSelectedCity() {
        return new HashMap<>();
    }

    /**
     * 获取所在城市
     */
    protected void getCurrentSelectedCity(CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }

    /**
     * 头部标题
     *
     * @param headTitle 标题
     */
    @Override
    public final void setHeadTitle(String headTitle) {
        tvTitle.setText(headTitle);
        tvTitle.setVisibility(View.VISIBLE);
        rgSegmentedTitle.setVisibility(View.GONE);
    }

    @Override
    public final void setHeaderVisible(boolean isShow) {
        rlBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot read, such as one
     * missing its leading #. The argument sets the bar background, not any icon.
     */
    @Override
    public final void setHeaderBackgroundColor(String headerIconColor) {
        rlBar.setBackgroundColor(Color.parseColor(headerIconColor));
    }

    /**
     * Glide loads the image as a bitmap off the main thread and sets it as the bar background once
     * ready. If the load fails, the old background stays.
     */
    @Override
    public final void setHeaderBackground(String url) {
        Glide.with(this).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource,
                                        @Nullable Transition<? super Bitmap> transition) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rlBar.setBackground(new BitmapDrawable(resource));
                } else {
                    rlBar.setBackgroundDrawable(new BitmapDrawable(resource));
                }
            }
        });
    }

    /**
     * Text menu and icon menus are exclusive, so the icon group is hidden first. A click reports
     * to the "setRightBtn" callback.
     */
    @Override
    public final void setTextMenu(String title, boolean visible, boolean enable) {
        llMenus.setVisibility(View.GONE);
        tvMenu.setText(title);
        tvMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCallback("setRightBtn").onCallBack(new ResultCallBack().onSuccessResult("成功"));
            }
        });
        // setOnClickListener marks the view clickable, so setClickable must come after it for
        // enable=false to take effect.
        tvMenu.setClickable(enable);
    }


    /**
     * Stores the popup colours and shows one to three slots by item count: one item uses the first
     * icon, two use both icons, three or more put the first item on the bar and the rest behind
     * the more icon. Example: A, B, C, D puts A on the bar and B, C, D in the popup.
     */
    @Override
    public final void setMenuGroup(String backgroundColor, String textColor, List<MenuItemBean> data) {
        mMenuBackgroundColor = backgroundColor;
        mTextColor = textColor;
        tvMenu.setVisibility(View.GONE);

        // An empty list clears the overflow items and hides the whole icon group.
        if (data.isEmpty()) {
            mMenuItemBeanList.clear();
            llMenus.setVisibility(View.GONE);

        } else {
            llMenus.setVisibility(View.VISIBLE);
            if (data.size() == 1) {
                setImageMenu(data.get(0), ivMenuFirst);
                ivMenuSecond.setVisibility(View.GONE);
                ivMenuMore.setVisibility(View.GONE);

            } else if (data.size() == 2) {
                setImageMenu(data.get(0), ivMenuFirst);
                setImageMenu(data.get(1), ivMenuSecond);
                ivMenuSecond.setVisibility(View.VISIBLE);
                ivMenuMore.setVisibility(View.GONE);

            } else {
                ivMenuSecond.setVisibility(View.GONE);
                ivMenuMore.setVisibility(View.VISIBLE);
                setImageMenu(data.get(0), ivMenuFirst);

                // Removes the first element from the caller's own list before copying it, so the
                // caller sees the list shortened by one after this call.
                data.remove(0);
                mMenuItemBeanList.clear();
                mMenuItemBeanList.addAll(data);
            }
        }
    }

    /**
     * The icon comes from Hybrid.MENU_ICON, keyed by the item's iconId. A click sends {"id": item
     * id} to the "setMenu" callback, and a failure result if the JSON cannot be built.
     */
    private void setImageMenu(final MenuItemBean menu, ImageView imageView) {
        imageView.setImageResource(Hybrid.MENU_ICON.get(menu.iconId));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    getCallback("setMenu").onCallBack(new SuccessResult(new JSONObject().put("id", menu.id)).toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                    getCallback("setMenu").onCallBack(new FailResult("失败").toJson());
                }
            }
        });
    }


    /**
     * titles must hold at least one entry, since index 0 is read unchecked. The first goes on the
     * left. With exactly two, the second goes on the right and the middle is hidden. With three or
     * more, the middle and right take entries 1 and 2, and the rest are ignored. With one title,
     * the other buttons keep their earlier text and state.
     */
    @Override
    public final void setSegmentedTitles(List<String> titles, int defaultTitle) {
        tvTitle.setVisibility(View.GONE);
        rgSegmentedTitle.setVisibility(View.VISIBLE);

        rbtnLeft.setText(titles.get(0));
        setRadioButtonCheckListener(rbtnLeft, 0);
        if (titles.size() >= 2) {
            if (titles.size() == 2) {
                rbtnRight.setText(titles.get(1));
                setRadioButtonCheckListener(rbtnRight, 1);
                rbtnMiddle.setVisibility(View.GONE);
            } else {
                rbtnMiddle.setText(titles.get(1));
                setRadioButtonCheckListener(rbtnMiddle, 1);
                rbtnMiddle.setVisibility(View.VISIBLE);
                rbtnRight.setText(titles.get(2));
                setRadioButtonCheckListener(rbtnRight, 2);
            }
        }
        // Listeners are attached before the default is checked, so selecting the default also
        // sends a "setSegmentedTitle" event to the page.
        checkDefaultTitle(defaultTitle, titles.size());
    }

    /**
     * Maps a title index to a button. Index 1 means the right button when only two titles exist
     * and the middle one otherwise, for example titles A and B with default 1 check the right
     * button. Out-of-range indexes leave the selection unchanged.
     */
    private void checkDefaultTitle(int defaultTitle, int size) {
        switch (defaultTitle) {
            case 0:
                rgSegmentedTitle.check(R.id.rbtn_left);
                break;
            case 1:
                if (size == 2) {
                    rgSegmentedTitle.check(R.id.rbtn_right);
                } else {
                    rgSegmentedTitle.check(R.id.rbtn_middle);
                }
                break;
            case 2:
                rgSegmentedTitle.check(R.id.rbtn_right);
                break;
            default:
                break;

        }
    }

    /**
     * Reports only the newly checked button. Its index goes into the result as a JSON string such
     * as {"buttonIndex":1}, not as a nested object. The button being unchecked fires with
     * isChecked false and is ignored.
     */
    private void setRadioButtonCheckListener(RadioButton radioButton, final int position) {
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        JSONObject json = new JSONObject();
                        json.put("buttonIndex", position);
                        String param = json.toString();
                        getCallback("setSegmentedTitle").onCallBack(new SuccessResult(param).toJson());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 在新窗口打开
     *
     * @param url url
     */
    @Override
    public final void openInNewWindow(String url) {
        if (isUrlSchemeInWhiteList(url)) {
            openScheme(url);
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            openLink(url);
        }
    }

    @Override
    public void loadPageUrl(String url) {
        loadPage(url);
    }

    /**
     * Scheme requests take the same route as openInNewWindow, so the whitelist and the http/https
     * check apply to them too.
     */
    @Override
    public void loadScheme(String url) {
        openInNewWindow(url);
    }

    /**
     * 打开URL Scheme
     *
     * @param url url
     */
    protected void openScheme(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            showOpenAppFailMessage(url);
        }
    }

    /**
     * 打开链接
     *
     * @param url url
     */
    protected void openLink(String url) {
        Intent intent = new Intent(this, DtHybridActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 判断url有无在白名单中
     *
     * @return 是否在白名单中
     */
    protected boolean isUrlSchemeInWhiteList(String url) {
        for (String scheme : HybridConstant.URL_SCHEMES) {
            if (url.startsWith(scheme)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only one scheme prefix gets a toast saying its app could not be opened. Other unresolved
     * schemes fail silently.
     */
    private void showOpenAppFailMessage(String url) {
        if (url.startsWith("alipays://")) {
            ToastUtil.showToast(this, "无法跳转到支付宝，请检查您是否安装了支付宝");
        }
    }

    /**
     * The base class always answers with a failure. Subclasses with a login must override this and
     * the token and authentication methods below.
     */
    @Override
    public void getUserInfo(CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("尚未登录").toJson());
    }

    @Override
    public void fetchToken(CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }


    /**
     * 用于需要交互接口，首先判断用户是否登录
     *
     * @return 登录状态
     */
    @Deprecated
    protected boolean isLogin() {
        return false;
    }

    @Override
    public void zhimaRealAuthentication(CallBackFunction callBackFunction) {
        callBackFunction.onCallBack(new FailResult("尚未实现").toJson());
    }

    protected String getHeaderTitle() {
        return "";
    }


    /**
     * The scanner's result returns under request code 0, handled in onActivityResult.
     */
    @Override
    public final void scan() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, 0);
    }

    /**
     * Records whether the photo should be uploaded, checks permissions, then opens the
     * PictureSelector camera for one image, without cropping or compression. The result returns
     * under request code 1.
     */
    @Override
    public void capture(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();

        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .setCameraInterceptListener(null)
                .setCropEngine((CropFileEngine) null)
                .setCompressEngine((CompressFileEngine) null)
                .setAddBitmapWatermarkListener(null)
                .setLanguage(-1)
                .setSandboxFileEngine(new BaseActivity.MeSandboxFileEngine())
                .isOriginalControl(false)
                .setPermissionDescriptionListener(null)
                .forResultActivity(1);
    }

    /**
     * Uses only the first selected item. If the selector left width or height at 0, they are
     * filled from the file, then the available path is returned. A null or empty list gives an
     * empty string.
     */
    private String analyticalPictureResult(ArrayList<LocalMedia> result) {
        String photoPath = "";
        if (result != null && result.size() > 0) {
            // 取第一个结果，宽高缺失时补全
            LocalMedia localMedia = result.get(0);

            if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
                MediaExtraInfo imageExtraInfo = MediaUtils.getImageSize(this, localMedia.getPath());
                localMedia.setWidth(imageExtraInfo.getWidth());
                localMedia.setHeight(imageExtraInfo.getHeight());
            }

            photoPath = localMedia.getAvailablePath();
        }

        return photoPath;
    }

    /**
     * Same as analyticalPictureResult, but reads the missing dimensions with the video size
     * lookup.
     */
    private String analyticalVideoResult(ArrayList<LocalMedia> result) {
        String photoPath = "";
        if (result != null && result.size() > 0) {
            // 取第一个结果，宽高缺失时补全
            LocalMedia localMedia = result.get(0);

            if (localMedia.getWidth() == 0 || localMedia.getHeight() == 0) {
                MediaExtraInfo imageExtraInfo = MediaUtils.getVideoSize(this, localMedia.getPath());
                localMedia.setWidth(imageExtraInfo.getWidth());
                localMedia.setHeight(imageExtraInfo.getHeight());
            }

            photoPath = localMedia.getAvailablePath();
        }

        return photoPath;
    }

    /**
     * Opens the gallery for a single image with GIF allowed and preview on. The compress engine
     * runs on the picked image, and GIF and WEBP skip cropping. The result returns under request
     * code 2.
     */
    @Override
    public void chooseImage(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine((CropFileEngine) null)
                .setCompressEngine(new BaseActivity.ImageFileCompressEngine())
                .setSandboxFileEngine(new BaseActivity.MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectLimitTipsListener(new BaseActivity.MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(null)
                .setPreviewInterceptListener(null)
                .setPermissionDeniedListener(null)
                .setAddBitmapWatermarkListener(null)
                .setSelectionMode(2)
                .setLanguage(-1)
                .isDisplayTimeAxis(false)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(false)
                .isOriginalControl(false)
                .isDisplayCamera(false)
                .isOpenClickSound(false)
                .setSkipCropMimeType(PictureMimeType.ofGIF(), PictureMimeType.ofWEBP())
                .isFastSlidingSelect(true)
                .isPreviewFullScreenMode(false)
                .isPreviewZoomEffect(false)
                .isPreviewImage(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .setMaxSelectNum(1)
                .isGif(true)
                .forResult(2);
    }


    /**
     * Opens the PictureSelector camera in video mode. The result returns under request code 4,
     * where the video is always uploaded.
     */
    @Override
    public void shoot(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();

        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofVideo())
                .setCameraInterceptListener(null)
                .setCropEngine((CropFileEngine) null)
                .setCompressEngine((CompressFileEngine) null)
                .setAddBitmapWatermarkListener(null)
                .setLanguage(-1)
                .setSandboxFileEngine(new BaseActivity.MeSandboxFileEngine())
                .isOriginalControl(false)
                .setPermissionDescriptionListener(null)
                .forResultActivity(4);
    }


    /**
     * Opens the gallery for a single video with preview on and no compression. The result returns
     * under request code 3, where the size check applies.
     */
    @Override
    public void chooseVideo(boolean needUpload) {
        mNeedUploadImg = needUpload;
        checkPermission();

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofVideo())
                .setSelectorUIStyle(selectorStyle)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCropEngine((CropFileEngine) null)
                .setCompressEngine((CompressFileEngine) null)
                .setSandboxFileEngine(new BaseActivity.MeSandboxFileEngine())
                .setCameraInterceptListener(null)
                .setSelectLimitTipsListener(new BaseActivity.MeOnSelectLimitTipsListener())
                .setPermissionDescriptionListener(null)
                .setPermissionDeniedListener(null)
                .setAddBitmapWatermarkListener(null)
                .setSelectionMode(2)
                .setLanguage(-1)
                .isDisplayTimeAxis(false)
                .isOnlyObtainSandboxDir(false)
                .isPageStrategy(false)
                .isOriginalControl(false)
                .isDisplayCamera(false)
                .isOpenClickSound(false)
                .isFastSlidingSelect(true)
                .isMaxSelectEnabledMask(true)
                .isDirectReturnSingle(false)
                .isPreviewVideo(true)
                .setMaxSelectNum(1)
                .forResult(3);
    }

    /**
     * The first callback found wins, "chooseImage" before "chooseVideo". The server URL is
     * percent-encoded as UTF-8 and sent, under "picPath" for images or "path" for videos, then
     * that callback is cleared so a later upload cannot answer it twice.
     */
    @Override
    public final void onUploadSuccess(String serverUrl) {
        if (getCallback("chooseImage") != null) {
            String picPath = serverUrl;
            try {
                picPath = URLEncoder.encode(picPath, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore, never happen
            }
            Map<String, Object> params = new HashMap<>();
            params.put("result", "true");
            params.put("picPath", picPath);
            getCallback("chooseImage").onCallBack(new SuccessResult(params).toJson());
            clearCallback("chooseImage");

        } else if (getCallback("chooseVideo") != null) {
            String picPath = serverUrl;
            try {
                picPath = URLEncoder.encode(picPath, "utf-8");
            } catch (UnsupportedEncodingException e) {
                // ignore, never happen
            }
            Map<String, Object> params = new HashMap<>();
            params.put("path", picPath);
            getCallback("chooseVideo").onCallBack(new SuccessResult(params).toJson());
            clearCallback("chooseVideo");
        }
    }

    /**
     * Mirrors onUploadSuccess: the same callback priority and clearing, with a failure message
     * instead.
     */
    @Override
    public void onUploadFail() {
        if (getCallback("chooseImage") != null) {
            getCallback("chooseImage").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseImage");

        } else if (getCallback("chooseVideo") != null) {
            getCallback("chooseVideo").onCallBack(new FailResult("上传失败").toJson());
            clearCallback("chooseVideo");
        }
    }

    /**
     * Creates the detector once with this activity as its listener and restarts it on every call.
     * Each detected shake then arrives in hearShake.
     */
    @Override
    public final void watchShake() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (mShakeDetector == null) {
            mShakeDetector = new ShakeDetector(this);
        }
        mShakeDetector.start(sensorManager);
    }

    /**
     * Stops listening if a detector exists and always confirms to the "clearShake" callback.
     */
    @Override
    public final void clearShake() {
        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }
        getCallback("clearShake").onCallBack(new SuccessResult().toJson());
    }

    /**
     * Called by the detector on each shake. It reports to the "watchShake" callback every time,
     * not just once, until clearShake stops the detector.
     */
    @Override
    public final void hearShake() {
        Map<String, Object> params = new HashMap<>();
        params.put("result", "success");
        getCallback("watchShake").onCallBack(new SuccessResult(params).toJson());
    }


    /**
     * Fills and shows the input card. The soft keyboard is requested only if the edit box actually
     * gained focus. The text is sent back later through onEditorAction.
     */
    @Override
    public final void plain(String hint, String defaultMsg) {
        etPlain.setHint(hint);
        etPlain.setText(defaultMsg);
        cardPlain.setVisibility(View.VISIBLE);
        if (etPlain.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etPlain, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Only the IME send action is handled. It reports the text to the "plain" callback, drops
     * focus, hides the keyboard and card, and returns true to consume the event. Other actions
     * return false so the default handling still runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            Map<String, Object> params = new HashMap<>();
            params.put("text", etPlain.getText().toString());
            getCallback("plain").onCallBack(new SuccessResult(params).toJson());
            etPlain.clearFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPlain.getWindowToken(), 0);
            cardPlain.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    /**
     * Stops the shake sensor listener and destroys the web view. Nulling the field prevents a
     * second destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mShakeDetector != null) {
            mShakeDetector.stop();
        }

        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }


}
