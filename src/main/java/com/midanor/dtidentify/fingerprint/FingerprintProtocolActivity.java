/*
 * Shows a fixed user agreement for fingerprint unlock, on a screen with a title and a back button,
 * using the layout and view hooks that BaseActivity declares. initView and initListener use the
 * views that findView looks up, so they depend on findView having run first. The text is fixed in
 * code and takes no input from the starting intent, so every launch shows the same agreement.
 * FingerprintSetActivity opens this screen from its agreement link.
 */
package com.midanor.dtidentify.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtidentify.R;
import com.midanor.dtidentify.controller.IdentifyController;

/**
 * 用户指纹密码登录协议
 */
public class FingerprintProtocolActivity extends BaseActivity {

    private TextView mTvTitle;
    private ImageView mIvBack;
    private TextView mTvProtocol;
    private IdentifyController identifyController;

    /**
     * Builds an explicit intent with no extras for this screen; the caller starts it, so this
     * screen's result depends on nothing the caller passes in.
     */
    public static Intent sIntentForFingerprintProtocolActivity(Context context) {
        return new Intent(context, FingerprintProtocolActivity.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_fingerprint_protocol;
    }

    @Override
    protected void findView() {
        // Looks up the back icon, the title and the agreement text view; findViewById returns null
        // for an id missing from the layout, so such an error would surface later as a null
        // pointer in initView or initListener.
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvProtocol = (TextView) findViewById(R.id.tv_finger_protocol);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title is set in code, so the layout's own text for tv_title is replaced on every
        // launch.
        mTvTitle.setText("用户指纹密码协议");
        // The whole agreement is one literal, with section breaks made by newline characters
        // inside the string; editing a clause means editing this literal, and the TextView shows
        // it exactly as written, including the two em spaces after clause 2.
        mTvProtocol.setText("一、总则\n" +
                "1、用户指纹密码协议（以下简称“本协议”）是示例市示例区数据服务站（以下简称“示例区数据服务站”）与用户（以下简称“您”）就掌上示例APP“指纹解锁”服务（以下简称“解锁服务”）的使用所订立的合约。您通过网络页面点击开启“指纹解锁”，即表示您同意接受本协议的全部约定内容。\n" +
                "2、在接受本协议之前，请您仔细阅读本协议的全部内容。如果您不同意本协议的任意内容，或者无法准确理解该条款的含义，请不要进行任何操作。\u2003\u2003\n" +
                "二、定义\n" +
                "1、掌上示例APP：由示例区数据服务站开发并运营的为用户提供示例市示例区政务服务、生活服务的平台。\n" +
                "2、指纹解锁：指用户开通指纹解锁功能后，用户通过存在其手机或其他智能端设备中的指纹验证即可登录掌上示例APP的服务。\n" +
                "三、双方权利义务\n" +
                "1、您的指纹特征由您录入指纹当时的载体（如手机或其他智能终端设备）及其系统保存，掌上示例APP不会保存您的指纹特征。\n" +
                "2、您理解并同意，在您开通解锁服务前，您已经充分了解您的指纹验证通过后即可直接登录掌上示例APP。\n" +
                "3、您在开通解锁服务后，通过存在您手机或其他智能端设备中的指纹验证方式向掌上示例APP发出的指令，将不可撤回或撤销，且成为掌上示例APP执行您登录或进行其他操作的唯一指令；请您注意保管好手机或其他智能终端设备，避免他人在您的手机或其他智能终端设备中存入其指纹使您遭受损失，如果因为您保管不善，导致您遭受上述损失全部由您自行承担，您应当对掌上示例APP执行经由您的手机或其他智能终端设备，并且通过指纹而向掌上示例APP发出的指令所产生的结果独立承担责任。\n" +
                "4、您理解并同意，对于您指纹特征的采集、识别、验证、比对等均由您使用的手机或其他智能终端及其系统完成。如因部分型号的手机或智能终端在识别、比对和验证逻辑问题（如将其他用途的指纹识别成解锁指纹），而给您造成损失的，请您与您使用的手机厂商协商解决，掌上示例APP无须对此承担任何责任。\n" +
                "5、除本协议另有规定外，掌上示例APP应在技术上确保指纹解锁服务的有效、正常运行，保证您的正常使用。\n" +
                "6、除本协议另有规定外，掌上示例APP在提前公告的情况下（公告方式包括但不限掌上示例APP站内信、掌上示例门户网站），可以单方面终止向您提供解锁服务，并不承担任何赔偿责任。掌上示例APP在终止提供解锁服务后，若发现您之前存在违法或违反本协议目的的使用行为，示例区数据服务站仍可据此要求您承担相应赔偿责任并保留通过司法途径予以解决的权利。\n" +
                "四、协议修改\n" +
                "1、示例区数据服务站将有权随时修改本协议的有关条款，一旦相关内容发生变动，示例区数据服务站将会通过掌上示例APP公告方式向您提示修改内容。\n" +
                "2、如果您不同意示例区数据服务站对本协议相关条款所做的修改，您应立即停止使用掌上示例APP提供的本项服务。如果您继续使用掌上示例APP提供的服务，则视为您接受并认可本协议相关条款的修改。\n" +
                "五、争议的解决\n" +
                "双方在履行本协议的过程中，如发生争议，应协商解决。协商不成的，任何一方均可向示例区数据服务站所地有管辖权的人民法院提起诉讼。\n" +
                "六、免责条款\n" +
                "您同意因下列原因导致掌上示例APP无法正常提供服务，掌上示例APP不承担责任：\n" +
                "1、掌上示例APP系统正常停机维护或升级；\n" +
                "2、因台风、地震、洪水、雷电或恐怖袭击等不可抗力原因；\n" +
                "3、因病毒、木马、恶意程序攻击、网络拥堵、系统不稳定、系统或设备故障、通讯故障、电力故障、银行原因 、第三方服务瑕疵或政府行为等原因；\n" +
                "4、其他不可归因于掌上示例APP的原因。\n" +
                "尽管有前款约定，掌上示例APP将采取合理行动积极促使服务恢复正常。\n" +
                "七、协议的解释与生效\n" +
                "本协议自您在掌上示例APP客户端点击开启“指纹解锁”时即开始生效。");
    }

    @Override
    protected void initListener() {
        // The back icon only finishes this activity, which returns to the screen that started it,
        // usually the fingerprint settings screen.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new IdentifyController, bound to this activity, replaces the previous one each time
        // the screen comes back to the foreground.
        identifyController = new IdentifyController(this);
    }
}
