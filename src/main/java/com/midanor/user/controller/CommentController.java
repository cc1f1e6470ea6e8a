/*
 * Sends comment requests for one service with the stored token and routes each reply according to
 * the screen that built the controller. fetchCommentList feeds a CommentListFragment with the page
 * number and its rows, or hands the full reply to a CommentCenterActivity. delMyComment reports a
 * success only to the centre. pointComment and addComment pass the caller's callback straight
 * through, so that caller owns the dialogs and error display for those two requests.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommentInfo;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.CommentCenterActivity;
import com.midanor.user.fragment.CommentListFragment;

/**
 * Comments on one service: the list (with the service's rating header and the user's own
 * comment), adding a rating, voting on a comment and deleting the user's own comment.
 * Built for a fragment, the list goes to that fragment; built for an activity, the whole reply
 * goes to the comment centre.
 */
public class CommentController extends BaseController {

    public CommentController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public CommentController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * @param type 0 all comments; 1 to 4 are the centre's filter tabs
     */
    public void fetchCommentList(final int page, int pageSize, String serviceName, int type) {
        DataRepository.sRemoteCommentDataRepository.fetchCommentList(SharedPreferencesUtil.getToken(), page, pageSize, serviceName, type, new IRequestCallback<CommentInfo>() {
            @Override
            public void onFetchSuccess(CommentInfo commentInfo) {
                // The fragment is tested first, and the activity is considered only when the
                // fragment is not a CommentListFragment.
                if (mBaseFragment instanceof CommentListFragment) {
                    ((CommentListFragment) mBaseFragment).onComplete(page,
                            commentInfo.getData() == null ? null : commentInfo.getData().getCommentList());
                } else if (mBaseActivity instanceof CommentCenterActivity) {
                    // setData reads the service header, so a reply without data is not passed on.
                    if (commentInfo.getData() != null && commentInfo.getData().getServiceInfoDto() != null) {
                        ((CommentCenterActivity) mBaseActivity).setData(commentInfo);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The fragment receives the detail even when it is empty, so it always hears about
                // the failure; other hosts get a toast only when there is a detail.
                if (mBaseFragment instanceof CommentListFragment) {
                    ((CommentListFragment) mBaseFragment).onLoadFailed(errorMessage.getErrorDetail());
                } else if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * @param type 0 thumbs up, 1 thumbs down
     * @param id   the comment voted on
     */
    public void pointComment(int type, int id, IRequestCallback<RespResult> callback) {
        // The reply goes only to the given callback; this controller shows no dialog or toast for
        // it.
        DataRepository.sRemoteCommentDataRepository.pointComment(SharedPreferencesUtil.getToken(), type, id, callback);
    }

    /**
     * @param point the rating, 1 to 5
     */
    public void addComment(String content, String serviceName, int point, IRequestCallback<RespResult> callback) {
        DataRepository.sRemoteCommentDataRepository.addComment(SharedPreferencesUtil.getToken(), content, serviceName, point, callback);
    }

    public void delMyComment(int id) {
        showDialog();
        DataRepository.sRemoteCommentDataRepository.delMyComment(SharedPreferencesUtil.getToken(), id, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult respResult) {
                dismissDialog();
                Tools.showToast("删除成功");
                // Only the comment centre is told about the deletion; any other host just sees the
                // toast.
                if (mBaseActivity instanceof CommentCenterActivity) {
                    ((CommentCenterActivity) mBaseActivity).delMySuccess();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(Tools.isEmpty(errorMessage.getErrorDetail()) ? "删除失败" : errorMessage.getErrorDetail());
            }
        });
    }
}
