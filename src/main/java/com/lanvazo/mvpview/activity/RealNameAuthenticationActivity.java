/*
 * Shows the user's real-name verification in masked form and can pass a name and ID number on to
 * BindBankCardActivity. onCreate injects RealPresenter, asks it for the profile, hides the next
 * button and disables both inputs. onGainPersonInfo then fills the inputs with masked values. A
 * click on next runs check and, if it passes, starts the bank card screen with request 123. When
 * that screen returns result code 456, this screen posts an event chosen by isMain and finishes.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.User;
import com.lanvazo.mvppersenter.RealPresenter;
import com.lanvazo.mvpview.PersonInfoQueryMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.IDCardUtil;

import java.text.ParseException;

import javax.inject.Inject;

/**
 * title:实名认证
 */
public class RealNameAuthenticationActivity extends AppBaseActivity implements PersonInfoQueryMvpView {

    @BindView(R.id.et_qr_name)
    EditText et_qr_name;//姓名

    @BindView(R.id.et_qr_id)
    EditText et_qr_id;//身份证号

    @BindView(R.id.tv_qr_next)
    TextView tv_qr_next;//下一步

    @Inject
    RealPresenter realPresenter;
    /**
     * Read by onActivityResult: true posts event 90004, and false posts 90001.
     */
    private boolean isMain;
    /**
     * With matches, the whole name must be one or more characters from the CJK Unified Ideographs
     * range, so Latin letters, digits, spaces and the masking asterisks all fail.
     */
    public static final String ZH_REG = "[\\u4e00-\\u9fa5]+";

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{realPresenter};
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_real_name_authentication);
        realPresenter.getPersonInfo();
        // The next button starts hidden, and both inputs become read-only displays of masked data.
        tv_qr_next.setVisibility(View.GONE);
        et_qr_name.setEnabled(false);
        et_qr_id.setEnabled(false);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_real_name_auth);
    }


    @OnClick({R.id.tv_qr_next})
    public void onClickView(View v) {
        if (v.getId() == R.id.tv_qr_next && check()) {
            Intent intent=new Intent(this,BindBankCardActivity.class);
            // The name and number are read straight from the inputs and sent as extras, together
            // with type 0.
            intent.putExtra("type",0);
            intent.putExtra("name",et_qr_name.getText().toString());
            intent.putExtra("iccard",et_qr_id.getText().toString());
            // Request code 123 is the value onActivityResult checks for.
            startActivityForResult(intent,123);

        }
    }

    @Override
    public void onGainPersonInfo(User user) {
        String realName = user.getRealName();
        if (!TextUtils.isEmpty(realName)) {
            // Keeps only the first character, e.g. a three-character name shows as its first
            // character followed by "**".
            String substring = realName.substring(0, 1);
            et_qr_name.setText(substring + "**");
        }
        String idCardNumber = user.getIdCardNumber();
        if (!TextUtils.isEmpty(idCardNumber)) {
            // A number of four characters or fewer leaves the field empty. A longer one shows its
            // first four characters followed by "***", e.g. an 18-digit number shows only its
            // first 4 digits.
            if (idCardNumber.length() > 4) {
                String substring = idCardNumber.substring(0, 4);
                et_qr_id.setText(substring + "***");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result, including a cancel, leaves this screen open.
        if (requestCode == 123 && resultCode == 456) {
            if (isMain) {
                eventBus.post(new MessageEvent(90004));
            }else{
                eventBus.post(new MessageEvent(90001));
            }

            finish();
        }
    }

    /**
     * Stops at the first failed check and shows its message. The order is: name present, name all
     * Chinese characters, ID present, ID at least 18 characters, then IDCardUtil.IDCardValidate
     * returning an empty string.
     */
    private boolean check() {
        if (TextUtils.isEmpty(et_qr_name.getText().toString())) {
            showTipDialog("姓名不能为空");
            return false;
        }
        if (!et_qr_name.getText().toString().matches(ZH_REG)) {
            showTipDialog("姓名只能是中文,不能包含特殊字符");
            return false;
        }
        if (TextUtils.isEmpty(et_qr_id.getText().toString())) {
            showTipDialog("身份证不能为空");
            return false;
        }
        // Only numbers shorter than 18 are caught here; longer ones are left to IDCardValidate.
        if (et_qr_id.getText().toString().length() < 18) {
            showTipDialog("身份证位数不正确");
            return false;
        }
        try {
            // A non-empty string returned by IDCardValidate means the number failed its
            // validation.
            if (!TextUtils.isEmpty(IDCardUtil.IDCardValidate(et_qr_id.getText().toString()))) {
                showTipDialog("请输入正确的身份证号");
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }


    private void showTipDialog(String message) {
        PubUtils.popTipOrWarn(RealNameAuthenticationActivity.this, message);
    }


}
