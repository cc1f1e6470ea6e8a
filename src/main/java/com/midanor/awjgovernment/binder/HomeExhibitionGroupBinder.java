/*
 * Binds a home-page exhibition group from a ServiceInfo. The first DataBean in the list becomes a
 * featured card with its image, name and intro. The rest fill a two-column grid driven by
 * HomeExhibitionGroupAdapter. Clicks on the featured card and on the "more" text go to an
 * OnFirstClickListener with the holder's adapter position. Grid item clicks go to an
 * OnExhibitionClickListener, which is passed to each new adapter at bind time.
 */
package com.midanor.awjgovernment.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.HomeExhibitionGroupAdapter;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtview.decoration.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeExhibitionGroupBinder extends ItemViewBinder<ServiceInfo, HomeExhibitionGroupBinder.HomeExhibitionGroupViewHolder> {

    /**
     * Callback for the featured card and the "more" text; it receives the clicked view and the
     * holder's adapter position.
     */
    public interface OnFirstClickListener{
        public void onFirstClick(View view, int position);
    }

    /**
     * Held by the binder, not by a holder, and cleared and refilled on every bind before it is
     * passed to the new adapter.
     */
    private List<ServiceInfo.DataBean> mBottomData = new ArrayList<>();
    /**
     * Read at bind time, so it reaches only adapters created after it is set.
     */
    private HomeExhibitionGroupAdapter.OnExhibitionClickListener mOnExhibitionClickListener;
    private OnFirstClickListener mOnFirstClickListener;

    @NonNull
    @Override
    protected HomeExhibitionGroupViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.home_exhibition_group, parent, false);
        return new HomeExhibitionGroupViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final HomeExhibitionGroupViewHolder holder, @NonNull ServiceInfo data) {
        //取出第一个服务数据，其余的放到adapter中
        final ServiceInfo.DataBean firstData = data.getData().get(0);
        // The data list must hold at least one entry; index 0 is the featured card and is left out
        // of the grid data.
        mBottomData.clear();
        // Copies indexes 1 onward, so a list of four exhibitions gives a featured card and three
        // grid cells, and a list of one gives an empty grid.
        for (int i = 1; i < data.getData().size(); i++) {
            mBottomData.add(data.getData().get(i));
        }
        //图片设置
        Glide.with(holder.itemView.getContext())
                .load(firstData.getExhibitionImg())
                .into(holder.ivFirstExhibitionImg);

        holder.tvFirstExhibitionName.setText(firstData.getExhibitionName());
        holder.tvFirstExhibitionIntro.setText(firstData.getExhibitionIntro());
        // The position is read when the click happens, so it stays correct after items above this
        // one are added or removed; nothing happens if no listener is set.
        holder.llFirstExhibition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFirstClickListener != null){
                    mOnFirstClickListener.onFirstClick(v,holder.getAdapterPosition());
                }
            }
        });

        // The "more" text reports through the same callback as the featured card; the listener can
        // tell them apart by the view argument.
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnFirstClickListener != null){
                    mOnFirstClickListener.onFirstClick(v,holder.getAdapterPosition());
                }
            }
        });
        // A new adapter is built on every bind around the shared mBottomData list.
        HomeExhibitionGroupAdapter adapter = new HomeExhibitionGroupAdapter(holder.itemView.getContext(), mBottomData);
        // setOnExhibitionClickListener must be called before the list is bound, because the
        // listener is copied into the adapter here.
        adapter.setOnExhibitionClickListener(mOnExhibitionClickListener);
        holder.rvExhibition.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
        holder.rvExhibition.setAdapter(adapter);
    }


    class HomeExhibitionGroupViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout llFirstExhibition;
        private ImageView ivFirstExhibitionImg;
        private TextView tvFirstExhibitionName;
        private TextView tvFirstExhibitionIntro;
        private TextView tvMore;
        private RecyclerView rvExhibition;

        public HomeExhibitionGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            llFirstExhibition = itemView.findViewById(R.id.ll_first_exhibition);
            ivFirstExhibitionImg = itemView.findViewById(R.id.iv_exhibition_img);
            tvFirstExhibitionName = itemView.findViewById(R.id.tv_exhibition_name);
            tvFirstExhibitionIntro = itemView.findViewById(R.id.tv_exhibition_info);
            tvMore = itemView.findViewById(R.id.tv_more);
            rvExhibition = itemView.findViewById(R.id.rv_exhibition_group);
            // Added once when the holder is created, so rebinding does not add further
            // decorations.
            rvExhibition.addItemDecoration(new GridItemDecoration(itemView.getContext()));
        }
    }

    /**
     * Takes effect only on binds that happen after this call.
     */
    public void setOnExhibitionClickListener(HomeExhibitionGroupAdapter.OnExhibitionClickListener onExhibitionClickListener) {
        mOnExhibitionClickListener = onExhibitionClickListener;
    }

    /**
     * Read when a click happens, so setting it later still affects holders that are already bound.
     */
    public void setOnFirstClickListener(OnFirstClickListener onFirstClickListener){
        mOnFirstClickListener = onFirstClickListener;
    }

}
