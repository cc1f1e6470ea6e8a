/*
 * Binds each shipping address to a recycled row view showing name, phone, the address joined from
 * its parts, and a checked or unchecked default icon. The list comes from the creating activity by
 * reference, so the adapter always renders its current contents. The edit icon opens
 * EditAddressActivity with the address fields in a Bundle. The delete icon asks for confirmation
 * before calling OnDeleteItemListener. The default icon calls OnMyCheckedChangeListener directly.
 * Both callbacks carry the row position, not the address, so the receiver looks the address up in
 * the shared list.
 */
package com.midanor.dtaddress.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtaddress.R;
import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtaddress.controller.ReceivingAddressController;
import com.midanor.dtdataengine.bean.AddressInfo;

import java.util.List;

public class ReceivingAddressAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Same list object the activity mutates; getCount reports 0 when it is null.
     */
    private List<AddressInfo.DataBean> mData;
    private ReceivingAddressController mReceivingAddressController;
    /**
     * May be left unset; showAlertDialog checks for null before calling it.
     */
    OnDeleteItemListener mOnDeleteItemListener;
    OnMyCheckedChangeListener myCheckedChangeListener;
    private int selectedPosition = -1;

    public ReceivingAddressAdapter(Context mContext, List<AddressInfo.DataBean> mData, ReceivingAddressController mReceivingAddressController) {
        this.mContext = mContext;
        this.mData = mData;
        this.mReceivingAddressController = mReceivingAddressController;
    }

    public void setOnDeleteItemListener(OnDeleteItemListener listener) {
        this.mOnDeleteItemListener = listener;
    }

    public void setOnMyCheckedChangeListener(OnMyCheckedChangeListener listener) {
        this.myCheckedChangeListener = listener;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes after a delete or re-sort.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // First use inflates the row and caches its child views in a ViewHolder tag; recycled rows
        // reuse that holder and skip the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dtaddress_item_user_receiving, parent, false);
            holder.ivSetDefaultAddress = (ImageView) convertView.findViewById(R.id.iv_set_default_address);
            holder.tvSetDefaultAddress = (TextView) convertView.findViewById(R.id.tv_set_default_address);
            holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Listeners below capture this item and position and are re-registered on every bind, so a
        // recycled row never acts on the address it showed before.
        final AddressInfo.DataBean addressData = mData.get(position);


        holder.tvUserName.setText(addressData.getReceiverName());
        holder.tvPhone.setText(addressData.getMobile());
        if (addressData.getIsDefault() == 1) {
            holder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_address_checked);
        } else {
            holder.ivSetDefaultAddress.setImageResource(R.drawable.dtaddress_ic_address_unchecked);
        }

        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator. Empty parts add nothing; for example, province "A",
        // empty city, district "B" gives "AB".
        sb.append(generateString(addressData.getProvince())).
                append(generateString(addressData.getCity())).
                append(generateString(addressData.getDistrict())).
                append(generateString(addressData.getStreet())).
                append(generateString(addressData.getDetails()));

        holder.tvAddress.setText(sb);

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("classname", "updateAddress");
                // Ids and isDefault travel as Bundle extras under fixed keys, with "classname" set
                // to "updateAddress" to select edit mode on the receiving screen.
                bundle.putString("address_id", addressData.getId() + "");
                bundle.putString("user_name", addressData.getReceiverName());
                bundle.putString("user_phone", addressData.getMobile());
                bundle.putString("province", addressData.getProvince());
                bundle.putString("provinceCode", addressData.getProvinceCode());
                bundle.putString("city", addressData.getCity());
                bundle.putString("cityCode", addressData.getCityCode());
                bundle.putString("district", addressData.getDistrict());
                bundle.putString("districtCode", addressData.getDistrictCode());
                bundle.putString("user_street", addressData.getStreet() + "");
                bundle.putString("user_postcode", addressData.getZipCode());
                bundle.putString("user_address", addressData.getDetails() + "");
                bundle.putInt("isDefault", addressData.getIsDefault());

                intent.putExtras(bundle);
                intent.setClass(mContext, EditAddressActivity.class);
                mContext.startActivity(intent);
            }
        });

        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialog(mContext, position);
            }
        });

        holder.ivSetDefaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike delete, this has no null check, so a listener must be registered before
                // rows can be tapped.
                myCheckedChangeListener.onCheckedChanged(position);

            }
        });
        return convertView;
    }

    /**
     * Maps null or empty to "", because StringBuilder.append with a null String writes the text
     * "null".
     */
    private String generateString(String string) {
        if (TextUtils.isEmpty(string)) {
            return "";
        } else {
            return string;
        }
    }

    private void showAlertDialog(Context context, final int position) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("确定要删除该地址吗?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (mOnDeleteItemListener != null) {
                    // Only the position goes back; the listener must find the address in the same
                    // list this adapter shows.
                    mOnDeleteItemListener.deleteItemListener(position);
                }
            }
        });
        // The empty handler only lets the button close the dialog without deleting.
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        // Back presses and outside taps cannot close the dialog, so only one of its two buttons
        // ends it.
        dialog.setCancelable(false);
        dialog.create().show();
    }

    class ViewHolder {
        ImageView ivSetDefaultAddress;
        TextView tvSetDefaultAddress;
        TextView tvUserName;
        TextView tvPhone;
        TextView tvAddress;
        ImageView ivEdit;
        ImageView ivDelete;
    }

    /**
     * Implemented by the hosting screen to start deleting the address at a row position.
     */
    public interface OnDeleteItemListener {
        void deleteItemListener(int position);
    }

    /**
     * Implemented by the hosting screen to handle a tap on a row's default icon.
     */
    public interface OnMyCheckedChangeListener {
        void onCheckedChanged(int position);
    }
}
