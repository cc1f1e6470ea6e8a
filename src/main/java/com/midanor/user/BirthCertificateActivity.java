/*
 * Shows the user's birth-certificate entries as a vertical list of strings, or an empty-state
 * layout when there are none. The list is requested once, from initView, through
 * DataSecretaryController. setData then refills the shared list and switches between the list and
 * the empty view.
 */
package com.midanor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.BirthCertificateListInfo;
import com.midanor.user.adapter.BirthCertificateAdapter;

import java.util.ArrayList;

public class BirthCertificateActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvBirthCertificate;
    private BirthCertificateAdapter mBirthCertificateAdapter;
    private LinearLayout mLlEmpty;

    private DataSecretaryController mDataSecretaryController;

    /**
     * This same list object is passed to the adapter in initView, so setData clears and refills it
     * rather than assigning a new list.
     */
    private ArrayList<String> mBitmapList = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.data_birth_certificate;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRvBirthCertificate = (RecyclerView) findViewById(R.id.rv_birth_certificate);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("出生证明");
        mBirthCertificateAdapter = new BirthCertificateAdapter(this, mBitmapList);
        mRvBirthCertificate.setLayoutManager(new LinearLayoutManager(this));
        mRvBirthCertificate.setAdapter(mBirthCertificateAdapter);
        mDataSecretaryController = new DataSecretaryController(this);
        // The fetch happens only once, when the view is set up, so returning to this screen does
        // not reload it.
        mDataSecretaryController.getBirthCertificateList();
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

    public void setData(BirthCertificateListInfo birthCertificateListInfo) {
        // Clearing first means a null or empty result leaves no stale entries behind. The list is
        // hidden in that case instead of being refreshed.
        mBitmapList.clear();
        if (birthCertificateListInfo == null || birthCertificateListInfo.getData() == null || birthCertificateListInfo.getData().isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mRvBirthCertificate.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mRvBirthCertificate.setVisibility(View.VISIBLE);
            mBitmapList.addAll(birthCertificateListInfo.getData());
            mBirthCertificateAdapter.notifyDataSetChanged();
        }
    }
}
