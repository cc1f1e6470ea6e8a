/*
 * Shows the user's shipping addresses in a list with the default address first, and routes add,
 * edit, delete and set-default actions. The activity owns mData and hands the same list to
 * ReceivingAddressAdapter, so its in-place changes followed by notifyDataSetChanged redraw the
 * rows. Row taps come back through the adapter's two listener interfaces, which forward delete and
 * set-default requests to ReceivingAddressController by address id. initAddress, deleteAddress and
 * updateData then apply results to mData; deleteAddress and updateData rely on the index stored by
 * the earlier request.
 */
package com.midanor.dtaddress.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtaddress.R;
import com.midanor.dtaddress.adapter.ReceivingAddressAdapter;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/address/ReceivingAddressActivity")
public class ReceivingAddressActivity extends BaseActivity implements ReceivingAddressAdapter.OnDeleteItemListener, ReceivingAddressAdapter.OnMyCheckedChangeListener {

    private TextView tvTitle, tvTitleRight, tvBack;
    private ImageView ivBack;

    private ListView lvAddress;
    private LinearLayout llEmpty;

    /**
     * Same list instance the adapter reads, so it must be changed in place (clear/add/remove) and
     * never reassigned.
     */
    private List<AddressInfo.DataBean> mData = new ArrayList<>();
    private ReceivingAddressAdapter mReceivingAddressAdapter;
    private ReceivingAddressController mReceivingAddressController;

    /**
     * Row index whose set-default request is pending; updateData uses it to decide which row gets
     * isDefault 1.
     */
    private int mSelectedPosition;
    /**
     * Row index whose delete request is pending; deleteAddress removes this index.
     */
    private int position;
    /**
     * Index in the incoming server list of the last entry flagged default, or -1 before any is
     * seen; initAddress does not reset it between loads.
     */
    private int isDefultPosition = -1;

    @Override
    public int initLayout() {
        return R.layout.dtaddress_activity_receiving_address;
    }

    @Override
    protected void findView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitleRight = (TextView) findViewById(R.id.tv_right);
        ivBack = (ImageView) findViewById(R.id.iv_left);
        tvBack = (TextView) findViewById(R.id.tv_rightOfLeft);

        lvAddress = (ListView) findViewById(R.id.lv_receiving_address);
        llEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的地址");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("新增地址");
        tvTitleRight.setTextColor(Color.parseColor("#0078D7"));
        mReceivingAddressController = new ReceivingAddressController(this);
        mReceivingAddressAdapter = new ReceivingAddressAdapter(ReceivingAddressActivity.this, mData, mReceivingAddressController);
        lvAddress.setAdapter(mReceivingAddressAdapter);

    }

    @Override
    protected void initListener() {

        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("classname", "addAddress");
                Intent intent = new Intent(ReceivingAddressActivity.this, EditAddressActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mReceivingAddressAdapter.setOnDeleteItemListener(this);
        mReceivingAddressAdapter.setOnMyCheckedChangeListener(this);
    }

    /**
     * Asks for the full list each time the screen resumes, including on return from the add or
     * edit screen. The null check covers a resume before initView has created the controller.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mReceivingAddressController != null) {
            mReceivingAddressController.getAllAddress();
        }
    }

    @Override
    public void deleteItemListener(int position) {
        // Stored so deleteAddress can later remove the same row.
        this.position = position;
        // The numeric id is turned into a String by concatenation.
        mReceivingAddressController.deleteAddress(mData.get(position).getId() + "");
    }

    /**
     * Removes the row saved by deleteItemListener, so that call must come first. When the last row
     * goes, the empty view replaces the list.
     */
    public void deleteAddress() {
        mData.remove(position);
        mReceivingAddressAdapter.notifyDataSetChanged();

        if (mData.size() == 0) {
            setEmpty();
        }
    }

    public void initAddress(AddressInfo addressInfo) {
        // Cleared first so a reload replaces the rows instead of appending; if the data is null
        // the list stays empty and the empty view is shown.
        mData.clear();
        if (addressInfo != null && addressInfo.getData() != null) {
            for (int i = 0; i < addressInfo.getData().size(); i++) {
                AddressInfo.DataBean data = addressInfo.getData().get(i);
                mData.add(data);
                if (data.getIsDefault() == 1) {
                    isDefultPosition = i;
                }
            }

            if (mData.size() > 0) {
                lvAddress.setVisibility(View.VISIBLE);
                llEmpty.setVisibility(View.GONE);
                // Orders by isDefault descending, so flags [0, 1, 0] become [1, 0, 0].
                // Collections.sort is stable, so the other rows keep their server order.
                Collections.sort(mData, new Comparator<AddressInfo.DataBean>() {
                    @Override
                    public int compare(AddressInfo.DataBean o1, AddressInfo.DataBean o2) {
                        return o1.getIsDefault() > o2.getIsDefault() ? -1 : (o1.getIsDefault() < o2.getIsDefault() ? 1 : 0);
                    }
                });

                mReceivingAddressAdapter.notifyDataSetChanged();
                if (isDefultPosition >= 0 ) {
                    lvAddress.smoothScrollToPosition(isDefultPosition);  //设置默认选中项自动滚动到可见位置
                }
            } else {
                setEmpty();
            }
        } else {
            setEmpty();
        }
    }


    public void setEmpty() {
        lvAddress.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);

    }

    /**
     * Marks only the row at mSelectedPosition as default and clears the flag on every other row,
     * so at most one row shows as checked.
     */
    public void updateData() {
        for (int i = 0; i < mData.size(); i++) {
            if (mSelectedPosition == i) {
                mData.get(i).setIsDefault(1);
            } else {
                mData.get(i).setIsDefault(0);
            }
        }
        mReceivingAddressAdapter.notifyDataSetChanged();

    }

    @Override
    public void onCheckedChanged(int position) {

        // Tapping the row that is already default does nothing, so no request is sent for it.
        if (mData.get(position).getIsDefault() == 0) {
            setDefaultAddress(position);
        }
    }

    private void setDefaultAddress(int position) {
        // Remembered so updateData knows which row to flag.
        mSelectedPosition = position;
        mReceivingAddressController.setDefaultAddress(mData.get(position).getId() + "");

    }
}
