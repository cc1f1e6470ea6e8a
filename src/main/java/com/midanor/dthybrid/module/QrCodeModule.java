/*
 * Opens the QR scanning screen. The constructor stores the provider in a static field, replacing
 * any earlier one, so it outlives this instance. The scan result returns to mActivity's
 * onActivityResult under request code 121.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.content.Intent;

import com.midanor.dthybridlib.internal.result.CallbackProvider;
import com.zhq.dtqrcode.CaptureActivity;

public class QrCodeModule {
	public static CallbackProvider sQrCallbackProvider;
	private Activity mActivity;

	public QrCodeModule(Activity activity, CallbackProvider callbackProvider) {
		mActivity = activity;
		sQrCallbackProvider = callbackProvider;
	}

	public void scan() {
		Intent intent = new Intent(mActivity, CaptureActivity.class);
		mActivity.startActivityForResult(intent, 121);
	}
}
