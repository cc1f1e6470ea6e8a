/*
 * Builds the home screen RecyclerView from seven fixed rows: a banner, a message preview, a paged
 * booth group, a booth row, travel services, medical services and news. Callers push data through
 * the setters, and the rows read those fields only when they are bound. Apart from setBusStopInfo,
 * the caller must trigger a refresh itself. onCreateViewHolder maps each position to its own
 * holder type. onBindViewHolder then dispatches on the holder class to a per-row method that fills
 * views, hides the row by giving it zero height, and attaches click listeners. Those listeners
 * check login state and the stored auth_level when tapped, then either route with ARouter or open
 * a web page through OpenUrlUtil.
 */
package com.midanor.awjgovernment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.WJBusStopInfo;
import com.midanor.dtdataengine.bean.WJCitizenCardBalanceInfo;
import com.midanor.dtdataengine.bean.WJHospitalQueueInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.bean.WJReservationRecordInfo;
import com.midanor.dtdataengine.body.ReadAppMsg;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtuniversalbanner.holder.BannerHolderCreator;
import com.midanor.dtuniversalbanner.indicator.animation.AnimationType;
import com.midanor.dtuniversalbanner.indicator.view.Orientation;
import com.midanor.dtuniversalbanner.indicator.view.PageIndicatorView;
import com.midanor.dtuniversalbanner.view.GalleryBanner;
import com.midanor.dtview.adapter.ExhibitionNewsAdapter;
import com.midanor.dtview.adapter.GroupPagerAdapter;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.dtview.holder.HeaderGalleryBannerItemViewHolder;
import com.midanor.user.module.KeeperType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

// Home list with a fixed set of item types, one per position
public class HomeAdapter extends RecyclerView.Adapter {
    /**
     * Row count returned by getItemCount. Because getItemViewType returns the position, this is
     * also the number of view types, 0 to 6, that onCreateViewHolder handles.
     */
    private static final int FIXED_ITEM = 7;
    /**
     * Handed straight to the banner's setPages on every bind of row 0.
     */
    private List<BannerInfo.DataBean> mBannerData;
    private List<ExhibitionInfo.Exhibition> mGroupBoothData;
    private List<ExhibitionInfo.Exhibition> mBoothData;
    private List<NewsBannerInfo.DataBean> mNewsData;
    private List<MessageInfo.DataBeanX.DataBean> mMsgData;
    /**
     * Holds the card balance that setTravelViewHolder divides by 100 and shows with two decimals.
     */
    private WJCitizenCardBalanceInfo mBalanceInfo;
    private WJReservationRecordInfo mRecodeInfo;
    private WJHospitalQueueInfo mQueueInfo;
    private List<UserCardInfo.DataBean> mUserCardData;
    /**
     * Pages of at most four exhibitions, rebuilt by clearGroupData from mGroupBoothData each time
     * the group row is bound.
     */
    private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
    /**
     * Size of the last, partial page of mViewPagerData, or 0 when every page holds exactly four.
     * clearGroupData sets it and initViewpager passes it to GroupPagerAdapter.
     */
    private int mRemainder;
    private Context mContext;
    /**
     * Card code that marks an entry of mUserCardData as the citizen card when setTravelViewHolder
     * searches the list.
     */
    public static final long CITIZEN_CARD_ID = 133288241800413184L;
    /**
     * Text shown on the travel and medical tiles, and as a toast on tap, whenever the stored
     * auth_level equals "1".
     */
    public static final String AUTHOR_INFO = "请您先认证身份信息~";
    /**
     * The bind in setTravelViewHolder sets this and the citizen-card click listener reads it. A
     * tap therefore acts on whatever the most recent bind found, not on the state when the
     * listener was created.
     */
    private boolean hasCitizenCard = false;
    /**
     * Number of the card matched in mUserCardData, appended as cardNo to the bind page address. It
     * is read only when hasCitizenCard is true.
     */
    private String citizenCardNumber = "";

    /**
     * This context inflates every row and is passed to OpenUrlUtil, the child adapters and
     * MainActivity.onECitizenCardClick.
     */
    public HomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Like most setters here, it only stores the reference. The banner row picks it up on its next
     * bind, so the caller must notify the adapter afterwards.
     */
    public void setBannerData(List<BannerInfo.DataBean> bannerData) {
        mBannerData = bannerData;
    }

    /**
     * The only setter that refreshes the whole list itself. The travel row reads mBusStopList
     * again on that rebind.
     */
    public void setBusStopInfo(List<WJBusStopInfo.PoisBean> list) {
        mBusStopList = list;
        notifyDataSetChanged();

    }

