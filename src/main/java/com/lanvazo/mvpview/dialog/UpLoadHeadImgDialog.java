/*
 * A dialog for choosing and uploading a head image. The choose button hands iv_head to the
 * callback, which starts the choosing. The chosen path comes back as an UploadHeadImgEntry event,
 * and its handler stores the path, loads the image into iv_head and shows the OK button. OK passes
 * the stored path to upLoadImg and then dismisses. The close icon only dismisses.
 */
package com.lanvazo.mvpview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanvazo.R;
import com.lanvazo.bean.UploadHeadImgEntry;

import de.greenrobot.event.EventBus;

public class UpLoadHeadImgDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.btn_choiceImg)
    Button btn_choiceImg;

    private String path;

    UPLoadHeadImgCallBack upLoadHeadImgCallBack;

    public UPLoadHeadImgCallBack getUpLoadHeadImgCallBack() {
        return upLoadHeadImgCallBack;
    }

    public void setUpLoadHeadImgCallBack(UPLoadHeadImgCallBack upLoadHeadImgCallBack) {
        this.upLoadHeadImgCallBack = upLoadHeadImgCallBack;
    }

    public interface UPLoadHeadImgCallBack {
        void callback(ImageView imageView);

        void upLoadImg(String path);

    }

    public UpLoadHeadImgDialog(@NonNull Context context) {
        // Delegates to the two-argument constructor with a fixed theme resource id.
        this(context, 2132083337);
    }

    public UpLoadHeadImgDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.qr_dialog_uploadheadimg, null);
        setContentView(view);

        // Binding must follow setContentView because the views are looked up in the window; until
        // then the annotated fields are null.
        ButterKnife.bind(this);
        // The dialog registers here and in onStart each time it is shown, and unregisters in
        // dismiss. The onEventMainThread method delivers events on the main thread.
        EventBus.getDefault().register(this);

        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if a subscriber registers twice, so registration is repeated only after
        // dismiss has unregistered the dialog.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        btn_ok.setOnClickListener(view -> {
            // Without a callback, OK does nothing and the dialog stays open; path is null until an
            // event has arrived.
            if (upLoadHeadImgCallBack != null) {
                upLoadHeadImgCallBack.upLoadImg(path);
                dismiss();
            }
        });

        btn_choiceImg.setOnClickListener(view -> {
            if (upLoadHeadImgCallBack != null) {
                upLoadHeadImgCallBack.callback(iv_head);
            }
        });
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its method name, so renaming it silently stops the delivery
     * of events.
     */
    public void onEventMainThread(UploadHeadImgEntry uploadHeadImgEntry) {

        path = uploadHeadImgEntry.getPath();
        // Skipping both the memory cache and the disk cache makes a new image saved under the same
        // path load fresh instead of coming from a cache.
        Glide
                .with(getContext())
                .load(path).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_head);
        btn_ok.setVisibility(View.VISIBLE);

    }
}
