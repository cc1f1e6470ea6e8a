/*
 * Shows a user's identity QR code and the card services linked to that identity, refreshing the
 * code on demand and on a timer. onCreate sets up two timers and starts pre-authorization through
 * the presenter. authForSZSuccess stores the access token, which many web links reuse, and then
 * requests card authorization status, the QR code and the leisure card list. The presenter answers
 * through the IdentityCodeMvpView callbacks, which fill the shared fields and set the views. A
 * 3-second lockout timer and a 60-second timer start each other in turn until onDestroy cancels
 * them. A picked head image comes back through onActivityResult and is later compressed,
 * Base64-encoded and uploaded against the leisure card number.
 */
package com.lanvazo.mvpview.activity;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chenenyu.router.annotation.Route;
import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.AuthRes;
import com.lanvazo.bean.CheckAcardRes;
import com.lanvazo.bean.QRCodeBean;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.UploadHeadImgEntry;
import com.lanvazo.bean.ValidCardAuthorizationRes;
import com.lanvazo.constants.Constant;
import com.lanvazo.mvppersenter.IdentityCodePresenter;
import com.lanvazo.mvpview.IdentityCodeMvpView;
import com.lanvazo.mvpview.dialog.LeisureYearCardsDialog;
import com.lanvazo.mvpview.dialog.UpLoadHeadImgDialog;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.tools.StringUtils;
import com.lanvazo.utils.ACache;
import com.lanvazo.utils.Base64;
import com.lanvazo.utils.JumpUtils;
import com.lanvazo.utils.PhotoUtils;
import com.lanvazo.utils.QrCodeUtils;
import com.google.zxing.WriterException;
import com.gyf.barlibrary.ImmersionBar;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * 实现时间计数，1分钟倒计时
 */

@Route("identityCodeActivity")
public class IdentityCodeActivity extends AppBaseActivity implements IdentityCodeMvpView, UpLoadHeadImgDialog.UPLoadHeadImgCallBack {

    /**
     * Shows the current QR bitmap and is also a tap target for refresh; it is disabled along with
     * lin_refresh while the lockout timer runs.
     */
    @BindView(R.id.qr_code_img)
    ImageView qrCode;
    @BindView(R.id.auth_xxnk)
    TextView authXxnk;
    @BindView(R.id.auth_tyhm)
    TextView authTyhm;
    @BindView(R.id.auth_whxf)
    TextView authWhxf;
    /**
     * Injected in onCreate before any presenter call; initPresenters hands the same instance back
     * to the base class.
     */
    @Inject
    IdentityCodePresenter presenter;
    @BindView(R.id.record_id)
    TextView recordId;
    @BindView(R.id.select_card)
    TextView selectCard;
    @BindView(R.id.cksj_tv)
    TextView cksjTv;
    @BindView(R.id.ckjd_tv)
    TextView ckjdTv;
    @BindView(R.id.ckcg_tv)
    TextView ckcgTv;
    @BindView(R.id.lin_refresh)
    LinearLayout lin_refresh;
    @BindView(R.id.refresh_icon)
    ImageView refresh_icon;
    @BindView(R.id.refresh_state)
    TextView refresh_state;
    @BindView(R.id.lanvazo_code)
    TextView lanvazoCode;
    @BindView(R.id.tyhmRl)
    RelativeLayout tyhmRl;
    @BindView(R.id.whxfRl)
    RelativeLayout whxfRl;
    @BindView(R.id.addHeadImg)
    TextView addHeadImg;

    /**
     * Filled by validCardAuthorizationSucc, which reads positions 0, 1 and 2 as the leisure card,
     * tyhm and whxf entries in that order.
     */
    private List<ValidCardAuthorizationRes.CardAuthrationInforsBean> infors;
    private String idCard;
    /**
     * Last QR text received; loadImageSimpleTarget reads it when the avatar finishes loading, so a
     * newer code that arrived meanwhile is the one drawn.
     */
    private String qrCodeMsg;
    private String xxnkTv;
    private String idName;
    /**
     * Card wallet number from queryAcardSucc, passed as "a_card" to the authorization screen; it
     * stays null until that callback runs.
     */
    private String aCard;
    /**
     * Entry 0 of the authorization list; upLoad reads its leisure card number, so an upload needs
     * validCardAuthorizationSucc to have run first.
     */
    ValidCardAuthorizationRes.CardAuthrationInforsBean xxnkAuth;
    /**
     * Set in authForSZSuccess and appended to web URLs; before that it is null, and string
     * concatenation would put the text "null" into the URL.
     */
    private String access_token;
    /**
     * Link, header flag and system label for the tyhm (entry 1) and whxf (entry 2) services, read
     * by the ckcg_tv and cksj_tv click branches.
     */
    private String tyhmUrl, whxfUrl;
    private String tyhmneedHead, tyhmsysLabel;
    private String whxfneedHead, whxfsysLabel;
    private Vibrator mVibrator;

