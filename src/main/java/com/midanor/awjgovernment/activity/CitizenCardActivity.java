/*
 * Sends the user to a web page for their citizen card. initView checks that the user is logged in
 * and reads an auth_level preference. Only a logged-in user whose auth_level is not "1" triggers a
 * card-list fetch. The fetch callback hands the result to dealCitizenCard, which looks for one
 * fixed card code, checks auth_level again, and opens either the bound or the unbound page with
 * the stored user id. The activity finishes after the fetch succeeds or fails, or right after an
 * unlogged user is sent to login.
 */
package com.midanor.awjgovernment.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.app.App;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class CitizenCardActivity extends BaseActivity {

    public static final String AUTHOR_INFO = "请您先认证身份信息~";
    /**
     * Falls back to a fixed address when App.getServerUrl() returns null. Because the field is
     * static, the value is read once when the class is initialised, so the page URLs below never
     * follow a later change to the server URL.
     */
    private static final String BASE_SCHEME = App.getServerUrl() != null ? App.getServerUrl() : "https://203.0.113.10:10037";
    private static final String TRAVEL_CITIZEN_CARD_BIND = BASE_SCHEME + "/citizenCard/index";
    private static final String TRAVEL_CITIZEN_CARD_UNBIND = BASE_SCHEME + "/citizenCard/indexNobind";

    private FrameLayout mFlLeft;
    private TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_citizen_card);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_citizen_card;
    }

    @Override
    protected void findView() {
        mFlLeft = (FrameLayout) findViewById(R.id.fl_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTitle.setText("实体市民卡");
        //1.判断有没有登录
        if (Tools.isLogin()) {
            //2.查看当前登录用户是否全部认证
            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {//没有全部认证
                //跳转到资料补全页面
                Tools.showToast(AUTHOR_INFO);
                // finish is not called on this branch, so this activity stays open underneath the
                // identity page.
                ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
            } else {
                //如果认证通过，调用接口，判断是否绑定市民卡
                getCitizenCard();
            }
        } else {
            Tools.showToast("请先登录~");
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            // Finishing here keeps this page from staying under the login screen.
            finish();
        }
    }

    @Override
    protected void initListener() {
        mFlLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取用户卡列表，处理后关闭当前页面
     */
    private void getCitizenCard() {
        // A missing token is read as an empty string and is still sent with the request.
        String accessToken = SharedPreferencesUtil.getString("access_token", "");

        DataRepository.sRemoteCardDataRepository.fetchUserCardList(new Token(accessToken),
                new ParamInfo<UserCardInfo>(false, "user_card" + accessToken,
                        new IRequestCallback<UserCardInfo>() {
                            @Override
                            public void onFetchSuccess(UserCardInfo data) {
                                // dealCitizenCard starts the next screen before finish runs, so
                                // the user lands on the web page or the identity page rather than
                                // back here.
                                dealCitizenCard(data);
                                finish();
                            }

                            @Override
                            public void onFetchFail(ErrorMessage errorMsg) {
                                // On failure the error detail is shown, and the page closes
                                // without opening any card page.
                                Tools.showToast(errorMsg.getErrorDetail());
                                finish();
                            }
                        }));
    }


    /**
     * 1.判断是否绑定市民卡
     * 2.如果绑定，直接跳到有卡首页
     * 3.如果没绑定，直接跳到无卡首页
     *
     * @param userCardInfo
     */
    private void dealCitizenCard(UserCardInfo userCardInfo) {
        boolean isBind = false;//是否绑定
        String cardNo = "";
        // A null result, a null list and an empty list all leave isBind false, which leads to the
        // unbound page.
        if (userCardInfo == null || userCardInfo.getData() == null || userCardInfo.getData().size() <= 0) {
            isBind = false;
        } else {
            for (UserCardInfo.DataBean data : userCardInfo.getData()) {
                // Only the first card whose code equals this fixed value counts. Its number
                // becomes cardNo, and all other cards are ignored.
                if (data.getCardCode() == 133288241800413184L) {
                    cardNo = data.getCardNum();
                    isBind = true;
                    break;
                }
            }

        }
        if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {//没有全部认证
            //跳转到资料补全页面
            Tools.showToast(AUTHOR_INFO);
            ARouter.getInstance().build("/user/AuthIdentityActivity")
                    .withString("classname", "1").navigation();
        } else {
            //认证通过  有卡无卡两种状态
            if (isBind) {
                //如果市民卡有绑定状态
                //调用H5实体市民卡首页
                //参数   用户id 市民卡卡号
                String citizenCard = TRAVEL_CITIZEN_CARD_BIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "")
                        + "&cardNo=" + cardNo;
                // For user id 42 and card number 123, the URL is BASE_SCHEME plus
                // "/citizenCard/index?userId=42&cardNo=123". Both values are appended as they are.
                OpenUrlUtil.openUrl(this, citizenCard);
            } else {
                //如果没有绑定
                String citizenCardNoBind = TRAVEL_CITIZEN_CARD_UNBIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "");
                // If user_id is absent it defaults to an empty string, which gives "?userId=" with
                // no value.
                OpenUrlUtil.openUrl(this, citizenCardNoBind);
            }
        }

    }
}
