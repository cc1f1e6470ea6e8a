/*
 * Binds a UserInfo item into one card row of a multitype RecyclerView list. onCreateViewHolder
 * inflates the card layout and the holder caches its four child views; onBindViewHolder hands each
 * item to setData, which fills the name, round avatar and auth label and routes a tap on the
 * e-citizen card to MainActivity. A null item or null data blanks those views and drops the
 * listener, so a recycled holder keeps nothing from its previous item.
 */
package com.midanor.wjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.user.util.GlideCircleTransform;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.activity.MainActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Shows the user card: display name, avatar, auth label and e-citizen card entry.
 */
public class CardListBinder extends ItemViewBinder<UserInfo, CardListBinder.CardListViewHolder> {

    @NonNull
    @Override
    protected CardListViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                    @NonNull ViewGroup parent) {
        // The parent is passed so the layout's params resolve against it, but attachToRoot is
        // false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.card_list, parent, false);
        return new CardListViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CardListViewHolder holder, @NonNull UserInfo item) {
        holder.setData(item);
    }

    /**
     * Views are looked up once per inflated row, so rebinding on scroll never repeats
     * findViewById.
     */
    static class CardListViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvAuthor;
        private RelativeLayout mRlECitizenCard;

        CardListViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_card_owner_name);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_card_owner_avatar);
            mTvAuthor = (TextView) itemView.findViewById(R.id.tv_card_author);
            mRlECitizenCard = (RelativeLayout) itemView.findViewById(R.id.rl_e_citizen_card);
        }

        public void setData(UserInfo item) {
            // Both checks guard every later getData() call in this branch.
            if (item != null && item.getData() != null) {
                // At auth level "1" the mobile number is shown instead of the username.
                if ("1".equals(item.getData().getAuthlevel())) {
                    mTvName.setText(item.getData().getMobilephone());
                } else {
                    mTvName.setText(item.getData().getUsername());
                }
                // The placeholder shows until the head picture loads, and the circle transform
                // crops it round.
                Glide.with(itemView.getContext()).load(item.getData().getHeadpicture()).transform(new GlideCircleTransform(itemView.getContext())).placeholder(R.drawable.user_img_avatar).into(mIvAvatar);
                // The same level string chooses the name above and the label here, so the two stay
                // consistent.
                setAuthStatus(item.getData().getAuthlevel());
                // A fresh listener is set on each bind, replacing whatever a recycled holder
                // carried.
                mRlECitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MainActivity.onECitizenCardClick(v.getContext());
                    }
                });
            } else  {
                // Every view the other branch sets is reset here too, the listener included.
                mTvName.setText("");
                // The placeholder is loaded without the circle transform, unlike the loaded head
                // picture.
                Glide.with(itemView.getContext()).load(R.drawable.user_img_avatar).into(mIvAvatar);
                mTvAuthor.setText("");
                mRlECitizenCard.setOnClickListener(null);
            }
        }

        /**
         * Maps the auth level to its label; any unlisted level gets the same label as "1".
         */
        private void setAuthStatus(String level) {
            // A null level becomes "" because switching on a null String throws
            // NullPointerException; "" then falls to default, so null, "4" or "" all get the same
            // label as "1".
            switch (level == null ? "" : level) {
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
                    break;
            }
        }
    }
}