    public void setMsgData(List<MessageInfo.DataBeanX.DataBean> dataBeanList) {
        this.mMsgData = dataBeanList;
    }

    public void setGroupBoothData(List<ExhibitionInfo.Exhibition> boothData) {
        this.mGroupBoothData = boothData;
    }

    public void setBoothData(List<ExhibitionInfo.Exhibition> exhibitionList) {
        this.mBoothData = exhibitionList;
    }

    public void setNewsData(List<NewsBannerInfo.DataBean> newsData) {
        this.mNewsData = newsData;
    }


    /**
     * Both rows default to shown. They stay shown for a null list, and for entries whose
     * housekeeper id matches neither keeper type. A matching entry shows its row only when its
     * status is 1. If the same id appears twice, the later entry wins. Example: entries (TRAVEL,
     * 1) and (MEDICAL, 0) show travel and collapse medical. No refresh is requested here.
     */
    public void setKeeperData(List<WJKeeperInfo.DataBean> dataBeanList) {
        isTravelShow = true;
        isMedicalShow = true;
        if(dataBeanList == null) return;
        for (int i = 0; i < dataBeanList.size(); i++) {
            if(KeeperType.TRAVEL.getId() == dataBeanList.get(i).getHousekeeperId()){
                isTravelShow = dataBeanList.get(i).getStatus() == 1;
            } else if(KeeperType.MEDICAL.getId() == dataBeanList.get(i).getHousekeeperId()) {
                isMedicalShow = dataBeanList.get(i).getStatus() == 1;
            }
        }
    }

    public void setBalanceInfo(WJCitizenCardBalanceInfo balanceInfo) {
        mBalanceInfo = balanceInfo;
    }

    public void setRecodeInfo(WJReservationRecordInfo recodeInfo) {
        mRecodeInfo = recodeInfo;
    }

    public void setQueueInfo(WJHospitalQueueInfo queueInfo) {
        mQueueInfo = queueInfo;
    }

    public void setUserCardData(List<UserCardInfo.DataBean> dataBean) {
        mUserCardData = dataBean;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type. RecyclerView therefore never shares a holder between
        // rows, and each row gets the holder class that onBindViewHolder dispatches on.
        return position;
    }

    @Override
    public int getItemCount() {
        return FIXED_ITEM;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 to 6 reach this switch while getItemViewType returns the position and
        // getItemCount returns FIXED_ITEM.
        switch (viewType) {
            case 0:
                View mHeaderBanner = LayoutInflater.from(mContext).inflate(R.layout.dtview_header_gallery_banner, parent, false);
                return new BannerViewHolder(mHeaderBanner);
            case 1:
                View MsgBanner = LayoutInflater.from(mContext).inflate(R.layout.home_item_msg, parent, false);
                return new MsgViewHolder(MsgBanner);
            case 2:
                View boothBanner = LayoutInflater.from(mContext).inflate(R.layout.dtview_group_pager, parent, false);
                return new BoothGroupViewHolder(boothBanner);
            case 3:
                View mFunViewBooth = LayoutInflater.from(mContext).inflate(R.layout.home_item_booth, parent, false);
                return new BoothViewHolder(mFunViewBooth);

            case 4:
                View mFunView = LayoutInflater.from(mContext).inflate(R.layout.home_item_travel, parent, false);
                return new TravelViewHolder(mFunView);
            case 5:
                View mMedicalView = LayoutInflater.from(mContext).inflate(R.layout.home_item_medical, parent, false);
                return new MedicalViewHolder(mMedicalView);
            case 6:
                View mNewsView = LayoutInflater.from(mContext).inflate(R.layout.home_item_news, parent, false);
                return new NewsViewHolder(mNewsView);
        }
        // Fallback for a type outside the switch. It builds a booth row, which setBoothViewHolder
        // collapses to zero height.
        View mFunViewDefault = LayoutInflater.from(mContext).inflate(R.layout.home_item_booth, parent, false);
        return new BoothViewHolder(mFunViewDefault);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatches on the holder's class, not the position. The holder classes are distinct, so
        // at most one branch runs, and it fills the row from the current field values.
        if (viewHolder instanceof BannerViewHolder) {
            setBannerViewHolder((BannerViewHolder) viewHolder);
        } else if (viewHolder instanceof BoothViewHolder) {
            setBoothViewHolder((BoothViewHolder) viewHolder);
        } else if (viewHolder instanceof SubscribeViewHolder) {
            setSubscribeViewHolder((SubscribeViewHolder) viewHolder);
        } else if (viewHolder instanceof MedicalViewHolder) {
            setMedicalViewHolder((MedicalViewHolder) viewHolder);
        } else if (viewHolder instanceof TravelViewHolder) {
            setTravelViewHolder((TravelViewHolder) viewHolder);
        } else if (viewHolder instanceof MsgViewHolder) {
            setMsgViewHolder((MsgViewHolder) viewHolder);
        } else if (viewHolder instanceof BoothGroupViewHolder) {
            // Pages must be rebuilt before initViewpager, because the new pager adapter receives
            // mViewPagerData and mRemainder as clearGroupData leaves them.
            clearGroupData(mGroupBoothData);
            initViewpager((BoothGroupViewHolder) viewHolder);
        } else if (viewHolder instanceof NewsViewHolder) {
            ((NewsViewHolder) viewHolder).mRvNews.setLayoutManager(new LinearLayoutManager(mContext));
            ((NewsViewHolder) viewHolder).mRvNews.setAdapter(new ExhibitionNewsAdapter(mContext, mNewsData));
        }
    }

