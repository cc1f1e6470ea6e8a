/*
 * Shows the user's profile in a form for editing and sends the edited values back. onCreate
 * injects the presenter and asks it for the profile, which arrives through onGainPersonInfo and
 * fills the form. Pressing save builds a User from the form and hands it to the presenter. Its
 * success callback onUpdatePersonInfoSuccess shows a tip, posts event 90001 on the event bus and
 * closes the screen. onClickView keeps the two gender check boxes mutually exclusive.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.User;
import com.lanvazo.constants.Constant;
import com.lanvazo.mvppersenter.PersonInfoEditPresenter;
import com.lanvazo.mvpview.PersonInfoEditMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.tools.StringUtils;

import javax.inject.Inject;

/**
 * @Description: 个人信息编辑界面
 * 1:查询个人信息
 * 2:修改个人信息
 */
public class PersonInfoEditActivity extends AppBaseActivity implements PersonInfoEditMvpView {
    @BindView(R.id.et_qr_nike_name)
    EditText et_qr_nike_name;//昵称

    @BindView(R.id.et_qr_gender_male)
    CheckBox et_qr_gender_male;//性别 男

    @BindView(R.id.et_qr_gender_female)
    CheckBox et_qr_gender_female;//性别 女

    @BindView(R.id.et_qr_email)
    EditText et_qr_email;//邮箱

    @BindView(R.id.et_qr_degree)
    EditText et_qr_degree;//学历

    @BindView(R.id.et_qr_star_sign)
    EditText et_qr_star_sign;//星座

    @BindView(R.id.et_qr_person_signature)
    EditText et_qr_person_signature;//个性签名

    /**
     * Set by PersonInfoEditActivity_MembersInjector.injectMembers, and null until that injection
     * has run.
     */
    @Inject
    PersonInfoEditPresenter mPersonInfoEditPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before getPersonInfo below, which would otherwise be called on a
        // null presenter.
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_edit_person_info);
        mPersonInfoEditPresenter.getPersonInfo();//查询个人信息.
    }

    /**
     * A check box toggles itself before its click listener runs, so each gender branch forces the
     * clicked box on and the other off. Clicking a box that is already checked therefore leaves it
     * checked instead of clearing the gender.
     */
    @OnClick({R.id.et_qr_gender_male, R.id.et_qr_gender_female, R.id.btn_qr_save})
    public void onClickView(View v) {
        if (R.id.et_qr_gender_male == v.getId()) {
            et_qr_gender_male.setChecked(true);
            et_qr_gender_female.setChecked(false);
        } else if (R.id.et_qr_gender_female == v.getId()) {
            et_qr_gender_male.setChecked(false);
            et_qr_gender_female.setChecked(true);
        } else if (R.id.btn_qr_save == v.getId()) {
            String nickName = et_qr_nike_name.getEditableText().toString();
            // Only the nickname is required; email, degree, star sign and signature may be saved
            // as empty strings.
            if (StringUtils.isEmpty(nickName)) {
                PubUtils.popTipOrWarn(this, getString(R.string.qr_nike_name_empty));//昵称不能为空
                return;
            }

            // Stays empty when neither box is checked, e.g. when the loaded profile had a gender
            // matching neither constant.
            String gender = "";
            if (et_qr_gender_male.isChecked()) {//男性.
                gender = Constant.GENDER_MALE;
            } else if (et_qr_gender_female.isChecked()) {
                gender = Constant.GENDER_FEMALE;
            }
            String email = et_qr_email.getEditableText().toString();
            String degree = et_qr_degree.getEditableText().toString();
            String starSign = et_qr_star_sign.getEditableText().toString();
            String personalSignature = et_qr_person_signature.getEditableText().toString();
            // 开始修改个人信息
            User user = new User();
            user.setNickName(nickName);
            user.setGender(gender);
            user.setEmail(email);
            user.setDegree(degree);
            user.setStarSign(starSign);
            user.setPersonalSignature(personalSignature);
            // The User carries only these six form values, since nothing else from the loaded
            // profile is copied into it. A successful update comes back through
            // onUpdatePersonInfoSuccess.
            mPersonInfoEditPresenter.updatePersonInfo(user);
        }
    }


    @Override
    protected BasePresenter[] initPresenters() {
        // Returns the field as it stands at call time, so it holds the presenter only after inject
        // has run in onCreate.
        return new BasePresenter[]{mPersonInfoEditPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_title_person_info);
    }


    @Override
    public void onGainPersonInfo(User user) {
        // A null profile leaves every input as the layout defines it.
        if (null != user) {
            et_qr_nike_name.setText(user.getNickName());
            // A gender that is neither GENDER_MALE nor GENDER_FEMALE, such as null or empty, leaves
            // both boxes unchecked.
            if (Constant.GENDER_MALE.equals(user.getGender())) {
                et_qr_gender_male.setChecked(true);
                et_qr_gender_female.setChecked(false);
            } else {
                et_qr_gender_male.setChecked(false);
                et_qr_gender_female.setChecked(Constant.GENDER_FEMALE.equals(user.getGender()));
            }
            et_qr_email.setText(user.getEmail());
            et_qr_degree.setText(user.getDegree());
            et_qr_star_sign.setText(user.getStarSign());
            et_qr_person_signature.setText(user.getPersonalSignature());
        }
    }

    @Override
    public void onUpdatePersonInfoSuccess() {
        PubUtils.popTipOrWarn(this, getString(R.string.qr_save_success));//保存成功.
        // Event code 90001 is posted before finish so event bus subscribers receive it.
        // RealNameAuthenticationActivity posts the same code when it finishes with isMain false.
        eventBus.post(new MessageEvent(90001));
        finish();
    }

}
