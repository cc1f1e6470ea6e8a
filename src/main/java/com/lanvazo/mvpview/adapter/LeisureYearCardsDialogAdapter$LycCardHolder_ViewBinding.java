/*
 * ButterKnife binding for the card row holder: the constructor looks up three views in the row by
 * id and stores them in the holder's fields, and unbind clears those fields again.
 */
package com.lanvazo.mvpview.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class LeisureYearCardsDialogAdapter$LycCardHolder_ViewBinding implements Unbinder {
	private LeisureYearCardsDialogAdapter.LycCardHolder target;

	@UiThread
	public LeisureYearCardsDialogAdapter$LycCardHolder_ViewBinding(LeisureYearCardsDialogAdapter.LycCardHolder target, View source) {
		this.target = target;

		// findRequiredViewAsType throws if a view is missing or has another type; the quoted field
		// name goes into that error message.
		target.tv_cardNumber = Utils.findRequiredViewAsType(source, R.id.tv_cardNumber, "field 'tv_cardNumber'", TextView.class);
		target.iv_status = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'iv_status'", ImageView.class);
		target.tv_acctType = Utils.findRequiredViewAsType(source, R.id.tv_acctType, "field 'tv_acctType'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LeisureYearCardsDialogAdapter.LycCardHolder target = this.target;
		// target is nulled on the first unbind, so a second call throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_cardNumber = null;
		target.iv_status = null;
		target.tv_acctType = null;
	}
}
