/*
 * Draws one authorized-app row from an AuthMessageInfo.DataBean: the name, the authorization count
 * followed by "项授权", and the first image URL through the shared Glide RequestManager. Tapping the
 * row routes to "/Auth/AuthDetailsActivity" with the entry's id and size. The AuthDetailsActivity
 * injector reads them back under the same extra names.
 */
package com.midanor.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.RequestManager;
import com.midanor.dtdataengine.AuthMessageInfo;

import me.drakeet.multitype.ItemViewBinder;

public class AuthMessageItemViewBinder extends ItemViewBinder<AuthMessageInfo.DataBean, AuthMessageItemViewBinder.AuthMessageViewHolder> {
    /**
     * Supplied by the owning activity, so image loads follow that activity's Glide lifecycle.
     */
    private RequestManager mRequestManager;
    private Context mContext;
    private String mImg;

    public AuthMessageItemViewBinder(RequestManager requestManager) {
        this.mRequestManager = requestManager;
    }

    @NonNull
    @Override
    protected AuthMessageViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_auth_manager, parent, false);
        mContext=view.getContext();
        return new AuthMessageViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull AuthMessageViewHolder holder, @NonNull final AuthMessageInfo.DataBean dataBean) {
        holder.mTvName.setText(dataBean.getName());
        holder.mTvTip.setText(dataBean.getSize() +"项授权");
        // The image field may list several comma-separated URLs, and only the text before the
        // first comma is loaded; for example "x.png,y.png" loads "x.png".
        if (dataBean.getImg().contains(",")) {
            mImg = dataBean.getImg()
                    .substring(0, dataBean.getImg().indexOf(","));
        } else {
            mImg = dataBean.getImg();
        }
        mRequestManager.load(mImg).into(holder.mIvService);
        // The listener is replaced on each bind and captures the final dataBean, so a recycled row
        // always opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "id" and "size" keys must match the @Autowired names in AuthDetailsActivity,
                // or its mId and mSize stay null.
                ARouter.getInstance().build("/Auth/AuthDetailsActivity")
                        .withString("id",dataBean.getId())
                        .withString("size",dataBean.getSize())
                        .navigation();
            }
        });
    }

    static class AuthMessageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mIvService;
        private TextView mTvName;
        private TextView mTvTip;


        AuthMessageViewHolder(View view) {
            super(view);
            mTvTip=(TextView)view.findViewById(R.id.tv_tro);
            mTvName=(TextView) view.findViewById(R.id.tv_name);
            mIvService=(ImageView) view.findViewById(R.id.iv_auth);
        }
    }
}
