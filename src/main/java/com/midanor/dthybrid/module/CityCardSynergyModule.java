/*
 * Exposes the SDK's synergy flow to the hybrid layer and reports to the caller whether it could be
 * started. The readCard overloads forward straight to the TYSdkApi singleton.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.cylalix.lib_tysdk.TYSdkApi;
import cn.com.cylalix.lib_tysdk.interf.OnBusinessListener;

import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.midanor.dthybridlib.internal.result.FailResult;

public class CityCardSynergyModule {
	public static final String JUMP_TO_ZX = "biz.util.jumptoZX";
	private Activity mContext;

	public CityCardSynergyModule(Activity context) {
		mContext = context;
	}

	/**
	 * Success is emitted as soon as goSynergy returns without throwing. Any exception from the SDK
	 * call is caught and turned into a generic failure result.
	 */
	public void cityCard(CallbackProvider provider) {
		try {
			TYSdkApi.getInstance(mContext).goSynergy("02");
			provider.emitSuccessResult();
		} catch (Exception e) {
			e.printStackTrace();
			provider.emitFailResult(new FailResult().toJson());
		}
	}


	public void readCard(){
		TYSdkApi.getInstance(mContext).readCard();
	}
	public void readCard(Intent intent, int []values,OnBusinessListener listener){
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
