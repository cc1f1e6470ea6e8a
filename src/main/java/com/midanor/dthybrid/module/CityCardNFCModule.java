/*
 * Routes a city-card request from the hybrid layer to one of four actions: opening an
 * authorization page in the browser, or calling the TYSdkApi singleton for synergy or for a charge
 * with or without a card number. cityCard parses the JSON parameter and hands type and cardNum to
 * onExecute, which picks the action. Only a parse failure is reported back through the provider.
 * The readCard overloads forward straight to the SDK.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.cylalix.lib_tysdk.TYSdkApi;
import cn.com.cylalix.lib_tysdk.interf.OnBusinessListener;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;

import org.json.JSONException;
import org.json.JSONObject;

public class CityCardNFCModule {
	/**
	 * These strings are the values of the request's "type" field that onExecute matches.
	 */
	public static final String BuDeng = "3";
	public static final String Synergy = "2";

	public static final String Charge = "1";
	public static final String NoBuDeng = "4";
	public static final String URL_SHIMINKA = "https://auth.example:10006/uaa/authorize?client_id=YOUR_CLIENT_ID&redirect_uri=https://app.example/app/uums/checkUserForCharge&response_type=code&scope=openid&state=STATE";

	public static final String DIRECT_CITYCARD = "biz.util.citycardnfc";
	private CallbackProvider mCityCardCallback;
	private Activity mContext;

	public CityCardNFCModule(Activity context) {
		mContext = context;
	}

	/**
	 * optString yields "" for absent keys, so a missing type reaches the default branch and does
	 * nothing. No success result is emitted on any path; the provider is used only when the JSON
	 * is malformed.
	 */
	public void cityCard(String param, CallbackProvider provider) {
		try {
			JSONObject jsonObject = new JSONObject(param);
			String channel = jsonObject.optString("channel");//暂时没用
			String type = jsonObject.optString("type");
			String cardNum = jsonObject.optString("cardNum");
			onExecute(type,cardNum);
		} catch (JSONException e) {
			e.printStackTrace();
			provider.emitFailResult(new FailResult().toJson());
		}
	}

	private void onExecute(String type,String cardNum) {
		// "1" opens URL_SHIMINKA, "2" starts synergy, "3" charges with cardNum and "4" charges
		// without it; for example {"type":"3","cardNum":"123"} calls goCharge with "123". Any
		// other type is ignored.
		switch (type){
			case Charge:
				//浏览器打开市民卡充值网页
				OpenUrlUtil.openUrl(mContext, URL_SHIMINKA);
				break;
			case Synergy:
				TYSdkApi.getInstance(mContext).goSynergy("02");
				break;
			case BuDeng:
				TYSdkApi.getInstance(mContext).goCharge("02",cardNum);
				break;
			case NoBuDeng:
				TYSdkApi.getInstance(mContext).goCharge("02");
				break;
			default:
				break;
		}

	}

	public void readCard(){
		TYSdkApi.getInstance(mContext).readCard();
	}
	/**
	 * Passes the intent, values and listener unchanged to the SDK's readCard.
	 */
	public void readCard(Intent intent, int []values, OnBusinessListener listener){
		TYSdkApi.getInstance(mContext).readCard(intent,values,listener);
	}
	public BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("cn.com.cylalix.lib_tysdk.cardinfo")) {
				intent.getStringExtra("card_no");
			}
		}
	};
}