    /**
     * Runs for 60 s; its onFinish starts the lockout timer, and the lockout's onFinish starts this
     * one again.
     */
    private CountDownTimer autoRefreshCountDownTimer;
    /**
     * Runs for 3 s after each refresh, while both refresh triggers stay disabled.
     */
    private CountDownTimer ermCountDownTimer;

    /**
     * Starts as an empty list so the card dialog can open before the query returns;
     * queryLeisureSucc replaces it, and if that gives null the select_card click does nothing.
     */
    private List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards = new ArrayList<>();
    /**
     * Kept in a field so the dialog's own callback and getUploadPic can dismiss it.
     */
    LeisureYearCardsDialog leisureYearCardsDialog;
    QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean lcTempForUpload;

    /**
     * The order matters: injection comes before the presenter is used, ButterKnife.bind must
     * follow setContentView so the bound views exist, and the timers are built before preAuth
     * starts the request chain. FLAG_SECURE keeps the window out of screenshots and non-secure
     * displays.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_identity_code);

        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        String userId = getIntent().getStringExtra(Constant.USER_ID);
        String phoneNum = getIntent().getStringExtra(Constant.MOBILE_NUMBER);
        String idCardNum = getIntent().getStringExtra(Constant.IDCARD_NUMBER);
        String realName = getIntent().getStringExtra(Constant.REALNAME);
        String identifyingCode = getIntent().getStringExtra(Constant.KEY);
        settingmVibrator();
        presenter.preAuth(userId, phoneNum);

    }



    /*
     * 设置倒计时监听&震动
     *
     * */
    private void settingmVibrator() {
        // Used only by the 60-second timer's onFinish, which vibrates for 1 s.
        mVibrator = (Vibrator) getApplication().getSystemService(Service.VIBRATOR_SERVICE);

        // 刷新后3秒内禁止再次刷新
        if (ermCountDownTimer == null) {
            // onTick is empty, so only onFinish matters: it re-enables both triggers and restarts
            // the 60-second cycle.
            ermCountDownTimer = new CountDownTimer(3000, 1000) {

                public void onTick(long arg0) {
                }

                // Trace: a tap at t=0 starts this timer, so the triggers come back at 3 s; the
                // 60-second timer then ends at 63 s, which starts this timer again until 66 s, and
                // so on.
                public void onFinish() {
                    lin_refresh.setEnabled(true);
                    qrCode.setEnabled(true);
                    refresh_icon.setImageResource(R.mipmap.icon_refresh);
                    refresh_state.setText("请点击二维码刷新");
                    autoRefreshCountDownTimer.start();

                }
            };

        }

        // 设置循环倒计时1分钟
        if (autoRefreshCountDownTimer == null) {
            autoRefreshCountDownTimer = new CountDownTimer(60000, 1000) {
                public void onTick(long arg0) {
                }

                // Disables both triggers and shows the refreshed state, then hands over to the
                // lockout timer, so the two timers keep alternating. This path does not request a
                // new code from the presenter.
                public void onFinish() {
                    lin_refresh.setEnabled(false);
                    qrCode.setEnabled(false);
                    refresh_icon.setImageResource(R.drawable.adress_check);
                    refresh_state.setText("已刷新");
                    // The lockout timer is nulled only in onDestroy.
                    if (ermCountDownTimer != null) {
                        ermCountDownTimer.start();
                        mVibrator.vibrate(1000L);
                    }

                }
            };

        }
    }

