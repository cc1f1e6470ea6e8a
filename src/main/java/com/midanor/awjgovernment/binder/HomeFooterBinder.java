/*
 * Binds the home page footer from one exhibition's DataBean. The exhibition intro holds a phone
 * number and working hours separated by "&". The phone text opens the dialer when clicked. The
 * first exhibition service gives the label and click target of the feedback entry. The HomeFooter
 * wrapper gives the footer its own item class, so the multitype adapter can route it to this
 * binder.
 */
package com.midanor.awjgovernment.binder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFooterBinder extends ItemViewBinder<HomeFooterBinder.HomeFooter, HomeFooterBinder.HomeFooterViewHolder> {

    /**
     * Used to start the dialer activity.
     */
    private Activity mActivity;

    public HomeFooterBinder(Activity activity) {
        mActivity = activity;
    }


    @NonNull
    @Override
    protected HomeFooterViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_home_footer, parent, false);
        return new HomeFooterViewHolder(view);
    }


    @Override
    protected void onBindViewHolder(@NonNull final HomeFooterViewHolder holder, @NonNull HomeFooter homeFooter) {

        // With an empty or null intro the phone and working-hours views are left as they are.
        String exhibitionIntro = homeFooter.getData().getExhibitionIntro();
        if (!TextUtils.isEmpty(exhibitionIntro)) {
            // "A&B" gives phone "A" and hours "B"; parts after the second are ignored, and an
            // intro of just "&" gives an empty array because split drops trailing empty strings.
            final String[] args = exhibitionIntro.split("&");
            // Guards against that empty array before args[0] is read.
            if (args.length > 0) {
                holder.mTvPhone.setText(args[0]);
                holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + args[0]));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                });
            }
            // A single part with no "&" sets only the phone.
            if (args.length > 1) {
                holder.mTvWorkTime.setText(args[1]);
            }
        }

        // Only the first exhibition service is used; with none, the feedback view keeps its layout
        // text and has no listener.
        if (homeFooter.getData().getExhibitionService() != null && homeFooter.getData().getExhibitionService().size() > 0) {
            final ServiceInfo.DataBean.ExhibitionServiceBean bean = homeFooter.getData().getExhibitionService().get(0);
            holder.mTextView.setText(bean.getServiceName());
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the service with the holder's context and the captured first bean.
                    OpenUrlUtil.startServiceInBoothGroupV1(holder.itemView.getContext(), bean);
                }
            });
        }
    }

    /**
     * Wrapper item type around the footer exhibition's data.
     */
    public static class HomeFooter {
        private ServiceInfo.DataBean data;

        public HomeFooter(ServiceInfo.DataBean data) {
            this.data = data;
        }

        public ServiceInfo.DataBean getData() {
            return data;
        }

        public void setData(ServiceInfo.DataBean data) {
            this.data = data;
        }
    }

    /**
     * Holds the feedback entry, the phone number and the working hours views.
     */
    static class HomeFooterViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private TextView mTvPhone;
        private TextView mTvWorkTime;

        HomeFooterViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_feedback);
            mTvPhone = itemView.findViewById(R.id.tv_phone);
            mTvWorkTime = itemView.findViewById(R.id.tv_work_time);
        }
    }
}
