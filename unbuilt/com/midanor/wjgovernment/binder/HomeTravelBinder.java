/*
 * Fills one home-screen travel item with a physical citizen-card section, an electronic
 * citizen-card section, a public-bike entry and a nearby bus-stop section. The binder inflates the
 * layout and passes each HomeTravelBean to TravelViewHolder.setData. setData reads the login state
 * and the stored auth_level on every bind, then sets each section's texts, visibility and click
 * listener. Card list, balance and bus stops come from the bean. hasCitizenCard and
 * citizenCardNumber are written while binding and read by the citizen-card click listener when it
 * fires, not when it is set.
 */
package com.midanor.wjgovernment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.WJBusStopInfo;
import com.midanor.dtdataengine.bean.WJCitizenCardBalanceInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * Marked deprecated; it pairs a HomeTravelBean with a TravelViewHolder, and all per-item logic
 * lives in the holder's setData.
 */
@Deprecated
public class HomeTravelBinder extends ItemViewBinder<HomeTravelBinder.HomeTravelBean, HomeTravelBinder.TravelViewHolder> {

    @NonNull
    @Override
    protected HomeTravelBinder.TravelViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates with attachToRoot false because the RecyclerView attaches item views itself;
        // passing parent still lets the layout's root parameters apply.
        View view = inflater.inflate(R.layout.home_item_travel, parent, false);
        return new HomeTravelBinder.TravelViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull HomeTravelBinder.TravelViewHolder holder, @NonNull HomeTravelBinder.HomeTravelBean homeTravelBean) {
        // The holder is recycled across items, so setData sets visibility in both branches of each
        // section rather than relying on a previous bind's state.
        holder.setData(homeTravelBean);
    }

    static class TravelViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shown as a toast when the citizen-card section is tapped while auth_level is "1", just
         * before routing to identity verification.
         */
        public static final String AUTHOR_INFO = "请您先认证身份信息~";
        private static final String LOGIN_TIP = "请先登录~";

        /**
         * Taken from the item view and used for routing and opening web pages from the click
         * listeners.
         */
        private Context mContext;

        private TextView mTvNoBusStation;
        private TextView mTvBusStation1;
        private TextView mTvBusStation2;
        private LinearLayout mLlBusStation;
        private LinearLayout mLlBusStationDetail;
        private RelativeLayout mRlStopInfo;
        private LinearLayout mLlCitizenCard;
        private LinearLayout mLlECitizenCard;
        private TextView mTvCitizenCardDetail;
        private TextView mTvCitizenCardNotLogin;
        private TextView mTvCitizenCardManage;
        private LinearLayout mLlCitizenCardDetail;
        private TextView mTvECitizenCardDetail;
        private TextView mTvECitizenCardNotLogin;
        private TextView mTvECitizenCardManage;
        private LinearLayout mLlECitizenCardDetail;

        /**
         * Set during binding and read inside the citizen-card click listener to choose between the
         * bound and unbound card pages.
         */
        private boolean hasCitizenCard;
        private String citizenCardNumber;
        private static final String TRAVEL_CITIZEN_CARD_BIND = "https://app.travel-portal.example:10037/citizenCard/index";
        private static final String TRAVEL_CITIZEN_CARD_UNBIND = "https://app.travel-portal.example:10037/citizenCard/indexNobind";
        private static final String TRAVEL_PUBLIC_BIKE = "https://app.travel-portal.example:10037/bike/bike";
        private static final String TRAVEL_BUS_STATION = "https://app.travel-portal.example:10037/bus/index";
        private static final String BASE_SCHEME = "https://app.travel-portal.example:10037";

        /**
         * Looks up every view once, so later binds only change content and listeners.
         */
        private TravelViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mLlBusStation = itemView.findViewById(R.id.ll_bus_station);
            mRlStopInfo = itemView.findViewById(R.id.rl_stopInfo);
            mLlCitizenCard = itemView.findViewById(R.id.ll_citizen_card);
            mLlECitizenCard = itemView.findViewById(R.id.ll_e_citizen_card);
            mLlCitizenCardDetail = itemView.findViewById(R.id.ll_citizen_card_detail);
            mTvCitizenCardNotLogin = itemView.findViewById(R.id.tv_citizen_card_not_login);
            mTvCitizenCardDetail = itemView.findViewById(R.id.tv_citizen_card_detail);
            mTvCitizenCardManage = itemView.findViewById(R.id.tv_citizen_card_manager);
            mLlECitizenCardDetail = itemView.findViewById(R.id.ll_e_citizen_card_detail);
            mTvECitizenCardNotLogin = itemView.findViewById(R.id.tv_e_citizen_card_not_login);
            mTvECitizenCardDetail = itemView.findViewById(R.id.tv_e_citizen_card_detail);
            mTvECitizenCardManage = itemView.findViewById(R.id.tv_e_citizen_card_manager);
            mLlBusStationDetail = itemView.findViewById(R.id.ll_bus_station_detail);
            mTvNoBusStation = itemView.findViewById(R.id.tv_no_bus_station);
            mTvBusStation1 = itemView.findViewById(R.id.tv_bus_station_1);
            mTvBusStation2 = itemView.findViewById(R.id.tv_bus_station_2);
        }

        void setData(HomeTravelBean homeTravelBean) {
            // Any of these three bean values may be null; each section checks the one it uses
            // before reading it.
            final List<UserCardInfo.DataBean> mUserCardData = homeTravelBean.getUserCardData();
            final WJCitizenCardBalanceInfo mBalanceInfo = homeTravelBean.getBalanceInfo();
            final List<WJBusStopInfo.PoisBean> mBusStopList = homeTravelBean.getBusStopList();

            //市民卡
            if (Tools.isLogin()) {
                // Logged in: the not-logged-in text is hidden and the detail block shown; the
                // logged-out branch below does the reverse.
                mTvCitizenCardNotLogin.setVisibility(View.GONE);
                mLlCitizenCardDetail.setVisibility(View.VISIBLE);
                // A stored auth_level of "1" shows the identity-verification prompt and hides the
                // manage link; a missing key defaults to "", which takes the card branch.
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    mTvCitizenCardDetail.setText("请您先认证身份信息~");
                    mTvCitizenCardManage.setVisibility(View.GONE);
                } else {
                    // Reset before the scan so a holder reused from an item that had a card does
                    // not keep true.
                    hasCitizenCard = false;
                    if (mUserCardData != null && mUserCardData.size() > 0) {
                        for (UserCardInfo.DataBean userCard : mUserCardData) {
                            // The first card whose code equals this fixed value counts; break
                            // keeps that card's number, and later matches are ignored.
                            if (userCard.getCardCode() == 133288241800413184L) {
                                hasCitizenCard = true;
                                citizenCardNumber = userCard.getCardNum();
                                break;
                            }
                        }
                    }
                    if (hasCitizenCard) {
                        // A matching card with no balance data gets a plain label instead of an
                        // amount.
                        if (mBalanceInfo == null || mBalanceInfo.getData() == null) {
                            mTvCitizenCardDetail.setText("实体市民卡");
                        } else {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("您的市民卡余额");

                            // start is the length of the prefix, so the span begins exactly at the
                            // first digit of the amount.
                            int start = stringBuilder.length();
                            // The stored balance is divided by 100 and printed with two decimals;
                            // for example, 1234 gives 12.34 and the text reads prefix + "12.34" +
                            // unit.
                            float balance = (float) mBalanceInfo.getData().getCardBalance() / 100;
                            DecimalFormat decimalFormat = new DecimalFormat("0.00");
                            stringBuilder.append(decimalFormat.format(balance));
                            int end = stringBuilder.length();

                            stringBuilder.append("元");
                            RelativeSizeSpan span = new RelativeSizeSpan(1.5f);
                            // The span is set on the finished string and covers [start, end), so
                            // only the digits are enlarged 1.5 times and the trailing unit keeps
                            // normal size.
                            Spannable spannable = Spannable.Factory.getInstance().newSpannable(stringBuilder.toString());
                            spannable.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            mTvCitizenCardDetail.setText(spannable);
                        }
                        // The manage link appears only when a matching card was found, whether or
                        // not a balance is known.
                        mTvCitizenCardManage.setVisibility(View.VISIBLE);

                    } else {
                        mTvCitizenCardDetail.setText("您绑定市民卡后才能看到具体内容哦~");
                        mTvCitizenCardManage.setVisibility(View.GONE);
                    }
                }
                // auth_level is read again at click time, so a change after binding affects the
                // click even though the text shown was chosen at bind time.
                mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                            Tools.showToast(TravelViewHolder.AUTHOR_INFO);
                            Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                        } else if (hasCitizenCard) {
                            // The bound-card page gets the stored user_id and the card number from
                            // the last matching scan as query parameters; the unbound page below
                            // gets only user_id.
                            String cardWebSite = BASE_SCHEME
                                    + "/citizenCard/index"
                                    + "?userId="
                                    + SharedPreferencesUtil.getString("user_id", "")
                                    + "&cardNo="
                                    + citizenCardNumber;
                            OpenUrlUtil.openUrl(mContext, cardWebSite);
                        } else {
                            String unbindWebSite = BASE_SCHEME
                                    + "/citizenCard/indexNobind"
                                    + "?userId="
                                    + SharedPreferencesUtil.getString("user_id", "");
                            OpenUrlUtil.openUrl(mContext, unbindWebSite);
                        }
                    }
                });
            } else {
                // Logged out: the detail block is hidden and any tap toasts the login tip and
                // routes to the login screen.
                mTvCitizenCardNotLogin.setVisibility(View.VISIBLE);
                mLlCitizenCardDetail.setVisibility(View.GONE);
                mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.showToast(LOGIN_TIP);
                        Routers.open(mContext, "router://LoginActivity");
                    }
                });
            }
            //电子市民卡
            if (Tools.isLogin()) {
                // The electronic card needs no card data from the bean; only login and auth_level
                // decide its text.
                mTvECitizenCardNotLogin.setVisibility(View.GONE);
                mLlECitizenCardDetail.setVisibility(View.VISIBLE);
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    mTvECitizenCardDetail.setText("请您先认证身份信息~");
                    // INVISIBLE here, unlike GONE in the physical-card section, keeps the manage
                    // link's space in the layout.
                    mTvECitizenCardManage.setVisibility(View.INVISIBLE);
                } else {
                    mTvECitizenCardDetail.setText("电子市民卡");
                    mTvECitizenCardManage.setVisibility(View.VISIBLE);
                }
                mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Handling of the electronic-card tap is left to MainActivity with this
                        // holder's context.
                        MainActivity.onECitizenCardClick(mContext);
                    }
                });
            } else {
                mTvECitizenCardNotLogin.setVisibility(View.VISIBLE);
                mLlECitizenCardDetail.setVisibility(View.GONE);
                mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tools.showToast(LOGIN_TIP);
                        Routers.open(mContext, "router://LoginActivity");
                    }
                });
            }

            // The bike entry is shown either way; login is checked when it is tapped, not when it
            // is bound.
            mRlStopInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Tools.isLogin()) {
                        OpenUrlUtil.openUrl(mContext, TRAVEL_PUBLIC_BIKE);
                    } else {
                        Tools.showToast(LOGIN_TIP);
                        Routers.open(mContext, "router://LoginActivity");
                    }
                }
            });


            //公交站点
            if (mBusStopList != null && mBusStopList.size() > 0) {
                // With at least one stop, the empty text is hidden and only the first one or two
                // stops are shown, in list order.
                mTvNoBusStation.setVisibility(View.GONE);
                mLlBusStationDetail.setVisibility(View.VISIBLE);
                mTvBusStation1.setVisibility(View.VISIBLE);
                mTvBusStation1.setText(String.format("%s", mBusStopList.get(0).getName()));
                if (mBusStopList.size() > 1) {
                    mTvBusStation2.setVisibility(View.VISIBLE);
                    mTvBusStation2.setText(String.format("%s", mBusStopList.get(1).getName()));
                } else {
                    // With exactly one stop the second slot is made INVISIBLE, so the first stop
                    // keeps its position.
                    mTvBusStation2.setVisibility(View.INVISIBLE);
                }
            } else {
                // An empty or null list shows the no-stops text and hides the whole detail block,
                // including both stop views.
                mTvNoBusStation.setVisibility(View.VISIBLE);
                mLlBusStationDetail.setVisibility(View.GONE);
            }
            // As with the bike entry, login is checked at tap time and the bus page opens only
            // when logged in.
            mLlBusStation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Tools.isLogin()) {
                        OpenUrlUtil.openUrl(mContext, TRAVEL_BUS_STATION);
                    } else {
                        Tools.showToast(LOGIN_TIP);
                        Routers.open(mContext, "router://LoginActivity");
                    }
                }
            });
        }
    }

    /**
     * Plain holder for the three data sets one travel item shows; every field may stay null and
     * setData handles each null case.
     */
    public static class HomeTravelBean {
        private List<UserCardInfo.DataBean> userCardData;
        private WJCitizenCardBalanceInfo balanceInfo;
        private List<WJBusStopInfo.PoisBean> busStopList;

        public List<UserCardInfo.DataBean> getUserCardData() {
            return userCardData;
        }

        public void setUserCardData(List<UserCardInfo.DataBean> userCardData) {
            this.userCardData = userCardData;
        }

        public WJCitizenCardBalanceInfo getBalanceInfo() {
            return balanceInfo;
        }

        public void setBalanceInfo(WJCitizenCardBalanceInfo balanceInfo) {
            this.balanceInfo = balanceInfo;
        }

        public List<WJBusStopInfo.PoisBean> getBusStopList() {
            return busStopList;
        }

        public void setBusStopList(List<WJBusStopInfo.PoisBean> busStopList) {
            this.busStopList = busStopList;
        }
    }
}
