/*
 * Renders one saved collection entry as a RecyclerView row through the MultiType ItemViewBinder
 * API. onCreateViewHolder inflates the row and keeps the parent's context, which the delete
 * confirmation dialog built in onBindViewHolder later uses. Deletion is passed to a
 * CollectionController supplied through the setter. The entry's type code chooses the label, image
 * and subtitle, and also how a tap on the content opens the entry: by URL, or by record id.
 */
package com.midanor.user.binder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.user.R;
import com.midanor.user.controller.CollectionController;
import com.midanor.user.util.DateUtils;

import me.drakeet.multitype.ItemViewBinder;

public class UserCollectionViewBinder
        extends ItemViewBinder<CollectionInfo.DataBeanXX.DataBeanX,
            UserCollectionViewBinder.CollectionViewHolder> {

    /**
     * Assigned on every onCreateViewHolder from the parent view; only the delete dialog reads it,
     * so a dialog can be shown only after at least one holder has been created.
     */
    private Context mContext;
    private CollectionController mCollectionController;

    /**
     * Optional; while it is null, confirming a delete does nothing.
     */
    public void setCollectionController(CollectionController collectionController) {
        mCollectionController = collectionController;
    }

    @Override
    @NonNull
    protected CollectionViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.user_item_collection, parent, false);
        mContext = parent.getContext();
        return new CollectionViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CollectionViewHolder holder,
        @NonNull CollectionInfo.DataBeanXX.DataBeanX item) {
        holder.mTvTitle.setText(item.getData().getTitle());
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The negative button has no listener, so it only dismisses the dialog; only the
                // positive button forwards the item's id to the controller.
                new AlertDialog.Builder(mContext)
                    .setTitle("提示")
                    .setMessage("您确定要删除该收藏吗？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (mCollectionController != null) {
                                mCollectionController.deleteCollection(item.getId());
                            }
                        }
                    }).create().show();
            }
        });
        // 1: 新闻, 2/5: 专题, 6: 活动
        switch (item.getType()) {
            case 1:
                holder.mTvType.setText("新闻");
                Glide.with(holder.itemView.getContext())
                    .load(item.getData().getImg())
                    .placeholder(R.drawable.user_ic_default_news)
                    .into(holder.mIv);
                // Shows the publish time and excerpter joined by " | ", for example "<time> |
                // <excerpter>".
                holder.mTvPublishTime
                    .setText(
                        String.format("%s | %s", item.getData().getPublishTime(),
                            item.getData().getExcerpter()));
                break;
            case 2:
            case 5:
                holder.mTvType.setText("专题");
                // Topic entries always show the bundled drawable instead of any image from the
                // item.
                Glide.with(holder.itemView.getContext())
                    .load(R.drawable.user_ic_default_subjects)
                    .into(holder.mIv);
                // Cleared because holders are reused and a news entry bound earlier may have
                // filled this view.
                holder.mTvPublishTime.setText("");
                break;
            case 6:
                holder.mTvType.setText("活动");
                Glide.with(holder.itemView.getContext())
                    .load(item.getData().getImg())
                    .into(holder.mIv);
                holder.mTvPublishTime.setText("");
                break;
            default:
                break;
        }
        // Shows the creation timestamp relative to today, as formatted by DateUtils.fromToday.
        holder.mTvTime.setText(DateUtils.fromToday(item.getCreateAt()));
        holder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = item.getData().getUrl();
                if (item.getType() == 1) {
                    if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(DataRepository.sDefaultIP).getHost())) {
                        url = url.contains("?") ? url + "&token=" + SharedPreferencesUtil
                            .getString("access_token", "") : url + "?token=" + SharedPreferencesUtil
                            .getString("access_token", "");
                    }
                    OpenUrlUtil.openUrl(holder.itemView.getContext(), url, item.getData().getTitle());
                } else if (item.getType() == 6) {
                    OpenUrlUtil.openUrl(holder.itemView.getContext(), url, item.getData().getTitle());
                } else {
                    // Types 2, 5 and any other code not handled above open by record id rather
                    // than URL, at the LOGIN app level with the extra arguments 3 and -1.
                    OpenUrlUtil.openUrl(holder.itemView.getContext(), String.valueOf(item.getData().getRecordId()),
                        item.getData().getTitle(), OpenUrlUtil.AppLevelEnum.LOGIN.getAppLevel(),3,-1);
                }
            }
        });

    }

    /**
     * Holds the row's child views, looked up once so that rebinding does not search the layout
     * again.
     */
    static class CollectionViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlContent;
        private ImageView mIv;
        private TextView mTvType;
        private TextView mTvPublishTime;
        private TextView mTvTime;
        private TextView mTvTitle;
        private TextView mTvDelete;

        /**
         * Every id must exist in user_item_collection with a matching view type, or the lookups
         * and casts fail when the holder is created.
         */
        public CollectionViewHolder(View itemView) {
            super(itemView);
            mLlContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            mIv = (ImageView) itemView.findViewById(R.id.iv_news);
            mTvType = (TextView) itemView.findViewById(R.id.tv_type);
            mTvPublishTime = (TextView) itemView.findViewById(R.id.tv_publish_time);
            mTvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
        }
    }
}
