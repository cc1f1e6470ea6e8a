/*
 * Shows a payment message: after the base class binding, initData puts the message text in the
 * title view and the amount, prefixed with "￥", in the money view.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;

public class MessagePayViewHolder extends BaseMessageViewHolder {

    private TextView tvTitle;
    private TextView tvMoney;
    private TextView tvState;

    public MessagePayViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_pay_record_title);
        tvMoney = view.findViewById(R.id.tv_pay_record_content);
        tvState = view.findViewById(R.id.tv_pay_record_state);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        tvTitle.setText(dataBean.getText());
        tvMoney.setText("￥" + dataBean.getPaymentMoney());
        // Payment type 0 is labelled as paid; any other value, not just one specific code, is
        // labelled as refunded.
        if (dataBean.getPaymentType() == 0) {
            tvState.setText("(已支付)");
        } else {
            tvState.setText("(已退款)");
        }
    }
}
