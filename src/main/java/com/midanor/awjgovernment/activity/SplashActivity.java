/*
 * Shows the splash image saved on an earlier run, asks for privacy consent on first run, then
 * after two seconds opens MainActivity, with CareModelActivity on top when care mode is on.
 * start() also asks SplashController for fresh splash data. initSplashData then either deletes the
 * saved image or downloads a new one for the next launch. The saved file and the SPLASH_IMG_URL
 * preference together record which image is on disk.
 */
package com.midanor.awjgovernment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midanor.awjgovernment.CareModelActivity;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.controller.SplashController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.user.view.PrivateUserDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SplashActivity extends BaseActivity {
    /**
     * Milliseconds that start() waits before leaving for the main screen.
     */
    private static final int SPLASH_DISPLAY_LENGTH = 2000;
    /**
     * File name under getFilesDir used by the saving, loading and deleting code below.
     */
    public static final String SPLASH_IMG = "splash.jpg";
    /**
     * Preference key for the address of the image now saved, which is compared with the server's
     * address to avoid repeat downloads.
     */
    private static final String SPLASH_IMG_URL = "SplashImgUrl";
    /**
     * Set once the user agrees to the user agreement and privacy terms on first run.
     */
    private static final String SP_PRIVATE_AGREED = "privateAgreed";

    private ImageView mIvSplash;
    private RequestManager mRequestManager;
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Close when the app is only being brought back to the front
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void findView() {
        mRequestManager = Glide.with(this);
        mIvSplash = (ImageView) findViewById(R.id.iv_splash);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Shows the image saved on an earlier run first.
        initSplashView();
        // Once consent is stored, later launches skip the dialog and start at once.
        if (SharedPreferencesUtil.getBoolean(SP_PRIVATE_AGREED, false)) {
            start();
        } else {
            // First run: nothing is fetched until the user agrees; refusing closes the app.
            PrivateUserDialog dialog = new PrivateUserDialog(this, new PrivateUserDialog.OnPrivateListener() {
                @Override
                public void ok() {
                    SharedPreferencesUtil.putBoolean(SP_PRIVATE_AGREED, true);
                    start();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
            // Not cancelable, so the dialog closes only through its ok or cancel callbacks.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Asks the controller for new splash data, then moves to MainActivity after the delay. With
     * the app lock on, MainActivity shows the unlock page over itself.
     */
    private void start() {
        new SplashController(this).fetchSplashData();
        // The flag is copied on every start, so it follows the current app-lock setting.
        SharedPreferencesUtil.putBoolean(GlobalConstant.SPLASH_FINGER_AUTH, SharedPreferencesUtil.getAppAuth());

        Runnable runnable = new Runnable() {
            public void run() {
                if (SharedPreferencesUtil.getBoolean(GlobalConstant.IS_CARE_MODE_OPEN, false)) {
                    // Care mode was switched on: its page opens over the main screen.
                    startActivities(new Intent[]{new Intent(SplashActivity.this, MainActivity.class),
                            new Intent(SplashActivity.this, CareModelActivity.class)});
                    // Finishing here means back from MainActivity does not return to the splash.
                    finish();
                } else {
                    turnToActivity(MainActivity.class);
                }
            }
        };
        // Posted on mHandler so that onDestroy can cancel it if the splash closes first.
        mHandler.postDelayed(runnable, SPLASH_DISPLAY_LENGTH);
    }

    @Override
    protected void initListener() {

    }

    /**
     * An empty image address deletes the saved splash image; a new address is downloaded for the
     * next launch.
     */
    public void initSplashData(SplashPicInfo splashPicInfo) {
        // The response can arrive after the splash has closed, and then it is ignored.
        if (isFinishing() || splashPicInfo == null || splashPicInfo.getData() == null) {
            return;
        }
        String img = splashPicInfo.getData().getImg();
        if (Tools.isEmpty(img)) {
            File file = new File(getFilesDir(), SPLASH_IMG);
            if (file.exists()) {
                file.delete();
            }
            SharedPreferencesUtil.putString(SPLASH_IMG_URL, "");
        } else {
            String url = SharedPreferencesUtil.getString(SPLASH_IMG_URL, "");
            // Example: with "a" saved, a server address "b" is downloaded, while "a" again
            // triggers no download.
            if (!url.equals(img)) {
                downloadSplashImg(img);
            }
        }
    }

    public void downloadSplashImg(final String url) {
        mRequestManager.asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        saveBitmap2Local(resource);
                        // The address is saved only after the file is written, so a download that
                        // never arrives is retried on a later launch.
                        SharedPreferencesUtil.putString(SPLASH_IMG_URL, url);
                    }
                });
    }

    private void saveBitmap2Local(Bitmap bitmap) {
        File file = new File(getFilesDir(),SPLASH_IMG);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void initSplashView() {
        File file = new File(getFilesDir(), SPLASH_IMG);
        if (!file.exists()) {
            return;
        }
        // Skipping both caches makes Glide read the file fresh, because the same path is
        // overwritten with each new image and a cached copy would show the old one.
        mRequestManager.load(file).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(mIvSplash);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending delayed start, so a destroyed splash never opens the next screen.
        mHandler.removeCallbacksAndMessages(null);
    }
}
