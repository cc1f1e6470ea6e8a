/*
 * Lists the companies linked to the stored id_original_number and shows an empty panel when there
 * are none. The controller is created in initView and asked for the list on every onResume and on
 * each tap of the refresh text. It replies through setData, which either shows the list or hides
 * it behind ll_empty. mData is the list given to the adapter at construction, so setData refills
 * it in place.
 */
package com.midanor.user;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.midanor.user.adapter.LegalDataSpaceAdapter;
import com.midanor.user.controller.LegalDataSpaceController;

import java.util.ArrayList;
import java.util.List;

public class LegalDataSpaceActivity extends BaseActivity implements View.OnClickListener {

    private LegalDataSpaceController mLegalDataSpaceController;
    private RecyclerView mRvCompany;
    private LinearLayout mLlEmpty;
    private LegalDataSpaceAdapter mLegalDataSpaceAdapter;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private TextView mTvRefresh;
    /**
     * Backing list shared with the adapter; it is mutated in place and never reassigned.
     */
    private List<LegalCompanyInfo.DataDTO> mData = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.user_legal_data_space_activity;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mRvCompany = findViewById(R.id.rv_company);
        mLlEmpty = findViewById(R.id.ll_empty);
        mTvRefresh = findViewById(R.id.tv_refresh);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数据空间");
        mTvRight.setText("切换到个人");

        // The right-hand title text is turned into a visible 14sp button labelled "切换到个人".
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextSize(14);
        mTvRight.setTextColor(getResources().getColor(R.color.color_1D2F48));
        initRv();
        // Created after initRv, so by the time a reply reaches setData the adapter and
        // RecyclerView are already set up.
        mLegalDataSpaceController = new LegalDataSpaceController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetches on every resume, so the list is requested again on each return to this screen;
        // the request is skipped if the controller has not been created yet.
        if (mLegalDataSpaceController != null){
            String id = SharedPreferencesUtil.getString("id_original_number","");
            mLegalDataSpaceController.getCompanyList(id);
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left){
            this.finish();
        }else if (id == R.id.tv_right){
            // The "切换到个人" button does the same as back: it only finishes this activity.
            finish();
        }else if (id == R.id.tv_refresh){
            // Repeats the onResume request with the same stored id, so a user can retry after an
            // empty or failed result.
            String idNumber = SharedPreferencesUtil.getString("id_original_number","");
            mLegalDataSpaceController.getCompanyList(idNumber);
        }
    }

    private void initRv() {
        mLegalDataSpaceAdapter = new LegalDataSpaceAdapter(LegalDataSpaceActivity.this,mData);
        mRvCompany.setLayoutManager(new LinearLayoutManager(this));

        mRvCompany.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only position 0 gets a 24dp top offset, and every item gets a 16dp bottom
                // offset. For example, two adjacent items are 16dp apart, and the first item sits
                // 24dp below the top of the list.
                if (parent.getChildAdapterPosition(view) == 0) {
                    //对第一个item进行设置
                    outRect.top = Tools.dp2px(24f);
                }
                outRect.bottom = Tools.dp2px(16f);

            }
        });
        mRvCompany.setAdapter(mLegalDataSpaceAdapter);
    }

    public void setData(LegalCompanyInfo dataInfo) {
        // A null reply, null data or an empty list all lead to the empty state. This branch leaves
        // the old contents of mData in place, but the RecyclerView is hidden.
        if (dataInfo == null || dataInfo.getData() == null || dataInfo.getData().isEmpty()){
            mRvCompany.setVisibility(View.GONE);
            mLlEmpty.setVisibility(View.VISIBLE);
        }else {
            mRvCompany.setVisibility(View.VISIBLE);
            mLlEmpty.setVisibility(View.GONE);
            // Clearing before addAll replaces the previous results instead of appending to them;
            // notifyDataSetChanged then redraws the adapter from the same list instance.
            mData.clear();
            mData.addAll(dataInfo.getData());
            mLegalDataSpaceAdapter.notifyDataSetChanged();
        }
    }
}
