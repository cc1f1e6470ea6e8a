/*
 * Answers the hybrid layer's request for the current user's type, using the login state and the
 * locally stored type. The result is built and emitted synchronously through the provider given to
 * the constructor.
 */
package com.midanor.dthybrid.module;

import android.content.Context;

import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户类型 module
 */
public class UserTypeModule {
	public static final String USER_TYPE = "biz.user.getUserType";

	private Context mContext;
	private CallbackProvider mCallbackProvider;
	private RemoteUserDataRepository mRepository;

	public UserTypeModule(Context context, CallbackProvider callbackProvider) {
		mContext = context;
		mCallbackProvider = callbackProvider;
		mRepository = DataRepository.sRemoteUserDataRepository;
	}

	/**
	 * A user who is not logged in gets a failure with no payload. Otherwise the stored integer is
	 * wrapped as {"userType": n}; for a stored 2, the caller receives {"userType":2}.
	 */
	public void getUserType() {
		boolean isLogin = Tools.isLogin();
		if (!isLogin) {
			mCallbackProvider.emitFailResult();
			return;
		}

		int userType = SharedPreferencesUtil.getUserType();
		try {
			JSONObject object = new JSONObject();
			object.put("userType", userType);
			mCallbackProvider.emitSuccessResult(object);
		} catch (JSONException e) {
			e.printStackTrace();
			mCallbackProvider.emitFailResult();
		}

	}

}
