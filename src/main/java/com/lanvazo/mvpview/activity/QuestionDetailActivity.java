/*
 * Shows one common-question entry, taking its title and content from the Serializable Qa extra
 * named "faq" in the launching intent. The screen title is fixed.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import com.lanvazo.R;
import com.lanvazo.bean.Qa;

/**
 * @Description: 常见问题详情.
 */
public class QuestionDetailActivity extends AppBaseActivity {
    @BindView(R.id.tv_qr_title)
    TextView tv_qr_title;

    @BindView(R.id.tv_qr_content)
    TextView tv_qr_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_qa_detail);
        //显示详情.
        Qa qa = (Qa) getIntent().getSerializableExtra("faq");
        // Without that extra, both text views keep the text the layout gives them.
        if (null != qa) {
			tv_qr_title.setText(qa.getTitle());
			tv_qr_content.setText(qa.getContent());
        }
    }

    @Override
    protected CharSequence getTopTitle() {
        return "常见问题";
    }
}
