/*
 * Binds a user's info into a card list row that shows a display name, a round avatar and an
 * authentication label, and passes a tap on the e-citizen card area to MainActivity. The binder
 * only inflates the row and forwards each item to the holder's setData. setData either fills every
 * view from the nested data or resets them all when that data is missing, so a recycled row never
 * keeps the previous user's text, image or click handler.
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
import com.midanor.dtdataengine.bean.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

public class CardListBinder extends ItemViewBinder<UserInfo, CardListBinder.CardListViewHolder> {


    @NonNull
    @Override
    protected CardListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.card_list, parent, false);
        return new CardListViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardListViewHolder holder, @NonNull UserInfo userInfo) {
        holder.setData(userInfo);
    }

    static class CardListViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvAuthor;
        private RelativeLayout mRlECitizenCard;

        CardListViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_card_owner_name);
            mIvAvatar = itemView.findViewById(R.id.iv_card_owner_avatar);
            mTvAuthor = itemView.findViewById(R.id.tv_card_author);
            mRlECitizenCard = itemView.findViewById(R.id.rl_e_citizen_card);
        }

        public void setData(UserInfo data) {
            // Both the outer info and its nested data must be present. Otherwise the else branch
            // blanks the texts, loads the default avatar and removes the click handler.
            if (data != null && data.getData() != null) {
                // Auth level "1" shows the mobile phone number as the name. Any other value, null
                // included, shows the username.
                if ("1".equals(data.getData().getAuthlevel())) {
                    mTvName.setText(data.getData().getMobilephone());
                } else {
                    mTvName.setText(data.getData().getUsername());
                }
                // The default avatar drawable shows while the image loads, and circleCrop cuts the
                // loaded image to a circle.
                Glide.with(itemView.getContext()).load(data.getData().getHeadpicture()).circleCrop().placeholder(R.drawable.user_img_avatar).into(mIvAvatar);
                setAuthStatus(data.getData().getAuthlevel());
                mRlECitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.onECitizenCardClick(v.getContext());
                    }
                });
            } else {
                mTvName.setText("");
                Glide.with(itemView.getContext()).load(R.drawable.user_img_avatar).into(mIvAvatar);
                mTvAuthor.setText("");
                mRlECitizenCard.setOnClickListener(null);
            }
        }

        private void setAuthStatus(String authLevel) {
            // A null level becomes the empty string, because switching on a null String throws,
            // and it then falls to the default case. Level "1" and unknown values both give the
            // not-certified label, "2" gives the real-name label and "3" gives the real-person
            // label.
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
                default:
                    mTvAuthor.setText("未认证");
            }
        }
    }
}
