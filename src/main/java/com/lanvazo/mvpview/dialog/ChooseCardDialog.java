/*
 * Shows a non-cancelable dialog with two radio buttons labelled with an old and a new bank card
 * number, and reports which one the user picked. Callers set both numbers and the listener, then
 * show the dialog. onCreate formats the labels and tracks the checked button in tradeType. The OK
 * click hands that value to the listener and closes the dialog.
 */
package com.lanvazo.mvpview.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;

/**
 * 新旧卡选择的对话框
 */

public class ChooseCardDialog extends BaseDialog {
    @BindView(R.id.rb_old_card)
    RadioButton rb_old_card;
    @BindView(R.id.rb_new_card)
    RadioButton rb_new_card;
    @BindView(R.id.rg_select)
    RadioGroup rg_select;

    /**
     * Both start empty and are read only in onCreate, so they must be set before the dialog is
     * first created for the labels to show them.
     */
    private String oldBankNo = "", newBankNo = "";
    // 监听回调
    private OnBindCardCheckListener onBindCardCheckListener;
    //0旧卡 1新卡 未选择为-1
    private int tradeType = -1;
    private Context context;

    public ChooseCardDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setOnBindCardCheckListener(OnBindCardCheckListener onBindCardCheckListener) {
        this.onBindCardCheckListener = onBindCardCheckListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_dialog_choose_card);
        // The back key and outside touches are both disabled, so OK is the only way to close the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Each label resource is a format string, filled with the matching card number.
        rb_old_card.setText(String.format(context.getString(R.string.qr_old_bank_no), oldBankNo));
        rb_new_card.setText(String.format(context.getString(R.string.qr_new_bank_no), newBankNo));

        rg_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button to 0 for the old card and 1 for the new one; any other
                // id leaves the previous value in place.
                if (R.id.rb_old_card == checkedId) {
                    tradeType = 0;
                } else if (R.id.rb_new_card == checkedId) {
                    tradeType = 1;
                }
            }
        });
    }

    /**
     * 是否绑定银行卡确定监听
     */
    public interface OnBindCardCheckListener {
        void onBindCheck(int tradeType);
    }

    @OnClick(R.id.ok)
    public void onClickView(View view) {
        if (R.id.ok == view.getId()) {
            // While nothing is checked, tradeType stays -1 and OK does nothing, so the dialog
            // stays open.
            if (tradeType != -1) {
                // Reports the choice to the listener set through setOnBindCardCheckListener, then
                // closes the dialog.
                onBindCardCheckListener.onBindCheck(tradeType);
                dismiss();
            }
        }
    }

    public String getOldBankNo() {
        return oldBankNo;
    }

    public void setOldBankNo(String oldBankNo) {
        this.oldBankNo = oldBankNo;
    }

    public String getNewBankNo() {
        return newBankNo;
    }

    public void setNewBankNo(String newBankNo) {
        this.newBankNo = newBankNo;
    }


}
