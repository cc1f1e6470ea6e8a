/*
 * Shows the user's citizen cards as a vertical list, with each row showing only the card number.
 * onCreate injects the presenter, inflates the layout, attaches an adapter backed by an empty
 * list, and then asks the presenter for the cards. The presenter answers through
 * gainMyCitizenCard, which swaps the adapter's data, so the adapter must exist before the request
 * is made.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.CitizenCard;
import com.lanvazo.mvppersenter.MyCitizenCardPresenter;
import com.lanvazo.mvpview.MyCitizenCardMvpView;
import com.lanvazo.widget.CitzenCardTextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCitizenCardActivity extends AppBaseActivity implements
		MyCitizenCardMvpView {

	private BaseQuickAdapter mAdapter;
	@Inject
	MyCitizenCardPresenter mMyCitizenCardPresenter;

	@BindView(R.id.rv_qr_my_citizen_card)
	RecyclerView rv_qr_my_citizen_card;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection must come before the presenter is used at the end of onCreate; without it
		// mMyCitizenCardPresenter would still be null there.
		this.getComponent().inject(this);
		setContentView(R.layout.qr_activity_my_citizen_card);
		rv_qr_my_citizen_card.setLayoutManager(new LinearLayoutManager(this));
		// Starting from an empty list lets the list render with no rows until the cards arrive.
		mAdapter = new BaseQuickAdapter<CitizenCard, BaseViewHolder>(
				R.layout.qr_item_my_citizen_card, new ArrayList<CitizenCard>()) {
			@Override
			protected void convert(BaseViewHolder helper, CitizenCard item) {
				CitzenCardTextView cctv = helper
						.getView(R.id.tv_qr_citizen_card_number);
                // A null card number is shown as an empty string, so a recycled row never keeps an
                // earlier card's number.
                if (item.getCardNumber()==null){
                    cctv.setText("");
                }else {
                    cctv.setText(item.getCardNumber());
                }
			}
		};
		rv_qr_my_citizen_card.setAdapter(mAdapter);
		// Requested last, after the adapter is attached, because the answer is delivered into
		// mAdapter.
		mMyCitizenCardPresenter.gainMyCitizenCard();
	}

	@Override
	protected BasePresenter[] initPresenters() {
		return new BasePresenter[] { mMyCitizenCardPresenter };
	}

	@Override
	protected CharSequence getTopTitle() {
		return getString(R.string.qr_my_citizen_card);
	}

	@Override
	public void gainMyCitizenCard(List<CitizenCard> cards) {
		// Replaces the adapter's rows with the presenter's list rather than appending to them.
		mAdapter.setNewData(cards);
	}
}
