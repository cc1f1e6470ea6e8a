/*
 * Shows a progress message: the title and text come from the message, and a StepsView draws the
 * comma-separated step names with one step marked as current. initData runs the base class binding
 * first, then configures and draws the steps in one builder chain.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.R;
import com.midanor.dtview.view.StepsView;

public class MessageProgressViewHolder extends BaseMessageViewHolder {

    private TextView tvTitle;
    private StepsView stepsView;
    private TextView tvContent;

    public MessageProgressViewHolder(View view) {
        super(view);
        tvTitle = view.findViewById(R.id.tv_pic_title);
        stepsView = view.findViewById(R.id.stepView);
        tvContent = view.findViewById(R.id.tv_pic_message);
    }

    @Override
    public void initData(MessageInfo.DataBeanX.DataBean dataBean, Context context) {
        super.initData(dataBean, context);
        tvTitle.setText(dataBean.getTitle());
        tvContent.setText(dataBean.getText());
        // Each comma separates one step label, so "a,b,c" yields three steps; an empty process
        // string still yields one empty step.
        String[] strings = dataBean.getProcess().split(",");
        int currentPosition = 0;
        // The current step is used only if it is below the step count; for example, with three
        // steps a value of 3 or more falls back to 0, the first step.
        if (strings.length > dataBean.getCurrentProcess()) {
            currentPosition = dataBean.getCurrentProcess();
        }
        // Every style setting and the current position are applied before drawSteps, the last call
        // in the chain.
        stepsView.setSteps(strings)
                .setStepPadding(70)
                .setStepBarHeight(80)
                .setStepsColor(Color.parseColor("#d8dcdf"))
                .setProgressColor2(Color.parseColor("#ecf1f5"))
                .setProgressColor(Color.parseColor("#d4e5ff"))
                .setCurrentColor(Color.parseColor("#248be7"))
                .setStepTextColor(Color.parseColor("#909498"))
                .setStepCurrentTextColor(Color.parseColor("#2E2E32"))
                .setStepProgressTextColor(Color.parseColor("#2E2E32"))
                .setTextMarginTop(12)
                .setCircleRadius(12)
                .setCircleStrokeWidth(10)
                .setLineHeight(12)
                .setTextMaxLine(2)
                .setCurrentPosition(currentPosition)
                .drawSteps();
    }
}
