/*
 * Lists account detail records in a recycler view, loading them through a UserDataController that
 * updateView creates. setAccount and refresh both use that controller, so updateView must run
 * before either one. Refresh and setAccount each request page 1 and then page 2, with a 500 ms
 * pause between the two requests. Load-more requests the base class's current page.
 */
package com.midanor.user.fragment;

import com.midanor.dtbase.base.BaseRecyclerViewFragment;
import com.midanor.dtdataengine.bean.GongJiJinInfo;
import com.midanor.dtview.component.GongJiJinDetailViewBinder;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.controller.UserDataController;

public class GongJiJinDetailFragment extends BaseRecyclerViewFragment {

    private UserDataController mUserDataController;
    private String mAccount;
    @Override
    protected void registerBinder() {
        mMultiTypeAdapter.register(GongJiJinInfo.class,new GongJiJinDetailViewBinder());
    }

    @Override
    protected void onBaseRefresh() {
        mUserDataController.fetchGongJiJinDetail(mAccount,1);
        // Blocks the calling thread for half a second between the two page requests. An interrupt
        // only prints the stack trace, and page 2 is still requested.
        try{
            Thread.sleep(500);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        mUserDataController.fetchGongJiJinDetail(mAccount,2);
    }

    @Override
    protected void onBaseLoadMore() {
        mUserDataController.fetchGongJiJinDetail(mAccount,getPage());
    }

    @Override
    public void updateView() {
        // Every call builds a new controller and adds one more item decoration to the list.
        mUserDataController = new UserDataController(this);
        mRecyclerView.addItemDecoration(new GeneralDecoration
                .Builder()
                .build());
    }

    public void setAccount(String account) {
        mAccount = account;
        // Fetches pages 1 and 2 right away for the new account, in the same order as a refresh.
        mUserDataController.fetchGongJiJinDetail(mAccount,1);
        try{
            Thread.sleep(500);
        }catch (InterruptedException e){
            e.printStackTrace();
        }
        mUserDataController.fetchGongJiJinDetail(mAccount,2);
    }
}
