/*
 * Builds a home screen as a RecyclerView of exactly seven rows, where each position is its own
 * view type: banner, messages, grouped booth pager, booth, travel, medical and news. Outside code
 * hands in data through setter methods that only store it. Only setBusStopInfo calls
 * notifyDataSetChanged, so data given to the other setters appears on the next rebind the caller
 * triggers. Binding reads login state and the stored auth_level when it runs, and a row that
 * should not appear is collapsed to height 0 rather than removed, which keeps the count at seven.
 * Clicks either open router pages or open web pages built from the URL constants, and the travel
 * and medical rows send users who are not logged in, or whose auth level is "1", to the login or
 * identity pages first.
 */
package com.midanor.wjgovernment.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.midanor.dtrouter.Routers;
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
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.activity.MainActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter {

    /**
     * Value returned by getItemCount. Because getItemViewType returns the position, this also
     * bounds the view types to 0..6, which are the cases onCreateViewHolder handles; any higher
     * count would make the extra rows fall to the default booth layout.
     */
    private static final int FIXED_ITEM = 7;

    /**
     * Shared prefix of every web address the travel and medical rows open; each endpoint constant
     * below appends its own path to it.
     */
    private static final String BASE_SCHEME = "https://app.citygov.example:10037";
    private static final String MEDICAL_QUEUE_UP = BASE_SCHEME + "/hospitalQueue/getQueueIndex";
    private static final String MEDICAL_QUERY = BASE_SCHEME + "/hospitalReport/levelSearch";
    private static final String MEDICAL_PAY = BASE_SCHEME + "/JFController/index";
    private static final String MEDICAL_GUA_HAO = BASE_SCHEME + "/hospital/hospitalSelect";
    private static final String TRAVEL_CITIZEN_CARD_BIND = BASE_SCHEME + "/citizenCard/index";
    private static final String TRAVEL_CITIZEN_CARD_UNBIND = BASE_SCHEME + "/citizenCard/indexNobind";
    private static final String TRAVEL_PUBLIC_BIKE = BASE_SCHEME + "/bike/bike";
    private static final String TRAVEL_BUS_STATION = BASE_SCHEME + "/bus/index";
    /**
     * Shown as a toast before routing to the login page, and used as the text of all four medical
     * tips when the user is not logged in.
     */
    private static final String LOGIN_TIP = "请先登录~";
    /**
     * Prompt used wherever the stored auth_level equals "1": as row text in the travel and medical
     * rows, and as a toast before opening the identity page.
     */
    public static final String AUTHOR_INFO = "请您先认证身份信息~";
    /**
     * Card code that setTravelViewHolder compares with getCardCode of each UserCardInfo entry to
     * decide whether the user holds a physical citizen card.
     */
    public static final long CITIZEN_CARD_ID = 133288241800413184L;

    private Context mContext;
    private List<BannerInfo.DataBean> mBannerData;
    private List<WJBusStopInfo.PoisBean> mBusStopList;
    /**
     * Both flags are set only by setKeeperData and default to false, so the travel and medical
     * rows render at height 0 until that method has run.
     */
    private boolean isTravelShow;
    private boolean isMedicalShow;
    private WJCitizenCardBalanceInfo mBalanceInfo;
    /**
     * Written during travel binding and read later by the citizen card click listener, so a click
     * uses the card found at the most recent bind.
     */
    private boolean hasCitizenCard = false;
    /**
     * Keeps the last card number found. It is not cleared when a later scan finds no card, but the
     * listener reads it only while hasCitizenCard is true.
     */
    private String citizenCardNumber = "";
    private WJReservationRecordInfo mRecodeInfo;
    private WJHospitalQueueInfo mQueueInfo;
    private List<UserCardInfo.DataBean> mUserCardData;
    private List<MessageInfo.DataBeanX.DataBean> mMsgData;
    private List<ExhibitionInfo.Exhibition> mBoothData;
    private List<ExhibitionInfo.Exhibition> mGroupBoothData;
    private List<NewsBannerInfo.DataBean> mNewsData;

    public HomeAdapter(Context context) {
        mContext = context;
    }

    /**
     * Only stores the list. The banner picks it up the next time row 0 is bound.
     */
    public void setBannerData(List<BannerInfo.DataBean> bannerData) {
        mBannerData = bannerData;
    }

    /**
     * This is the only setter that refreshes the adapter, so the call also redraws rows whose data
     * was stored by other setters since the last refresh.
     */
    public void setBusStopInfo(List<WJBusStopInfo.PoisBean> poisBeen) {
        mBusStopList = poisBeen;
        notifyDataSetChanged();
    }

    public void setMsgData(List<MessageInfo.DataBeanX.DataBean> msgData) {
        mMsgData = msgData;
    }

    public void setGroupBoothData(List<ExhibitionInfo.Exhibition> groupBoothData) {
        mGroupBoothData = groupBoothData;
    }

    public void setBoothData(List<ExhibitionInfo.Exhibition> boothData) {
        this.mBoothData = boothData;
    }

    public void setNewsData(List<NewsBannerInfo.DataBean> newsData) {
        mNewsData = newsData;
    }

    /**
     * Both flags start true on every call, so a null list, an empty list or a list without a
     * travel or medical entry shows both rows. A matching entry shows its row only when its status
     * is 1. For example, [{TRAVEL, status 0}] hides travel and keeps medical. If an id appears
     * twice, the last entry decides.
     */
    public void setKeeperData(List<WJKeeperInfo.DataBean> keeperData) {
        isTravelShow = true;
        isMedicalShow = true;
        if (keeperData != null) {
            for (int i = 0; i < keeperData.size(); i++) {
                if (KeeperType.TRAVEL.getId() == keeperData.get(i).getHousekeeperId()) {
                    isTravelShow = 1 == keeperData.get(i).getStatus();
                } else if (KeeperType.MEDICAL.getId() == keeperData.get(i).getHousekeeperId()) {
                    isMedicalShow = 1 == keeperData.get(i).getStatus();
                }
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

    public void setUserCardData(List<UserCardInfo.DataBean> userCardData) {
        mUserCardData = userCardData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;

        // viewType equals the adapter position (see getItemViewType), so each case builds the
        // holder for one fixed row: 0 banner, 1 messages, 2 booth pager, 3 booth, 4 travel, 5
        // medical, 6 news.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(mContext).inflate(R.layout.dtview_header_gallery_banner, parent, false);
                viewHolder = new BannerViewHolder(view);
                break;
            case 1:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_msg, parent, false);
                viewHolder = new MsgViewHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.dtview_group_pager, parent, false);
                viewHolder = new BoothGroupViewHolder(view);
                break;
            case 3:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_booth, parent, false);
                viewHolder = new BoothViewHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_travel, parent, false);
                viewHolder = new TravelViewHolder(view);
                break;
            case 5:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_medical, parent, false);
                viewHolder = new MedicalViewHolder(view);
                break;
            case 6:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_news, parent, false);
                viewHolder = new NewsViewHolder(view);
                break;
            // Reached only for view types outside 0..6. It reuses the booth layout, whose binder
            // collapses the row.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.home_item_booth, parent, false);
                viewHolder = new BoothViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class rather than by position. The booth and subscribe binders
        // only collapse their rows to height 0.
        if (holder instanceof BannerViewHolder) {
            setBannerViewHolder((BannerViewHolder) holder);
        } else if (holder instanceof BoothViewHolder) {
            setBoothViewHolder((BoothViewHolder) holder);
        } else if (holder instanceof SubscribeViewHolder) {
            setSubscribeViewHolder((SubscribeViewHolder) holder);
        } else if (holder instanceof MedicalViewHolder) {
            setMedicalViewHolder((MedicalViewHolder) holder);
        } else if (holder instanceof TravelViewHolder) {
            setTravelViewHolder((TravelViewHolder) holder);
        } else if (holder instanceof MsgViewHolder) {
            setMsgViewHolder((MsgViewHolder) holder);
        } else if (holder instanceof BoothGroupViewHolder) {
            // Regroups the booth list into pages of four before the pager is built, so the pages
            // match the list stored at bind time. When that list is null, the pages from the
            // previous call, or null, are used instead.
            clearGroupData(mGroupBoothData);
            initViewpager((BoothGroupViewHolder) holder);
        } else if (holder instanceof NewsViewHolder) {
            ((NewsViewHolder) holder).mRvNews.setLayoutManager(new LinearLayoutManager(mContext));
            ((NewsViewHolder) holder).mRvNews.setAdapter(new ExhibitionNewsAdapter(mContext, mNewsData));
        }
    }

    /**
     * When the user is logged in and at least one message exists, shows one or two message lines
     * with fixed size and margins; in every other case the row collapses to height 0.
     */
    private void setMsgViewHolder(MsgViewHolder holder) {

        // New params are built on every bind, so a collapsed height from an earlier bind does not
        // carry over into the shown state.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (Tools.isLogin() && mMsgData != null && mMsgData.size() > 0) {
            // Sizes are given in dp and converted to pixels through Tools.dp2px, so the row keeps
            // the same physical size across screen densities.
            params.height = Tools.dp2px(42.24f);
            params.leftMargin = Tools.dp2px(9.6f);
            params.rightMargin = Tools.dp2px(9.6f);
            params.topMargin = Tools.dp2px(9.6f);

            // With one message, the first pair shows that message's title and the second pair is
            // hidden. With two or more, the first pair shows getText of message 0 and the second
            // pair getText of message 1; messages after the second are not shown.
            if (1 == mMsgData.size()) {
                holder.mTvMsg1.setText(mMsgData.get(0).getTitle());
                holder.mTvTime1.setText(mMsgData.get(0).getCreateTime());

                holder.mTvMsg1.setVisibility(View.VISIBLE);
                holder.mTvTime1.setVisibility(View.VISIBLE);
                holder.mTvMsg2.setVisibility(View.GONE);
                holder.mTvTime2.setVisibility(View.GONE);
            } else {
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

            // Each listener calls mMsgData.get at click time, so it acts on the list stored when
            // the click happens rather than the list seen at bind.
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

            // The icon and the arrow both open the full message list page.
            holder.mIvMsg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(mContext, "router://MsgActivity");
                }
            });

            holder.mIvArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Routers.open(mContext, "router://MsgActivity");
                }
            });
        } else {
            // A zero height hides the row while keeping its place, so the item count and the
            // position-to-type mapping stay fixed.
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * Opens the detail page, passing the message's app id and app name. Only when getIsRead is 0
     * does it also post a ReadAppMsg carrying the stored access token. Both callbacks are empty,
     * so nothing in this class reacts to the result or changes the bean.
     */
    private void readMsg(MessageInfo.DataBeanX.DataBean dataBean) {
        Routers.open(mContext, "router://MsgDetailActivity?appId=" + dataBean.getAppId() + "&title=" + dataBean.getAppName());
        if (0 == dataBean.getIsRead()) {
            ReadAppMsg readAppMsg = new ReadAppMsg(dataBean.getAppId());
            DataRepository.sRemoteBusinessDataRepository.readMessage(readAppMsg, SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
                @Override
                public void onFetchSuccess(CommonInfo bean) {
                }
                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                }
            });
        }
    }

    /**
     * Binds four parts of the travel row: the physical citizen card, the electronic citizen card,
     * the public bike entry and the nearby bus stops. isTravelShow decides whether the row takes
     * any height.
     */
    private void setTravelViewHolder(TravelViewHolder holder) {

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isTravelShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
        } else {
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }

        if (Tools.isLogin()) {
            holder.mTvCitizenCardNotLogin.setVisibility(View.GONE);
            holder.mLlCitizenCardDetail.setVisibility(View.VISIBLE);

            // An auth_level of "1" is checked before the card scan, so in that branch
            // hasCitizenCard and citizenCardNumber keep their earlier values.
            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                holder.mTvCitizenCardDetail.setText(AUTHOR_INFO);
                holder.mTvCitizenCardManage.setVisibility(View.GONE);
            } else {
                // The flag is reset before the scan, so if the card has left mUserCardData it
                // stops counting. The loop stops at the first matching card.
                hasCitizenCard = false;
                if (mUserCardData != null && mUserCardData.size() > 0) {
                    for (UserCardInfo.DataBean dataBean : mUserCardData) {
                        if (dataBean.getCardCode() == CITIZEN_CARD_ID) {
                            hasCitizenCard = true;
                            citizenCardNumber = dataBean.getCardNum();
                            break;
                        }
                    }
                }

                if (hasCitizenCard) {
                    if (mBalanceInfo != null && mBalanceInfo.getData() != null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("您的市民卡余额");

                        // start and end mark only the formatted amount, so the size span enlarges
                        // the number and not the words around it.
                        int start = sb.length();

                        // The stored balance is divided by 100 and formatted to two decimals: a
                        // balance of 1234 gives 12.34, and 5 gives 0.05.
                        float number = mBalanceInfo.getData().getCardBalance() / (float) 100;
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        sb.append(decimalFormat.format(number));

                        int end = sb.length();

                        sb.append("元");

                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(1.5f);
                        Spannable sp = Spannable.Factory.getInstance().newSpannable(sb.toString());
                        // The relative size span makes the marked amount 1.5 times the text size
                        // of the surrounding words.
                        sp.setSpan(sizeSpan, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        holder.mTvCitizenCardDetail.setText(sp);
                    } else {
                        // A card was found but no balance data is present, so a plain label is
                        // shown instead of an amount.
                        holder.mTvCitizenCardDetail.setText("实体市民卡");
                    }
                    holder.mTvCitizenCardManage.setVisibility(View.VISIBLE);
                } else {
                    holder.mTvCitizenCardDetail.setText("您绑定市民卡后才能看到具体内容哦~");
                    holder.mTvCitizenCardManage.setVisibility(View.GONE);
                }
            }

            // The listener reads auth_level again at click time. Otherwise it opens the bound-card
            // page with user_id and the card number from the last bind, or the unbound page with
            // user_id only.
            holder.mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                        Tools.showToast(AUTHOR_INFO);
                        Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                    } else if (hasCitizenCard) {
                        String url = TRAVEL_CITIZEN_CARD_BIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "") + "&cardNo=" + citizenCardNumber;
                        OpenUrlUtil.openUrl(mContext, url);
                    } else {
                        String url = TRAVEL_CITIZEN_CARD_UNBIND + "?userId=" + SharedPreferencesUtil.getString("user_id", "");
                        OpenUrlUtil.openUrl(mContext, url);
                    }
                }
            });
        } else {
            holder.mTvCitizenCardNotLogin.setVisibility(View.VISIBLE);
            holder.mLlCitizenCardDetail.setVisibility(View.GONE);

            holder.mLlCitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showToast(LOGIN_TIP);
                    Routers.open(mContext, "router://LoginActivity");
                }
            });
        }

        // The electronic card part repeats the login check. At auth level 1, INVISIBLE rather than
        // GONE keeps the space of the manage label.
        if (Tools.isLogin()) {
            holder.mTvECitizenCardNotLogin.setVisibility(View.GONE);
            holder.mLlECitizenCardDetail.setVisibility(View.VISIBLE);

            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                holder.mTvECitizenCardDetail.setText(AUTHOR_INFO);
                holder.mTvECitizenCardManage.setVisibility(View.INVISIBLE);
            } else {
                holder.mTvECitizenCardDetail.setText("电子市民卡");
                holder.mTvECitizenCardManage.setVisibility(View.VISIBLE);
            }

            holder.mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is handled by MainActivity's static method, which receives this
                    // adapter's context.
                    MainActivity.onECitizenCardClick(mContext);
                }
            });
        } else {
            holder.mTvECitizenCardNotLogin.setVisibility(View.VISIBLE);
            holder.mLlECitizenCardDetail.setVisibility(View.GONE);

            holder.mLlECitizenCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tools.showToast(LOGIN_TIP);
                    Routers.open(mContext, "router://LoginActivity");
                }
            });
        }

        // Login is checked when the entry is clicked rather than when the row is bound, so logging
        // in later takes effect without a rebind.
        holder.mRlStopInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    OpenUrlUtil.openUrl(mContext, TRAVEL_PUBLIC_BIKE);
                } else {
                    Tools.showToast(LOGIN_TIP);
                    Routers.open(mContext, "router://LoginActivity");
                }
            }
        });

        // Shows the first one or two stop names. With exactly one stop, the second line turns
        // INVISIBLE and keeps its space. A null or empty list shows the empty-state text instead
        // of the details.
        if (mBusStopList != null && mBusStopList.size() > 0) {
            holder.mTvNoBusStation.setVisibility(View.GONE);
            holder.mLlBusStationDetail.setVisibility(View.VISIBLE);

            holder.mTvBusStation1.setVisibility(View.VISIBLE);
            // Formatting with "%s" turns a null name into the text "null" rather than throwing.
            holder.mTvBusStation1.setText(String.format("%s", mBusStopList.get(0).getName()));

            if (mBusStopList.size() > 1) {
                holder.mTvBusStation2.setVisibility(View.VISIBLE);
                holder.mTvBusStation2.setText(String.format("%s", mBusStopList.get(1).getName()));
            } else {
                holder.mTvBusStation2.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.mTvNoBusStation.setVisibility(View.VISIBLE);
            holder.mLlBusStationDetail.setVisibility(View.GONE);
        }

        holder.mLlBusStation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.isLogin()) {
                    OpenUrlUtil.openUrl(mContext, TRAVEL_BUS_STATION);
                } else {
                    Tools.showToast(LOGIN_TIP);
                    Routers.open(mContext, "router://LoginActivity");
                }
            }
        });
    }

    /**
     * Sets the medical row's visibility from isMedicalShow, then fills the tips for one of three
     * states: not logged in, auth level "1", or verified.
     */
    private void setMedicalViewHolder(MedicalViewHolder holder) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isMedicalShow) {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setLayoutParams(params);
        } else {
            params.height = 0;
            holder.itemView.setLayoutParams(params);
        }
        // In both unverified states the queue line is hidden and all four tips show the same
        // prompt.
        if (!Tools.isLogin()) {
            holder.mTvQueueTip.setVisibility(View.GONE);

            holder.mTvRegisteredTip.setText(LOGIN_TIP);
            holder.mTvPayTip.setText(LOGIN_TIP);
            holder.mTvQueueUp.setText(LOGIN_TIP);
            holder.mTvQueryTip.setText(LOGIN_TIP);
        } else {
            if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                holder.mTvQueueTip.setVisibility(View.GONE);

                holder.mTvRegisteredTip.setText("请您先认证身份信息~");
                holder.mTvPayTip.setText("请您先认证身份信息~");
                holder.mTvQueueUp.setText("请您先认证身份信息~");
                holder.mTvQueryTip.setText("请您先认证身份信息~");
            } else {
                // Default labels are set first; the queue and reservation data below may then
                // override them.
                holder.mTvQueueTip.setVisibility(View.GONE);
                holder.mTvRegisteredTip.setText("立即预约 >");
                holder.mTvPayTip.setText("立即缴费 >");
                holder.mTvQueueUp.setText("立即缴费 >");
                holder.mTvQueryTip.setText("立即查询 >");
                // Only the first patient queue entry is used. Its department name and patient
                // number are joined into the queue line, so number 12 ends the text with "12号".
                if (mQueueInfo != null && mQueueInfo.getPatientQueues() != null && mQueueInfo.getPatientQueues().size() > 0) {
                    WJHospitalQueueInfo.PatientQueuesBean bean = mQueueInfo.getPatientQueues().get(0);
                    String tip = "您预约的" + bean.getRegDeptName() + "排在" + bean.getPatientNo() + "号";
                    holder.mTvQueueTip.setVisibility(View.VISIBLE);
                    holder.mTvQueueTip.setText(tip);
                } else {
                    holder.mTvQueueTip.setVisibility(View.GONE);
                }
                // The first reservation record replaces the registration tip with its hospital
                // name and booking date. Without any records, the default label stays.
                if (mRecodeInfo != null && mRecodeInfo.getData() != null && mRecodeInfo.getData().size() > 0) {
                    WJReservationRecordInfo.DataBean dataBean = mRecodeInfo.getData().get(0);
                    String tip = "您预约了" + dataBean.getHospitalName() + dataBean.getBookDate() + "的门诊！";
                    holder.mTvRegisteredTip.setText(tip);
                } else {
                    holder.mTvRegisteredTip.setText("立即预约 >");
                }
            }
        }
        // These four listeners check only the stored auth_level, read at click time. Each opens
        // its web page unless the level is "1".
        holder.mRlRegistered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                } else {
                    OpenUrlUtil.openUrl(mContext, MEDICAL_GUA_HAO, 2, 2, 2);
                }
            }
        });
        holder.mRlPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                } else {
                    OpenUrlUtil.openUrl(mContext, MEDICAL_PAY, 2, 2, 2);
                }
            }
        });
        holder.mRlQueue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                } else {
                    OpenUrlUtil.openUrl(mContext, MEDICAL_QUEUE_UP, 2, 2, 2);
                }
            }
        });
        holder.mRlQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferencesUtil.getString("auth_level", "").equals("1")) {
                    Tools.showToast(AUTHOR_INFO);
                    Routers.open(mContext, "router://AuthIdentityActivity?classname = 1");
                } else {
                    OpenUrlUtil.openUrl(mContext, MEDICAL_QUERY, 2, 2, 2);
                }
            }
        });
    }

    /**
     * Binding only collapses this row to height 0.
     */
    private void setSubscribeViewHolder(SubscribeViewHolder holder) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 0;
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Every row given a BoothViewHolder, which is position 3 and any type outside 0..6, is bound
     * to height 0, so it takes no space.
     */
    private void setBoothViewHolder(BoothViewHolder holder) {
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = 0;
        holder.itemView.setLayoutParams(params);
    }

    /**
     * Passes the stored banner list and a factory for item holders. Auto-turning every 5000 ms
     * starts only if the banner is not already turning, so a rebind does not start it twice. The
     * dot indicator is hidden.
     */
    private void setBannerViewHolder(BannerViewHolder holder) {
        holder.mUniversalBanner.setPages(new BannerHolderCreator() {
            @Override
            public HeaderGalleryBannerItemViewHolder createHolder() {
                return new HeaderGalleryBannerItemViewHolder();
            }
        }, mBannerData);
        //开始自动翻页
        if (!holder.mUniversalBanner.isTurning()) {
            holder.mUniversalBanner.startTurning(5000L);
        }
        holder.mUniversalBanner.setPointViewVisible(false);
    }

    /**
     * Using the position as the type makes RecyclerView create and keep a separate holder kind for
     * each of the seven rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return FIXED_ITEM;
    }

    /**
     * Marked not recyclable so the banner's view and its turning state are not put into the shared
     * pool for reuse.
     */
    private static class BannerViewHolder extends RecyclerView.ViewHolder {

        private GalleryBanner mUniversalBanner;

        BannerViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            mUniversalBanner = (GalleryBanner) itemView.findViewById(R.id.banner);
        }
    }

    /**
     * Must run after clearGroupData, whose pages it reads. The indicator shows only when there are
     * two or more pages. The pager adapter receives the pages and the size of the short last page.
     */
    private void initViewpager(BoothGroupViewHolder holder) {
        if (mViewPagerData != null && mViewPagerData.size() > 1) {
            holder.mPageIndicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.mPageIndicatorView.setVisibility(View.GONE);
        }
        GroupPagerAdapter homePagerAdapter = new GroupPagerAdapter(mContext, mViewPagerData, mRemainder);
        holder.mViewPager.setAdapter(homePagerAdapter);
        holder.mPageIndicatorView.setViewPager(holder.mViewPager);
    }

    /**
     * List of pages of up to four exhibitions. clearGroupData writes it and initViewpager reads
     * it.
     */
    private List<List<ExhibitionInfo.Exhibition>> mViewPagerData;
    /**
     * Number of items on a short last page. 0 means every page holds four.
     */
    private int mRemainder;

    /**
     * Splits data into consecutive pages of four. With 10 items, dataCount is 2, mRemainder 2 and
     * count 3, giving pages of items 0–3, 4–7 and 8–9. With 8 items there are two full pages and a
     * remainder of 0. An empty list gives zero pages, and a null list leaves both fields
     * unchanged.
     */
    private void clearGroupData(List<ExhibitionInfo.Exhibition> data) {
        if (data != null) {
            int dataCount = data.size() / 4;
            mRemainder = data.size() % 4;
            int count = 0 == mRemainder ? dataCount : dataCount + 1;
            mViewPagerData = new ArrayList<>(count);
            for (int i = 1; i <= count; i++) {
                // Only the last page can be short, and only when the size is not a multiple of
                // four.
                if (i == count && 0 != mRemainder) {
                    List<ExhibitionInfo.Exhibition> exhibitionData = new ArrayList<>(mRemainder);
                    for (int j = (i - 1) * 4; j < (i - 1) * 4 + mRemainder; j++) {
                        exhibitionData.add(data.get(j));
                    }
                    mViewPagerData.add(exhibitionData);
                } else {
                    List<ExhibitionInfo.Exhibition> exhibitionData = new ArrayList<>(4);
                    for (int j = (i - 1) * 4; j < i * 4; j++) {
                        exhibitionData.add(data.get(j));
                    }
                    mViewPagerData.add(exhibitionData);
                }
            }
        }
    }

    /**
     * Holder for the booth pager row. It is not recyclable, and its indicator is styled once here:
     * slide animation, horizontal layout, grey unselected dots and blue-green selected dots.
     */
    static class BoothGroupViewHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewPager;
        private PageIndicatorView mPageIndicatorView;

        BoothGroupViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
            mViewPager = (ViewPager) itemView.findViewById(R.id.viewPager);
            mPageIndicatorView = (PageIndicatorView) itemView.findViewById(R.id.indicator);

            mPageIndicatorView.setAnimationType(AnimationType.SLIDE);
            mPageIndicatorView.setUnselectedColor(Color.parseColor("#D8D8D8"));
            mPageIndicatorView.setSelectedColor(Color.parseColor("#5CBBD0"));
            mPageIndicatorView.setOrientation(Orientation.HORIZONTAL);
        }
    }

    /**
     * Holds the booth list view. Its binder collapses the row, so the list is not filled here.
     */
    private static class BoothViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvBooth;

        private BoothViewHolder(View itemView) {
            super(itemView);
            mRvBooth = (RecyclerView) itemView.findViewById(R.id.rv_booth);
        }
    }

    /**
     * Looks up line, icon, center text and list views. Its binder only sets the row height to 0.
     */
    private static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRvBooth;
        private ImageView mIvIcon;
        private TextView mTvCenter;
        private View mViewLeft;
        private View mViewRight;

        private SubscribeViewHolder(View itemView) {
            super(itemView);
            mViewLeft = itemView.findViewById(R.id.line_left);
            mViewRight = itemView.findViewById(R.id.line_right);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvCenter = (TextView) itemView.findViewById(R.id.tv_center);
            mRvBooth = (RecyclerView) itemView.findViewById(R.id.rv_booth);
        }
    }

    /**
     * Four clickable medical entries and their tip texts. mTvQueueTip shows the current queue
     * line, and mTvQueueUp is the queue entry's own tip.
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
            mRlQueue = (RelativeLayout) itemView.findViewById(R.id.rl_queue);
            mRlQuery = (RelativeLayout) itemView.findViewById(R.id.rl_query);
            mRlPay = (RelativeLayout) itemView.findViewById(R.id.rl_pay);
            mRlRegistered = (RelativeLayout) itemView.findViewById(R.id.rl_registered);
            mTvRegisteredTip = (TextView) itemView.findViewById(R.id.tv_registered_tip);
            mTvPayTip = (TextView) itemView.findViewById(R.id.tv_pay_tip);
            mTvQueryTip = (TextView) itemView.findViewById(R.id.tv_query_tip);
            mTvQueueUp = (TextView) itemView.findViewById(R.id.tv_queue_up_pay);
            mTvQueueTip = (TextView) itemView.findViewById(R.id.tv_queue_tip);
        }
    }

    /**
     * Views grouped by part: the clickable containers, then for each card part a not-logged-in
     * text, a detail container, a detail text and a manage label, then the bus stop views.
     */
    private static class TravelViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlBusStation;
        private RelativeLayout mRlStopInfo;

        private LinearLayout mLlCitizenCard;
        private LinearLayout mLlECitizenCard;

        private LinearLayout mLlCitizenCardDetail;
        private TextView mTvCitizenCardNotLogin;
        private TextView mTvCitizenCardDetail;
        private TextView mTvCitizenCardManage;

        private LinearLayout mLlECitizenCardDetail;
        private TextView mTvECitizenCardNotLogin;
        private TextView mTvECitizenCardDetail;
        private TextView mTvECitizenCardManage;

        private LinearLayout mLlBusStationDetail;
        private TextView mTvNoBusStation;
        private TextView mTvBusStation1;
        private TextView mTvBusStation2;

        private TravelViewHolder(View itemView) {
            super(itemView);
            mLlBusStation = (LinearLayout) itemView.findViewById(R.id.ll_bus_station);
            mRlStopInfo = (RelativeLayout) itemView.findViewById(R.id.rl_stopInfo);
            mLlCitizenCard = (LinearLayout) itemView.findViewById(R.id.ll_citizen_card);
            mLlECitizenCard = (LinearLayout) itemView.findViewById(R.id.ll_e_citizen_card);
            mLlCitizenCardDetail = (LinearLayout) itemView.findViewById(R.id.ll_citizen_card_detail);
            mTvCitizenCardNotLogin = (TextView) itemView.findViewById(R.id.tv_citizen_card_not_login);
            mTvCitizenCardDetail = (TextView) itemView.findViewById(R.id.tv_citizen_card_detail);
            mTvCitizenCardManage = (TextView) itemView.findViewById(R.id.tv_citizen_card_manager);
            mLlECitizenCardDetail = (LinearLayout) itemView.findViewById(R.id.ll_e_citizen_card_detail);
            mTvECitizenCardNotLogin = (TextView) itemView.findViewById(R.id.tv_e_citizen_card_not_login);
            mTvECitizenCardDetail = (TextView) itemView.findViewById(R.id.tv_e_citizen_card_detail);
            mTvECitizenCardManage = (TextView) itemView.findViewById(R.id.tv_e_citizen_card_manager);
            mLlBusStationDetail = (LinearLayout) itemView.findViewById(R.id.ll_bus_station_detail);
            mTvNoBusStation = (TextView) itemView.findViewById(R.id.tv_no_bus_station);
            mTvBusStation1 = (TextView) itemView.findViewById(R.id.tv_bus_station_1);
            mTvBusStation2 = (TextView) itemView.findViewById(R.id.tv_bus_station_2);
        }
    }

    /**
     * Two message and time pairs, plus the icon and arrow that open the message list.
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
            mTvMsg1 = (TextView) itemView.findViewById(R.id.tv_msg1);
            mTvTime1 = (TextView) itemView.findViewById(R.id.tv_time1);
            mTvMsg2 = (TextView) itemView.findViewById(R.id.tv_msg2);
            mTvTime2 = (TextView) itemView.findViewById(R.id.tv_time2);
            mIvMsg = (ImageView) itemView.findViewById(R.id.iv_msg);
            mIvArrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
        }
    }

    /**
     * The divider decoration, padded 15 on the left and 17 on the right, is added once in the
     * constructor. onBindViewHolder replaces the layout manager and adapter on every bind but adds
     * no decorations.
     */
    static class NewsViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mLlNewsContent;
        private RecyclerView mRvNews;

        NewsViewHolder(View itemView) {
            super(itemView);
            mLlNewsContent = (LinearLayout) itemView.findViewById(R.id.ll_news_content);
            mRvNews = (RecyclerView) itemView.findViewById(R.id.rv_news);
            mRvNews.addItemDecoration(new GeneralDecoration.Builder()
                    .drawLast(false)
                    .paddingLeft(15)
                    .paddingRight(17)
                    .build());
        }
    }
}
