/*
 * Shows the installed and the newest version, then downloads and installs an update APK from the
 * "url" and "version" extras of the starting Intent. Pressing download first asks for external
 * storage permissions through AndPermission. The system result is handed back via
 * onRequestPermissionsResult to the listener, which starts the download on success or offers the
 * app settings page on refusal. DownloadHelper reports through the IDownload callbacks, which
 * switch between three panels (before, updating, after). On success the APK is installed at once,
 * and the install button repeats that.
 */
package com.midanor.dtupdate.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtupdate.R;
import com.midanor.dtupdate.inter.IDownload;
import com.midanor.dtupdate.util.DownloadHelper;
import com.lzy.okgo.request.BaseRequest;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UpdateActivity extends BaseActivity implements IDownload, View.OnClickListener {

    private TextView tvOldversion;
    private TextView tvNewversion;
    private Button btnDownload;
    private LinearLayout llBefore;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private LinearLayout llUpdating;
    private TextView tvBestNewVersion;
    private Button btnInstall;
    private LinearLayout llAfter;
    private String mUrl; //下载链接
    private String mVersionCode; //版本号
    /**
     * Created only in startDown, so installApk calls need a download to have started first.
     */
    private DownloadHelper downloadHelper;
    private ImageView ivTop;
    private TextView tvTitle;
    private ImageView ivBack;
    private static final String NET_ERROR = "网络连接异常";
    private static final String DOWNLOADERROR = "下载失败,请重试";
    private static final String CLICK_INSTALL = "点击安装";
    private static final String DOUBLE_CLICK_EXIT = "再次点击返回键退出";
    private static final int APP_BACK = 1;


    @Override
    public int initLayout() {
        return R.layout.dtupdate_activity_update;
    }

    @Override
    protected void findView() {
        ivTop = (ImageView) findViewById(R.id.iv_top);
        tvOldversion = (TextView) findViewById(R.id.tv_oldversion);
        tvNewversion = (TextView) findViewById(R.id.tv_newversion);
        btnDownload = (Button) findViewById(R.id.btn_download);
        llBefore = (LinearLayout) findViewById(R.id.ll_before);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        llUpdating = (LinearLayout) findViewById(R.id.ll_updating);
        tvBestNewVersion = (TextView) findViewById(R.id.tv_bestNewVersion);
        btnInstall = (Button) findViewById(R.id.btn_install);
        llAfter = (LinearLayout) findViewById(R.id.ll_after);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_left);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Reads the extras before the version text uses mVersionCode.
        getIntentData();
        tvTitle.setText("软件更新");
        tvNewversion.setText("当前最新的版本为: " + mVersionCode);
        tvOldversion.setText("您当前的版本为: " + Tools.getVersionName(this));
    }

    @Override
    protected void initListener() {
        btnDownload.setOnClickListener(this);
        btnInstall.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }

    private void getIntentData() {
        mUrl = getIntent().getStringExtra("url");
        mVersionCode = getIntent().getStringExtra("version");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.btn_download) {
            // With an empty or missing url the button does nothing, so the permission listener can
            // rely on mUrl not being empty.
            if (!TextUtils.isEmpty(mUrl)) {
                checkWritePermission();
            }
        } else if (id == R.id.btn_install) {
            // Throws NullPointerException if pressed before any download created downloadHelper.
            downloadHelper.installApk();
        }

    }

    private void startDown(String url) {
        // Each download builds a new helper with a fixed file name and tag, replacing the previous
        // one.
        downloadHelper = DownloadHelper.newBuild(this)
                .setDestFileName("wjGovernment.apk")
                .url(url)
                .tag("start_apk")
        ;

        downloadHelper.download(this);
    }


    @Override
    public void onError(Call call, @Nullable Response response, @Nullable Exception e) {
        // Returns to the starting panel so the user can press download again.
        llBefore.setVisibility(View.VISIBLE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.GONE);

    }

    @Override
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        // The fraction is scaled and truncated, e.g. 0.456 becomes 45.
        int downprogress = (int) (progress * 100);
        progressBar.setProgress(downprogress);
        tvProgress.setText(downprogress + "%");

    }

    @Override
    public void onBefore(BaseRequest request) {
        // Shows the progress panel and resets the bar before any progress arrives.
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.VISIBLE);
        llAfter.setVisibility(View.GONE);
        progressBar.setProgress(0);
        tvProgress.setText("0");
    }

    @Override
    public void onSuccess(File file, Call call, Response response) {
        llBefore.setVisibility(View.GONE);
        llUpdating.setVisibility(View.GONE);
        llAfter.setVisibility(View.VISIBLE);
        tvBestNewVersion.setText("您当前有最新版本 ");
        btnInstall.setText(CLICK_INSTALL);

        // Installs without waiting for the install button.
        downloadHelper.installApk();

    }

    // 写入文件的权限集合。
    private void checkWritePermission() {
        // No listener is given here; the result comes back through onRequestPermissionsResult.
        AndPermission.with(this)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .send();        // 分派申请。
    }

    // 监听申请权限结果。
    private PermissionListener listener = new PermissionListener() {

        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (!mUrl.contains("http://") && !mUrl.contains("https://")) {
                mUrl = "https://" + mUrl;
            }
            startDown(mUrl);

        }

        // The dialog can't be cancelled, so the user must pick one of the two buttons.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            new AlertDialog.Builder(UpdateActivity.this).setTitle(R.string.permission)
                    .setMessage(R.string.write_permission)
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens this app's own details page in system settings, where
                            // permissions can be granted by hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        // Closing the dialog is all that happens; no download starts.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setCancelable(false)
                    .show();
        }
    };

    /**
     * Hands the system result to AndPermission together with the listener, which is the only way
     * onSucceed or onFailed gets called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // 申请权限的结果回调到这个方法。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }


}
