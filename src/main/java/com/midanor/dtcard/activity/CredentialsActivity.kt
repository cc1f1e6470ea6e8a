/*
 * Shows the user's credential groups as tabs over a NoScrollViewPager, with one
 * CredentialsFragment per group. initView reads the mode into type, wires the views, asks
 * CardListController to fetch the cards and attaches the shared MainAdapter. Results return
 * through onSuccess or onEmpty. onSuccess refills the adapter's lists in place and then restyles
 * the tab labels by reflection, and refresh repeats the fetch for a logged-in user.
 */
package com.midanor.dtcard.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.midanor.dtbase.base.BaseActivity
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.FetchCredentialsListener
import com.midanor.dtcard.R
import com.midanor.dtcard.adapter.MainAdapter
import com.midanor.dtcard.controller.CardListController
import com.midanor.dtcard.fragment.CredentialsFragment
import com.midanor.dtdataengine.bean.CredentialsInfo
import com.midanor.dtview.view.NoScrollViewPager

/**
 * 证件列表页面
 *
 */
@Route(path = "/card/CredentialsActivity")
class CredentialsActivity : BaseActivity(), FetchCredentialsListener {
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: NoScrollViewPager
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    //添加证件按钮
    private lateinit var llAddCredentials: LinearLayout

    /**
     * Built with this activity, which implements FetchCredentialsListener.
     */
    private val controller = CardListController(this)

    val list: MutableList<Fragment> = ArrayList()
    val nameList = ArrayList<String>()
    /**
     * The adapter keeps references to list and nameList themselves, which is why onSuccess clears
     * and refills them instead of assigning new lists.
     */
    val mainAdapter = MainAdapter(supportFragmentManager, list, nameList)

    companion object {
        /* 添加证件 */
        const val CREDENTIALS_ADD = 1
        /* 展示已经关联的证件 */
        const val CREDENTIALS_SHOW_ADDED = 2

        const val ACTIVITY_TYPE = "type"

        const val FRAGMENT_NAME = "fragmentName"
        const val FRAGMENT_INDEX = "fragmentIndex"

        @JvmStatic fun newIntent(activity: Activity, type: Int): Intent {
            val intent = Intent(activity, CredentialsActivity::class.java)
            intent.putExtra(ACTIVITY_TYPE, type)
            return intent
        }
    }

    /**
     * CREDENTIALS_ADD gives the "添加证件" title and hides the add button, and CREDENTIALS_SHOW_ADDED
     * shows the button. The value comes from getIntentData and then again from ARouter injection.
     */
    @Autowired
    @JvmField
    var type = CREDENTIALS_ADD

    override fun onSuccess(cardList: List<CredentialsInfo.DataBean.CardBagVOListBean>) {
        list.clear()
        nameList.clear()
        cardList.forEach {
            list.add(CredentialsFragment.newInstance(type, cardList.indexOf(it), it.groupName))
            nameList.add(it.groupName)
        }
        // Six or more groups make the tabs scrollable, and up to five share the width in fixed
        // mode.
        if (list.size > 5) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE)
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED)
        }
        mainAdapter.notifyDataSetChanged()
        // Posted to run after the current message, once the tab strip holds the tab views for the
        // new data.
        tabLayout.post({ kotlin.run { reflex(tabLayout) } })
    }

    override fun onEmpty() {
        Tools.showToast("暂无证件")
    }

    override fun initLayout(): Int {
        return R.layout.dtcard_activity_credentials
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The extra is read here first, and the ARouter injection that follows reads the same
        // "type" extra, falling back to the value just set.
        getIntentData()
        ARouter.getInstance().inject(this)

        tvTitle = findViewById(R.id.tv_title)!!
        ivBack = findViewById(R.id.iv_left)!!

        tvTitle.setText(if (type == CREDENTIALS_ADD) "添加证件" else "已关联的证件")

        ivBack.setOnClickListener { finish() }
        tabLayout = findViewById(R.id.tab_layout_credentials)!!
        viewPager = findViewById(R.id.vp_credentials)!!


        llAddCredentials = findViewById(R.id.ll_add_credentials)!!

        llAddCredentials.visibility = if (type == CREDENTIALS_SHOW_ADDED) {
            View.VISIBLE
        } else {
            View.GONE
        }
        llAddCredentials.setOnClickListener {
            // Opens a new instance of this screen in add mode.
            startActivity(newIntent(this,CREDENTIALS_ADD))
        }

        // Results come back through onSuccess or onEmpty.
        controller.fetchCardListInfo()

        tabLayout.setVisibility(View.VISIBLE)
        viewPager.setVisibility(View.VISIBLE)

        viewPager.setAdapter(mainAdapter)
        // setupWithViewPager builds the tabs from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager)
    }

    /**
     * Refetches only when Tools.isLogin() is true; otherwise the current tabs stay as they are.
     */
    fun refresh() {
        if(Tools.isLogin()){
            controller.fetchCardListInfo()
        }

    }

    private fun getIntentData() {
        type = intent.getIntExtra(ACTIVITY_TYPE, CREDENTIALS_ADD)
    }

    override fun findView() {

    }

    override fun initListener() {

    }

    /**
     * Assumes the TabLayout's first child is a LinearLayout holding one view per tab. For each
     * tab, it sets the private textView field to a single ellipsized 16sp line with no padding.
     */
    private fun reflex(tabLayout: TabLayout) {
            val mTabStrip = tabLayout.getChildAt(0) as LinearLayout
            for (i in 0..mTabStrip.childCount - 1) {
                val tabView = mTabStrip.getChildAt(i)
                val tabWith = tabView.measuredWidth
                // 拿到tabView的mTextView 设置长度
                try {
                    // A tab view without a textView field, or one that refuses access, has its
                    // stack trace printed and is left unstyled.
                    val field = tabView.javaClass.getDeclaredField("textView")
                    field.isAccessible = true
                    val mTextView  = field.get(tabView) as TextView
                    mTextView.setPadding(0, 0, 0, 0)
                    mTextView.setMaxLines(1);
                    mTextView.setSingleLine(true)
                    mTextView.setEllipsize(TextUtils.TruncateAt.END)
                    mTextView.textSize = 16f
                    tabView.invalidate()
                } catch (e: NoSuchFieldException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }

            }

    }

}
