/*
 * Hosts a three-page pager for the main, bill and mine fragments, with a tab bar and a right-hand
 * menu icon, and starts pre-authorization through MainActPresenter using user data from the
 * launching Intent. onCreate builds the fragments, reusing any the fragment manager restored, and
 * wires a page listener that recolors the tabs, toggles the card mark and refreshes pages that
 * implement OnFragmentRefresh. The presenter answers through the MainActMvpView callbacks. A
 * failed pre-auth shows a tip and closes the screen. A successful WJ step sets the card mark and
 * requests the system config. mMainFragment is shared by the tab clicks, the popups and
 * onPause/onResume, which switch its visibility on and off.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.constants.Constant;
import com.lanvazo.mvppersenter.MainActPresenter;
import com.lanvazo.mvpview.MainActMvpView;
import com.lanvazo.mvpview.dialog.ItemPopWindow;
import com.lanvazo.mvpview.fragment.BillFragment;
import com.lanvazo.mvpview.fragment.MainFragment;
import com.lanvazo.mvpview.fragment.MineFragment;
import com.lanvazo.mvpview.fragment.OnFragmentRefresh;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.SecureSharedPreferences;
import com.lanvazo.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends AppBaseActivity implements MainActMvpView {
    /**
     * Page index last read from the pager, in onPageSelected and onResume.
     */
    private int currentItem;
    private TextView isACardMark;
    /**
     * Set true only when the WJ pre-auth result's isSmk is "1". onPageSelected reads it to decide
     * whether going back to page 0 shows the mark again.
     */
    private boolean isAcard=false;
    @Inject
    MainActPresenter mMainActPresenter;
    @BindView(R.id.cb_qr_main)
    TextView cb_qr_main;
    @BindView(R.id.cb_qr_bill)
    TextView cb_qr_bill;
    @BindView(R.id.cb_qr_mine)
    TextView cb_qr_mine;
    @BindView(R.id.v_qr_main_line)
    View v_qr_main_line;
    @BindView(R.id.v_qr_bill_line)
    View v_qr_bill_line;
    @BindView(R.id.v_qr_mine_line)
    View v_qr_mine_line;
    @BindView(R.id.iv_qr_right)
    ImageView iv_qr_right;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;
    private List<Fragment> fragments;
    private MainFragment mMainFragment;
    private BillFragment billFragment;
    private MineFragment mineFragment;
    /**
     * Tab labels in page order, so index i here matches pager position i in the recolor loop of
     * onPageSelected.
     */
    private List<TextView> mCheckBoxs;
    /**
     * Filter position chosen last, starting at 0. It is handed to the next filter popup when that
     * popup is built.
     */
    private int select = 0;

    @Override
    protected void onNewIntent(Intent intent) {
        // Another screen can close this one by delivering an intent whose boolean extra "finish"
        // is true. Any other new intent is ignored, and getIntent still returns the launching one.
        if (intent.getBooleanExtra("finish",false)){
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mMainActPresenter, which initPresenters hands to the base class and
        // onCreate calls at its end.
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_main);
        isACardMark = findViewById(R.id.isacard_mark);
        // The bound fields are used right after setContentView, so they must be bound by then.
        iv_qr_right.setVisibility(View.GONE);
        String userId = getIntent().getStringExtra(Constant.USER_ID);
        String mobilePhone = getIntent().getStringExtra(Constant.MOBILE_NUMBER);
        String idCard = getIntent().getStringExtra(Constant.IDCARD_NUMBER);
        String realName = getIntent().getStringExtra(Constant.REALNAME);
        String key = getIntent().getStringExtra(Constant.KEY);
        // Only the mobile number is persisted; the other extras go straight to the presenter
        // below.
        SecureSharedPreferences.putString("mobileNumber", mobilePhone);
        mCheckBoxs = new ArrayList<>();
        mCheckBoxs.add(cb_qr_main);
        mCheckBoxs.add(cb_qr_bill);
        mCheckBoxs.add(cb_qr_mine);
        // Page 0 is the start page, so its tab begins highlighted.
        cb_qr_main.setTextColor(ContextCompat.getColor(this, R.color.color_FF7466));
        fragments = new ArrayList<>();
        mMainFragment = new MainFragment();
        billFragment = new BillFragment();
        mineFragment = new MineFragment();
        // On recreation, fragments restored by the fragment manager replace the fresh ones just
        // built, matched by class.
        if (savedInstanceState != null && getSupportFragmentManager().getFragments() != null) {
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                if (restored instanceof MainFragment) {
                    mMainFragment = (MainFragment) restored;
                } else if (restored instanceof BillFragment) {
                    billFragment = (BillFragment) restored;
                } else if (restored instanceof MineFragment) {
                    mineFragment = (MineFragment) restored;
                }
            }
        }
        // The insertion order fixes the positions: 0 main, 1 bill, 2 mine. The tab list, the click
        // handler and the right-icon switch all rely on these indices.
        fragments.add(mMainFragment);
        fragments.add(billFragment);
        fragments.add(mineFragment);
        // The adapter hands out the instances in fragments, so mMainFragment and the other fields
        // point at the pages actually shown.
        vp_content.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentItem = vp_content.getCurrentItem();
                // The card mark belongs to page 0 only. It is hidden on pages 1 and 2, and shown
                // on page 0 only if isAcard is set.
                if (currentItem == 1 || currentItem == 2) {
                    isACardMark.setVisibility(View.GONE);
                }
                if (currentItem == 0 && isAcard){
                    isACardMark.setVisibility(View.VISIBLE);
                }
                // Each time a page becomes selected, it reloads itself if it implements
                // OnFragmentRefresh.
                Fragment mFragment = fragments.get(position);
                if (mFragment instanceof OnFragmentRefresh) {
                    ((OnFragmentRefresh) mFragment).onRefresh();
                }
                if (mCheckBoxs != null)
                    for (int i = 0; i < mCheckBoxs.size(); i++) {
                        TextView checkBox = mCheckBoxs.get(i);
                        if (position == i) {
                            checkBox.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.color_FF7466));
                        } else {
                            checkBox.setTextColor(ContextCompat.getColor(MainActivity.this, R.color.qr_text_four));
                        }
                    }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, any page is at most two away from the current one. A limit of 6
        // therefore keeps every page's fragment alive, so the state adapter never destroys and
        // rebuilds them on switching.
        vp_content.setOffscreenPageLimit(6);
        vp_content.setCurrentItem(0, false);
        showMenuLine();
        // Pre-auth runs last, once mMainFragment and isACardMark exist, because its callbacks use
        // both.
        mMainActPresenter.preAuthWJ(userId
                , mobilePhone
                , idCard
                , realName
                , key);
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_ec_card);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mMainActPresenter};
    }

    /**
     * The row container and its text both map to the same tab branch. Every switch uses
     * setCurrentItem with smoothScroll false, so the page jumps without animation.
     */
    @OnClick({R.id.rl_qr_main, R.id.rl_qr_bill, R.id.rl_qr_mine, R.id.cb_qr_main, R.id.cb_qr_bill, R.id.cb_qr_mine, R.id.iv_qr_right})
    public void onClickView(View v) {
        if (v.getId() == R.id.rl_qr_main || v.getId() == R.id.cb_qr_main) {
            vp_content.setCurrentItem(0, false);
            // Only choosing the main tab sets the main fragment visible; the other two tabs set it
            // invisible.
            mMainFragment.setMainFragmentVisible(true);
            cb_qr_main.setTextColor(ContextCompat.getColor(this, R.color.color_FF7466));
            showMenuLine();
            showQrNavMenu();
        } else if (v.getId() == R.id.rl_qr_bill || v.getId() == R.id.cb_qr_bill) {
            vp_content.setCurrentItem(1, false);
            mMainFragment.setMainFragmentVisible(false);
            cb_qr_bill.setTextColor(ContextCompat.getColor(this, R.color.color_FF7466));
            showMenuLine();
            showQrNavMenu();
        } else if (v.getId() == R.id.rl_qr_mine || v.getId() == R.id.cb_qr_mine) {
            // The right icon is hidden on the mine tab. The main and bill branches show it again
            // through showQrNavMenu.
            iv_qr_right.setVisibility(View.GONE);
            vp_content.setCurrentItem(2, false);
            mMainFragment.setMainFragmentVisible(false);
            cb_qr_mine.setTextColor(ContextCompat.getColor(this, R.color.color_FF7466));
            showMenuLine();
        } else if (v.getId() == R.id.iv_qr_right) {
            // What the right icon opens depends on the page: the filter popup on page 1, the help
            // popup on page 0.
            int mCurrentItem = vp_content.getCurrentItem();
            if (1 == mCurrentItem) {
                showFilterPopDialog();
            } else if (mCurrentItem == 0) {
                showHelpPopDialog();
            }
        }
    }

    /**
     * Sets the qr_nav_more icon and makes the right icon visible, whichever page is current.
     */
    public void showQrNavMenu() {
        if (vp_content.getCurrentItem() == 0) {
            iv_qr_right.setImageResource(R.drawable.qr_nav_more);
        } else {
            iv_qr_right.setImageResource(R.drawable.qr_nav_more);

        }
        iv_qr_right.setVisibility(View.VISIBLE);
    }

    private void showMenuLine() {
        v_qr_main_line.setVisibility(View.GONE);
        v_qr_bill_line.setVisibility(View.GONE);
        v_qr_mine_line.setVisibility(View.GONE);
        int mCurrentItem = vp_content.getCurrentItem();
        if (mCurrentItem == 0) {
            v_qr_main_line.setVisibility(View.GONE);
        } else if (1 == mCurrentItem) {
            v_qr_bill_line.setVisibility(View.GONE);
        } else {
            v_qr_mine_line.setVisibility(View.GONE);

        }
    }

    /**
     * Leaving while on page 0 with isShowingRefreshQrCode true turns the main fragment's
     * visibility off. onResume turns it back on for page 0 when isShowingRefreshQrCode is false.
     */
    @Override
    public void onPause() {

        super.onPause();
        int pageItem = vp_content.getCurrentItem();
        if (mMainFragment.isShowingRefreshQrCode() && pageItem == 0) {
            mMainFragment.setMainFragmentVisible(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes currentItem so the field matches the page shown after returning.
        currentItem= vp_content.getCurrentItem();
        if (!mMainFragment.isShowingRefreshQrCode() && currentItem == 0) {
            mMainFragment.setMainFragmentVisible(true);
        }
    }

    /**
     * Builds a two-item popup at the bottom of ll_qr_main. Item 0 makes the main fragment visible
     * again; item 1 launches WebViewActivity.
     */
    private void showHelpPopDialog() {
        ItemPopWindow.PopItem item1 = new ItemPopWindow.PopItem();
        item1.setName("刷新");
        item1.setPosition(0);
        ItemPopWindow.PopItem item2 = new ItemPopWindow.PopItem();
        item2.setName("使用说明");
        item2.setPosition(1);
        List<ItemPopWindow.PopItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        ItemPopWindow itemPopWindow = new ItemPopWindow(this, new ItemPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ItemPopWindow.PopItem popItem) {
                if (popItem.getPosition() == 0) {
                    mMainFragment.setMainFragmentVisible(true);
                } else if (popItem.getPosition() == 1) {
                    launch(WebViewActivity.class);
                }
            }
        }, items);
        itemPopWindow.showAtLocation((View) findViewById(R.id.ll_qr_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The main fragment is set invisible once the popup is shown, and only item 0 sets it
        // visible again.
        mMainFragment.setMainFragmentVisible(false);
    }

    /**
     * Three-item filter popup for the bill page. Position p calls billFragment.initData(2 - p), so
     * "全部" at 0 loads with 2 and "充值" at 2 loads with 0.
     */
    private void showFilterPopDialog() {
        ItemPopWindow.PopItem item1 = new ItemPopWindow.PopItem();
        item1.setName("全部");
        item1.setPosition(0);
        ItemPopWindow.PopItem item2 = new ItemPopWindow.PopItem();
        item2.setName("消费");
        item2.setPosition(1);
        ItemPopWindow.PopItem item3 = new ItemPopWindow.PopItem();
        item3.setName("充值");
        item3.setPosition(2);
        List<ItemPopWindow.PopItem> items = new ArrayList<>();
        items.add(item1);
        items.add(item2);
        items.add(item3);
        ItemPopWindow itemPopWindow = new ItemPopWindow(this, new ItemPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ItemPopWindow.PopItem popItem) {
                if (popItem.getPosition() == 0) {
                    // select records the position so that the next popup opens with this choice
                    // passed in.
                    select = 0;
                    billFragment.initData(2);
                } else if (1 == popItem.getPosition()) {
                    select = 1;
                    billFragment.initData(1);
                } else if (2 == popItem.getPosition()) {
                    select = 2;
                    billFragment.initData(0);
                }
            }
        }, items, select);
        itemPopWindow.showAtLocation((View) findViewById(R.id.ll_qr_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mMainFragment.setMainFragmentVisible(false);
    }

    @Override
    public void onPreAuthSuccess() {
        // The main fragment does the follow-up work after pre-auth succeeds.
        mMainFragment.preAuthSuccess();
    }

    @Override
    public void onPreAuthFailure() {
        // A failed pre-auth shows the tip and then closes the screen, so the user leaves this
        // screen.
        PubUtils.popTipOrWarn(this, "认证失败，请重试！");
        finish();
    }

    @Override
    public void onPreAuthWjSucc(PreAuthResult result) {
        // Only the exact string "1" shows the mark and sets isAcard; any other value hides the
        // mark.
        if (result.getIsSmk().equals("1")){
            isACardMark.setVisibility(View.VISIBLE);
            isAcard=true;
        }else {
            isACardMark.setVisibility(View.GONE);
        }
        // The system config is requested after every WJ success, whatever the isSmk value.
        mMainActPresenter.getSysConfig();//获取参数配置
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the card flag together with the activity.
        isAcard=false;
    }
}
