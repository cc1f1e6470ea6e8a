/*
 * Renders a news section made of a tab strip and a ViewPager with one page per news category, plus
 * a more link that opens the news subscription route. The constructor takes the tab selection
 * listener, the fragment manager for the pages and a flag that, when false, stops every bind. Each
 * bind compares the incoming categories with the copy kept in the holder, and it rebuilds tabs,
 * fragments and the pager adapter only when an id, a name or the count differs. With no
 * categories, the three views are hidden. After the pager is set, a posted task limits each tab to
 * one text line and links the tabs to the pager.
 */
package com.midanor.awjgovernment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.CustomFragmentPagerAdapter;
import com.midanor.awjgovernment.controller.NewsController;
import com.midanor.awjgovernment.fragment.CaringNewsItemFragment;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

public class CareNewsBinder extends ItemViewBinder<CareNewsBinder.CareNewsExhibitionInfo, CareNewsBinder.CareNewsViewHolder> {

    private static final int MAX_ITEM_SHOW_COUNT = 6;
    public static final int TYPE_HOME = 1;
    public static final int TYPE_SERVICE = 2;

    private String TAG = "TAG";

    //TAB切换监听器
    private TabLayout.BaseOnTabSelectedListener mType;

    //fragment管理
    private FragmentManager mFragmentmanager;

    //是否加入Activity中判断(防止为空)
    private Boolean ADDED;

    private Activity mActivity;



