/*
 * Binds the list view of MyCitizenCardActivity to its field and clears it again. The one-argument
 * constructor looks the view up under the activity's window decor view. unbind nulls the field and
 * may run only once per binding object.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class MyCitizenCardActivity_ViewBinding implements Unbinder {
	private MyCitizenCardActivity target;

	@UiThread
	public MyCitizenCardActivity_ViewBinding(MyCitizenCardActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyCitizenCardActivity_ViewBinding(MyCitizenCardActivity target,
			View source) {
		this.target = target;

		target.rv_qr_my_citizen_card = Utils.findRequiredViewAsType(source,
				R.id.rv_qr_my_citizen_card, "field 'rv_qr_my_citizen_card'",
				RecyclerView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyCitizenCardActivity target = this.target;
		// A second unbind finds target already null and fails instead of silently doing nothing.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.rv_qr_my_citizen_card = null;
	}
}
