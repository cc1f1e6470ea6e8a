/*
 * Shows a list of winning merchants as rows with name and address. The phone icon opens the
 * dialer, and the location row and route icon both parse the merchant's string coordinates and
 * pass them to the AMap route planner through an amapuri intent. Before a map app is launched, the
 * installed packages are scanned, and a toast is shown if the app is missing. On the Baidu launch
 * path, the latitude, longitude and coordinate-system fields are shared state: a conversion step
 * rewrites the fields in place, and the URI is then built from them.
 */
package com.yx.dtbonus.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.util.GPSUtil;

import java.util.List;

public class SellerRouteAdapter extends RecyclerView.Adapter<SellerRouteAdapter.ViewHolder> {
    /**
     * Backing list, held by reference. It may be null, and getItemCount reports a null list as
     * zero rows.
     */
    private List<PrizeDetailInfo.DataDTO.LotteryWinMerchantListDTO> mList;
    private Context mContext;
    /**
     * Working coordinates for the conversion and Baidu paths. setValue overwrites both, so each
     * conversion changes what the next one reads, and converting twice converts twice.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Name of the coordinate system the working coordinates are in. The transform switches match
     * it case-sensitively; any value they do not list, including this initial one, falls to
     * default and leaves the coordinates unchanged.
     */
    private String mCoordinate = "";

    public SellerRouteAdapter(Context context, List<PrizeDetailInfo.DataDTO.LotteryWinMerchantListDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否存在
     */
    private static boolean isInstallApk(Context context, String packageName) {
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        // Linear scan by exact package name. An empty package list gives false.
        for (int i = 0; i < pinfo.size(); i++) {
            if (pinfo.get(i).packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 高德路线规划
     *
     * @param lat
     * @param lon
     * @param name
     */
    private void launchAMapNav(double lat, double lon, String name) {
        if (isInstallApk(mContext, "com.autonavi.minimap")) {
            Intent intent = new Intent();
            intent.setData(Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon + "&dname=" + name + "&dev=0&t=0"));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装高德地图App");
        }
    }

    /**
     * Parses the coordinate strings and opens the AMap route. Does nothing when either string is
     * null or not a decimal.
     */
    private void openAMapRoute(String lat, String lon, String name) {
        double dLat;
        double dLon;
        try {
            dLat = Double.parseDouble(lat);
            dLon = Double.parseDouble(lon);
        } catch (NumberFormatException | NullPointerException e) {
            return;
        }
        // Reached only when both strings parse, e.g. "31.23" and "121.47". Input such as "abc"
        // throws NumberFormatException and null throws NullPointerException from parseDouble; both
        // are caught above and end the call silently.
        launchAMapNav(dLat, dLon, name);
    }

    /**
     * 转成高德坐标
     */
    private void transform2AMapCoordinate() {
        switch (mCoordinate) {
            // 百度
            case "Baidu":
                // The BD-09 input goes straight to GCJ-02. The returned array is [lat, lon], the
                // order setValue expects.
                double[] values = GPSUtil.bd09_To_Gcj02(mLatitude, mLongitude);
                setValue(values);
                break;
            // 图吧
            case "Mapbar":
                // Mapbar has no direct GCJ-02 conversion here, so it goes through WGS-84 first.
                // The boxed Double results are unboxed when passed to the second step.
                Double[] values2 = GPSUtil.mapBar2WGS84(mLatitude, mLongitude);
                Double gcLat = values2[0];
                Double gcLng = values2[1];
                double[] values3 = GPSUtil.gps84_To_Gcj02(gcLat, gcLng);
                setValue(values3);
                break;
            default:
                break;
        }
    }

    /**
     * 百度路线规划
     */
    private void launchBaiduMapNav() {
        if (isInstallApk(mContext, "com.baidu.BaiduMap")) {
            // Must run before the URI below is built, because the URI reads the fields this call
            // rewrites.
            transform2BaiduCoordinate();
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?location=" + mLatitude + "," + mLongitude));
            mContext.startActivity(intent);
        } else {
            Tools.showToast("请先安装百度地图App");
        }
    }

    /**
     * 转成百度坐标（BD-09）
     */
    private void transform2BaiduCoordinate() {
        // Amap, Tencent and Google share one GCJ-02 to BD-09 conversion. Mapbar goes to BD-09
        // through WGS-84. Any other value, Baidu included, is left as is.
        switch (mCoordinate) {
            // 高德
            case "Amap":
                // 腾讯
            case "Tencent":
                // 谷歌
            case "Google":
                double[] values = GPSUtil.gcj02_To_Bd09(mLatitude, mLongitude);
                setValue(values);
                break;
            // 图吧
            case "Mapbar":
                Double[] values2 = GPSUtil.mapBar2WGS84(mLatitude, mLongitude);
                Double gcLat = values2[0];
                Double gcLng = values2[1];
                double[] values3 = GPSUtil.gps84_To_bd09(gcLat, gcLng);
                setValue(values3);
                break;
            default:
                break;
        }
    }

    /**
     * Index 0 is latitude and index 1 is longitude. An array shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    private void setValue(double[] values) {
        mLatitude = values[0];
        mLongitude = values[1];
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is passed so
        // the layout's params resolve against it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dtbonus_adapter_seller_route, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrizeDetailInfo.DataDTO.LotteryWinMerchantListDTO item = mList.get(position);
        holder.tvSellerName.setText(item.getName());
        holder.tvSellerAddress.setText(item.getAddress());
        // Every bind sets a fresh listener, replacing the one left from the row's previous item,
        // so a recycled holder acts on the item it now shows.
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getMobile()));
                // NEW_TASK lets the dial screen start even when mContext is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
        holder.llLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location row and the route icon open the same AMap route. A row whose
                // coordinate strings are null or non-numeric opens nothing.
                openAMapRoute(item.getLatitude(), item.getLongitude(), item.getName());
            }
        });
        holder.ivRoute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAMapRoute(item.getLatitude(), item.getLongitude(), item.getName());
            }
        });
        // Hides the divider only under the last row; with 3 items, that is position 2. Both
        // branches set visibility because a recycled holder keeps whatever its previous bind left.
        if (holder.getAdapterPosition() == mList.size() - 1) {
            holder.vDivider.setVisibility(View.GONE);
        } else {
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.vDivider.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Looks up each child view once, at creation, so binds do not repeat findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llLocation;
        TextView tvSellerName;
        TextView tvSellerAddress;
        ImageView ivRoute;
        ImageView ivPhone;
        View vDivider;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llLocation = itemView.findViewById(R.id.ll_location);
            tvSellerName = itemView.findViewById(R.id.tv_seller_name);
            tvSellerAddress = itemView.findViewById(R.id.tv_seller_address);
            ivRoute = itemView.findViewById(R.id.iv_route);
            ivPhone = itemView.findViewById(R.id.iv_phone);
            vDivider = itemView.findViewById(R.id.v_divider);
        }
    }
}