    private void setMsgViewHolder(MsgViewHolder holder){
        // LinearLayout parameters replace the item's own on each bind. Only the height changes
        // between a real size and 0, which hides the row without changing the item count.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The preview shows only for a logged-in user with at least one message. Otherwise the
        // else branch collapses the row to zero height and attaches no listeners.
        if(Tools.isLogin() && mMsgData != null && mMsgData.size() > 0){
            // Height and margins are given in dp and converted by Tools.dp2px, so the row keeps
            // its proportions across screen densities.
            params.height = Tools.dp2px(42.24f);
            params.leftMargin = Tools.dp2px(9.6f);
            params.rightMargin = Tools.dp2px(9.6f);
            params.topMargin = Tools.dp2px(9.6f);
            // With exactly one message, the second line and its time are hidden. With two or more,
            // only the first two entries are shown and later ones are left out.
            if(1 == mMsgData.size()){
                holder.mTvMsg1.setText(mMsgData.get(0).getTitle());
                holder.mTvTime1.setText(mMsgData.get(0).getCreateTime());
                holder.mTvMsg1.setVisibility(View.VISIBLE);
                holder.mTvTime1.setVisibility(View.VISIBLE);
                holder.mTvMsg2.setVisibility(View.GONE);
                holder.mTvTime2.setVisibility(View.GONE);
            } else{
                holder.mTvMsg1.setVisibility(View.VISIBLE);
                holder.mTvTime1.setVisibility(View.VISIBLE);
                holder.mTvMsg2.setVisibility(View.VISIBLE);
                holder.mTvTime2.setVisibility(View.VISIBLE);
                holder.mTvMsg1.setText(mMsgData.get(0).getText());
                holder.mTvTime1.setText(mMsgData.get(0).getCreateTime());
                holder.mTvMsg2.setText(mMsgData.get(1).getText());
                holder.mTvTime2.setText(mMsgData.get(1).getCreateTime());
            }

            holder.itemView.setLayoutParams(params);
            // The time and text of each line open the same message. The listeners index mMsgData
            // when tapped, so they use the list held at that moment.
            holder.mTvTime1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMsg(mMsgData.get(0));
                }
            });
            holder.mTvMsg1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMsg(mMsgData.get(0));
                }
            });
            holder.mTvMsg2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMsg(mMsgData.get(1));
                }
            });
            holder.mTvTime2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    readMsg(mMsgData.get(1));
                }
            });
            // The icon and arrow both open the full message list rather than a single message.
            holder.mIvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/MsgActivity").navigation();
                }
            });
            holder.mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/user/MsgActivity").navigation();
                }
            });
        }else{
            // A zero-height item stays one of the FIXED_ITEM positions but takes no space on
            // screen.
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }

    }

    /**
     * Navigates to the detail screen first, with the appId and app name as extras. Only after that
     * does it report the message as read.
     */
    private void readMsg(MessageInfo.DataBeanX.DataBean dataBean){
        ARouter.getInstance().build("/user/MsgDetailActivity").withString("appId", dataBean.getAppId())
                .withString("title", dataBean.getAppName())
                .navigation();

        // Only unread items, with isRead equal to 0, trigger the server call. The body carries the
        // appId, and the request sends the stored access_token, or an empty string if none is
        // stored.
        if(dataBean.getIsRead() == 0){
            ReadAppMsg body = new ReadAppMsg(dataBean.getAppId());
            DataRepository.sRemoteBusinessDataRepository.readMessage(body, SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
                // Both callbacks do nothing. The navigation above has already happened whatever
                // the server answers.
                @Override
                public void onFetchSuccess(CommonInfo commonInfo) {

                }

                @Override
                public void onFetchFail(ErrorMessage msg) {

                }
            });
        }
    }
    /**
     * Base for the travel page addresses. The bind and unbind pages get userId, and for a bound
     * card cardNo, appended as query parameters in the click listener.
     */
    private static final String BASE_SCHEME = "https://203.0.113.10:10037";
    private static final String TRAVEL_CITIZEN_CARD_BIND = BASE_SCHEME + "/citizenCard/index";
    private static final String TRAVEL_BUS_STATION = BASE_SCHEME + "/bus/index";
    private static final String TRAVEL_CITIZEN_CARD_UNBIND = BASE_SCHEME + "/citizenCard/indexNobind";
    private static final String TRAVEL_PUBLIC_BIKE = BASE_SCHEME + "/bike/bike";
    /**
     * Set by setKeeperData. Both flags stay false until its first call, so the travel and medical
     * rows start out collapsed.
     */
    private boolean isTravelShow;
    private boolean isMedicalShow;
    /**
     * Nearby stops from setBusStopInfo. The travel row shows at most the first two names.
     */
    private List<WJBusStopInfo.PoisBean> mBusStopList;
    private void setTravelViewHolder(TravelViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Visibility comes from isTravelShow. A hidden row keeps its position but gets zero
        // height. The rest of the method still fills its views and listeners.
        if(isTravelShow){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
        }else{
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }
        // The physical card tile has three states: logged out, logged in with auth_level "1", and
        // logged in otherwise. The last state then splits on whether a citizen card was found.
        if (Tools.isLogin()) {
            holder.mTvCitizenCardNotLogin.setVisibility(View.GONE);
            holder.mLlCitizenCardDetail.setVisibility(View.VISIBLE);

            // auth_level "1" takes precedence over card data. The card list and balance are not
            // consulted in that case.
            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                holder.mTvCitizenCardDetail.setText(AUTHOR_INFO);
                holder.mTvCitizenCardManage.setVisibility(View.GONE);

            } else {
                // Reset on each bind, so a card found on an earlier bind is not reported after
                // mUserCardData stops containing one.
                hasCitizenCard = false;
                if (mUserCardData != null && mUserCardData.size() > 0) {
                    // The loop stops at the first entry whose card code equals CITIZEN_CARD_ID.
                    // Its card number is kept for the bind page address.
                    for (int i = 0; i < mUserCardData.size(); i++) {
                        if (mUserCardData.get(i).getCardCode() == (CITIZEN_CARD_ID)) {
                            hasCitizenCard = true;
                            citizenCardNumber = mUserCardData.get(i).getCardNum();
                            break;
                        }

                    }
                }

                if (hasCitizenCard) {
                    // Without balance data, the tile still treats the card as bound. It shows
                    // fixed text instead of an amount and keeps the manage label visible.
                    if (mBalanceInfo != null && mBalanceInfo.getData() != null) {
                        StringBuilder prefix = new StringBuilder();
                        prefix.append("您的市民卡余额");
                        int start = prefix.length();
                        // The raw balance is divided by 100 and formatted with two decimals. For
                        // example, 1234 becomes "12.34" and 5 becomes "0.05".
                        float balanceYuan = (float) mBalanceInfo.getData().getCardBalance() / 100;
                        DecimalFormat format = new DecimalFormat("0.00");
                        prefix.append(format.format(balanceYuan));
                        int end = prefix.length();
                        prefix.append("元");
                        // The span covers only the amount, from start (the prefix length) to end
                        // (just before the unit). Only the digits are drawn 1.5 times larger; the
                        // prefix and the trailing unit keep their normal size.
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
                        Spannable spannable = Spannable.Factory.getInstance().newSpannable(prefix.toString());
                        spannable.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.mTvCitizenCardDetail.setText(spannable);
                    } else {
                        holder.mTvCitizenCardDetail.setText("实体市民卡");
                    }
                    holder.mTvCitizenCardManage.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvCitizenCardDetail.setText("您绑定市民卡后才能看到具体内容哦~");
                    holder.mTvCitizenCardManage.setVisibility(View.GONE);
                }
            }

            // Set only for logged-in users. On tap it checks auth_level again, then picks the bind
            // or unbind page from hasCitizenCard.
            holder.mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast(AUTHOR_INFO);
                        ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                    } else {

                        if (hasCitizenCard) {
                            // The bind page receives the stored user_id and the matched card
                            // number. The unbind page receives only the user id.
                            String url = TRAVEL_CITIZEN_CARD_BIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "") + "&cardNo=" + citizenCardNumber;
                            OpenUrlUtil.openUrl(mContext, url);
                        } else {
                            String url = TRAVEL_CITIZEN_CARD_UNBIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "");
                            OpenUrlUtil.openUrl(mContext, url);
                        }
                    }
                }
            });

        } else {
            holder.mTvCitizenCardNotLogin.setVisibility(View.VISIBLE);
            holder.mLlCitizenCardDetail.setVisibility(View.GONE);
            // Logged-out taps show LOGIN_TIP and open the login screen. The bike and bus tiles
            // below repeat this pattern.
            holder.mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showToast(LOGIN_TIP);
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            });
        }

        // Electronic card tile. Its text depends only on login and auth_level. When auth_level is
        // "1", the manage label becomes INVISIBLE rather than GONE, so it keeps its space.
        if (Tools.isLogin()) {
            holder.mTvECitizenCardNotLogin.setVisibility(View.GONE);
            holder.mLlECitizenCardDetail.setVisibility(View.VISIBLE);

            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                holder.mTvECitizenCardDetail.setText(AUTHOR_INFO);
                holder.mTvECitizenCardManage.setVisibility(View.INVISIBLE);
            }else{
                holder.mTvECitizenCardDetail.setText("电子市民卡");
                holder.mTvECitizenCardManage.setVisibility(View.VISIBLE);
            }

            holder.mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For logged-in users, tap handling is handed to MainActivity, including the
                    // auth_level "1" case.
                    MainActivity.onECitizenCardClick(mContext);
                }
            });
        }else{
            holder.mTvECitizenCardNotLogin.setVisibility(View.VISIBLE);
            holder.mLlECitizenCardDetail.setVisibility(View.GONE);
            holder.mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showToast(LOGIN_TIP);
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            });
        }

        // The public bike tile needs only a login. It opens TRAVEL_PUBLIC_BIKE without user
        // parameters.
        holder.mRlStopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Tools.isLogin()){
                    OpenUrlUtil.openUrl(mContext, TRAVEL_PUBLIC_BIKE);
                }else{
                    Tools.showToast( LOGIN_TIP);
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });

        // The first stop name is always shown when the list is non-empty. A second name shows when
        // present; otherwise that view is INVISIBLE, which still reserves its space.
        if(mBusStopList != null && mBusStopList.size() > 0){
            holder.mTvNoBusStation.setVisibility(View.GONE);
            holder.mLlBusStationDetail.setVisibility(View.VISIBLE);
            holder.mTvBusStation1.setVisibility(View.VISIBLE);
            // The "%s" format renders a null stop name as the text "null".
            holder.mTvBusStation1.setText(String.format("%s", mBusStopList.get(0).getName()));
            if(mBusStopList.size() > 1){
                holder.mTvBusStation2.setVisibility(View.VISIBLE);
                holder.mTvBusStation2.setText(String.format("%s", mBusStopList.get(1).getName()));
            }else{
                holder.mTvBusStation2.setVisibility(View.INVISIBLE);
            }

        }else{
            holder.mTvNoBusStation.setVisibility(View.VISIBLE);
            holder.mLlBusStationDetail.setVisibility(View.GONE);
        }

        // The whole bus-station tile opens TRAVEL_BUS_STATION for logged-in users, independent of
        // how many stops are listed.
        holder.mLlBusStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Tools.isLogin()){
                    OpenUrlUtil.openUrl(mContext, TRAVEL_BUS_STATION);
                }else{
                    Tools.showToast( LOGIN_TIP);
                    ARouter.getInstance().build("/user/LoginActivity").navigation();
                }
            }
        });
    }
    /**
     * Medical pages opened by the tile listeners in setMedicalViewHolder, each through the openUrl
     * overload with three extra int arguments.
     */
    private static final String MEDICAL_GUA_HAO = "http://203.0.113.10:10037/hospital/hospitalSelect";
    private static final String MEDICAL_PAY = "http://203.0.113.10:10037/JFController/index";
    private static final String MEDICAL_QUEUE_UP = "http://203.0.113.10:10037/hospitalQueue/getQueueIndex";
    private static final String MEDICAL_QUERY = "http://203.0.113.10:10037/hospitalReport/levelSearch";
    /**
     * Shown as tile text and in toasts when no user is logged in.
     */
    private static final String LOGIN_TIP = "请先登录~";

    private void setMedicalViewHolder(MedicalViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Collapses the row when isMedicalShow is false, in the same way as the travel row.
        if(isMedicalShow){
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
        }else{
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }
        // Tile texts are chosen in order: logged out, then auth_level "1", then all other users.
        // The queue tip stays hidden in the first two cases.
        if (!Tools.isLogin()) {
            holder.mTvQueueTip.setVisibility(View.GONE);
            holder.mTvRegisteredTip.setText(LOGIN_TIP);
            holder.mTvPayTip.setText(LOGIN_TIP);
            holder.mTvQueueUp.setText(LOGIN_TIP);
            holder.mTvQueryTip.setText(LOGIN_TIP);
        } else if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
            holder.mTvQueueTip.setVisibility(View.GONE);
            holder.mTvRegisteredTip.setText(AUTHOR_INFO);
            holder.mTvPayTip.setText(AUTHOR_INFO);
            holder.mTvQueueUp.setText(AUTHOR_INFO);
            holder.mTvQueryTip.setText(AUTHOR_INFO);
        } else {

            // Defaults are written first, so a rebind after the data changes never keeps stale
            // queue or reservation text. The checks below then overwrite them where data exists.
            holder.mTvQueueTip.setVisibility(View.GONE);
            holder.mTvRegisteredTip.setText("立即预约 >");
            holder.mTvPayTip.setText("立即缴费 >");
            holder.mTvQueueUp.setText("立即缴费 >");
            holder.mTvQueryTip.setText("立即查询 >");

            // Only the first patient queue entry is described, using its department name and
            // patient number.
            if (mQueueInfo != null && mQueueInfo.getPatientQueues() != null &&
                    mQueueInfo.getPatientQueues().size() > 0) {
                WJHospitalQueueInfo.PatientQueuesBean data = mQueueInfo.getPatientQueues().get(0);
                String tip = "您预约的" + data.getRegDeptName() + "排在" + data.getPatientNo() + "号";

                holder.mTvQueueTip.setVisibility(View.VISIBLE);
                holder.mTvQueueTip.setText(tip);
            } else {
                holder.mTvQueueTip.setVisibility(View.GONE);
            }

            // The first reservation record replaces the default registration text with its
            // hospital name and booking date.
            if (mRecodeInfo != null && mRecodeInfo.getData() != null && mRecodeInfo.getData().size() > 0) {
                WJReservationRecordInfo.DataBean data = mRecodeInfo.getData().get(0);
                String guaHaoTip = "您预约了" + data.getHospitalName() + data.getBookDate() + "的门诊！";
                holder.mTvRegisteredTip.setText(guaHaoTip);
            } else {
                holder.mTvRegisteredTip.setText("立即预约 >");
            }
        }

        // These handlers branch on auth_level alone. For any level other than "1", each sets
        // OpenUrlUtil.sCanOpen to true immediately before its openUrl call.
        holder.mRlRegistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                } else {
                    OpenUrlUtil.sCanOpen = true;
                    OpenUrlUtil.openUrl(mContext, MEDICAL_GUA_HAO,2,2,2);
                }
            }
        });
        holder.mRlPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                } else {
                    OpenUrlUtil.sCanOpen = true;
                    OpenUrlUtil.openUrl(mContext, MEDICAL_PAY, 2,2, 2);
                }
            }
        });

        holder.mRlQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                } else {
                    OpenUrlUtil.sCanOpen = true;
                    OpenUrlUtil.openUrl(mContext, MEDICAL_QUEUE_UP, 2,2, 2);
                }
            }
        });

        holder.mRlQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    ARouter.getInstance().build("/user/AuthIdentityActivity").withString("classname", "1").navigation();
                } else {
                    OpenUrlUtil.sCanOpen = true;
                    OpenUrlUtil.openUrl(mContext, MEDICAL_QUERY, 2,2, 2);
                }
            }
        });
    }

    /**
     * Bound by onBindViewHolder for SubscribeViewHolder. It only collapses the row and fills none
     * of the holder's views.
     */
    private void setSubscribeViewHolder(SubscribeViewHolder holder) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //动态改变布局,设置高为0即GONE
        params.height = 0;
        holder.itemView.setLayoutParams(params);

    }

    /**
     * Position 3, and any fallback type, is collapsed on every bind, so its list view never takes
     * space.
     */
    private void setBoothViewHolder(BoothViewHolder holder) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //动态改变布局,设置高为0即GONE
        params.height = 0;
        holder.itemView.setLayoutParams(params);

    }

    private void setBannerViewHolder(BannerViewHolder holder) {

        // Pages are reset from mBannerData on every bind. Each page gets a new
        // HeaderGalleryBannerItemViewHolder from the creator.
        holder.mUniversalBanner.setPages(new BannerHolderCreator() {
            @Override
            public HeaderGalleryBannerItemViewHolder createHolder() {
                return new HeaderGalleryBannerItemViewHolder();
            }
        }, mBannerData);
        // The isTurning check stops repeated binds from restarting the auto-turn. The value 5000L
        // goes to startTurning only the first time.
        if (!holder.mUniversalBanner.isTurning()) {
            holder.mUniversalBanner.startTurning(5000L);
        }
        // The banner's own point view is hidden on every bind.
        holder.mUniversalBanner.setPointViewVisible(false);
    }


    private void initViewpager(BoothGroupViewHolder holder) {


        // The indicator appears only with two or more pages. A null list, no pages, or a single
        // page hides it.
        if (mViewPagerData != null && mViewPagerData.size() > 1) {
            holder.mPageIndicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.mPageIndicatorView.setVisibility(View.GONE);
        }

        //配置适配器
        GroupPagerAdapter adapter;
        // A new adapter is built on every bind from the current pages and remainder. The indicator
        // is then attached to the pager again so it follows the new adapter.
        adapter = new GroupPagerAdapter(mContext, mViewPagerData, mRemainder);
        holder.mViewPager.setAdapter(adapter);
        holder.mPageIndicatorView.setViewPager(holder.mViewPager);
    }

    /**
     * Splits the list into pages of four. Example: 10 items give page 2 and remainder 2, so page
     * becomes 3, holding indices 0-3, 4-7 and 8-9. With 8 items there are 2 full pages and
     * remainder 0; an empty list gives 0 pages. A null list returns early and leaves the previous
     * pages and remainder in place.
     */
    private void clearGroupData(List<ExhibitionInfo.Exhibition> mGroupBoothData) {
        if (mGroupBoothData == null) return;
        //求出页数page
        int page = mGroupBoothData.size() / 4;

        //求出余数remainder
        mRemainder = mGroupBoothData.size() % 4;
        // A partial last page adds one page. For example, 5 items give 1 full page plus 1 page of
        // remainder 1.
        if (mRemainder != 0) page++;

        //求出每一页应该显示为一个list
        mViewPagerData = new ArrayList<List<ExhibitionInfo.Exhibition>>(page);
        List<ExhibitionInfo.Exhibition> tempList;
        for (int i = 1; i <= page; i++) {
            // Only the last page can be partial, and only when mRemainder is non-zero. It copies
            // mRemainder items starting at index (page - 1) * 4.
            if (i == page && mRemainder != 0) {
                //加载最后的余数页面
                tempList = new ArrayList<>(mRemainder);
                for (int j = (i - 1) * 4; j < (i - 1) * 4 + mRemainder; j++) {
                    tempList.add(mGroupBoothData.get(j));
                }
                mViewPagerData.add(tempList);
            } else {
                //加载满格的数据地址
                tempList = new ArrayList<>(4);
                // A full page i copies indices (i - 1) * 4 through i * 4 - 1, so page 2 takes
                // indices 4 to 7.
                for (int k = (i - 1) * 4; k < i * 4; k++) {
                    tempList.add(mGroupBoothData.get(k));
                }
                mViewPagerData.add(tempList);
            }
        }
    }

    /**
     * Holder for position 3 and for the fallback type. setBoothViewHolder only collapses it.
     */
    private static class BoothViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvBooth;

        private BoothViewHolder(View itemView) {
            super(itemView);
            mRvBooth = itemView.findViewById(R.id.rv_booth);
        }
    }

    /**
     * Holder for the news row. onBindViewHolder sets its list's layout manager and adapter on
     * every bind.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlNewsContent;
        private RecyclerView mRvNews;

        NewsViewHolder(View itemView) {
            super(itemView);
            mLlNewsContent = itemView.findViewById(R.id.ll_news_content);
            mRvNews = itemView.findViewById(R.id.rv_news);
            // The decoration is added once here rather than in onBindViewHolder, so rebinding does
            // not stack extra dividers.
            mRvNews.addItemDecoration(new GeneralDecoration.Builder().drawLast(false).paddingLeft(15).paddingRight(17).build());
        }
    }


    private static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        private View mViewLeft;
        private View mViewRight;
        private ImageView mIvIcon;
        private TextView mTvCenter;
        private RecyclerView mRvBooth;

        private SubscribeViewHolder(View itemView) {
            super(itemView);
            mViewLeft = itemView.findViewById(R.id.line_left);
            mViewRight = itemView.findViewById(R.id.line_right);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvCenter = itemView.findViewById(R.id.tv_center);
            mRvBooth = itemView.findViewById(R.id.rv_booth);
        }
    }

    /**
     * All view lookups happen once per holder. setTravelViewHolder then only changes texts,
     * visibility and listeners on these references.
     */
    private static class TravelViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlCitizenCard;
        private LinearLayout mLlECitizenCard;
        private TextView mTvCitizenCardNotLogin;
        private TextView mTvCitizenCardDetail;
        private TextView mTvCitizenCardManage;
        private LinearLayout mLlCitizenCardDetail;
        private TextView mTvECitizenCardNotLogin;
        private TextView mTvECitizenCardDetail;
        private TextView mTvECitizenCardManage;
        private LinearLayout mLlECitizenCardDetail;
        private LinearLayout mLlBusStation;

        private RelativeLayout mRlStopInfo;
        private TextView mTvNoBusStation;
        private TextView mTvBusStation1;
        private TextView mTvBusStation2;
        private LinearLayout mLlBusStationDetail;
        private TravelViewHolder(View itemView) {
            super(itemView);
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
    }

    /**
     * Holds the four medical tiles and their tip texts. mTvQueueUp is looked up from the
     * tv_queue_up_pay view.
     */
    private static class MedicalViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRlQueue;
        private RelativeLayout mRlQuery;
        private RelativeLayout mRlPay;
        private RelativeLayout mRlRegistered;
        private TextView mTvRegisteredTip;
        private TextView mTvPayTip;
        private TextView mTvQueryTip;
        private TextView mTvQueueUp;
        private TextView mTvQueueTip;

        MedicalViewHolder(View itemView) {
            super(itemView);
            mRlQueue = itemView.findViewById(R.id.rl_queue);
            mRlQuery = itemView.findViewById(R.id.rl_query);
            mRlPay = itemView.findViewById(R.id.rl_pay);
            mRlRegistered = itemView.findViewById(R.id.rl_registered);
            mTvRegisteredTip = itemView.findViewById(R.id.tv_registered_tip);
            mTvPayTip = itemView.findViewById(R.id.tv_pay_tip);
            mTvQueryTip = itemView.findViewById(R.id.tv_query_tip);
            mTvQueueUp = itemView.findViewById(R.id.tv_queue_up_pay);
            mTvQueueTip = itemView.findViewById(R.id.tv_queue_tip);
        }
    }

    static class BoothGroupViewHolder extends RecyclerView.ViewHolder {
        private ViewPager mViewPager;
        private PageIndicatorView mPageIndicatorView;

        BoothGroupViewHolder(View itemView) {
            super(itemView);
            // With recycling disabled, RecyclerView never reuses this holder for another position,
            // so its pager and indicator stay with the group row.
            setIsRecyclable(false);
            mViewPager = itemView.findViewById(R.id.viewPager);
            mPageIndicatorView = itemView.findViewById(R.id.indicator);

            //配置指示器
            mPageIndicatorView.setAnimationType(AnimationType.SLIDE);                   //设置切换效果(Animation)
            mPageIndicatorView.setUnselectedColor(Color.parseColor("#D8D8D8"));         //设置点光标的颜色(Unselected Indicator)
            mPageIndicatorView.setSelectedColor(Color.parseColor("#5CBBD0"));         //设置当前点颜色(Current Page Indicator)
            mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);                  //可选Vertical|Horizontal(指示器方向)

        }
    }

    /**
     * Holds two title-and-time line pairs plus the icon and arrow, all filled and wired by
     * setMsgViewHolder.
     */
    private static class MsgViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvMsg1;
        private TextView mTvTime1;
        private TextView mTvMsg2;
        private TextView mTvTime2;
        private ImageView mIvMsg;
        private ImageView mIvArrow;

        MsgViewHolder(View itemView) {
            super(itemView);
            mTvMsg1 = itemView.findViewById(R.id.tv_msg1);
            mTvTime1 = itemView.findViewById(R.id.tv_time1);
            mTvMsg2 = itemView.findViewById(R.id.tv_msg2);
            mTvTime2 = itemView.findViewById(R.id.tv_time2);
            mIvMsg = itemView.findViewById(R.id.iv_msg);
            mIvArrow = itemView.findViewById(R.id.iv_arrow);
        }
    }

    private static class BannerViewHolder extends RecyclerView.ViewHolder {
        private GalleryBanner mUniversalBanner;

        BannerViewHolder(View itemView) {
            super(itemView);
            // Recycling is disabled as for the group row, so the running banner keeps its own
            // holder, and isTurning in setBannerViewHolder sees its real state.
            setIsRecyclable(false);
            mUniversalBanner = itemView.findViewById(R.id.banner);
        }
    }
}
