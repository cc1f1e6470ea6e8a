/*
 * Wraps one share action. The setters store the title, description, link and image; shareNow then
 * builds a web card from them and sends it through ShareAction to the chosen platform, reporting
 * to the listener given at construction. The setters have to run before shareNow, since the fields
 * are read only there.
 */
package com.midanor.dthybridlib.internal.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareUtil {
    private String titleStr;
    private String contentStr;
    private String shareUrl;
    private String imageUrl;
    private Activity context;
    private UMShareListener umShareListener;

    public ShareUtil(Activity context, UMShareListener umShareListener) {
        this.context = context;
        this.umShareListener = umShareListener;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setContentStr(String contentStr) {
        this.contentStr = contentStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void shareNow(SHARE_MEDIA platform) {
        // The app's own launcher icon resource is the default thumbnail, used unless an image URL
        // has been set.
        UMImage thumb = new UMImage(context, context.getApplicationInfo().icon);//缩略图，资源文件
        ShareAction shareAction = new ShareAction(context);

        UMWeb web = null;
        if (!TextUtils.isEmpty(shareUrl)) {
            web = new UMWeb(shareUrl);
            web.setTitle(titleStr);//标题
            web.setDescription(contentStr);//描述
            if (imageUrl != null && !imageUrl.isEmpty()) {
                thumb = new UMImage(context, imageUrl);
                // Clearing imageUrl makes a set picture apply to one share only, while title,
                // description and link stay for later calls.
                imageUrl = null;
            }
            web.setThumb(thumb);

        } else {
            // Without a link, a fixed page, title and description are shared, and no thumbnail is
            // attached.
            web = new UMWeb("http://www.share.example/");
            web.setTitle("混合框架Demo");
            web.setDescription("分享测试");
        }

        // Only these four platforms are mapped; any other value reaches share with no platform set
        // on the action.
        if (platform == SHARE_MEDIA.WEIXIN) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
        } else if (platform == SHARE_MEDIA.SINA) {
            shareAction.setPlatform(SHARE_MEDIA.SINA);
        } else if (platform == SHARE_MEDIA.ALIPAY) {
            shareAction.setPlatform(SHARE_MEDIA.ALIPAY);
        }

        shareAction.withMedia(web).setCallback(umShareListener).share();
    }

}
