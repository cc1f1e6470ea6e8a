/*
 * Shows one company's details, which arrive as a JSON string extra named "detail". initView sets
 * the title and calls initData, which parses that JSON with Gson into LegalCompanyInfo.DataDTO.
 * initData then writes twelve of its fields into the matching text views. Each value passes
 * through a getFinalResult overload, so missing values display as "--".
 */
package com.midanor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.google.gson.Gson;

public class LegalDataSpaceDetailActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvCompanyName;
    private TextView mTvAddress;
    private TextView mTvfddbr;
    private TextView mTvjyzt;
    private TextView mTvclrq;
    private TextView mTvrygm;
    private TextView mTvzczb;
    private TextView mTvsjzb;
    private TextView mTvqylx;
    private TextView mTvsshy;
    private TextView mTvyyqx;
    private TextView mTvjyfw;

    @Override
    protected int initLayout() {
        return R.layout.data_space_company_detail;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvCompanyName = findViewById(R.id.tv_company_name);
        mTvAddress = findViewById(R.id.tv_company_address);
        mTvfddbr = findViewById(R.id.tv_legal_repre);
        mTvjyzt = findViewById(R.id.tv_jyzt);
        mTvclrq = findViewById(R.id.tv_clrq);
        mTvrygm = findViewById(R.id.tv_rygm);
        mTvzczb = findViewById(R.id.tv_zczb);
        mTvsjzb = findViewById(R.id.tv_sjzb);
        mTvqylx = findViewById(R.id.tv_qylx);
        mTvsshy = findViewById(R.id.tv_sshy);
        mTvyyqx = findViewById(R.id.tv_yyqx);
        mTvjyfw = findViewById(R.id.tv_jyfw);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数据空间");
        initData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        if (getIntent() != null){
            // The extra must be JSON shaped like LegalCompanyInfo.DataDTO, because it is parsed
            // straight into that class.
            String data = getIntent().getStringExtra("detail");
            Gson gson = new Gson();
            LegalCompanyInfo.DataDTO detailInfo = gson.fromJson(data,LegalCompanyInfo.DataDTO.class);
            
            mTvCompanyName.setText(getFinalResult(detailInfo.getCorpName()));
            mTvAddress.setText(getFinalResult(detailInfo.getAddr()));
            mTvfddbr.setText(getFinalResult(detailInfo.getOperManName()));
            mTvjyzt.setText(getFinalResult(detailInfo.getCorptatuscn()));
            mTvclrq.setText(getFinalResult(detailInfo.getCheckDate()));
            // Which getFinalResult overload applies depends on the getter's return type; the int
            // overload adds the "人" suffix to a count.
            mTvrygm.setText(getFinalResult(detailInfo.getPracPersonNum()));
            mTvzczb.setText(getFinalResult(detailInfo.getRegCaPi()));
            mTvsjzb.setText(getFinalResult(detailInfo.getRealCaPi()));
            mTvqylx.setText(getFinalResult(detailInfo.getEconKind()));
            mTvsshy.setText(getFinalResult(detailInfo.getBelongTradeName()));
            mTvyyqx.setText(getFinalResult(detailInfo.getFareTermEnd()));
            mTvjyfw.setText(getFinalResult(detailInfo.getFareScope()));
        }
        
    }

    /**
     * Any value that Tools.isEmpty reports as empty is shown as "--"; for example, an empty
     * address shows "--" and "Beijing" stays "Beijing".
     */
    private String getFinalResult(String value) {
        return Tools.isEmpty(value) ? "--" : value;
    }

    /**
     * A count of zero is treated as unknown: 0 becomes "--", and 35 becomes "35人".
     */
    private String getFinalResult(int value) {
        return (value == 0) ? "--" :  value + "人";
    }
}
