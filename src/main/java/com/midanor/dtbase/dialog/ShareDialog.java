/*
 * Bottom share sheet that sends a web link to the WEIXIN or WEIXIN_CIRCLE platform through the
 * social-share library. onCreate binds the views, greys the QQ and Weibo icons, makes this class
 * the click handler for every row and for cancel, then stretches the window full width at the
 * bottom. onClick dismisses, builds a UMWeb with fixed title, description and thumbnail, and
 * starts a ShareAction whose outcome comes back through umShareListener as toasts or logs. QQ and
 * Weibo show a fixed toast instead of sharing. Sharing casts the context to Activity, so the
 * dialog must be built with an Activity.
 */
package com.midanor.dtbase.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.utils.ColorFilterUtil;
import com.midanor.dtbase.utils.StringHelper;
import com.midanor.dtbase.utils.Tools;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvQQ;
    private ImageView mIvWeibo;
    private ImageView mIvWxFriend;
    private ImageView mIvWxMoment;
    private LinearLayout mLlQQ;
    private LinearLayout mLlWeibo;
    private LinearLayout mLlWxFriend;
    private LinearLayout mLlWxMoment;
    private TextView mTvCancel;
    public static final String PRICE = "price";
    private TextView tvPrice;
    private ImageView ivClose;
    /**
     * Fallback link used when no URL was supplied or the supplied one is empty.
     */
    private String NORMAL_SHARE = "http://203.0.113.20/portal-prod/";
    /**
     * Set only by the two-argument constructor; it stays null otherwise, which selects the
     * fallback link.
     */
    private String shareUrl;

    public ShareDialog(@NonNull Context context) {
        // Only this constructor applies the BottomDialog style.
        super(context, R.style.BottomDialog);
        this.mContext = context;

    }

    /**
     * Uses the default dialog theme and stores the link that the chat shares will carry.
     */
    public ShareDialog(@NonNull Context context, String url) {
        super(context);
        this.mContext = context;
        this.shareUrl = url;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dtbase_dialog_share);
        // The order is required: findView binds the views that initView and initListener
        // dereference.
        findView();
        initView();
        initListener();
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // -1 is MATCH_PARENT, so the sheet fills the width and Gravity.BOTTOM pins it to the
        // bottom edge.
        params.width = -1;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);

    }

    private void findView() {
        mIvQQ = (ImageView) findViewById(R.id.iv_qq);
        mIvWeibo = (ImageView) findViewById(R.id.iv_weibo);
        mIvWxFriend = (ImageView) findViewById(R.id.iv_wxFriend);
        mIvWxMoment = (ImageView) findViewById(R.id.iv_wxMoment);
        mLlQQ = (LinearLayout) findViewById(R.id.ll_qq);
        mLlWeibo = (LinearLayout) findViewById(R.id.ll_weibo);
        mLlWxFriend = (LinearLayout) findViewById(R.id.ll_wxFriend);
        mLlWxMoment = (LinearLayout) findViewById(R.id.ll_wxMoment);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
    }

    private void initListener() {
        mLlQQ.setOnClickListener(this);
        mLlWeibo.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mLlWxFriend.setOnClickListener(this);
        mLlWxMoment.setOnClickListener(this);
    }

    private void initView() {
        // Greys the icons of the rows that only show a toast instead of sharing.
        ColorFilterUtil.greyImage(mIvQQ);
        ColorFilterUtil.greyImage(mIvWeibo);

    }

    @Override
    public void onClick(View view) {
        // Every row, cancel included, closes the sheet first, before any share screen opens.
        dismiss();
        int id = view.getId();
        // The thumbnail comes from a bundled drawable, wrapped as a UMImage for the share library.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.umeng_socialize_back_icon);
        UMImage umImage = new UMImage(mContext, bitmap);
        // R.id values are not constants in a library module, so no switch
        if (id == R.id.ll_wxFriend) {
            // Example: with shareUrl null or "", the fallback link is shared; otherwise the given
            // URL is used.
            UMWeb web = new UMWeb(StringHelper.isEmpty(shareUrl) ? NORMAL_SHARE : shareUrl);
            web.setTitle("我在用dtPortal App,在线办理行政事务,涵盖各种便民应用,推荐你使用！");
            web.setDescription("我在用 dtPortal App,在线办理行政事务,涵盖各种便民应用,推荐你使用！");
            web.setThumb(umImage);
            // The cast needs an Activity context, or it throws ClassCastException; the result
            // reaches umShareListener.
            new ShareAction((Activity) mContext).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
        } else if (id == R.id.ll_wxMoment) {
            UMWeb web1 = new UMWeb(StringHelper.isEmpty(shareUrl) ? NORMAL_SHARE : shareUrl);
            web1.setTitle("我在用 dtPortal App,在线办理行政事务,涵盖各种便民应用,推荐你使用！");
            web1.setDescription("我在用 dtPortal APP,在线办理行政事务,涵盖各种便民应用,推荐你使用！");
            web1.setThumb(umImage);
            new ShareAction((Activity) mContext).withMedia(web1).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
        } else if (id != R.id.tv_cancel) {
            Tools.showToast("开发中");
        }

    }

    /**
     * onResult and onCancel show toasts, onError only logs the message, and onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Tools.showToast("分享成功了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable is checked before use, so a null error is skipped silently.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Tools.showToast("分享取消了");
        }
    };

}
