/*
 * Shows the user's keeper service switches and keeps the travel and medical ones in step with both
 * local preferences and the server. initView first restores those two switches from the stored
 * ints, then creates a KeeperController and asks it to fetch the current keeper info.
 * setSwitchStatus applies a fetched WJKeeperInfo by writing each status to preferences and to its
 * switch. A tap on the travel or medical switch sends the new checked state through the controller
 * as 1 or 0.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.user.R;
import com.midanor.user.controller.KeeperController;
import com.midanor.user.module.KeeperType;

public class KeeperActivity extends BaseActivity implements View.OnClickListener {


    private ImageView mIvBack;
    private TextView mTvTitle;

    private Switch mEduSwitch;
    private Switch mMedicalSwitch;
    private Switch mTravelSwitch;
    private Switch mSubscribeSwitch;

    /**
     * Created in initView, so clicks handled in onClick rely on initView having run first.
     */
    private KeeperController mKeeperController;
    @Override
    protected int initLayout() {
        return R.layout.user_activity_keeper;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);

        mEduSwitch = (Switch)findViewById(R.id.tv_eduStatus);
        mTravelSwitch = (Switch) findViewById(R.id.tv_travelStatus);
        mMedicalSwitch = (Switch)findViewById(R.id.tv_medicalStatus);
        mSubscribeSwitch = (Switch)findViewById(R.id.tv_subscribeStatus);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的管家");
        // A stored value of 1 means on; any other value, including the default 0 when nothing was
        // stored, leaves the switch off until fetched data arrives.
        mMedicalSwitch.setChecked(SharedPreferencesUtil.getInt("MEDICAL_STATUS", 0) == 1);
        mTravelSwitch.setChecked(SharedPreferencesUtil.getInt("TRAVEL_STATUS", 0) == 1);

        mKeeperController = new KeeperController(this);
        mKeeperController.fetchKeeperInfo();

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mEduSwitch.setOnClickListener(this);
        mTravelSwitch.setOnClickListener(this);
        mMedicalSwitch.setOnClickListener(this);
        mSubscribeSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // R.id values are not constant in a library module, so no switch here
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_travelStatus) {
            // A Switch flips its checked state before the click listener runs, so isChecked is
            // already the new state: turning travel on sends 1, turning it off sends 0.
            mKeeperController.changeKeeperStatus(KeeperType.TRAVEL.getId(), mTravelSwitch.isChecked() ? 1 : 0);
        } else if (id == R.id.tv_medicalStatus) {
            mKeeperController.changeKeeperStatus(KeeperType.MEDICAL.getId(), mMedicalSwitch.isChecked() ? 1 : 0);
        }
    }

    /**
     * Applies server data, and the preference writes make the next initView show the same state
     * before its own fetch completes.
     */
    public void setSwitchStatus(WJKeeperInfo data) {
        if(data.getData() != null){
            for (int i = 0; i < data.getData().size(); i++) {
                // Housekeeper id 1 feeds the travel switch and 3 the medical one; other ids are
                // skipped, and if an id repeats, the last entry wins.
                switch (data.getData().get(i).getHousekeeperId()) {
                    case 1:
                        SharedPreferencesUtil.putInt("TRAVEL_STATUS", data.getData().get(i).getStatus());
                        mTravelSwitch.setChecked(data.getData().get(i).getStatus() == 1);
                        break;
                    case 3:
                        SharedPreferencesUtil.putInt("MEDICAL_STATUS", data.getData().get(i).getStatus());
                        mMedicalSwitch.setChecked(data.getData().get(i).getStatus() == 1);
                        break;

                    default:
                        break;
                }
            }
        }

    }
}
