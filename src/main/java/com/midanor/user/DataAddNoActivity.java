/*
 * Empty-state screen titled by the "biaoti" extra, with a back button and a link that opens
 * DataAddChangeActivity.
 */
package com.midanor.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;

public class DataAddNoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvGoAdd;


    @Override
    protected int initLayout() {
        return R.layout.data_add_no;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvGoAdd = (TextView) findViewById(R.id.tv_goadd);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // getExtras() is used unchecked, so the caller must always supply the extras with
        // "biaoti".
        String biaoti = getIntent().getExtras().getString("biaoti");

        mTvTitle.setText(biaoti);

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvGoAdd.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();

        } else if (id == R.id.tv_goadd) {

            // The title is passed on as "biaoti2", which DataAddChangeActivity matches to choose
            // its form. This screen then finishes, so going back from the form skips it.
            Intent intent = new Intent(DataAddNoActivity.this,DataAddChangeActivity.class);
            intent.putExtra("biaoti2",getIntent().getExtras().getString("biaoti"));
            startActivity(intent);
            finish();
        }
    }
}
