/*
 * Starts WeChat Pay or Alipay from a JSON request sent by the hybrid layer. pay reads payChannel.
 * For WXPay it builds a PayReq from the nested payData fields and sends it through the WeChat API,
 * and this class emits no result for it. For AliPay, payV2 runs on a new thread, and its result
 * map is posted to a main-looper handler that emits success or failure through the static
 * sCallbackProvider. Both static fields are shared by all instances; each constructor call
 * replaces the provider, so results go to the most recently supplied one.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.midanor.dthybridlib.bean.AliPayResult;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付接口提供，包括支付宝和微信支付
 */
public class IntegrationPaymentModule {
	public static final String INTEGRATION_PAYMENT = "biz.payUtil.pay";
	private static final int SDK_PAY_FLAG = 1;
	private Context mContext;
	public static String sWXAppId;
	public static CallbackProvider sCallbackProvider;

	public IntegrationPaymentModule(Context context, CallbackProvider callbackProvider) {
		mContext = context;
		sCallbackProvider = callbackProvider;
	}

	/**
	 * Malformed JSON or any channel other than "WXPay" or "AliPay" emits nothing. isDebug defaults
	 * to false when absent, which selects the online Alipay environment.
	 */
	public void pay(String paramStr) {
		try {
			JSONObject paramObject = new JSONObject(paramStr);
			String payData = paramObject.optString("payData");//支付数据
			String channel = paramObject.optString("payChannel");//支付渠道
			boolean isDebug = paramObject.optBoolean("isDebug");//是否支付宝沙盒测试
			switch (channel) {
				case "WXPay":
					launchWXPay(payData);
					break;
				case "AliPay":
					launchAliPay(payData, isDebug);
					break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * payData is itself a JSON string; missing fields become "". The context must be an Activity
	 * for the cast. The app id is registered before sendReq, matching the two steps in the
	 * comments.
	 */
	private void launchWXPay(String payData) {

		try {
			JSONObject data = new JSONObject(payData);
			String appId = data.optString("appid");//APPID
			String partnerId = data.optString("partnerid");//商户号
			String prepayId = data.optString("prepayid");//预支付交易会话ID
			String nonceStr = data.optString("noncestr");//随机字符串
			String timeStamp = data.optString("timestamp");//时间戳
			String packageVal = data.optString("package");//扩展字段
			String sign = data.optString("sign");//签名

			// Kept in a static field so it outlives this instance; it holds the app id of the
			// latest WeChat request.
			sWXAppId = appId;
			IWXAPI api = WXAPIFactory.createWXAPI((Activity) mContext, appId);
			//第一步：把APPID注册到微信
			api.registerApp(appId);
			//第二步：拿到支付所需字段并发起微信支付
			PayReq request = new PayReq();
			request.appId = appId;
			request.partnerId = partnerId;
			request.prepayId = prepayId;
			request.nonceStr = nonceStr;
			request.timeStamp = timeStamp;
			request.packageValue = packageVal;
			request.sign = sign;
			//调起微信支付
			api.sendReq(request);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Bound to the main looper, so the callback runs on the UI thread even though payV2 returns on
	 * the worker thread.
	 */
	private Handler mRequestHandler = new Handler(Looper.getMainLooper()) {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SDK_PAY_FLAG: {
					AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
					/**
					 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
					 */
					String resultInfo = payResult.getResult();// 同步返回需要验证的信息
					// Any status other than the success code, including null, takes the failure
					// branch, with the raw status passed as the failure data.
					String resultStatus = payResult.getResultStatus();
					// 判断resultStatus 为9000则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
						String data = new ResultCallBack().onSuccessResult("成功");
						sCallbackProvider.emitSuccessResult(data);
					} else {
						// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
						String data = new ResultCallBack().onFailResult(resultStatus);
						sCallbackProvider.emitFailResult(data);
					}
					break;
				}
			}

			super.handleMessage(msg);
		}
	};


	private void launchAliPay(String orderInfo, boolean isSandBox) {
		alipay(orderInfo, isSandBox);
	}

	/**
	 * payV2 blocks until the user finishes, so it runs on a fresh thread for each call. The
	 * environment is set before the PayTask is created. The result map is tagged with SDK_PAY_FLAG
	 * so the handler recognizes it.
	 */
	private void alipay(final String orderInfo, final boolean isSandBox) {
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				//true 沙盒
				EnvUtils.setEnv(isSandBox ? EnvUtils.EnvEnum.SANDBOX : EnvUtils.EnvEnum.ONLINE);
				PayTask payTask = new PayTask((Activity) mContext);
				Map<String, String> result = payTask.payV2(orderInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mRequestHandler.sendMessage(msg);
			}
		};

		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}
