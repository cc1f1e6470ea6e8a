/*
 * Binds the user profile header: display name, a round-cornered avatar, and text for the account's
 * auth level. A name tap goes to an optional OnHeaderClick listener with the tapped view, whose
 * tag holds a ClickType, so one listener can tell controls apart. An avatar tap opens
 * UserInfoActivity directly, using the context captured at inflation. The view holder's
 * setUserInfo fills the views and is called from onBindViewHolder.
 */
package com.midanor.user.binder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtview.utils.RoundCornerTransform;
import com.midanor.user.R;
import com.midanor.user.activity.UserInfoActivity;

import me.drakeet.multitype.ItemViewBinder;

public class UserHeaderViewBinder
    extends ItemViewBinder<PersonalSettingInfo, UserHeaderViewBinder.UserHeaderViewHolder> {

    /**
     * Captured in onCreateViewHolder. Used for the avatar click and passed to setUserInfo.
     */
    private Context mContext;
    private RequestManager mRequestManager;

    /**
     * Optional. While it is null, name and setting taps do nothing.
     */
    private OnHeaderClick mOnHeaderClick;

    public UserHeaderViewBinder(RequestManager requestManager) {
        mRequestManager = requestManager;
    }

    //持有ViewHolder的实例
    static class UserHeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView mTvName;
        private ImageView mIvAvatar;
        private TextView mTvAuthStatus;
        private ImageView mIvSetting;

        UserHeaderViewHolder(View itemView) {
            super(itemView);
            mTvName = (TextView) itemView.findViewById(R.id.tv_name);
            mIvAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            mTvAuthStatus = (TextView) itemView.findViewById(R.id.tv_auth_status);
        }

        /**
         * Returns before touching any view when getData() is null.
         */
        private void setUserInfo(PersonalSettingInfo personalSettingInfo,
            RequestManager mRequestManager, final Context mContext) {
            if (personalSettingInfo.getData() == null) {
                return;
            }
            // An auth level of "1" shows the mobile number, and any other value, including null,
            // shows the username. "1".equals(...) avoids a null check.
            if ("1".equals(personalSettingInfo.getData().getAuthlevel())) {
                mTvName.setText(personalSettingInfo.getData().getMobilephone());
            } else {
                mTvName.setText(personalSettingInfo.getData().getUsername());
            }

            // The avatar is given round corners, and the default avatar drawable is shown until
            // the load finishes.
            mRequestManager
                .load(personalSettingInfo.getData().getHeadpicture())
                .transform(new RoundCornerTransform())
                .placeholder(R.drawable.user_img_avatar)
                .into(mIvAvatar);
            setAuthStatus(personalSettingInfo.getData().getAuthlevel());
        }

        private void setAuthStatus(String authStatus) {
            // Null is mapped to "" because a switch on a null String throws a
            // NullPointerException. "" then reaches the default branch, which shows the same text
            // as level "1".
            switch (authStatus == null ? "" : authStatus) {
                case "1":
                    mTvAuthStatus.setText("未认证");
                    break;
                case "2":
                    mTvAuthStatus.setText("初级实名认证");
                    break;
                case "3":
                    mTvAuthStatus.setText("高级实名认证");
                    break;
                default:
                    mTvAuthStatus.setText("未认证");
                    break;
            }
        }
    }

    //获取item的ViewHolder的实例
    @NonNull
    @Override
    protected UserHeaderViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.user_activity_user_header, parent, false);
        mContext = view.getContext();
        return new UserHeaderViewHolder(view);
    }

    //点击事件接口
    public interface OnHeaderClick {

        /**
         * Receives the tapped view. Its tag holds the ClickType that tells which control fired.
         */
        public void onClickWithId(View view);
    }

    //点击事件按钮的选择变量
    public enum ClickType {
        /**
         * Only SETTING and USERINFO are set as tags in this class.
         */
        SETTING,
        USERINFO,
        CLOSE,
        AUTH
    }

    //数据的写入
    @Override
    protected void onBindViewHolder(@NonNull final UserHeaderViewHolder holder,
        @NonNull PersonalSettingInfo personalSettingInfo) {
        holder.setUserInfo(personalSettingInfo, mRequestManager, mContext);
        // The tag is set on every bind, before the listener, so the forwarded view always carries
        // USERINFO.
        holder.mTvName.setTag(ClickType.USERINFO);
        holder.mTvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHeaderClick != null) {
                    mOnHeaderClick.onClickWithId(holder.mTvName);
                }
            }
        });
        // The avatar bypasses OnHeaderClick and starts UserInfoActivity with the captured context.
        holder.mIvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                mContext.startActivity(intent);
            }
        });
        // mIvSetting is never looked up in the layout, so it may be null
        if (holder.mIvSetting != null) {
            holder.mIvSetting.setTag(ClickType.SETTING);
            holder.mIvSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnHeaderClick != null) {
                        mOnHeaderClick.onClickWithId(holder.mIvSetting);
                    }
                }
            });
        }
    }

    //接口作为参数传递进函数
    public void setOnHeaderClick(OnHeaderClick onHeaderClick) {
        // The listener is read at click time, so setting it after rows are bound still affects
        // those rows.
        mOnHeaderClick = onHeaderClick;
    }
}
