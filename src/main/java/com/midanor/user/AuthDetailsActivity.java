/*
 * Shows the details of one app's authorization and lets the user switch it on or off. onResume
 * takes the "id" extra and asks DataSecretaryController for the details, and turnPersonal fills
 * the image, name, count, times and kept-data list from an AuthDetailsInfo. The switch state is
 * mirrored in the shared-preference flag "scauth". turnPersonal sets that flag from the server
 * status, where "0" means on and "1" means off. onClick reads the flag to choose the new status it
 * sends through the controller.
 */
package com.midanor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.IdAndStatus;

@Route(path = "/Auth/AuthDetailsActivity")
public class AuthDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvImg;
    private TextView mTvName;
    private TextView mTvTro;
    private Switch mScAuth;
    private TextView mTvAuthTime;
    private TextView mTvTime;
    private TextView mTvKeep;
    private String mImg;

    /**
     * Created in initView, so it must exist before onResume calls fetchAuthDetails on it.
     */
    private DataSecretaryController mDataSecretaryController;

    @Autowired(name = "id")
    String mId;

    @Autowired(name = "size")
    String mSize;

    @Override
    protected int initLayout() {
        return R.layout.auth_details;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvTro = (TextView) findViewById(R.id.tv_tro);
        mScAuth = (Switch) findViewById(R.id.sc_auth);
        mTvAuthTime = (TextView) findViewById(R.id.tv_authtime);
        mTvTime = (TextView) findViewById(R.id.tv_time);
        mTvKeep = (TextView) findViewById(R.id.tv_keep);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("授权管理");
        mDataSecretaryController = new DataSecretaryController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mScAuth.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The id is read on every resume, so the details are fetched again each time the screen
        // comes back to the foreground.
        String id = getIntent().getStringExtra("id");
        mDataSecretaryController.fetchAuthDetails(id);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The stored flag, not the switch's own checked state, decides the toggle direction; a
        // missing flag reads as false, so the first tap turns authorization on and sends status
        // "0".
        boolean scauth = SharedPreferencesUtil.getBoolean("scauth", false);
        IdAndStatus idAndStatus = new IdAndStatus();
        // mId is refreshed from the launching Intent's extras, so the id sent with the new status
        // matches the id that was fetched in onResume.
        mId = getIntent().getExtras().getString("id");
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.sc_auth) {
            // A flag of true means the authorization is currently on, so it is switched off with
            // status "1". A flag of false switches it on with status "0", the same mapping
            // turnPersonal reads.
            if (scauth) {
                mScAuth.setChecked(false);
                SharedPreferencesUtil.putBoolean("scauth", false);
                idAndStatus.setId(mId);
                idAndStatus.setStatus("1");
                mDataSecretaryController.setStatus(idAndStatus);
            } else {
                mScAuth.setChecked(true);
                SharedPreferencesUtil.putBoolean("scauth", true);
                idAndStatus.setId(mId);
                idAndStatus.setStatus("0");
                mDataSecretaryController.setStatus(idAndStatus);
            }
        }
    }

    /**
     * Fills every view from one AuthDetailsInfo result. The authorization count comes from the
     * "size" extra rather than from the result.
     */
    public void turnPersonal(AuthDetailsInfo authDetailsInfo) {
        String status = authDetailsInfo.getData().getStatus();
        String size = getIntent().getStringExtra("size");
        // The image field may hold several comma-separated URLs, and only the first one is shown;
        // for example "a.png,b.png" loads "a.png".
        if (authDetailsInfo.getData().getImg().contains(",")) {
            mImg = authDetailsInfo.getData().getImg()
                    .substring(0, authDetailsInfo.getData().getImg().indexOf(","));
        } else {
            mImg = authDetailsInfo.getData().getImg();
        }
        Glide.with(mContext).load(mImg).into(mIvImg);
        mTvName.setText(authDetailsInfo.getData().getName());
        mTvTro.setText(size + "项授权");
        // Any status other than "0" or "1" leaves both the switch and the stored "scauth" flag as
        // they were.
        if (status.equals("0")) {
            mScAuth.setChecked(true);
            SharedPreferencesUtil.putBoolean("scauth", true);
        } else if (status.equals("1")) {
            mScAuth.setChecked(false);
            SharedPreferencesUtil.putBoolean("scauth", false);
        }
        mTvAuthTime.setText(authDetailsInfo.getData().getAuthorizationTime());
        mTvTime.setText(authDetailsInfo.getData().getValidTime());
        String[] strings = authDetailsInfo.getData().getKeepList();
        String keepText = "";
        // Joins the kept-data names with "、" and no separator before the first; for example
        // ["A","B","C"] gives "A、B、C", and an empty array gives empty text.
        for (int i = 0; i < strings.length; i++) {
            if (i == 0) {
                keepText = keepText + strings[i];
            } else {
                keepText = keepText + "、" + strings[i];
            }
        }
        mTvKeep.setText(keepText);
    }
}