    /**
     * Dispatches on the view id; the shared bundle is filled only by the branches that need it.
     */
    @OnClick({R.id.ckjd_tv, R.id.cksj_tv, R.id.record_id, R.id.ckcg_tv, R.id.auth_xxnk, R.id.auth_whxf, R.id.lanvazo_code, R.id.auth_tyhm
            , R.id.qr_code_img, R.id.select_card, R.id.lin_refresh, R.id.addHeadImg})
    public void onViewClicked(View view) {

        Bundle bundle = new Bundle();
        int id = view.getId();
        if (id == R.id.record_id) {
            Bundle re_b = new Bundle();
            re_b.putString("url", "https://app.citycard.example/app-front-end/#/other/sweepyards?access_token=" + access_token);
            Intent re_extent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
            re_extent.putExtras(re_b);
            startActivity(re_extent);
        } else if (id == R.id.ckcg_tv) {
            // A need_header of "1" adds an empty title extra. sys_label then picks how the URL is
            // built: NOHEADER and ZZK add the access token, HUIMIN adds Constant.EXTENT, and any
            // other label uses the link as given.
            if ("1".equals(tyhmneedHead)) {
                bundle.putString("title", "");
            }
            // NOHEADER is the one tyhm case opened through JumpUtils with the "webView" route
            // rather than by starting PureTextWebViewActivity directly.
            if ("NOHEADER".equals(tyhmsysLabel)) {
                bundle.putString("url", tyhmUrl + "?access_token=" + access_token);
                JumpUtils.jumptoNatvie(mContext, "webView", 0, bundle);
            } else if ("HUIMIN".equals(tyhmsysLabel)) {
                // The separator depends on whether a query string is already there: a link ending
                // in ?x=1 gets &EXTENT, and a link without a ? gets ?EXTENT.
                if (tyhmUrl.contains("?")) {
                    bundle.putString("url", tyhmUrl + "&" + Constant.EXTENT);
                } else {
                    bundle.putString("url", tyhmUrl + "?" + Constant.EXTENT);
                }
                // The extra "stt" marks the HUIMIN case for the web view screen.
                bundle.putString("stt", "stt");
                Intent gjextent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                gjextent.putExtras(bundle);
                startActivity(gjextent);
            } else if ("ZZK".equals(tyhmsysLabel)) {
                bundle.putString("url", tyhmUrl + "?access_token=" + access_token);
                Intent zxExtent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                zxExtent.putExtras(bundle);
                startActivity(zxExtent);
            } else {
                bundle.putString("url", tyhmUrl);
                Intent gjcg = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                gjcg.putExtras(bundle);
                startActivity(gjcg);
            }
        } else if (id == R.id.ckjd_tv) {
            Bundle b = new Bundle();
            // Same token link pattern as the other fixed pages, with isMain=1 added.
            b.putString("url", "https://app.citycard.example/app-front-end/#/card/availableScenerySpot?access_token=" + access_token + "&isMain=1");
            Intent intent2 = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
            intent2.putExtras(b);
            startActivity(intent2);
        } else if (id == R.id.cksj_tv) {
            // Same URL rules as the tyhm branch above, except that NOHEADER starts
            // PureTextWebViewActivity directly.
            if ("1".equals(whxfneedHead)) {
                bundle.putString("title", "");
            }
            if ("NOHEADER".equals(whxfsysLabel)) {
                bundle.putString("url", whxfUrl + "?access_token=" + access_token);
                Intent huanghexfIntent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                huanghexfIntent.putExtras(bundle);
                startActivity(huanghexfIntent);
            } else if ("HUIMIN".equals(whxfsysLabel)) {
                if (whxfUrl.contains("?")) {
                    bundle.putString("url", whxfUrl + "&" + Constant.EXTENT);
                } else {
                    bundle.putString("url", whxfUrl + "?" + Constant.EXTENT);
                }
                bundle.putString("stt", "stt");
                Intent gjextent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                gjextent.putExtras(bundle);
                startActivity(gjextent);
            } else if ("ZZK".equals(whxfsysLabel)) {
                bundle.putString("url", whxfUrl + "?access_token=" + access_token);
                Intent zxExtent = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                zxExtent.putExtras(bundle);
                startActivity(zxExtent);
            } else {
                bundle.putString("url", whxfUrl);
                Intent cksj = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                cksj.putExtras(bundle);
                startActivity(cksj);
            }
        } else if (id == R.id.lanvazo_code) {
            go_SMK();

        } else if (id == R.id.auth_xxnk) {
            /*
             * 判断认证是否授权 如果授权了 去查看   如果认证 去授权
             * */
            xxnkTv = authXxnk.getText().toString().trim();

            // The label text chooses the action. validCardAuthorizationSucc sets it: tag 0 gives
            // the apply label, which opens the web page, and tag 2 gives the authorize label,
            // which opens ApplicationAuthorActivity. The authorized label does nothing here.
            if (xxnkTv.equals("去办理")) {
                bundle.putString("url", "https://app.citycard.example/app-front-end/#/wjCard/main?access_token=" + access_token);
                bundle.putString(Constant.ID_NAME, idName);
                Intent intent1 = new Intent(IdentityCodeActivity.this, PureTextWebViewActivity.class);
                intent1.putExtras(bundle);
                startActivity(intent1);

            } else if (xxnkTv.equals("去授权")) {
                //判断为授权
                bundle.putString("type", "xxnk");
                bundle.putString(Constant.ID_NAME, idName);

                Intent xxnk_intent = new Intent(IdentityCodeActivity.this, ApplicationAuthorActivity.class);
                xxnk_intent.putExtras(bundle);
                startActivity(xxnk_intent);
            }

        } else if (id == R.id.auth_whxf) {
            String whxfTv = authWhxf.getText().toString().trim();
            // The authorize label opens ApplicationAuthorActivity with the wallet number; the
            // authorized label only disables the button.
            if (whxfTv.equals("去授权")) {
                bundle.putString("type", "whxf");
                bundle.putString(Constant.ID_NAME, idName);
                bundle.putString("a_card", aCard);

                Intent whxf_intent = new Intent(IdentityCodeActivity.this, ApplicationAuthorActivity.class);
                whxf_intent.putExtras(bundle);
                startActivity(whxf_intent);

            } else if (whxfTv.equals("已授权")) {
                authWhxf.setEnabled(false);
            }
        } else if (id == R.id.auth_tyhm) {
            String tyhmTv = authTyhm.getText().toString().trim();
            // Same handling as the whxf button, with type "tyhm".
            if (tyhmTv.equals("去授权")) {
                bundle.putString("type", "tyhm");
                bundle.putString(Constant.ID_NAME, idName);
                bundle.putString("a_card", aCard);

                Intent tyhm_intent = new Intent(IdentityCodeActivity.this, ApplicationAuthorActivity.class);
                tyhm_intent.putExtras(bundle);
                startActivity(tyhm_intent);

            } else if (tyhmTv.equals("已授权")) {
                authTyhm.setEnabled(false);
            }
        } else if (id == R.id.qr_code_img) {
            // A manual refresh asks for a new code, starts the lockout, disables both triggers and
            // cancels the 60-second timer, so that the lockout's onFinish restarts it from a full
            // minute.
            presenter.getQrNumber();
            if (ermCountDownTimer != null) {
                ermCountDownTimer.start();
            }
            lin_refresh.setEnabled(false);
            qrCode.setEnabled(false);
            autoRefreshCountDownTimer.cancel();
        } else if (id == R.id.select_card) {
            if (leisur_cards != null) {
                // Choosing option 1 in the dialog opens the head-image dialog with this activity
                // as its callback. Any other option closes the card dialog and asks the presenter
                // to authorize the chosen card number.
                leisureYearCardsDialog = new LeisureYearCardsDialog(IdentityCodeActivity.this, new LeisureYearCardsDialog.ILeisureYearCardsDialog() {
                    @Override
                    public void lyCardsCallBack(QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean query, int options) {

                        if (options == 1) {
                            lcTempForUpload = query;
                            UpLoadHeadImgDialog upLoadHeadImgDialog = new UpLoadHeadImgDialog(IdentityCodeActivity.this);
                            upLoadHeadImgDialog.setUpLoadHeadImgCallBack(IdentityCodeActivity.this);
                            upLoadHeadImgDialog.show();
                        } else {
                            leisureYearCardsDialog.dismiss();
                            presenter.cardnoAuthorization(query.getCardNo());
                        }

                    }
                }, leisur_cards);
                leisureYearCardsDialog.show();
            }
        } else if (id == R.id.lin_refresh) {
            // Same steps as tapping the QR image.
            presenter.getQrNumber();
            if (ermCountDownTimer != null) {
                ermCountDownTimer.start();
            }
            lin_refresh.setEnabled(false);
            qrCode.setEnabled(false);
            autoRefreshCountDownTimer.cancel();

        } else if (id == R.id.addHeadImg) {
            addImg();

        }
    }

