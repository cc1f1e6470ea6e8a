/*
 * Builds the account page: the header shows the signed-in user's name, avatar, authentication
 * status and a sign-in or points label, and each entry below it opens its own screen. updateView
 * asks UserController for user data and, for citizen users, an account check. setUserInfo or
 * setLegalInfo, setVerifyData, setSignStatus and signSuccess take the fetched results and redraw
 * the view. Logged-out users get the reset header, and a tap on any login-only entry sends them to
 * the login route. The isSigned flag decides both the sign label's text and what a tap on it does.
 */
package com.midanor.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.user.R;
import com.midanor.user.activity.AuthWayActivity;
import com.midanor.user.activity.CollectionActivity;
import com.midanor.user.activity.MsgDetailActivity;
import com.midanor.user.activity.UserInfoActivity;
import com.midanor.user.controller.UserController;
import com.midanor.user.legal.LegalAuthChannelActivity;
import com.midanor.user.legal.LegalInfoActivity;
import com.midanor.user.work.WorkRecordActivity;
import com.yx.dtbonus.activity.BonusPrizeActivity;
import com.yx.dtbonus.activity.SellerActivity;

import me.drakeet.multitype.Items;

/**
 * The fragment is its own click listener, so every entry shares one onClick that tells them apart
 * by view id.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvAvatar;
    private TextView mTvName;
    private TextView mTvNotAuth;
    private TextView mTvAuthed;
    private TextView mTvGoToPersonInfo;
    private TextView mTvSign;
    private CardView mCvCard;
    private CardView mCvCollection;
    private CardView mCvMessage;
    private CardView mCvData;
    private RelativeLayout mRlWorkRecord;
    private RelativeLayout mRlInvite;
    private RelativeLayout mRlFeedback;
    private RelativeLayout mRlAbout;
    private RelativeLayout mRlSecurity;
    private LinearLayout mLlAuthInfo;
    private RequestManager mRequestManager;
    private UserController mUserController;
    private RelativeLayout mRlSystemSetting;
    private RelativeLayout mRlMyPrize;
    private View mVDividerPrize;
    private RelativeLayout mRlPrizeVerification;
    private View mVDividerVerification;

    /**
     * Set only by setSignStatus and false until then. While false, the label reads sign-in and a
     * tap adds points. It has to be set before setUserInfo runs, or the label will not show the
     * credit.
     */
    private boolean isSigned;

    @Override
    public int initLayout() {
        return R.layout.user_fragment_user;
    }

    @Override
    public void findView(View view) {
        mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
        mTvName = (TextView) view.findViewById(R.id.tv_name);
        mLlAuthInfo = (LinearLayout) view.findViewById(R.id.ll_auth_info);
        mTvNotAuth = (TextView) view.findViewById(R.id.tv_not_auth);
        mTvAuthed = (TextView) view.findViewById(R.id.tv_authed);
        mTvGoToPersonInfo = (TextView) view.findViewById(R.id.tv_to_persson_info);
        mTvSign = (TextView) view.findViewById(R.id.tv_sign);
        mCvCard = (CardView) view.findViewById(R.id.cv_card);
        mCvCollection = (CardView) view.findViewById(R.id.cv_collection);
        mCvMessage = (CardView) view.findViewById(R.id.cv_message);
        mCvData = (CardView) view.findViewById(R.id.cv_data);
        mRlWorkRecord = (RelativeLayout) view.findViewById(R.id.rl_work_record);
        mRlInvite = (RelativeLayout) view.findViewById(R.id.rl_invite);
        mRlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);

        mRlMyPrize = (RelativeLayout) view.findViewById(R.id.rl_my_prize);
        mVDividerPrize = view.findViewById(R.id.v_divider_prize);
        mRlPrizeVerification = (RelativeLayout) view.findViewById(R.id.rl_prize_verification);
        mVDividerVerification = view.findViewById(R.id.v_divider_verification);

        mRlAbout = (RelativeLayout) view.findViewById(R.id.rl_about);
        mRlSecurity = (RelativeLayout) view.findViewById(R.id.rl_security);
        mRlSystemSetting = (RelativeLayout) view.findViewById(R.id.rl_system);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Glide is bound to this fragment, so avatar loads follow its lifecycle. setUserInfo and
        // setLegalInfo need this manager, and updateView and onClick need the controller; both are
        // created here.
        mRequestManager = Glide.with(this);
        mUserController = new UserController(this);
    }

    @Override
    public void initListener() {
        mIvAvatar.setOnClickListener(this);
        mTvName.setOnClickListener(this);
        mTvNotAuth.setOnClickListener(this);
        mTvAuthed.setOnClickListener(this);
        mTvGoToPersonInfo.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mCvCard.setOnClickListener(this);
        mCvCollection.setOnClickListener(this);
        mCvMessage.setOnClickListener(this);
        mCvData.setOnClickListener(this);
        mRlWorkRecord.setOnClickListener(this);
        mRlInvite.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mRlAbout.setOnClickListener(this);
        mRlSecurity.setOnClickListener(this);
        mRlSystemSetting.setOnClickListener(this);
        mRlPrizeVerification.setOnClickListener(this);
        mRlMyPrize.setOnClickListener(this);
    }

    @Override
    public void updateView() {
        // Nothing is refreshed while mActivity is null.
        if (mActivity != null) {
            if (Tools.isLogin()) {//已登录
                if (mUserController != null) {
                    //获取用户信息 || 企业信息
                    mUserController.fetchUserData();
                }
                // For citizen users (type 2) the prize row appears at once. The verification row
                // keeps its current state until the accountVerify result reaches setVerifyData.
                if(SharedPreferencesUtil.getUserType()==2){//判断是否是公民用户
                    mRlMyPrize.setVisibility(View.VISIBLE);
                    mVDividerPrize.setVisibility(View.VISIBLE);
                    mUserController.accountVerify();//如果是公民用户才有【我的奖品】和【奖品验证】两个部分
                }else {
                    mRlMyPrize.setVisibility(View.GONE);
                    mVDividerPrize.setVisibility(View.GONE);
                    mRlPrizeVerification.setVisibility(View.GONE);
                    mVDividerVerification.setVisibility(View.GONE);
                }
            } else {//未登录
                // Logged-out users keep their click listeners, so their taps go through onClick to
                // the login route.
                resetUserInfo();
            }
        }
    }

    /**
     * Puts the header back into its logged-out state and hides both prize rows together with their
     * dividers.
     */
    private void resetUserInfo() {
        mTvName.setText("未登录");
        mIvAvatar.setImageResource(R.drawable.user_img_avatar);
        mTvSign.setVisibility(View.GONE);
        mLlAuthInfo.setVisibility(View.GONE);

        mRlMyPrize.setVisibility(View.GONE);
        mVDividerPrize.setVisibility(View.GONE);
        mRlPrizeVerification.setVisibility(View.GONE);
        mVDividerVerification.setVisibility(View.GONE);
    }

    public void setVerifyData(CommonInfo commonInfo) {
        if (commonInfo != null && commonInfo.getData() != null) {
            // The data is cast straight to boolean, so it must hold a Boolean. A null result, null
            // data or false all hide the verification row and its divider.
            boolean isVerify = (boolean) commonInfo.getData();
            if (isVerify)  {
                mRlPrizeVerification.setVisibility(View.VISIBLE);
                mVDividerVerification.setVisibility(View.VISIBLE);
            } else {
                mRlPrizeVerification.setVisibility(View.GONE);
                mVDividerVerification.setVisibility(View.GONE);
            }
        } else {
            mRlPrizeVerification.setVisibility(View.GONE);
            mVDividerVerification.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Settings and About open for everyone and return early. Every other id below requires a
        // login.
        if (id == R.id.rl_system) {//系统
            ARouter.getInstance().build("/app/SettingActivity")
                    .navigation();
            return;
        }

        if (id == R.id.rl_about) {//关于我们
            ARouter.getInstance().build("/app/AboutUsActivity")
                    .navigation();
            return;
        }

        if (Tools.isLogin()) {//登录用户才能进入的页面
            if (id == R.id.tv_name || id == R.id.iv_avatar || id == R.id.tv_to_persson_info) {//用户名、头像、详细信息
                turnToUserInfoActivity();
            } else if (id == R.id.tv_sign) {//签到
                // Once signed in, a tap opens the points URL with the saved token appended, for
                // example base?token=abc. Otherwise the tap asks the controller to add points for
                // signing in.
                if (isSigned) {//签过到了,则跳积分商城
                    OpenUrlUtil.openUrl(mActivity, BaseApplication.sPointUrl + "?token=" + SharedPreferencesUtil.getToken());
                } else {//没签到过,则签到
                    mUserController.addPointBySign();
                }
            } else if (id == R.id.tv_not_auth || id == R.id.tv_authed) {//点击认证状态的文字
                //判断用户类别
                if (SharedPreferencesUtil.getUserType() == 2) {//公民用户 跳转到公民认证
                    startActivity(new Intent(mActivity, AuthWayActivity.class));
                } else {//法人认证
                    startActivity(new Intent(mActivity, LegalAuthChannelActivity.class));
                }
            } else if (id == R.id.rl_invite) {
                //邀请有奖
                OpenUrlUtil.openUrl(mActivity, BaseApplication.sShareGiftUrl);
            } else if (id == R.id.cv_card) {//卡包
                ARouter.getInstance().build("/app/CardActivity")
                        .navigation();
            } else if (id == R.id.cv_collection) {//收藏
                Intent intent = new Intent(mActivity, CollectionActivity.class);
                startActivity(intent);
            } else if (id == R.id.cv_message) {//消息通知
                Intent intent = new Intent(mActivity, MsgDetailActivity.class);
                startActivity(intent);
            } else if (id == R.id.cv_data) {//常用信息
                gotoDataActivity();
            } else if (id == R.id.rl_feedback) {//意见反馈
                ARouter.getInstance().build("/feedback/FeedbackListActivity")
                        .navigation();
            } else if (id == R.id.rl_security) {//安全中心
                ARouter.getInstance().build("/identify/SecurityActivity")
                        .navigation();
            } else if (id == R.id.rl_my_prize) {//我的奖品
                Intent intent = new Intent(mActivity, BonusPrizeActivity.class);
                startActivity(intent);
            } else if (id == R.id.rl_prize_verification) {//商家奖品验证
                Intent intent = new Intent(mActivity, SellerActivity.class);
                startActivity(intent);
            } else if (id == R.id.rl_work_record) {//工作记录
                Intent intent = new Intent(mActivity, WorkRecordActivity.class);
                startActivity(intent);
            }
        } else {//登录
            ARouter.getInstance().build("/user/LoginActivity")
                    .navigation();
        }
    }

    private void gotoDataActivity() {
        // Gates the data screen in order: type 1 users get a toast and stop, and levels "1" and
        // "2" get the authority dialog instead. Only the remaining users reach a verification
        // route.
        int userType = SharedPreferencesUtil.getUserType();
        if (userType == 1) {//法人用户
            Tools.showToast("此应用不支持法人用户");
            return;
        }

        String level = SharedPreferencesUtil.getUserLevel();
        if ("1".equals(level) || "2".equals(level)) {
            AuthorityAlterDialog alterDialog = new AuthorityAlterDialog(mActivity, level);
            alterDialog.show();
            return;
        }

        // When sVerify is false, the fingerprint or pattern screen is used only if that
        // authentication is on and the data-auth preference is set. Every other path opens the
        // plain verify screen.
        if(!BaseApplication.sVerify) {
            if (Tools.isTurnOnFingerOrPatterAuth() && SharedPreferencesUtil.getDataAuth()) {//打开了指纹或手势并设置了全局验证
                ARouter.getInstance().build("/identify/FingerprintAndPatternActivity")
                        .navigation();
            } else {
                ARouter.getInstance().build("/user/VerifyActivity")
                        .navigation();
            }
        }else{
            ARouter.getInstance().build("/user/VerifyActivity")
                    .navigation();
        }
    }


    private void turnToUserInfoActivity() {
        int userType = SharedPreferencesUtil.getUserType();
        // Only types 1 and 2 open a screen, so a tap does nothing for any other user type.
        switch (userType) {
            case 1://法人用户
                Intent legalIntent = new Intent(mActivity, LegalInfoActivity.class);
                startActivity(legalIntent);
                break;
            case 2://自然人用户信息
                Intent userIntent = new Intent(mActivity, UserInfoActivity.class);
                startActivity(userIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 设置签到状态
     */
    public void setSignStatus(PointInfo pointInfo) {
        // Inverts the result flag: a point result that did not succeed sets isSigned true, and a
        // successful one sets it false.
        isSigned = !pointInfo.isSuccess();
    }

    /**
     * 设置用户信息
     */
    public void setUserInfo(PersonalSettingInfo personalSettingInfo) {
        // Without data the method returns early, so the header keeps whatever it showed before.
        if (personalSettingInfo.getData() == null) {
            return;
        }

        mLlAuthInfo.setVisibility(View.VISIBLE);
        mTvGoToPersonInfo.setVisibility(View.VISIBLE);
        mTvSign.setVisibility(View.VISIBLE);
        // Authlevel "1" shows the mobile number and the not-authenticated label. Any other value,
        // including null, shows the username and the authenticated label.
        if ("1".equals(personalSettingInfo.getData().getAuthlevel())) {
            mTvName.setText(personalSettingInfo.getData().getMobilephone());
            mTvNotAuth.setVisibility(View.VISIBLE);
            mTvAuthed.setVisibility(View.GONE);
        } else {
            mTvName.setText(personalSettingInfo.getData().getUsername());
            mTvNotAuth.setVisibility(View.GONE);
            mTvAuthed.setVisibility(View.VISIBLE);
        }

        // Shows the default avatar while the picture loads, then crops it to a circle.
        mRequestManager.load(personalSettingInfo.getData().getHeadpicture())
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(mIvAvatar);

        // Reads isSigned as it stands at this call. For example, signed with a credit of 120 gives
        // the points label with 120, and unsigned gives the sign-in text.
        mTvSign.setText(isSigned ? "积分：" + personalSettingInfo.getData().getCredit() : "签到");

    }

    /**
     * 设置法人信息
     */
    public void setLegalInfo(LegalInfo legalInfo) {
        // The legal-entity header hides the sign label and uses the same authlevel rule as
        // setUserInfo to choose the name and the authentication labels.
        mLlAuthInfo.setVisibility(View.VISIBLE);
        mTvSign.setVisibility(View.GONE);
        mTvGoToPersonInfo.setVisibility(View.VISIBLE);
        if ("1".equals(legalInfo.getAuthlevel())) {
            mTvName.setText(legalInfo.getMobilephone());
            mTvNotAuth.setVisibility(View.VISIBLE);
            mTvAuthed.setVisibility(View.GONE);
        } else {
            mTvName.setText(legalInfo.getUsername());
            mTvNotAuth.setVisibility(View.GONE);
            mTvAuthed.setVisibility(View.VISIBLE);
        }

        mRequestManager.load(legalInfo.getHeadpicture())
                .circleCrop()
                .placeholder(R.drawable.user_img_avatar)
                .into(mIvAvatar);
    }

    public void setItems(Items items){

    }

    public void signSuccess(PointInfo pointInfo) {
        // Fetches user data again and shows a toast built from the point result. isSigned is left
        // unchanged here.
        mUserController.fetchUserData();
        Tools.showPointToast(mActivity,pointInfo);
    }
}
