/*
 * Shows a paged list of bill records for one type, with month headings. initData resets paging and
 * asks the presenter for page 0 with 10 rows. The adapter's load-more listener asks for the next
 * page using the same type and the current pageNumber. The presenter answers through
 * onGetBillSuccess or onGetBillFail. A successful answer flattens the month groups into rows,
 * flags the first row of each new month as a heading, and appends the rows. pageNumber advances
 * only after a full page. lastMonth persists between pages, so a month split across two pages gets
 * only one heading.
 */
package com.lanvazo.mvpview.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.BillItem;
import com.lanvazo.bean.TradeListItem;
import com.lanvazo.bean.TradesResponse;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.BillPresenter;
import com.lanvazo.mvpview.BillMvpView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BillFragment extends AppBaseFragment implements OnFragmentRefresh, BillMvpView {

    @BindView(R.id.rv_qr_bill)
    RecyclerView rv_qr_bill;
    @BindView(R.id.rl_qr_norecord)
    RelativeLayout rl_qr_norecord;
    List<BillItem> billItemList = new ArrayList<>();
    private BaseQuickAdapter billAdapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Bill type sent with every request; onRefresh resets it to 2.
     */
    private int type = 2;
    /**
     * Zero-based index of the next page to request; it advances only after a full page of 10 rows
     * arrives.
     */
    private int pageNumber = 0;
    /**
     * Month of the most recent heading; it carries over between pages and is reset by initData.
     */
    private String lastMonth = "";

    @Inject
    BillPresenter billPresenter;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.qr_fragment_bill, container, false);
        // Injection happens here so that billPresenter is non-null when BaseFragment.onViewCreated
        // calls initPresenters and attaches it.
        getComponent().inject(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so that ButterKnife has already bound rv_qr_bill.
        initView();
    }

    public void initData(int type) {
        // Without a pre-auth result no request is made and the current list stays as it is.
        if (GlobalVariables.getInstance(getContext()).getPreAuthResult() == null) {
            return;
        }

        pageNumber = 0;
        lastMonth = "";
        this.type = type;
        billItemList.clear();
        // Clears the rows already shown so the new page 0 does not mix with data from an earlier
        // type.
        billAdapter.setNewData(null);
        // The page size of 10 must match the size check in onGetBillSuccess that decides whether
        // more pages exist.
        billPresenter.getBillList(this.type, 10, pageNumber);
    }


    private void initView() {
        billAdapter = new BaseQuickAdapter<BillItem, BaseViewHolder>(R.layout.qr_item_bill, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, BillItem item) {

                // Types 0 and 2 get a plus sign and type 1 a minus sign; types 3, 5 and any other
                // value show the amount with no added sign.
                int tradeType = item.getTradeType();//交易类型 0：充值 1:消费 2：结息
                if (tradeType == 0) {
                    helper.setText(R.id.tv_qr_recharge, "+" + decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "充值");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_recharge);
                } else if (tradeType == 1) {
                    helper.setText(R.id.tv_qr_recharge, "-" + decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "公交车费");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_bus_fare);
                } else if (tradeType == 2) {
                    helper.setText(R.id.tv_qr_recharge, "+" + decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "结息");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_interest);
                } else if (tradeType == 3) {
                    helper.setText(R.id.tv_qr_recharge, decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "提现");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_interest);
                } else if (tradeType == 5) {
                    helper.setText(R.id.tv_qr_recharge, decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "退款");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_interest);
                } else {//其他
                    helper.setText(R.id.tv_qr_recharge, decimalFormatPrice(item.getMoney()));
                    helper.setText(R.id.tv_qr_type, "其他");
                    helper.setImageResource(R.id.iv_qr_icon, R.drawable.qr_interest);
                }

                // setGone shows the month header only for rows that onGetBillSuccess flagged as
                // the first row of a month.
                helper.setGone(R.id.ll_qr_month, item.isShowTitle());
                helper.setText(R.id.tv_qr_month, item.getMonth() + "年");
                String time = item.getTime();
                // Characters 4–5 and 6–7 become "MM-dd" and characters 8–9 and 10–11 become
                // "HH:mm"; a shorter string skips setting the time text.
                if (time.length() >= 12) {
                    helper.setText(R.id.tv_qr_time, time.substring(4, 6) + "-" + time.substring(6, 8) + "  " + time.substring(8, 10) + ":" + time.substring(10, 12));
                }


                // Status 1 (success) keeps the empty text, so no status label appears.
                String statusText = "";
                //0:失败1:成功2:处理中
                if (item.getStatus() == 1) {

                } else if (item.getStatus() == 0) {
                    statusText = "交易失败";
                } else if (item.getStatus() == 2) {
                    statusText = "交易中";
                }

                helper.setText(R.id.tv_qr_status, statusText);
                // Status 2 gets one colour and every other status gets the other.
                helper.setTextColor(R.id.tv_qr_status, Color.parseColor(item.getStatus() == 2 ? "#FA6D0F" : "#F11018"));

            }
        };
        billAdapter.openLoadAnimation();
        linearLayoutManager = new LinearLayoutManager(getActivity());
        rv_qr_bill.setLayoutManager(linearLayoutManager);
        rv_qr_bill.setAdapter(billAdapter);

        billAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Uses the current type and pageNumber; onGetBillSuccess has already advanced
                // pageNumber after the previous full page.
                billPresenter.getBillList(type, 10, pageNumber);
            }
        }, rv_qr_bill);
    }

    /**
     * Amounts arrive in hundredths; for example, 123456 becomes "1,234.56" and 5 becomes "0.05".
     */
    private String decimalFormatPrice(long money) {
        //取2位小数
        return new DecimalFormat("#,##0.00").format(((double) money / 100));
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Handed to BaseFragment, which attaches, resumes, pauses and detaches this presenter.
        return new BasePresenter[]{billPresenter};
    }

    @Override
    public void onGetBillSuccess(TradesResponse result) {
        List<BillItem> temp = new ArrayList<>();
        List<TradeListItem> tradeListItems = result.getTradeList();
        // A null or empty trade list adds no rows, but the empty view and paging checks below
        // still run.
        if (tradeListItems != null && tradeListItems.size() > 0) {
            for (TradeListItem tradeListItem : tradeListItems) {
                List<BillItem> myTrades = tradeListItem.getTrade();
                String month = tradeListItem.getMonth();

                // Only the first row of a month gets a heading, and only when that month differs
                // from the last heading. A month that continues from the previous page therefore
                // gets no second heading.
                if (!month.equals(lastMonth)) {
                    myTrades.get(0).setShowTitle(true);
                    myTrades.get(0).setMonth(month);
                    lastMonth = month;
                }
                temp.addAll(myTrades);
            }
            // billItemList keeps every row loaded since the last reset and drives the empty-view
            // decision.
            billItemList.addAll(temp);
        }

        if (billItemList.size() == 0) {
            rl_qr_norecord.setVisibility(View.VISIBLE);
            rv_qr_bill.setVisibility(View.GONE);
        } else {
            rl_qr_norecord.setVisibility(View.GONE);
            rv_qr_bill.setVisibility(View.VISIBLE);
        }

        // Appends only this page's rows; earlier pages stay in the adapter.
        billAdapter.addData(temp);
        billAdapter.loadMoreComplete();
        // temp counts rows across all months on the page. Fewer than 10 means this was the last
        // page, so loading stops. A full page of 10 moves pageNumber from 0 to 1, for example.
        if (temp.size() < 10) {
            billAdapter.loadMoreEnd();
        } else {
            pageNumber++;
        }
    }

    @Override
    public void onGetBillFail() {
        if (billItemList.size() == 0) {
            rl_qr_norecord.setVisibility(View.VISIBLE);
            rv_qr_bill.setVisibility(View.GONE);
        } else {
            rl_qr_norecord.setVisibility(View.GONE);
            rv_qr_bill.setVisibility(View.VISIBLE);
        }
        // pageNumber is left unchanged, so the next load-more asks for the same page again.
        billAdapter.loadMoreFail();
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_my_bill);
    }

    @Override
    public void onRefresh() {
        // A refresh always reloads type 2 from page 0, whatever type was shown before.
        initData(2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
