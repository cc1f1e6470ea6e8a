/*
 * Binds one comment entry into a row: author name, time, star rating, text, up and down vote
 * counts, an avatar loaded with Glide, and an optional wrapping list of label chips. Vote taps go
 * through the CommentController given to the constructor. On success the callback changes the
 * bound item's status and count and redraws the same holder's views, so a later rebind shows the
 * new count. The item's status is one vote gate shared by the up and down buttons.
 */
package com.midanor.user.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.utils.ResourceHelper;
import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.R;
import com.midanor.user.adapter.CommentLabelAdapter;
import com.midanor.user.controller.CommentController;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hjq.toast.ToastUtils;

import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class CommentItemViewBinder extends ItemViewBinder<CommentInfo.DataBean.CommentItemBean,
    CommentItemViewBinder.CommentItemViewHolder> {

    /**
     * Set once in the constructor and used by both vote handlers to send the request.
     */
    CommentController mCommentController;
    /**
     * Used as the context for the flexbox layout manager and the label adapter built on each bind.
     */
    Activity mActivity;

    public CommentItemViewBinder(CommentController commentController, Activity activity) {
        this.mCommentController = commentController;
        this.mActivity = activity;
    }

    @NonNull
    @Override
    protected CommentItemViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.comment_item, parent, false);
        return new CommentItemViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CommentItemViewHolder holder,
        @NonNull CommentInfo.DataBean.CommentItemBean item) {

        //昵称
        holder.mTvCommentItemName.setText(item.getName());
        //时间
        holder.mTvCommentItemTime.setText(item.getCreateTime());
        //评分
        holder.mRatingBar.setRating(item.getPoint());
        //体验内容
        holder.mTvCommentItemContent.setText(item.getContent());
        //赞
        holder.mTvCommentItemUp.setText(String.valueOf(item.getPraise()));
        //踩
        holder.mTvCommentItemDown.setText(String.valueOf(item.getDown()));
        //五星评分是否隐藏
        int visibility = item.getPointStatus() == 0 ? View.VISIBLE : View.GONE;
        // A pointStatus of 0 shows the star block. Any other value uses GONE, so the block also
        // gives up its space.
        holder.mLlPoint.setVisibility(visibility);
        //头像
        Glide.with(holder.itemView.getContext())
            .load(item.getImg())
            .into(holder.mIvCommentItemAvatar);

        // Labels are shown only for a non-null, non-empty array. A new FlexboxLayoutManager and a
        // new adapter are built on every bind, so rows wrap left to right from the start edge.
        if (item.getLabelsName() != null && item.getLabelsName().length > 0) {

            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mActivity);

            //方向 主轴为水平方向，起点在左端。
            layoutManager.setFlexDirection(FlexDirection.ROW);
            //主轴起点对齐
            layoutManager.setJustifyContent(JustifyContent.FLEX_START);
            holder.mRecyLabel.setLayoutManager(layoutManager);

            // Arrays.asList wraps the array as a fixed-size list backed by it, without building a
            // new collection.
            List<String> list = Arrays.asList(item.getLabelsName());

            holder.mRecyLabel.setAdapter(new CommentLabelAdapter(mActivity, list));
        } else {
            // Clearing the adapter stops a recycled holder from showing the labels of the comment
            // it displayed before.
            holder.mRecyLabel.setAdapter(null);
        }

        //赞的点击事件
        holder.mTvCommentItemUp.setOnClickListener((view -> {
            // Status 0 means the user has not voted yet. Either vote that succeeds sets status to
            // 1, so a later tap on up or down only shows the already-voted toast and sends no
            // request.
            if (item.getStatus() == 0) {
                // The first argument is 0 for an up vote here and 1 in the down handler. The item
                // id identifies the comment.
                mCommentController
                    .pointComment(0, item.getId(), new IRequestCallback<RespResult>() {
                        @Override
                        public void onFetchSuccess(RespResult respResult) {
                            // On success the icon and text colour switch to the highlighted
                            // drawable and colour. The down handler makes the same call with its
                            // own drawable.
                            ResourceHelper
                                .setDrawble(R.drawable.upon, holder.mTvCommentItemUp, 3);
                            holder.mTvCommentItemUp
                                .setTextColor(ResourceHelper.color(R.color.color_FBAA1B));
                            ToastUtils.show("评价成功");
                            item.setStatus(1);
                            // The model is updated first and the text is then read back from it.
                            // Example: praise 4 becomes 5 and the label shows "5", so the row and
                            // the model stay in step.
                            item.setPraise(item.getPraise() + 1);
                            holder.mTvCommentItemUp
                                .setText(String.valueOf(item.getPraise()));
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            // On failure neither status nor count changes, so the user can tap
                            // again.
                            ToastUtils.show("评价失败");
                        }
                    });

            } else {
                ToastUtils.show("您已评论过");
            }
        }));

        //踩的点击事件
        holder.mTvCommentItemDown.setOnClickListener((view -> {
            if (item.getStatus() == 0) {
                mCommentController
                    .pointComment(1, item.getId(), new IRequestCallback<RespResult>() {
                        @Override
                        public void onFetchSuccess(RespResult respResult) {
                            ToastUtils.show("评价成功");
                            ResourceHelper
                                .setDrawble(R.drawable.down, holder.mTvCommentItemDown, 3);
                            holder.mTvCommentItemDown
                                .setTextColor(ResourceHelper.color(R.color.color_FBAA1B));
                            // Mirrors the up handler for down votes: down 2 becomes 3. Setting
                            // status to 1 also blocks the up button for this item.
                            item.setDown(item.getDown() + 1);
                            item.setStatus(1);
                            holder.mTvCommentItemDown
                                .setText(String.valueOf(item.getDown()));
                        }

                        @Override
                        public void onFetchFail(ErrorMessage errorMessage) {
                            ToastUtils.show("评价失败");
                        }
                    });
            } else {
                ToastUtils.show("您已评论过");
            }
        }));
    }

    /**
     * Looks up each child view once per inflated row, so onBindViewHolder only writes to cached
     * references.
     */
    static class CommentItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCommentItemAvatar;
        private TextView mTvCommentItemName;
        private TextView mTvCommentItemTime;
        private RatingBar mRatingBar;
        private TextView mTvCommentItemContent;
        TextView mTvCommentItemUp;
        TextView mTvCommentItemDown;
        private RecyclerView mRecyLabel;
        private LinearLayout mLlPoint;


        public CommentItemViewHolder(@NonNull View itemView) {
            super(itemView);

            //头像
            mIvCommentItemAvatar = itemView.findViewById(R.id.iv_comment_item_avatar);
            //姓名
            mTvCommentItemName = itemView.findViewById(R.id.tv_comment_item_name);
            //时间
            mTvCommentItemTime = itemView.findViewById(R.id.tv_comment_item_time);
            //评分
            mRatingBar = itemView.findViewById(R.id.ratingBar);
            //内  容
            mTvCommentItemContent = itemView.findViewById(R.id.tv_comment_item_content);
            //赞
            mTvCommentItemUp = itemView.findViewById(R.id.tv_comment_item_up);
            //踩
            mTvCommentItemDown = itemView.findViewById(R.id.tv_comment_item_down);
            //标签
            mRecyLabel = itemView.findViewById(R.id.recy_label);
            //五星
            mLlPoint = itemView.findViewById(R.id.ll_point);
        }
    }

}
