/*
 * Shows a care-mode check box whose state is stored in shared preferences under the key
 * isCareModeOpen. Each bind reads the stored value into a static flag and checks the box to match.
 * Each click flips that flag and writes the new value back, while the check box toggles its own
 * displayed state.
 */
package com.midanor.awjgovernment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.SharedPreferencesUtil;

import me.drakeet.multitype.ItemViewBinder;

public class CareModeSwitchBinder extends ItemViewBinder<CareModeSwitchBinder.CareModeSwitch, CareModeSwitchBinder.CareModeSwitchViewHolder> {

    private Activity mActivity;
    /**
     * Static, so every binder instance and every bound holder share one flag. Each bind refreshes
     * it from preferences.
     */
    private static boolean isCareOpen;

    public CareModeSwitchBinder(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected CareModeSwitchViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_care_mode, parent, false);
        return new CareModeSwitchViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CareModeSwitchViewHolder holder, @NonNull CareModeSwitch careModeSwitch) {
        isCareOpen = SharedPreferencesUtil.getBoolean("isCareModeOpen", false);
        if (isCareOpen){
            holder.mBtnCareOpen.setChecked(true);
        } else {
            holder.mBtnCareOpen.setChecked(false);
        }
        // The listener is replaced on every bind, so a recycled holder never keeps an earlier
        // handler. Example: with false stored, one tap sets the flag to true and saves true, and a
        // second tap saves false again.
        holder.mBtnCareOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCareOpen) {
                    isCareOpen = false;
                    SharedPreferencesUtil.putBoolean("isCareModeOpen", false);
                } else {
                    isCareOpen = true;
                    SharedPreferencesUtil.putBoolean("isCareModeOpen", true);
                }
            }
        });
    }

    static class CareModeSwitchViewHolder extends RecyclerView.ViewHolder {
        private CheckBox mBtnCareOpen;

        CareModeSwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            mBtnCareOpen = itemView.findViewById(R.id.s_v);
        }
    }

    public static class CareModeSwitch {}
}
