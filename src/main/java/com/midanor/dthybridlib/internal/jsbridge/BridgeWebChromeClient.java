/*
 * Handles the WebView's browser-chrome events for DtHybridActivity: page progress, title,
 * JavaScript alerts, permission prompts, full-screen video and file inputs. The constructor takes
 * the full-screen container and the web view layout from the activity. onShowCustomView and
 * onHideCustomView then swap visibility between these two layouts and keep the custom view and its
 * callback in fields between the calls. File inputs are offered first to WBH5FaceVerifySDK for
 * video recording and otherwise handed to the OnInputTagCallback set through
 * setOnInputTagCallback. Alerts become a native dialog only while the activity is active.
 */
package com.midanor.dthybridlib.internal.jsbridge;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dthybridlib.activity.DtHybridActivity;
import com.midanor.dthybridlib.util.WBH5FaceVerifySDK;

public class BridgeWebChromeClient extends WebChromeClient {

  private ProgressBar mProgressBar;
  private DtHybridActivity mDtHybridActivity;
  private FrameLayout mFullScreenVideoLayout;
  private RelativeLayout mWebView;
  /**
   * Non-null only while a full-screen view is shown; both custom-view methods use it to tell which
   * state they are in.
   */
  private View mCustomView;
  private WebChromeClient.CustomViewCallback mCustomViewCallback;
  /**
   * Optional; page titles are dropped while it is unset.
   */
  private TextView mTextView;

  /**
   * Optional; when unset, file input requests are only logged or skipped.
   */
  private OnInputTagCallback mCallback;

  /**
   * Makes the custom view fill the whole full-screen container.
   */
  protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

  public void setTitleView(TextView t){
    mTextView = t;
  }

  public void setOnInputTagCallback(OnInputTagCallback callback){
    mCallback = callback;
  }

  /**
   * Receives file input requests from the page; the ValueCallback passed with each request is how
   * the chosen file reaches the page.
   */
  public interface OnInputTagCallback{
    /**
     * html <input> tag callback
     * @param openableTypes the open file types
     * @param responseCallback the callback to return a file to html
     */
    void onFileChooserForLowApi(String openableTypes,String next,
                                ValueCallback<Uri> responseCallback);

    /**
     * html <input> tag callback
     * @param intent the open file intent
     * @param responseCallback the callback to return a file to html
     * @param mime the open file type
     */
    void onFileChooser(Intent intent, ValueCallback<Uri[]> responseCallback,String mime);

    /**
     * html <input> tag callback
     * @param params the open file params
     * @param responseCallback the callback to return a file to html
     */
    void onFileChooser(FileChooserParams params, ValueCallback<Uri[]> responseCallback);
  }

