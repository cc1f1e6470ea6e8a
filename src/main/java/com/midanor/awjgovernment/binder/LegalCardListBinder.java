/*
 * Binds a card that shows a user's display name, a round avatar and a verification label taken
 * from LegalInfo. Tapping the card opens the e-citizen card flow through MainActivity. setData
 * chooses the name by auth level and hands the label to setAuthStatus. A null info resets every
 * view to empty defaults.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtdataengine.bean.kt.LegalInfo;

import me.drakeet.multitype.ItemViewBinder;

public class LegalCardListBinder extends ItemViewBinder<LegalInfo, LegalCardListBinder.CardListViewHolder> {
    @NonNull
    @Override
    protected CardListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.card_list,parent,false);
        return new CardListViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardListViewHolder holder, @NonNull LegalInfo item) {
        holder.setData(item);
    }

    static class CardListViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvAuthor;
        private RelativeLayout mRlECitizenCard;

        CardListViewHolder(View root) {
            super(root);

            mTvName = root.findViewById(R.id.tv_card_owner_name);
            mIvAvatar = root.findViewById(R.id.iv_card_owner_avatar);
            mTvAuthor = root.findViewById(R.id.tv_card_author);
            mRlECitizenCard = root.findViewById(R.id.rl_e_citizen_card);
        }

        public void setData(LegalInfo info) {
            // The null branch clears the text, loads the default avatar and removes the click
            // listener, so a reused holder shows no data or action from its previous item.
            if (null == info) {
                mTvName.setText("");
                Glide.with(itemView.getContext())
                        .load(R.drawable.user_img_avatar)
                        .into(mIvAvatar);
                mTvAuthor.setText("");
                mRlECitizenCard.setOnClickListener(null);
            } else {
                // Auth level "1" shows the mobile phone number as the name. Any other level, null
                // included, shows the username.
                if ("1".equals(info.getAuthlevel())) {
                    mTvName.setText(info.getMobilephone());
                } else {
                    mTvName.setText(info.getUsername());
                }
                // The remote picture is cropped to a circle, and the default avatar is shown as a
                // placeholder while it loads.
                Glide.with(itemView.getContext())
                        .load(info.getHeadpicture())
                        .circleCrop()
                        .placeholder(R.drawable.user_img_avatar)
                        .into(mIvAvatar);
                setAuthStatus(info.getAuthlevel());
                mRlECitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.onECitizenCardClick(v.getContext());
                    }
                });
            }

        }

        private void setAuthStatus(String authLevel) {
            // Null is mapped to an empty string first, because switching on a null String throws
            // NullPointerException. The empty string then falls to the default case.
            switch (authLevel == null ? "" : authLevel) {
                case "1":
                    mTvAuthor.setText("未认证");
                    break;
                case "2":
                    mTvAuthor.setText("实名认证");
                    break;
                case "3":
                    mTvAuthor.setText("实人认证");
                    break;
                // Unknown levels get the same label as "1", so only "2" and "3" show a distinct
                // verification status.
                default:
                    mTvAuthor.setText("未认证");
                    break;
            }

        }
    }
}
