/*
 * Binds a HomeFooter to a footer row, where the HomeFooter wraps a ServiceInfo.DataBean. The
 * exhibition intro is split on "&": the first part becomes a phone number that opens the dialer
 * when tapped, and the second part becomes the work-time text. The first exhibition service in the
 * data, if any, is shown as a link whose tap calls OpenUrlUtil.openUrl. The Activity given to the
 * constructor is used only to start the dial intent.
 */
package com.midanor.wjgovernment.binder;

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

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.wjgovernment.R;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFooterBinder extends ItemViewBinder<HomeFooterBinder.HomeFooter, HomeFooterBinder.HomeFooterViewHolder> {

    /**
     * Held for the binder's lifetime; the phone listener uses it to call startActivity.
     */
    private Activity mActivity;

    public HomeFooterBinder(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected HomeFooterViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_home_footer, parent, false);

        return new HomeFooterViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull final HomeFooterViewHolder holder, @NonNull HomeFooter item) {

        // Intro holds "phone&work time"
        String intro = item.getData().getExhibitionIntro();
        if (!TextUtils.isEmpty(intro)) {
            // For example, "12345&9:00-17:00" splits into "12345" and "9:00-17:00". Any parts
            // after the second are ignored.
            final String[] args = intro.split("&");
            // This check is needed because an intro of just "&" splits into an empty array, since
            // Java drops trailing empty strings.
            if (args.length > 0) {
                holder.mTvPhone.setText(args[0]);
                holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL with a "tel:" URI opens the dialer with the number filled
                        // in; it does not place the call.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                                .parse("tel:" + args[0]));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                });
            }

            // Work time is set only when a second part exists; otherwise the view keeps whatever
            // text it already had, and the same holds for the phone when the intro is empty.
            if (args.length > 1) {
                holder.mTvWorkTime.setText(args[1]);
            }
        }

        // Only the first service is used, and any others are ignored. If the list is null or
        // empty, the link's text and listener are left untouched.
        if (item.getData().getExhibitionService() != null && item.getData().getExhibitionService().size() > 0) {

            final ServiceInfo.DataBean.ExhibitionServiceBean bean = item.getData().getExhibitionService().get(0);
            holder.mTextView.setText(bean.getServiceName());
            holder.mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the item view's context rather than mActivity; the bean is captured as
                    // final so the listener sees the service bound at this time.
                    OpenUrlUtil.openUrl(holder.itemView.getContext(), bean.getUrl(), bean.getLevel(), bean.getStatus(), bean.getType());
                }
            });
        }
    }

    static class HomeFooterViewHolder extends RecyclerView.ViewHolder {

        private TextView mTextView;
        private TextView mTvPhone;
        private TextView mTvWorkTime;

        HomeFooterViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_feedback);
            mTvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mTvWorkTime = (TextView) itemView.findViewById(R.id.tv_work_time);
        }
    }

    /**
     * getData must not return null when bound, since onBindViewHolder calls methods on it without
     * a check.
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
}
