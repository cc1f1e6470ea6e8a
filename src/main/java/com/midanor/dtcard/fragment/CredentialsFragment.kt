/*
 * Shows one group of credential cards in a recycler list, picked by index from the card list that
 * CardListController fetches. newInstance stores the arguments, and onCreate reads them back
 * before it builds the controller. findView uses fragmentName for the empty text, so it relies on
 * onCreate having run first. onResume and onBaseRefresh start a fetch, and the result comes back
 * through onSuccess or onEmpty. registerBinder sends each CredentialsBean to one of two binders
 * based on activityType.
 */
package com.midanor.dtcard.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.midanor.dtbase.base.BaseRecyclerViewFragment
import com.midanor.dtbase.utils.Tools
import com.midanor.dtcard.CardManager
import com.midanor.dtcard.FetchCredentialsListener
import com.midanor.dtcard.OnCardBannerClickListener
import com.midanor.dtcard.R
import com.midanor.dtcard.activity.CredentialsActivity
import com.midanor.dtcard.binder.AddCredentialsViewBinder
import com.midanor.dtcard.binder.CredentialsBean
import com.midanor.dtcard.binder.ShowCredentialsViewBinder
import com.midanor.dtcard.controller.CardListController
import com.midanor.dtdataengine.bean.CredentialsInfo
import com.midanor.dtview.decoration.GeneralDecoration

class CredentialsFragment : BaseRecyclerViewFragment(), FetchCredentialsListener, OnCardBannerClickListener {

    /**
     * Position in the fetched cardList whose cardComList this fragment shows; defaults to 0.
     */
    private var fragmentIndex = 0
    lateinit var tvEmpty: TextView
    /**
     * Value 1 selects the add-style binder, the decoration and zero padding; any other value
     * selects the show binder with padding.
     */
    private var activityType = 1
    private var fragmentName = ""
    lateinit var controller: CardListController

    companion object {
        @JvmStatic
        fun newInstance(activityType: Int, fragmentIndex: Int, fragmentName: String): CredentialsFragment {
            val fragment = CredentialsFragment()
            val bundle = Bundle()
            bundle.putInt("type", activityType)
            bundle.putInt("fragmentIndex", fragmentIndex)
            bundle.putString("fragmentName", fragmentName)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun findView(rootView: View?) {
        super.findView(rootView)
        tvEmpty = rootView!!.findViewById(R.id.tv_empty)!!
        // The fragment name follows the fixed prefix, so the name X gives "暂无X".
        tvEmpty.text = "暂无" + fragmentName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, the defaults stay: type 1, index 0 and an empty name.
        if (arguments != null) {
            activityType = arguments!!.getInt("type")
            fragmentIndex = arguments!!.getInt("fragmentIndex")
            fragmentName = arguments!!.getString("fragmentName") ?: ""
        }
        // The controller is built after the arguments are read so it gets the final activityType,
        // with this fragment as its listener.
        controller = CardListController(this,activityType)
    }

    override fun initLayout(): Int {
        return R.layout.dtcard_fragment_credentials
    }

    override fun onSuccess(cardList: List<CredentialsInfo.DataBean.CardBagVOListBean>) {
        // Hides the empty views first; any branch below that finds nothing shows them again
        // through onEmpty.
        tvEmpty .visibility = View.GONE
        ivEmpty.visibility = View.GONE
        // If the index is past the end, for example index 2 with two entries, the empty state is
        // shown instead of indexing out of bounds.
        if (fragmentIndex >= cardList.size) {
            onEmpty()
            return
        }
        if (cardList[fragmentIndex].cardComList == null) {
            onEmpty()
            return
        }
        val list = arrayListOf<CredentialsBean>()
        for (map in cardList[fragmentIndex].cardComList) {
            var bean = CredentialsBean()
            bean.map = map
            // The bean keeps activityType so the class linker in registerBinder can pick its
            // binder.
            bean.type = activityType
            list.add(bean)
        }
        if (list.size == 0) {
            onEmpty()
            return
        } else {
            mRecyclerView.visibility = View.VISIBLE
            onComplete(1, list)
        }
    }

    override fun onEmpty() {
        tvEmpty.visibility = View.VISIBLE
        ivEmpty.visibility = View.VISIBLE
        mRecyclerView.visibility = View.GONE
    }

    override fun registerBinder() {
        var padding = Tools.dp2px(Tools.px2dp(20f))
        if (activityType == 1) {
            val builder = GeneralDecoration.Builder()
            val decoration = builder.build()
            mRecyclerView.addItemDecoration(decoration)
            padding = 0
        }
        // The top padding is half of the side padding, so sides of 20 give a top of 10, and the
        // bottom is 0.
        mRecyclerView.setPadding(padding, padding / 2, padding, 0)

        val showBuilding = ShowCredentialsViewBinder(this)
        val addBuilding = AddCredentialsViewBinder(this)

        // One bean class is registered to two binders, and the linker returns the add binder for
        // type 1 and the show binder for any other type.
        mMultiTypeAdapter
                .register(CredentialsBean::class.java)
                .to(showBuilding, addBuilding)
                .withClassLinker { _, item ->
                    if (item.type == 1) {
                        AddCredentialsViewBinder::class.java
                    } else {
                        ShowCredentialsViewBinder::class.java
                    }
                }

    }

    /**
     * Lets a CredentialsActivity host refresh its own state, then refetches this list.
     */
    override fun onBaseRefresh() {
        if (activity is CredentialsActivity) {
            (activity as CredentialsActivity).refresh()
        }
        controller.fetchCardListInfo()
    }

    override fun onBaseLoadMore() {

    }

    override fun onAddCardClick() {
    }

    override fun onCardMoreClick() {
    }

    override fun onCardClick(cardComList: Map<String, String>) {
        CardManager.openCard(mActivity,cardComList)
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched every time the fragment resumes.
        controller.fetchCardListInfo()
    }

    override fun updateView() {

    }

}