  /**
   * The activity's layouts must already exist here, since both are read once and reused for every
   * full-screen switch.
   */
  public BridgeWebChromeClient(ProgressBar progressBar,DtHybridActivity activity) {
    mProgressBar = progressBar;
    mDtHybridActivity = activity;
    mFullScreenVideoLayout = mDtHybridActivity.getFullScreenVideoLayout();
    mWebView = mDtHybridActivity.getWebView();
  }
  /**
   * 显示网页加载进度条
   */
  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    super.onProgressChanged(view, newProgress);
    // At 100 the bar hides; any lower value shows it again if it is hidden and updates it, so a
    // new navigation brings it back.
    if (newProgress == 100) {
      mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
    } else {
      if (mProgressBar.getVisibility() == View.GONE) {//开始加载网页时显示进度条
        mProgressBar.setVisibility(View.VISIBLE);
      }
      //及时更新进度条
      mProgressBar.setProgress(newProgress);
    }
  }
  /**
   * 标题
   */
  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    if(mTextView!=null){
      mTextView.setText(title);
    }
  }

  /**
   * 处理alert弹出框，html 弹框的一种方式
   * Android中WebView使用alert()无法弹出对话框解决办法
   */
  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
    // cancel() runs right after the dialog is built, so the page's alert() returns without waiting
    // for the user; returning true suppresses the WebView's own dialog.
    showAlertDialog(message);
    result.cancel();  // 处理弹框时间，
    return true;
  }

  @Override
  public void onPermissionRequest(PermissionRequest request) {
    // Runs only above Lollipop, and grants every requested resource only when the origin contains
    // one fixed host string; any other request is neither granted nor denied.
    if(Build.VERSION.SDK_INT>Build.VERSION_CODES.LOLLIPOP) {
      if (request != null && request.getOrigin()!=null && request.getOrigin().toString().contains("https://miniprogram-kyc.tencentcloudapi.com")) {
        request.grant(request.getResources());
        request.getOrigin();
      }
    }
  }

  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    // Grants geolocation to every origin; the final false means the grant is not remembered.
    callback.invoke(origin, true, false);
  }

  /**
   * 处理提示框，html 弹框的一种方式
   * 这里没有进行处理
   */
  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
    return super.onJsPrompt(view, url, message, defaultValue, result);
  }

  /**
   * 处理确定框，html 弹框的一种方式
   * 这里没有进行处理
   */
  @Override
  public boolean onJsConfirm(WebView view, String url, final String message, final JsResult result) {
    return super.onJsConfirm(view, url, message, result);
  }

  @Override
  public void onShowCustomView(View view, CustomViewCallback callback) {
    super.onShowCustomView(view, callback);
    // A second show request while one view is already displayed is refused by reporting the new
    // view as hidden at once.
    if (mCustomView != null)
    {
      callback.onCustomViewHidden();
    }
    else
    {
      mCustomView = view;
      mCustomView.setVisibility(View.VISIBLE);
      mCustomViewCallback = callback;
      mFullScreenVideoLayout.setVisibility(View.VISIBLE);
      // The custom view goes into the full-screen container, the web layout and header are hidden,
      // and the activity switches to landscape; onHideCustomView reverses each of these steps.
      mFullScreenVideoLayout.addView(mCustomView, COVER_SCREEN_PARAMS);
      mWebView.setVisibility(View.GONE);
      mDtHybridActivity.setHeaderVisible(false);
      mFullScreenVideoLayout.bringToFront();
      mDtHybridActivity.setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }
  }

  @Override
  public void onHideCustomView() {
    super.onHideCustomView();
    // A hide with nothing shown does nothing; mCustomView is cleared here so that a later show is
    // accepted.
    if (mCustomView != null) {
      mCustomView.setVisibility(View.GONE);
      mFullScreenVideoLayout.removeView(mCustomView);
      mCustomView = null;
      mFullScreenVideoLayout.setVisibility(View.GONE);
      mWebView.setVisibility(View.VISIBLE);
      mDtHybridActivity.setHeaderVisible(true);
      // Exceptions from the stored callback are ignored so that orientation is still restored
      // below.
      try {
        mCustomViewCallback.onCustomViewHidden();
      } catch (Exception e) {

      }
      // Always returns to portrait, whatever orientation the activity had before full screen.
      mDtHybridActivity.setRequestedOrientation(
          ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
  }

  @Keep
  public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
    /**
     * 处理拍摄视频录像
     */
    if (WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(uploadMsg, acceptType, mDtHybridActivity)) {
      return;
    }
    try{
      if(mCallback!=null){
        // The capture value goes into the parameter the interface names next.
        mCallback.onFileChooserForLowApi(acceptType, capture, uploadMsg);
      }else{
        Log.w("Hybrid","OnInputTagCallback not implement");
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  @TargetApi(21)
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
    /**
     * 处理拍摄视频录像
     */
    if (WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, mDtHybridActivity, params)) {
      return true;
    }

    try{
      // Built before the branch so the capture path can pass the system chooser intent to the
      // callback.
      Intent intent = params.createIntent();
      //允许拍摄时，按接受的类型交给回调处理
      if(params.isCaptureEnabled()){
        String[] types = params.getAcceptTypes();
        for (String type : types) {
          if (type.startsWith("video/")) {
            if(mCallback!=null){
              mCallback.onFileChooser(intent, filePathCallback,"video/");
            }
            return true;
          }
          if (type.startsWith("image/")) {// 调起系统相机拍照
            if(mCallback!=null){
              mCallback.onFileChooser(intent, filePathCallback,"image/");
            }
            return true;
          }
          if(mCallback!=null){
            mCallback.onFileChooser(intent, filePathCallback,type);
          }
        }
      }else{
        if(mCallback!=null){
          mCallback.onFileChooser(params, filePathCallback);
        }else{
          Log.w("Hybrid","OnInputTagCallback not implement");
        }
      }

    }catch (Exception e){
      e.printStackTrace();
      // Returning false tells the WebView that no chooser was shown for this input.
      return false;
    }
    // Returning true tells the WebView the request is being handled and that filePathCallback will
    // carry the result.
    return true;
  }

  /**
   * 弹框方式
   * @param message
   */
  private void showAlertDialog(String message) {
    // Empty messages are skipped, and so is any message while isActive() is false; both buttons
    // only dismiss the dialog.
    if (!TextUtils.isEmpty(message) && mDtHybridActivity.isActive()) {
      new AlertDialog.Builder(mDtHybridActivity)
          .setTitle("Alert")
          .setMessage(message)
          .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              dialog.dismiss();
            }
          }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      }).show();
    }
  }
}
