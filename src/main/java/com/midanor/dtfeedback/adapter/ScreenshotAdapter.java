/*
 * Shows up to six screenshot thumbnails, where a Uri.EMPTY entry acts as the add slot: it has no
 * delete icon and, when tapped, asks the listener for more images. mData holds the display Uris
 * and mCommitData a parallel list of strings for submission. Deleting a row removes the same index
 * from both lists, so they must stay aligned, and refreshData swaps both in together.
 */
package com.midanor.dtfeedback.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtfeedback.R;

import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter<ScreenshotAdapter.ViewHolder> {
    private List<Uri> mData;
    /**
     * Parallel to mData by index, since a delete removes from both lists at one position.
     */
    private List<String> mCommitData;
    private Context mContext;
    private OnClickListener mListener;
    private RequestManager mRequestManager;
    /**
     * Cap on rows shown: getItemCount never returns more than this, even if mData is longer.
     */
    private final int MAX_COUNT = 6;

    public ScreenshotAdapter(List<Uri> data, List<String> commitData, Context context, OnClickListener listener) {
        mData = data;
        mCommitData = commitData;
        mContext = context;
        mListener = listener;
        mRequestManager = Glide.with(mContext);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dtfeedback_item_screenshot, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Uri uri = mData.get(position);
        // Each Uri is loaded through the single Glide RequestManager built from the context in the
        // constructor, with the add-screenshot drawable as placeholder.
        mRequestManager.load(uri).placeholder(R.drawable.dtfeedback_add_screenshot).into(holder.mIvScreenshot);

        // The two tip texts appear only under the last row. For example, with three entries only
        // position 2 shows them.
        if (position == mData.size() - 1) {
            holder.mTvTip.setVisibility(View.VISIBLE);
            holder.mTvTip1.setVisibility(View.VISIBLE);
        } else {
            holder.mTvTip.setVisibility(View.INVISIBLE);
            holder.mTvTip1.setVisibility(View.INVISIBLE);
        }

        holder.mIvScreenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Uri is compared by identity with Uri.EMPTY, so only that exact instance
                // counts as the add slot. With two images plus the slot (size 3), the listener
                // gets 6 - 3 + 1 = 4 remaining picks.
                if (mData.get(holder.getAdapterPosition()) == Uri.EMPTY) {
                    mListener.addScreenshot(MAX_COUNT - mData.size() + 1);
                }
            }
        });

        holder.mIvDel.setVisibility(uri == Uri.EMPTY ? View.GONE : View.VISIBLE);
        holder.mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both removals use the same adapter position, because it is not updated until
                // notifyDataSetChanged runs after them.
                mData.remove(holder.getAdapterPosition());
                mCommitData.remove(holder.getAdapterPosition());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at MAX_COUNT. For example, 7 entries show only the first 6.
        return mData.size() <= MAX_COUNT ? mData.size() : MAX_COUNT;
    }

    public void refreshData(List<Uri> data, List<String> commitData) {
        mData = data;
        mCommitData = commitData;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvScreenshot;
        private ImageView mIvDel;
        private TextView mTvTip;
        private TextView mTvTip1;

        public ViewHolder(View itemView) {
            super(itemView);
            mIvScreenshot = itemView.findViewById(R.id.iv_screenshot);
            mIvDel = itemView.findViewById(R.id.iv_del);
            mTvTip = itemView.findViewById(R.id.tv_tip);
            mTvTip1 = itemView.findViewById(R.id.tv_tip1);
        }
    }

    public interface OnClickListener {
        /**
         * residueCount is how many more screenshots may be added, computed when the add slot is
         * tapped.
         */
        void addScreenshot(int residueCount);
    }
}