    /**
     * The boolean is stored in ADDED and checked first in onBindViewHolder.
     */
    public CareNewsBinder(TabLayout.BaseOnTabSelectedListener type, FragmentManager fragmentmanager, boolean b,Activity mActivity) {
        mType = type;
        mFragmentmanager = fragmentmanager;
        ADDED = b;
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    protected CareNewsViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.service_item_caring_news_service, parent, false);
        return new CareNewsViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull CareNewsViewHolder holder, @NonNull CareNewsExhibitionInfo careNewsExhibitionInfo) {
        if (!ADDED) { //如果未加入Activity，则返回
            return;
        }

        // A null NewsInfo returns before any visibility change, so the views keep whatever state
        // the holder last had.
        NewsInfo data = careNewsExhibitionInfo.getData();
        //当数据为空时的异常处理
        if (data == null) {
            return;
        }

        if (data.getData() != null && data.getData().getCategoryList() != null
                && data.getData().getCategoryList().size() != 0) {
            holder.mTabLayout.setVisibility(View.VISIBLE);
            holder.mViewPager.setVisibility(View.VISIBLE);
            holder.mLlMore.setVisibility(View.VISIBLE);
            List<NewsInfo.DataBean.CategoryListBean> categoryList = data.getData().getCategoryList();

            //当数据改变时，更新数据
            boolean isUpDate = false;
            // The lists match only when their sizes are equal and every position has the same id
            // and name. Example: stored [A, B] and incoming [A, C] differ at index 1, so the
            // section is rebuilt. A fresh holder starts with an empty list, so its first non-empty
            // bind always rebuilds.
            if (categoryList.size() == holder.mCategoryListBeanList.size()) { //先判断数组长度是否相等
                for (int i = 0; i < categoryList.size(); i++) {
                    if (!(categoryList.get(i).getId().equals(holder.mCategoryListBeanList.get(i).getId()) && categoryList.get(i).getName().equals(holder.mCategoryListBeanList.get(i).getName()))) {
                        isUpDate = true;
                        break;
                    }
                }
            } else {
                isUpDate = true;
            }
            if (!isUpDate) //如果数据没有改变，那么不建立装载Fragment数据
                return;

            //Tab布局加载
            holder.mCategoryListBeanList = new ArrayList<>(categoryList);

            //fragment内容设置以及装载
            List<BaseFragment> fragmentLinkedList = new ArrayList<>();
            List<String> titles = new ArrayList<>();

            //初始化切换tab为平铺还是均分
            if (holder.mCategoryListBeanList.size() >= CareNewsViewHolder.MAX_TAB_SIZE) {
                // Five or more tabs scroll. Fewer are spread evenly across the width.
                holder.mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                // Example: four categories are below MAX_TAB_SIZE of 5, so the tabs share the
                // width equally.
                holder.mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }

            //依次加入Tab切换标签
            for (int i = 0; i < holder.mCategoryListBeanList.size(); i++) {
                holder.mTabLayout.addTab(holder.mTabLayout.newTab().setText(holder.mCategoryListBeanList.get(i).getName()));

                titles.add(holder.mCategoryListBeanList.get(i).getName());

                // Each fragment gets its category id and the title collected at the same index, so
                // tab i, title i and page i stay aligned.
                CaringNewsItemFragment fragment = new CaringNewsItemFragment();
                fragment.setId(holder.mCategoryListBeanList.get(i).getId(), titles.get(i));
                fragmentLinkedList.add(fragment);

            }
            //Tab切换时监听
            holder.mTabLayout.addOnTabSelectedListener(this.mType);
            Log.d(TAG, "onBindViewHolder: " + mFragmentmanager);

            //数据装载
            CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(mFragmentmanager, fragmentLinkedList, titles);

            holder.mViewPager.setOffscreenPageLimit(0);
            holder.mViewPager.setAdapter(adapter);      //adapter加入viewPager
            holder.mViewPager.setCurrentItem(0, false); //默认从第一页开始

            // tabLayout与viewPager关联起来
            holder.mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Posting runs this on a later pass of the UI thread, after this bind returns.
                    // reflex adjusts the tab views present at that moment, before
                    // setupWithViewPager links the strip to the pager.
                    CareNewsViewHolder.reflex(holder.mTabLayout);
                    holder.mTabLayout.setupWithViewPager(holder.mViewPager);
                }
            });
            //跳转到新闻订阅详情
            holder.mLlMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/news/SubscribeNewsActivity").navigation();
                }
            });
        } else {
            // The stored category snapshot is left unchanged here, so a later non-empty list is
            // still compared against it.
            holder.mTabLayout.setVisibility(View.GONE);
            holder.mViewPager.setVisibility(View.GONE);
            holder.mLlMore.setVisibility(View.GONE);
        }
    }

    static class CareNewsViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener{

        private TabLayout mTabLayout;
        private ViewPager mViewPager;
        private MultiTypeAdapter mMultiTypeAdapter;
        private NewsController mNewsController;
        /**
         * Holds the categories this holder was last built from. Each bind compares against it to
         * decide whether to rebuild.
         */
        private List<NewsInfo.DataBean.CategoryListBean> mCategoryListBeanList;

        private static final int MAX_TAB_SIZE = 5; // 当最大Tab>=5时，设置居左显示
        private LinearLayout mLlMore;
        private RecyclerView mRvBanner;

        CareNewsViewHolder(View itemView) {
            super(itemView);
            // 初始化TabLayout
            mTabLayout = (TabLayout) itemView.findViewById(R.id.tab_classify2);
            // 初始化ViewPager
            mViewPager = (ViewPager) itemView.findViewById(R.id.vp_news_pager2);
            mCategoryListBeanList = new ArrayList<>();
            mLlMore = (LinearLayout)itemView.findViewById(R.id.ll_more2);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
        //修改最大行数
        public static void reflex(TabLayout tabLayout) {
            //read tabStrip of TabLayout
            LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);

            // The strip is the TabLayout's first child, cast to the LinearLayout that holds one
            // view per tab, and each of those views is adjusted in turn.
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);

                //Reflection TabView, set mDefaultMaxLines to 1
                Field mDefaultMaxLinesField = null;
                try {
                    // Reflection reaches the tab view's declared field mDefaultMaxLines and sets
                    // it to 1, so tab titles stay on one line. If the field is absent, the
                    // exception is printed and that tab keeps its default.
                    mDefaultMaxLinesField = tabView.getClass().getDeclaredField("mDefaultMaxLines");
                    mDefaultMaxLinesField.setAccessible(true);
                    mDefaultMaxLinesField.set(tabView, 1);


                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * The item type for this binder. It wraps the NewsInfo whose category list drives the whole
     * section.
     */
    public static class CareNewsExhibitionInfo {
        private NewsInfo data;
        private UserCardInfo cardInfo;

        public NewsInfo getData() {
            return data;
        }

        public void setData(NewsInfo data) {
            this.data = data;
        }
    }
}
