/*
 * Shares a link to WeChat, WeChat Moments or Weibo for the hybrid layer. directShare(String,
 * CallbackProvider) validates the JSON request, stores the provider, and passes the fields to the
 * private overload. That overload builds a ShareUtil with this object as its listener. The
 * listener methods then report the outcome through the stored provider, so each result goes to the
 * provider of the most recent accepted request.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.Context;

import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.result.SuccessResult;
import com.midanor.dthybridlib.internal.utils.ShareUtil;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class DirectShareModule implements UMShareListener {
	public static final String DIRECT_SHARE = "biz.util.directShare";
	private Context mContext;

	private ShareUtil mShareUtil;
	private CallbackProvider mShareCallback;

	public DirectShareModule(Context context) {
		mContext = context;
	}

	public void directShare(String param, CallbackProvider provider) {
		try {
			JSONObject jsonObject = new JSONObject(param);
			String channel = jsonObject.getString("channel");
			if (!validateChannel(channel.toLowerCase())) {
				provider.emitFailResult(new FailResult("暂不支持分享到该应用").toJson());
				return;
			}

			String shareUrl = jsonObject.optString("url", "");
			String desc = jsonObject.optString("content", "");
			String title = jsonObject.optString("title", "");
			String imageUrl = jsonObject.optString("image", "");


			if (shareUrl.isEmpty() || !shareUrl.startsWith("http")) {
				provider.emitFailResult(new FailResult("url 参数错误").toJson());
				return;
			}
			// The provider is stored only after validation, so a rejected request never replaces
			// the callback of an earlier share.
			mShareCallback = provider;
			directShare(shareUrl, title, desc, imageUrl, channel.toLowerCase());
		} catch (JSONException e) {
			e.printStackTrace();
			provider.emitFailResult(new FailResult().toJson());
		}
	}

	private boolean validateChannel(String channel) {
		switch (channel) {
			case "wechat":
			case "weibo":
			case "wechat_moments":
				return true;
		}
		return false;
	}

	/**
	 * The context is cast to Activity, so the module must be built with an Activity. A new
	 * ShareUtil is created on each call. wechat maps to WEIXIN, wechat_moments to WEIXIN_CIRCLE
	 * and weibo to SINA; any other value shares nothing.
	 */
	private void directShare(String shareUrl, String title, String desc, String imageUrl, String channel) {
		mShareUtil = new ShareUtil((Activity) mContext, this);
		switch (channel) {
			case "wechat":
				mShareUtil.setShareUrl(shareUrl);
				mShareUtil.setTitleStr(title);
				mShareUtil.setImageUrl(imageUrl);
				mShareUtil.setContentStr(desc);
				mShareUtil.shareNow(SHARE_MEDIA.WEIXIN);
				break;
			case "wechat_moments":
				mShareUtil.setShareUrl(shareUrl);
				mShareUtil.setTitleStr(title);
				mShareUtil.setImageUrl(imageUrl);
				mShareUtil.setContentStr(desc);
				mShareUtil.shareNow(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case "weibo":
				mShareUtil.setShareUrl(shareUrl);
				mShareUtil.setTitleStr(title);
				mShareUtil.setImageUrl(imageUrl);
				mShareUtil.setContentStr(desc);
				mShareUtil.shareNow(SHARE_MEDIA.SINA);
				break;
		}
	}

	@Override
	public void onStart(SHARE_MEDIA share_media) {


	}

	/**
	 * The null checks cover callbacks that arrive before any request has been accepted. Success
	 * carries an empty SuccessResult, while errors and cancels carry distinct messages.
	 */
	@Override
	public void onResult(SHARE_MEDIA share_media) {
		if (mShareCallback != null) {
			mShareCallback.emitSuccessResult(new SuccessResult().toJson());
		}
	}

	@Override
	public void onError(SHARE_MEDIA share_media, Throwable throwable) {
		if (mShareCallback != null) {
			mShareCallback.emitFailResult(new FailResult("分享失败").toJson());
		}
	}

	@Override
	public void onCancel(SHARE_MEDIA share_media) {
		if (mShareCallback != null) {
			mShareCallback.emitFailResult(new FailResult("分享取消").toJson());
		}
	}
}
