/*
 * Shows a paged list of comments for one service name and type, loaded through a CommentController
 * that is shared with the item binder. Whichever of setType or registerBinder runs first creates
 * the controller. setType stores the filter and loads page 1. Refresh reloads page 1, load-more
 * asks for the base class's current page, and updateView reloads page 1 only while the list is
 * still empty.
 */
package com.midanor.user.fragment;

import android.util.Log;
import android.view.View;

import com.midanor.dtbase.base.BaseRecyclerViewAndEmptyFragment;
import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.midanor.user.binder.CommentItemViewBinder;
import com.midanor.user.controller.CommentController;

public class CommentListFragment extends BaseRecyclerViewAndEmptyFragment {

    private CommentController mCommentController;
    private String mServiceName;
    private int mType;
    private CommentItemViewBinder binder;

    public void setType(String serviceName,int type){
        mServiceName = serviceName;
        mType = type;
        // The controller may already exist because registerBinder creates it too, so it is built
        // only once and the binder and this fragment use the same instance.
        if(mCommentController == null){
            mCommentController = new CommentController(this);
        }
        mCommentController.fetchCommentList(1, getPageSize(), mServiceName,mType);
    }

    @Override
    public void findView(View view) {
        super.findView(view);
        setShowEmptyTextView(true,"暂无评价...");
    }

    @Override
    protected void registerBinder() {
        if(mCommentController == null){
            mCommentController = new CommentController(this);
        }
        // The binder receives the same controller that serves the list requests.
        binder = new CommentItemViewBinder(mCommentController,mActivity);
        mMultiTypeAdapter.register(CommentInfo.DataBean.CommentItemBean.class, binder);
        mRecyclerView.addItemDecoration(new GeneralDecoration.Builder().build());
    }

    @Override
    protected void onBaseRefresh() {
        mCommentController.fetchCommentList(1, getPageSize(), mServiceName,mType);
    }

    @Override
    protected void onBaseLoadMore() {
        mCommentController.fetchCommentList(getPage(), getPageSize(), mServiceName,mType);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateView() {
        Log.e("8","updateView");
        // Skips the fetch when rows are already shown, so coming back to the fragment does not
        // reload the list. If setType has not run yet, the request goes out with a null service
        // name and type 0.
        if(mCommentController!=null&&mItems.size()==0){
            mCommentController.fetchCommentList(1, getPageSize(), mServiceName, mType);
        }
    }
}
