/*
 * Screen that asks the user to approve one of three card authorizations, chosen by the "type"
 * intent extra ("xxnk", "whxf" or "tyhm"). onCreate fills the heading, icon and description for
 * that type; submit then either asks the presenter for leisure cards ("xxnk") or sends
 * cardnoAuthorization at once with the "a_card" extra. For "xxnk" the returned cards are listed in
 * a LeisureYearCardsDialog, and a chosen card is authorized directly or only after a picture
 * upload: UpLoadHeadImgDialog, SelectImageActivity, an EventBus post, then upLoadImg compresses
 * and uploads the image. Outcomes come back through the ApplicationAuthorMvpView callbacks, which
 * show the response message in a dialog whose cancel button closes the screen.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.BaseBean;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.bean.UploadHeadImgEntry;
import com.lanvazo.constants.Constant;
import com.lanvazo.mvppersenter.ApplicationAuthorPresenter;
import com.lanvazo.mvpview.ApplicationAuthorMvpView;
import com.lanvazo.mvpview.dialog.LeisureYearCardsDialog;
import com.lanvazo.mvpview.dialog.OneButtonProDialog;
import com.lanvazo.mvpview.dialog.UpLoadHeadImgDialog;
import com.lanvazo.utils.Base64;
import com.lanvazo.utils.PhotoUtils;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ApplicationAuthorActivity extends AppBaseActivity implements ApplicationAuthorMvpView, UpLoadHeadImgDialog.UPLoadHeadImgCallBack {

    /**
     * Set during onCreate by getComponent().inject(this), before any click can reach it.
     */
    @Inject
    ApplicationAuthorPresenter presenter;

    @BindView(R.id.idname)
    TextView idname;

    private String userName;
    /**
     * Value of the "type" extra; the branches in onCreate and onViewClicked compare it with
     * "xxnk", "whxf" and "tyhm", so any other value leaves the layout's default texts and makes
     * submit do nothing.
     */
    private String title;
    @BindView(R.id.app_name)
    TextView appName;
    @BindView(R.id.auth_icon)
    ImageView authIcon;
    @BindView(R.id.auth_des)
    TextView authDes;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Card number from the "a_card" extra; it is read only for "whxf" and "tyhm" and stays null
     * for "xxnk".
     */
    private String aCard;

    /**
     * Card chosen in the leisure dialog on the upload path; upLoad and getUploadPic run later and
     * both read its card number, so it is set before the image dialog opens.
     */
    QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean lcTempForUpload;

    /**
     * Injection runs before the layout is set, and ButterKnife.bind runs before any bound view is
     * touched; without the bind, idname, submit and the others would still be null here.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_application_author);
        ButterKnife.bind(this);
        // The three ifs below test the same string independently, so at most one of them matches.
        title = getIntent().getStringExtra("type");
        userName = getIntent().getStringExtra(Constant.ID_NAME);
        idname.setText(userName + "：您好");

        submit.setEnabled(true);

        //休闲年卡
        if (title.equals("xxnk")) {
            tvTitle.setText("应用授权(休闲年卡)");
            appName.setText("惠民休闲年卡");
            authIcon.setImageResource(R.drawable.home_grid_xxnk);
            authDes.setText("是否同意将您实名办理的休闲年卡套餐加载到您的身份码？您授权同意后可凭身份码直接刷码进入套餐内任意景点，身份码与实体卡数据贯通。");

        }
        if (title.equals("whxf")) {
            tvTitle.setText("应用授权(文化消费)");
            appName.setText("文化消费");
            // Only the "whxf" and "tyhm" branches read "a_card"; onViewClicked later sends it
            // unchanged.
            aCard = getIntent().getStringExtra("a_card");
            authIcon.setImageResource(R.drawable.auth_icon_whxf);
            authDes.setText("是否同意将实名身份信息加载到身份码？\n授权同意后，在文化消费合作商家线下消费时，扫码可享协议价格优惠");
        }

        if (title.equals("tyhm")) {


            tvTitle.setText("应用授权(体育惠民)");
            aCard = getIntent().getStringExtra("a_card");
            appName.setText("体育惠民");
            authIcon.setImageResource(R.drawable.auth_icon_tyhm);
            authDes.setText("是否同意将实名身份信息加载到身份码？\n授权同意后，在体育惠民线下合作场馆消费时，扫码享协议价");
        }

        idname.setVisibility(View.GONE);

    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    /**
     * The injected presenter is the only one handed to the base activity.
     */
    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{presenter};
    }

    /**
     * success, fail, authFail and queryLeisureFail are received but change nothing on this screen.
     */
    @Override
    public void success() {

    }

    @Override
    public void fail() {

    }

    /**
     * Shows the response message in a OneButtonProDialog; only the cancel listener acts, and it
     * closes the activity, while the ok listener is empty.
     */
    @Override
    public void authSucc(BaseBean response) {
        OneButtonProDialog dialog = new OneButtonProDialog();
        dialog.setAction(1);
        dialog.setContent(response.getMessage());
        dialog.setTitle("苏州市民卡");
        dialog.setCancelText("我知道了");
        dialog.setOkText("我是确定");
        dialog.setOnCancelClickListener(new OneButtonProDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                ApplicationAuthorActivity.this.finish();
            }
        });
        dialog.setOnOkClickListener(new OneButtonProDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {
            }
        });
        dialog.show(getFragmentManager(), null);
    }

    @Override
    public void authFail(BaseBean response) {
    }

    /**
     * A null list and an empty list give the same toast; otherwise the cards go into a
     * LeisureYearCardsDialog whose callback branches on clickPos.
     */
    @Override
    public void queryLeisureSucc(QuerLeisureCardsInfoRes res) {

        List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards = res.getLeisur_cards();
        if (leisur_cards != null) {
            if (leisur_cards.size() == 0) {

                Toast.makeText(this, "暂无相关休闲年卡", Toast.LENGTH_LONG).show();
            } else {
                leisureYearCardsDialog = new LeisureYearCardsDialog(this, new LeisureYearCardsDialog.ILeisureYearCardsDialog() {
                    @Override
                    public void lyCardsCallBack(QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean lcTemp, int clickPos) {
                        // clickPos 1 stores the card and opens the image dialog, so a picture is
                        // uploaded before authorization; any other value dismisses the list and
                        // authorizes the card at once with "1".
                        if (clickPos == 1) {
                            lcTempForUpload = lcTemp;
                            UpLoadHeadImgDialog dialog = new UpLoadHeadImgDialog(ApplicationAuthorActivity.this);
                            dialog.setUpLoadHeadImgCallBack(ApplicationAuthorActivity.this);
                            dialog.show();

                        } else {
                            leisureYearCardsDialog.dismiss();
                            presenter.cardnoAuthorization("1", lcTemp.getCardNo());
                        }
                    }
                }, leisur_cards);
                leisureYearCardsDialog.show();
            }
        } else {
            Toast.makeText(this, "暂无相关休闲年卡", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void queryLeisureFail(QuerLeisureCardsInfoRes res) {

    }

    /**
     * Success and failure build the same dialog as authSucc; both show res.getMessage() and finish
     * on cancel, differing only in which callback fired.
     */
    @Override
    public void cardnoAuthorizationSucc(BaseBean res) {

        OneButtonProDialog dialog = new OneButtonProDialog();
        dialog.setAction(1);
        dialog.setContent(res.getMessage());
        dialog.setTitle("苏州市民卡");
        dialog.setCancelText("我知道了");
        dialog.setOkText("我是确定");
        dialog.setOnCancelClickListener(new OneButtonProDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {

                ApplicationAuthorActivity.this.finish();
            }
        });
        dialog.setOnOkClickListener(new OneButtonProDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {

            }
        });
        dialog.show(getFragmentManager(), null);


    }

    @Override
    public void cardnoAuthorizationFail(BaseBean res) {

        OneButtonProDialog dialog = new OneButtonProDialog();
        dialog.setAction(1);
        dialog.setContent(res.getMessage());
        dialog.setTitle("苏州市民卡");
        dialog.setCancelText("我知道了");
        dialog.setOkText("我是确定");
        dialog.setOnCancelClickListener(new OneButtonProDialog.OnCancelClickListener() {
            @Override
            public void onCancelClick() {
                ApplicationAuthorActivity.this.finish();

            }
        });
        dialog.setOnOkClickListener(new OneButtonProDialog.OnOkClickListener() {
            @Override
            public void onOkClick() {

            }
        });
        dialog.show(getFragmentManager(), null);

    }

    /**
     * Runs once the presenter reports the upload done. It dismisses the card list and sends the
     * same "1" authorization as the direct path, using the card held in lcTempForUpload.
     */
    @Override
    public void getUploadPic() {
        Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
        leisureYearCardsDialog.dismiss();
        presenter.cardnoAuthorization("1", lcTempForUpload.getCardNo());
    }

    /**
     * Bound by ButterKnife like the fields above even though it is declared down here; onCreate
     * enables it.
     */
    @BindView(R.id.submit)
    TextView submit;
    /**
     * Kept as a field so the card-selection callback and getUploadPic can dismiss the dialog built
     * in queryLeisureSucc.
     */
    LeisureYearCardsDialog leisureYearCardsDialog;

    /**
     * For "xxnk" the click only starts the leisure-card query, whose answer arrives in
     * queryLeisureSucc; "whxf" and "tyhm" send aCard straight to cardnoAuthorization with "3" and
     * "2".
     */
    @OnClick(R.id.submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:

                //休闲年卡
                if (title.equals("xxnk")) {
                    presenter.quryLeisureCards();
                }
                if (title.equals("whxf")) {
                    presenter.cardnoAuthorization("3", aCard);
                }
                if (title.equals("tyhm")) {
                    presenter.cardnoAuthorization("2", aCard);
                }
                break;
        }
    }

    /**
     * Acts only when both the request code and the result code are 100; the request code is the
     * one callback passes to startActivityForResult. A null intent is ignored, and the "imagePath"
     * extra is posted on the default EventBus as an UploadHeadImgEntry rather than uploaded here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            if (data != null) {
                UploadHeadImgEntry uploadHeadImgEntry = new UploadHeadImgEntry();
                uploadHeadImgEntry.setPath(data.getStringExtra("imagePath"));
                EventBus.getDefault().post(uploadHeadImgEntry);
            }
        }
    }

    /**
     * Loads the picked file as a bitmap and shrinks it into a new file through compressImage. It
     * then decodes that file again and sends it Base64-encoded with the chosen card number.
     */
    private void upLoad(String imagePath) {

        File file = compressImage(PhotoUtils.getBitmapFromUri(Uri.fromFile(new File(imagePath)), this));

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cardNo", lcTempForUpload.getCardNo());

        // 获取压缩后的图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsoluteFile().toString());
        // decodeFile yields null for a missing or unreadable file, which is how a write failure in
        // compressImage shows up here; nothing is uploaded then.
        if (bitmap == null) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Bitmap2StrByBase64 re-encodes at JPEG quality 40, whatever quality compressImage settled
        // on.
        String  kitBitmapStr = Bitmap2StrByBase64(bitmap);
        presenter.upLoadPic(lcTempForUpload.getCardNo(), kitBitmapStr);


    }


    /**
     * Encodes as JPEG, lowering quality by 10 from 100 until the output is within 500 KB or
     * quality hits 0. The bytes go to a timestamp-named file in external storage, and the bitmap
     * is recycled before the file is returned. Example: 1,300 KB at 100, 800 KB at 90 and 450 KB
     * at 80 stops at quality 80. Write errors are only printed, so the returned file may not
     * exist.
     */
    public static File compressImage(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // 压缩到500KB以内
        while (baos.toByteArray().length / 1024 > 500 && options > 0) {
            baos.reset();
            // At most 11 encodings (100, 90, ... 0); after quality 0 the options > 0 guard ends
            // the loop even if the output is still too large.
            options -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // Timestamps have one-second resolution, so two calls within the same second write to the
        // same file name.
        String filename = sdf.format(new Date(System.currentTimeMillis()));
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The caller's bitmap is recycled here, so it must not be used after this call; upLoad
        // only touches the returned file afterwards.
        recycleBitmap(bitmap);
        return file;
    }

    /**
     * Recycles each non-null bitmap not yet recycled; a null array returns at once, and repeated
     * calls on the same bitmap do nothing more.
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

    /**
     * Compresses to JPEG at quality 40 and returns the bytes as Base64 text from the app's Base64
     * helper; unlike compressImage, it leaves the bitmap unrecycled.
     */
    public String Bitmap2StrByBase64(Bitmap bit){

        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 40, bos);
        byte[] bytes=bos.toByteArray();
        return Base64.encode(bytes);
    }



    /**
     * Image dialog callback: it opens SelectImageActivity with request code 100, the value
     * onActivityResult checks.
     */
    @Override
    public void callback(ImageView image) {
        startActivityForResult(new Intent(this, SelectImageActivity.class), 100);
    }

    /**
     * Dialog callback carrying a local image path; the upload starts from here, not from
     * onActivityResult.
     */
    @Override
    public void upLoadImg(String path) {
        upLoad(path);

    }
}
