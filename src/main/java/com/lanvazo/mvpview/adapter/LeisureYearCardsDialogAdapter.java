/*
 * RecyclerView adapter for a single-choice list of leisure card entries shown in a dialog. Each
 * item's flag marks the selection: the constructor clears all flags, and binding draws the select
 * or unselect icon from the flag. A tap reports the item to the registered callback, then moves
 * the flag to that item and redraws the list. showTip decides whether the account type hint is
 * shown.
 */
package com.lanvazo.mvpview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvazo.R;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;

import java.util.List;

public class LeisureYearCardsDialogAdapter extends RecyclerView.Adapter<LeisureYearCardsDialogAdapter.LycCardHolder>{

	Context context;
	List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards;

	boolean isShowTip = true;
	public LeisureYearCardsDialogAdapter(Context context, List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards) {
		this.context = context;
		this.leisur_cards = leisur_cards;
		// Flags are cleared on the caller's own list objects, so no card starts out selected.
		for(int i = 0; i < leisur_cards.size(); i++){
			leisur_cards.get(i).setFlag(false);
		}
	}

	@Override
	public LycCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.item_lycard_dialog,parent,false);
		return new LycCardHolder(itemView);
	}

	@Override
	public void onBindViewHolder(LycCardHolder holder, int position) {
		final QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean leisur_cardsInfoRes = leisur_cards.get(position);
		holder.tv_cardNumber.setText(leisur_cardsInfoRes.getCardNo());
		if(leisur_cardsInfoRes.isFlag()){
			holder.iv_status.setImageResource(R.drawable.qr_leisure_select);
		}else{
			holder.iv_status.setImageResource(R.drawable.qr_leisure_unselect);
		}
		// isShowTip is read at bind time, so showTip affects rows bound after it is called.
		if(isShowTip){
			// Account type 1 gets the online hint; any other value gets the offline hint.
			if(leisur_cardsInfoRes.getAcctType() == 1){
				holder.tv_acctType.setText("在线办理套餐，确认后立即使用。");
			}else{
				holder.tv_acctType.setText("线下网点办理套餐，请上传实名认证本人真实并予于辨认的头像，次日生效。");
			}
		}else{
			holder.tv_acctType.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before the flags change, and a null callback is simply
				// skipped.
				if(iLycardsAdatperCallBack!=null){
					iLycardsAdatperCallBack.onBack(leisur_cardsInfoRes);
				}
				for(int i = 0; i < leisur_cards.size(); i++){
					leisur_cards.get(i).setFlag(false);
				}
				// All flags were just cleared, so this always marks the tapped item as selected,
				// and tapping the selected card keeps it selected. Example: with A selected,
				// tapping B sets A false and B true; tapping B again leaves B true.
				leisur_cardsInfoRes.setFlag(!leisur_cardsInfoRes.isFlag());
				LeisureYearCardsDialogAdapter.this.notifyDataSetChanged();
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return leisur_cards != null? leisur_cards.size() : 0;
	}

	public static class LycCardHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.tv_cardNumber)
		TextView tv_cardNumber;
		@BindView(R.id.iv_status)
		ImageView iv_status;
		@BindView(R.id.tv_acctType)
		TextView tv_acctType;
		public LycCardHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}

	ILycardsAdatperCallBack iLycardsAdatperCallBack;
	public ILycardsAdatperCallBack getiLycardsAdatperCallBack() {
		return iLycardsAdatperCallBack;
	}

	public void setiLycardsAdatperCallBack(ILycardsAdatperCallBack iLycardsAdatperCallBack) {
		this.iLycardsAdatperCallBack = iLycardsAdatperCallBack;
	}

	public void showTip(boolean isShowTip) {
		this.isShowTip = isShowTip;
	}

	public interface ILycardsAdatperCallBack{
		void onBack(QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean leisur_cardsInfoRes);
	}
}