    /**
     * The anonymous callback does the same as the activity's own callback and upLoadImg; both
     * pickers use request code 100.
     */
    private void addImg() {
        UpLoadHeadImgDialog dialog = new UpLoadHeadImgDialog(IdentityCodeActivity.this);
        dialog.setUpLoadHeadImgCallBack(new UpLoadHeadImgDialog.UPLoadHeadImgCallBack() {
            @Override
            public void callback(ImageView photoImage) {
                IdentityCodeActivity.this.startActivityForResult(new Intent(IdentityCodeActivity.this, SelectImageActivity.class),
                        100);
            }

            @Override
            public void upLoadImg(String imagePath) {
                upLoad(imagePath);

            }
        });
        dialog.show();

    }

    private void go_SMK() {
        // Reuses this activity's own intent, so every extra it was launched with goes on to
        // MainActivity; only its target class changes.
        Intent intent1 = IdentityCodeActivity.this.getIntent();
        intent1.setClass(IdentityCodeActivity.this, MainActivity.class);
        startActivity(intent1);
    }

    @Override
    protected void initSystemBar() {
        ImmersionBar.with(this).
                fitsSystemWindows(true).
                statusBarDarkFont(true, 0.2f).
                statusBarColor(R.color.color_FF7466).init();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{presenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return "身份码";
    }


    /**
     * @param url 加载本地或者网络图片，然后将生成的二维码的logo设为imageView图片
     */
    private void loadImageSimpleTarget(String url) {
        // Glide loads the URL asynchronously as a bitmap. When it arrives, the QR is redrawn with
        // that bitmap as the centre logo, sized at a fifth of the view width: a 600 px view gives
        // a 120 px logo. On failure the stack trace is printed and the plain code stays shown.
        Glide.with(this).
                asBitmap().
                load(url).
                into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        Bitmap logo;
                        try {
                            logo = QrCodeUtils.createQRCode(resource, qrCodeMsg, qrCode.getWidth(), qrCode.getWidth() / 5);
                            qrCode.setImageBitmap(logo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    /*
     * 获取二维码数字
     * */
    @Override
    public void success(QRCodeBean qrCodeBean) {

        // A blank code leaves the view, the labels and the lockout untouched.
        if (!StringUtils.isBlank(qrCodeBean.getQr_code())) {

            qrCodeMsg = qrCodeBean.getQr_code();
            try {
                // The plain code is drawn first; in the picture branch it stays visible until
                // Glide delivers the avatar.
                Bitmap qrImage = QrCodeUtils.createQRCode(qrCodeBean.getQr_code(), qrCode.getWidth());
                qrCode.setImageBitmap(qrImage);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            String s = qrCodeBean.getPicture();

            // With a picture URL the logo is loaded asynchronously; otherwise the bundled
            // user_icon is used as the logo right away.
            if (!StringUtils.isBlank(qrCodeBean.getPicture())) {
                /*
                 * 生成中间加头像的二维码
                 * */
                loadImageSimpleTarget(qrCodeBean.getPicture());
                refresh_icon.setImageResource(R.drawable.adress_check);
                refresh_state.setText("已刷新");
                // The lockout is started again when the new code arrives, as well as at the time
                // of the tap.
                if (ermCountDownTimer != null) {
                    ermCountDownTimer.start();
                }
            } else {
                try {
                    Bitmap bitLogo = BitmapFactory.decodeResource(getResources(), R.drawable.user_icon);
                    Bitmap logo = QrCodeUtils.createQRCode(bitLogo, qrCodeBean.getQr_code(), qrCode.getWidth(), qrCode.getWidth() / 5);
                    qrCode.setImageBitmap(logo);
                    refresh_icon.setImageResource(R.drawable.adress_check);
                    refresh_state.setText("已刷新");
                    if (ermCountDownTimer != null) {
                        ermCountDownTimer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /*
     * 获取二维码失败
     * */

    @Override
    public void onGainQrCodeException(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void queryLeisureSucc(QuerLeisureCardsInfoRes res) {
        // Replaces the list the select_card dialog is built from.
        leisur_cards = res.getLeisur_cards();

    }

    @Override
    public void queryLeisureFail(QuerLeisureCardsInfoRes res) {
        Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void queryAcardFail(CheckAcardRes res) {
        // Only code E000022 hides both the tyhm and whxf sections; any other failure code leaves
        // them as they are.
        if (res.getCode().equals("E000022")) {
            whxfRl.setVisibility(View.GONE);
            tyhmRl.setVisibility(View.GONE);
        }
    }

    /*
     * 保存返回的aCard信息
     * */
    @Override
    public void queryAcardSucc(CheckAcardRes rs) {
        aCard = rs.getCard_wallet_no();
    }

    /*
     * 判断场景分配是否正常
     * */
    @Override
    public void validCardAuthorizationFail(ValidCardAuthorizationRes res) {
        Toast.makeText(getApplicationContext(), res.getMessage(), Toast.LENGTH_SHORT).show();
    }

    /*
     * 添加判断获取场景分配信息  分为未认证 认证未授权 以授权
     * */
    @Override
    public void validCardAuthorizationSucc(ValidCardAuthorizationRes res) {

        // Reads fixed positions 0 to 2, so the list must hold at least three entries. Each
        // getIsAuth value must be non-null because equals is called on it.
        infors = res.getCardAuthrationInfors();
        xxnkAuth = infors.get(0);
        ValidCardAuthorizationRes.CardAuthrationInforsBean tyhm = infors.get(1);
        ValidCardAuthorizationRes.CardAuthrationInforsBean whxf = infors.get(2);

        tyhmUrl = tyhm.getLink_url();
        whxfUrl = whxf.getLink_url();
        tyhmneedHead = tyhm.getNeed_header();
        tyhmsysLabel = tyhm.getSys_label();
        whxfneedHead = whxf.getNeed_header();
        whxfsysLabel = whxf.getSys_label();
        /*
         * 休闲年卡
         * */
        String xxnkTag = xxnkAuth.getIsAuth();
        // Tags for the leisure card: 1 is authorized, 3 is authorized with card selection shown, 2
        // needs authorization, 0 needs an application. Any other value leaves the label as it was.
        if (xxnkTag.equals("1")) {
            authXxnk.setText("已授权");
            ckjdTv.setVisibility(View.VISIBLE);
        } else if (xxnkTag.equals("2")) {
            authXxnk.setText("去授权");
            selectCard.setVisibility(View.GONE);
            ckjdTv.setVisibility(View.GONE);
        } else if (xxnkTag.equals("3")) {
            authXxnk.setText("已授权");
            ckjdTv.setVisibility(View.VISIBLE);
            selectCard.setVisibility(View.VISIBLE);
        } else if (xxnkTag.equals("0")) {
            authXxnk.setText("去办理");
            ckjdTv.setVisibility(View.GONE);
            selectCard.setVisibility(View.GONE);
        }

        // Hidden first so that repeated calls, such as the one after getUploadPic, take the button
        // away once a photo exists. It shows only for tags 1 or 3 with getIsHavePhoto() equal to
        // 0.
        addHeadImg.setVisibility(View.GONE);

        if ((xxnkTag.equals("1") || xxnkTag.equals("3")) && xxnkAuth.getIsHavePhoto() == 0) {
            addHeadImg.setVisibility(View.VISIBLE);
        }

        /*
         * 通用惠民
         * */
        String tyhmTag = tyhm.getIsAuth();
        // Tag 1 shows the view link and disables the button, and tag 2 shows the authorize label.
        // Tag 0 and unknown tags leave the section as the layout or queryAcardFail left it.
        if (tyhmTag.equals("1")) {
            authTyhm.setText("已授权");
            ckcgTv.setVisibility(View.VISIBLE);
            tyhmRl.setVisibility(View.VISIBLE);
            authTyhm.setEnabled(false);
        } else if (tyhmTag.equals("2")) {
            authTyhm.setText("去授权");
            ckcgTv.setVisibility(View.GONE);
            tyhmRl.setVisibility(View.VISIBLE);
        } else if (tyhmTag.equals("0")) {

        }

        String whxfTag = whxf.getIsAuth();
        // Same tag handling as tyhm, applied to the whxf section.
        if (whxfTag.equals("1")) {
            authWhxf.setText("已授权");
            whxfRl.setVisibility(View.VISIBLE);
            cksjTv.setVisibility(View.VISIBLE);
            authWhxf.setEnabled(false);
        } else if (whxfTag.equals("2")) {
            authWhxf.setText("去授权");
            cksjTv.setVisibility(View.GONE);
            whxfRl.setVisibility(View.VISIBLE);
        } else if (whxfTag.equals("0")) {

        }


    }

    @Override
    public void getUploadPic() {
        // Reloads the authorization status and the card list so that the head-image button and the
        // card data reflect the upload, then closes the card dialog if one was opened.
        Toast.makeText(getApplicationContext(), "头像上传成功", Toast.LENGTH_LONG).show();
        presenter.validCardAuthorization();
        presenter.quryLeisureCards();
        if (leisureYearCardsDialog != null) {
            leisureYearCardsDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The timers are cancelled and nulled so that no pending onFinish touches views after
        // destruction. The cache is cleared, which includes the access token stored in
        // authForSZSuccess.
        super.onDestroy();
        if (ermCountDownTimer != null) {
            ermCountDownTimer.cancel();
            ermCountDownTimer = null;
        }
        if (autoRefreshCountDownTimer != null) {
            autoRefreshCountDownTimer.cancel();
            autoRefreshCountDownTimer = null;
        }
        ACache.get(LanvaZoAppInit.getInstance().getContext()).clear();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pickers use request code 100, and SelectImageActivity is expected to answer with
        // result code 100 rather than RESULT_OK. The path is posted as an UploadHeadImgEntry on
        // the default EventBus.
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                UploadHeadImgEntry event = new UploadHeadImgEntry();
                String imagePath = data.getStringExtra("imagePath");
                event.setPath(imagePath);
                EventBus.getDefault().post(event);
            }
        }
    }

    private void upLoad(String imagePath) {
        // compressImage recycles faceBitmap, so the bitmap is decoded again from the temporary
        // file before that file is deleted.
        Bitmap faceBitmap = PhotoUtils.getBitmapFromUri(Uri.fromFile(new File(imagePath)), this);
        File file = compressImage(faceBitmap);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        faceBitmap = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
        if (file.exists()) {
            file.delete();
        }
        // The upload sends a second JPEG encoding at quality 40, Base64-encoded, tagged with entry
        // 0's leisure card number.
        String imperial_faceurl = Bitmap2StrByBase64(faceBitmap);
        presenter.upLoadPic(xxnkAuth.getLeisureCardNo(), imperial_faceurl);
    }


    /**
     * Trace: if quality 100 yields 700 KB, the loop retries at 90, 80 and so on until the result
     * is 500 KB or less, or quality reaches 0. The file is named by the current second in the app
     * cache directory. The input bitmap is recycled, and the File is returned even if writing
     * failed.
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops in steps of 10 (100, 90, …) until the size is at most 500 KB after integer
        // division (fewer than 513,024 bytes), or quality 0.
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            baos.reset(); // 重置baos即清空baos
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            int size = baos.toByteArray().length;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        File fileJpg = new File(LanvaZoAppInit.getInstance().getContext().getCacheDir(), sdf.format(new Date(System.currentTimeMillis())) + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(fileJpg);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recycleBitmap(bitmap);
        return fileJpg;
    }

    /**
     * Always encodes at JPEG quality 40, whatever compression the bitmap went through before.
     */
    public String Bitmap2StrByBase64(Bitmap bit) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes = bos.toByteArray();
        return Base64.encode(bytes);
    }

    /**
     * A null array returns at once; null elements and bitmaps that are already recycled are
     * skipped.
     */
    public static void recycleBitmap(Bitmap... bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bm : bitmaps) {
            if (null != bm && !bm.isRecycled()) {
                bm.recycle();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the lockout timer stops its onFinish from touching views while paused.
        // onResume starts it again.
        if (ermCountDownTimer != null) {
            ermCountDownTimer.cancel();
        }
    }

    /**
     * Used by the head-image dialog opened from the card dialog; it uses the same request code as
     * addImg so that onActivityResult handles both.
     */
    @Override
    public void callback(ImageView photoImage) {
        startActivityForResult(new Intent(IdentityCodeActivity.this, SelectImageActivity.class),
                100);
    }

    @Override
    public void upLoadImg(String imagePath) {
        upLoad(imagePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ermCountDownTimer != null) {
            ermCountDownTimer.start();
        }
    }

    @Override
    public void authForSZSuccess(AuthRes authRes) {
        dismissLoadingDialog();
        idCard = getIntent().getStringExtra(Constant.IDCARD_NUMBER);
        idName = getIntent().getStringExtra(Constant.REALNAME);
        access_token = authRes.getAccess_token();
        ACache.get(LanvaZoAppInit.getInstance().getContext()).put("access_token", access_token);
        presenter.validCardAuthorization();
        presenter.getQrNumber();
        presenter.quryLeisureCards();

    }

    @Override
    public void authForSZFail() {
        PubUtils.popTipOrWarn(this, "绑定失败！");
    finish();
    }

    @Override
    public void fail() {

    }
}
