/*
 * Renders the search home page as exactly two rows: history at position 0 and hot words at
 * position 1. Each row is a title over a FlexboxLayout that holds one chip per word. The owner
 * supplies data through setHistorySearchWords and setHotSearchWords and reacts through three
 * callbacks. A chip tap passes the chip view, whose Integer tag is the word's index, and a tap on
 * the delete icon passes that icon. A row with no words hides its views rather than being removed,
 * because the item count never changes.
 */
package com.midanor.dtsearch.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtsearch.R;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    private Context mContext;
    /**
     * Hot words as an array; blank entries get no chip.
     */
    private String[] mHotWords;
    /**
     * History entries; each chip shows getData() of the entry at its index.
     */
    private List<SearchData> mHistoryWords;
    private OnHotItemClick mOnHotItemClick;
    private OnHistoryItemClick mOnHistoryItemClick;
    private OnDeleteImageClick mOnDeleteImageClick;

    public SearchAdapter(Context context) {
        mContext = context;
    }

    /**
     * The setters only store the data; the rows show it after the owner notifies the adapter.
     */
    public void setHotSearchWords(String[] hotSearchWords) {
        mHotWords = hotSearchWords;
    }

    public void setHistorySearchWords(List<SearchData> searchInfoList) {
        mHistoryWords = searchInfoList;
    }

    @NonNull
    @Override
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new SearchViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_search, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // The delete listener is attached on both rows, but only the history row makes the icon
        // visible.
        holder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnDeleteImageClick != null) {
                    mOnDeleteImageClick.onDeleteClick(v);
                }
            }
        });
        switch (position) {
            case 0:
                initHistorySearch(holder);
                break;
            case 1:
                initHotSearch(holder);
                break;
        }
    }

    private void initHotSearch(SearchViewHolder holder) {
        holder.mIvDelete.setVisibility(View.GONE);
        if (mHotWords == null || mHotWords.length == 0) {
            holder.mTvTitle.setVisibility(View.GONE);
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.mTvTitle.setVisibility(View.VISIBLE);
            holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        }
        holder.mTvTitle.setText("热门搜索");
        // Old chips are removed before rebuilding, because a rebound row keeps its previous
        // children and they would otherwise appear twice.
        holder.mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < mHotWords.length; i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
            TextView tvWord = view.findViewById(R.id.tv_word);
            // Blank words get no chip, but the tag keeps the array index i. For ["a", "", "c"] the
            // chips carry tags 0 and 2, so a listener can read mHotWords[tag] directly.
            if (!Tools.isEmpty(mHotWords[i])) {
                tvWord.setText(mHotWords[i]);
                tvWord.setTag(i);
                tvWord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnHotItemClick != null) {
                            mOnHotItemClick.onHotClick(v);
                        }
                    }
                });
                holder.mFlexBoxLayout.addView(view);
            }
        }
    }

    private void initHistorySearch(SearchViewHolder holder) {
        // A null or empty history hides the whole row, including its title bar and delete icon, so
        // the row takes no space.
        if (mHistoryWords == null || mHistoryWords.size() == 0) {
            holder.mLlItem.setVisibility(View.GONE);
            holder.mLlTitle.setVisibility(View.GONE);
            holder.mFlexBoxLayout.setVisibility(View.GONE);
            return;
        } else {
            holder.mLlItem.setVisibility(View.VISIBLE);
            holder.mLlTitle.setVisibility(View.VISIBLE);
            holder.mIvDelete.setVisibility(View.VISIBLE);
            holder.mTvTitle.setVisibility(View.VISIBLE);
        }
        holder.mTvTitle.setText("搜索历史");
        holder.mFlexBoxLayout.setVisibility(View.VISIBLE);
        holder.mFlexBoxLayout.removeAllViews();
        for (int i = 0; i < mHistoryWords.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dtsearch_item_flex, null);
            TextView tvWord = view.findViewById(R.id.tv_word);
            tvWord.setText(mHistoryWords.get(i).getData());
            // The tag is the list index, so the owner can map the tapped chip back to the entry at
            // that index in the list it supplied.
            tvWord.setTag(i);
            tvWord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnHistoryItemClick != null) {
                        mOnHistoryItemClick.onHistoryClick(v);
                    }
                }
            });
            holder.mFlexBoxLayout.addView(view);
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at two, so both sections always exist; positions other than 0 and 1 never occur,
        // which is why the switch in onBindViewHolder has no default.
        return 2;
    }

    static class SearchViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlItem;
        private LinearLayout mLlTitle;
        private FlexboxLayout mFlexBoxLayout;
        private TextView mTvTitle;
        private ImageView mIvDelete;

        private SearchViewHolder(@NonNull View itemView) {
            super(itemView);
            mLlItem = itemView.findViewById(R.id.ll_item);
            mLlTitle = itemView.findViewById(R.id.ll_title);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mFlexBoxLayout = itemView.findViewById(R.id.rv_search);
        }
    }

    /**
     * Called with the tapped hot-word chip; its tag holds the index into the hot-words array,
     * counting blank entries.
     */
    public interface OnHotItemClick {
        void onHotClick(View view);
    }

    public void setOnHotItemClick(OnHotItemClick onHotItemClick) {
        mOnHotItemClick = onHotItemClick;
    }

    /**
     * Called with the tapped history chip; its tag holds the index into the history list.
     */
    public interface OnHistoryItemClick {
        void onHistoryClick(View view);
    }

    public void setOnHistoryItemClick(OnHistoryItemClick onHistoryItemClick) {
        mOnHistoryItemClick = onHistoryItemClick;
    }

    /**
     * Called with the delete icon view; only the history row shows that icon.
     */
    public interface OnDeleteImageClick {
        void onDeleteClick(View view);
    }

    public void setOnDeleteClick(OnDeleteImageClick onDeleteImageClick) {
        mOnDeleteImageClick = onDeleteImageClick;
    }
}
