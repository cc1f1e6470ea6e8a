/*
 * Shows one image slide in a header gallery banner and decides where a tap on it leads. createView
 * inflates the slide layout and stores the context and a Glide request manager in fields, so it
 * must run before updateView, which uses them. updateView loads the item's image with rounded
 * corners and routes a tap by checking, in this order, a news page URL, a URL type of 4, the
 * lottery scheme, and then any other URL. Lottery taps depend on login state, the stored user type
 * and level, and an asynchronous server check.
 */
package com.midanor.dtview.holder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuniversalbanner.holder.BannerHolder;
import com.midanor.dtview.R;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HeaderGalleryBannerItemViewHolder implements BannerHolder<BannerInfo.DataBean> {

    private ImageView ivBanner;

    private Context mContext;

    /**
     * Tied to the context given to createView and reused for every later image load.
     */
    private RequestManager mRequestManager;

    @Override
    public View createView(Context context) {
        mContext = context;
        mRequestManager = Glide.with(mContext);
        // Inflating with a null parent means the root's layout_ attributes are not applied here.
        View view = LayoutInflater.from(context).inflate(
                R.layout.dtview_header_gallery_banner_item, null);
        ivBanner = view.findViewById(R.id.iv_banner);
        return view;
    }

    @Override
    public void updateView(Context context, int position, final BannerInfo.DataBean data) {
        // Corner radius is 5 dp converted to pixels, with a margin of 0. It is reloaded on each
        // bind so a reused view shows the current item's image.
        mRequestManager.load(data.getImgUrl())
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(Tools.dp2px(5), 0))).into(ivBanner);
        // The listener is replaced on each bind and captures this item's data, so a tap always
        // acts on the item bound last.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String exhibitionInfoUrl = data.getUrl();
                // This branch comes first, so a URL containing "h5/newsWJ" opens here even when
                // its URL type is 4.
                if(!Tools.isEmpty(exhibitionInfoUrl) && exhibitionInfoUrl.contains("h5/newsWJ")){
                    String url = exhibitionInfoUrl;
                    if (Tools.isLogin() && !TextUtils.isEmpty(exhibitionInfoUrl)
                            && TextUtils.equals(Uri.parse(exhibitionInfoUrl).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
                        if (exhibitionInfoUrl.contains("?")) {
                            url = url + "&token=" + SharedPreferencesUtil.getString("access_token", "");
                        } else {
                            url = url + "?token=" + SharedPreferencesUtil.getString("access_token", "");
                        }
                    }
                    OpenUrlUtil.openUrl(mContext, url, data.getContentTitle());
                }else if(4 == data.getUrlType()) {
                    //大屏页跳转
                    String url = BaseApplication.sInstance.getBuildType().equals(
                            "dev") ? Tools.getConfigProperties().getProperty(
                            "visualization_integrated_url_dev") : Tools.getConfigProperties().
                            getProperty("visualization_integrated_url_pro");
                    // For page id 12 this gives "<base>?id=12&cityCode=<stored code or
                    // default>&token=<stored token>".
                    url = url + "?id=" + data.getPageInfoId() + "&cityCode=" +
                            SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE)
                            + "&token=" + SharedPreferencesUtil.getString("access_token", "");
                    OpenUrlUtil.openUrl(mContext, url, data.getContentTitle());
                }else if (!Tools.isEmpty(exhibitionInfoUrl) && exhibitionInfoUrl.equals("wjzwfw://Lottery")) {
                    // A user who is not logged in is sent to the login screen instead.
                    if (Tools.isLogin()) {
                        String userLevel = SharedPreferencesUtil.getUserLevel();
                        // Only user type 2 may join. Level "1" gets a toast, levels "2" to "4" go
                        // on to the server check, and any other level does nothing.
                        if(SharedPreferencesUtil.getUserType() == 2){
                            if ("1".equals(userLevel)) {
                                Tools.showToast("该活动需要实名认证才可参与");
                            } else if ("2".equals(userLevel) || "3".equals(userLevel) || "4".equals(userLevel)) {
                                getExistRaffle();
                            }
                        } else {
                            Tools.showToast("此活动只支持个人用户");
                        }
                    } else {
                        ARouter.getInstance().build("/user/LoginActivity").navigation();
                    }
                }else{
                    // In the fallback case the raw URL, possibly empty, is passed on unchanged.
                    OpenUrlUtil.openUrl(mContext, exhibitionInfoUrl, data.getContentTitle());
                }
            }
        });
    }

    private void getExistRaffle() {
        // Asynchronous call. The lottery page opens only when the response data is true.
        DataRepository.sRemoteLotteryDataRepository.getExistRaffle(new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                if (info != null && info.getData() != null) {
                    // The response data is expected to be a Boolean.
                    if ((boolean) info.getData()) {
                        OpenUrlUtil.openUrl(mContext, "wjzwfw://Lottery", "");
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure the server's error detail is shown as a toast.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
