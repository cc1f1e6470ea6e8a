/*
 * Shows a consent dialog for the user agreement and the privacy policy. The tip text contains two
 * blue, non-underlined links: one opens the protocol screen and the other opens a web page. The OK
 * and cancel buttons report to the listener given to the constructor, then dismiss.
 */
package com.midanor.user.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtbase.R;
import com.midanor.dtbase.base.BaseWebActivity;
import com.midanor.dtbase.utils.ResourceHelper;
import com.midanor.dtbase.utils.SpanUtils;
import com.midanor.user.activity.ProtocolActivity;

public class PrivateUserDialog extends AlertDialog {
    private Context mContext;
    private TextView tvDialogContent;

    /**
     * Called without a null check, so it must be non-null before either button is tapped.
     */
    OnPrivateListener privateListener;

    public PrivateUserDialog(@NonNull Context context,OnPrivateListener privateListener) {
        super(context, R.style.umeng_socialize_popup_dialog);
        mContext = context;
        this.privateListener = privateListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.midanor.user.R.layout.dialog_private_user);
        // These view ids must exist in the inflated user layout, or findViewById returns null and
        // setText fails.
        tvDialogContent = findViewById(com.midanor.dtview.R.id.tv_tip);
        tvDialogContent.setText(new SpanUtils()
                .appendLine("请您务必谨慎阅读，充分理解\"用户协议\"和\"隐私条款\"中的各条款,特别是免除或者限制责任的条款。")
                .append("您可查看").append("《用户注册协议》").setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            // Opens the protocol screen with the "UserProtocol" key.
                            mContext.startActivity(ProtocolActivity.Companion.sIntentForProtocolActivity(mContext,"UserProtocol"));
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            // The super call runs first, then the link color and underline are
                            // overridden, so the span keeps the default link styling apart from
                            // these two settings.
                            super.updateDrawState(ds);
                            ds.setColor(ResourceHelper.color(com.midanor.dtview.R.color.blue_2d83ff));
                            ds.setUnderlineText(false);
                        }
                    }).append("和").append("《用户隐私协议》").setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    BaseWebActivity.start(mContext,"用户隐私协议","https://portal.example:10002/views/impower.html");
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    super.updateDrawState(ds);
                                    ds.setColor(ResourceHelper.color(com.midanor.dtview.R.color.blue_2d83ff));
                                    ds.setUnderlineText(false);
                                }
                            })
                .append("了解详细信息。如你同意请点击\"同意\"开始接受我们的服务。").create());
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick
        // handlers.
        tvDialogContent.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(com.midanor.dtview.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is notified while the dialog is still
                // showing.
                privateListener.ok();
                dismiss();
            }
        });
        findViewById(com.midanor.dtview.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                privateListener.cancel();
                dismiss();
            }
        });
    }

    public interface OnPrivateListener{
        void ok();
        void cancel();
    }
}
