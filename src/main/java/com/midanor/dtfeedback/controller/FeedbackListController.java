/*
 * Loads and shows data for several feedback screens through the remote data repository. Each
 * callback first checks the owning activity's type, then calls into it. It pages the user's
 * submitted feedback for FeedbackListActivity, fetches full and keyword-filtered question lists
 * for FeedbackActivity1, and loads detail, rating and share data for FeedbackDetailActivity1 or
 * FeedbackActivity1. Methods given a show flag open the loading dialog only when the flag is true,
 * while their callbacks close it on both success and failure.
 */
package com.midanor.dtfeedback.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.FeedbackInfo;
import com.midanor.dtdataengine.bean.FeedbackOpenDetailBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionAllBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtdataengine.bean.base.RespResult;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.FeedbackActivity1;
import com.midanor.dtfeedback.activity.FeedbackDetailActivity1;
import com.midanor.dtfeedback.activity.FeedbackListActivity;

import java.util.List;

public class FeedbackListController extends BaseController {

    /**
     * Rows requested per page, for both the first and later feedback pages.
     */
    private static final int PAGE_SIZE = 10;
    private static final String FEED_BACK = "Feedback";
    /**
     * token and userId are read once when the controller is built. fetchFeedback, the no-keyword
     * getList, getDetail, feedbackPoint and share use these stored values, while fetchMoreFeedback
     * and the keyword getList read them again on each call.
     */
    String token = SharedPreferencesUtil.getString("access_token", "");
    String userId = SharedPreferencesUtil.getString("user_id", "");

    public FeedbackListController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Loads page 1 of the user's feedback. On success the result goes to setFeedBackData, and on
     * failure only the dialog is closed.
     */
    public void fetchFeedback(boolean showLoading) {
        if (showLoading) {
            showDialog();
        }
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<FeedbackInfo>(true, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                dismissDialog();
                setFeedBackData(feedbackInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, FEED_BACK), token, userId, 1, PAGE_SIZE);
    }

    /**
     * Passes only the data part of the response, and only when the owner is a
     * FeedbackListActivity; other owners get nothing.
     */
    private void setFeedBackData(FeedbackInfo feedbackInfo) {
        if (mBaseActivity instanceof FeedbackListActivity) {
            ((FeedbackListActivity) mBaseActivity).setFeedbackData(feedbackInfo.getData());
        }
    }

    /**
     * Loads the given page without a dialog and hands the result to setMoreFeedbackData. Failure
     * is ignored, so the screen gets no callback in that case.
     */
    public void fetchMoreFeedback(int pageNum) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        String userId = SharedPreferencesUtil.getString("user_id", "");
        DataRepository.sRemoteBusinessDataRepository.getFeedback(new ParamInfo<FeedbackInfo>(false, new IRequestCallback<FeedbackInfo>() {
            @Override
            public void onFetchSuccess(FeedbackInfo feedbackInfo) {
                setMoreFeedBackData(feedbackInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, ""), accessToken, userId, pageNum, PAGE_SIZE);
    }

    private void setMoreFeedBackData(FeedbackInfo feedbackInfo) {
        if (mBaseActivity instanceof FeedbackListActivity) {
            ((FeedbackListActivity) mBaseActivity).setMoreFeedbackData(feedbackInfo.getData());
        }
    }

    /**
     * Searches questions by questionInfo, passing the result's question list to getKeywordList and
     * then hiding the refresh indicator.
     */
    public void getList(boolean showLoading, String questionInfo) {
        if (showLoading) {
            showDialog();
        }
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.selectHotAndKnow(new ParamInfo<RespResult<FeedbackQuestionAllBean>>(true, new IRequestCallback<RespResult<FeedbackQuestionAllBean>>() {
            @Override
            public void onFetchSuccess(RespResult<FeedbackQuestionAllBean> request) {
                dismissDialog();
                // When the response carries no data, only the dialog closes, and the refresh
                // indicator is left as it is.
                if (request.getData() != null && mBaseActivity instanceof FeedbackActivity1) {
                    ((FeedbackActivity1) mBaseActivity).getKeywordList(request.getData().getQuestion());
                    ((FeedbackActivity1) mBaseActivity).hideRefresh();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackActivity1) {
                    ((FeedbackActivity1) mBaseActivity).getFailed();
                    ((FeedbackActivity1) mBaseActivity).hideRefresh();
                }
            }
        }, FEED_BACK), token, questionInfo);
    }

    /**
     * Loads all questions without a keyword. It passes the response data to getAll as is, unlike
     * the keyword search, which checks it first.
     */
    public void getList(boolean showLoading) {
        if (showLoading) {
            showDialog();
        }
        DataRepository.sRemoteBusinessDataRepository.selectAllHotAndKnow(new ParamInfo<RespResult<FeedbackQuestionAllBean>>(true, new IRequestCallback<RespResult<FeedbackQuestionAllBean>>() {
            @Override
            public void onFetchSuccess(RespResult<FeedbackQuestionAllBean> request) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackActivity1) {
                    ((FeedbackActivity1) mBaseActivity).getAll(request.getData());
                    ((FeedbackActivity1) mBaseActivity).hideRefresh();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackActivity1) {
                    ((FeedbackActivity1) mBaseActivity).getFailed();
                    ((FeedbackActivity1) mBaseActivity).hideRefresh();
                }
            }
        }, FEED_BACK), token);
    }

    /**
     * 获取详情
     */
    public void getDetail(boolean showLoading, final long id, int flag) {
        if (showLoading) {
            showDialog();
        }
        // Flag 1 requests the detail for id, which reaches only FeedbackDetailActivity1. Any other
        // flag requests the secondary question list for id, which reaches only FeedbackActivity1.
        // Both branches send id and flag.
        if (flag == 1) {
            DataRepository.sRemoteBusinessDataRepository.selectKnowInfo(new ParamInfo<RespResult<FeedbackOpenDetailBean>>(true, new IRequestCallback<RespResult<FeedbackOpenDetailBean>>() {
                @Override
                public void onFetchSuccess(RespResult<FeedbackOpenDetailBean> request) {
                    dismissDialog();
                    if (mBaseActivity instanceof FeedbackDetailActivity1) {
                        ((FeedbackDetailActivity1) mBaseActivity).getAll(request.getData());
                    }
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    // Failure is reported to whichever of the two screens owns the controller,
                    // although success in this branch reaches only FeedbackDetailActivity1.
                    if (mBaseActivity instanceof FeedbackActivity1) {
                        ((FeedbackActivity1) mBaseActivity).getFailed();
                    }
                    if (mBaseActivity instanceof FeedbackDetailActivity1) {
                        ((FeedbackDetailActivity1) mBaseActivity).getFailed();
                    }
                }
            }, FEED_BACK), token, id, flag);
        } else {
            DataRepository.sRemoteBusinessDataRepository.feedbackSecondary(new ParamInfo<RespResult<List<FeedbackQuestionBean>>>(true, new IRequestCallback<RespResult<List<FeedbackQuestionBean>>>() {
                @Override
                public void onFetchSuccess(RespResult<List<FeedbackQuestionBean>> request) {
                    dismissDialog();
                    // Success in this branch reaches only FeedbackActivity1, while failure below
                    // is reported to either screen.
                    if (mBaseActivity instanceof FeedbackActivity1) {
                        ((FeedbackActivity1) mBaseActivity).getSecondAll(request.getData());
                    }
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    dismissDialog();
                    if (mBaseActivity instanceof FeedbackActivity1) {
                        ((FeedbackActivity1) mBaseActivity).getFailed();
                    }
                    if (mBaseActivity instanceof FeedbackDetailActivity1) {
                        ((FeedbackDetailActivity1) mBaseActivity).getFailed();
                    }
                }
            }, FEED_BACK), token, id, flag);
        }
    }

    /**
     * Sends a rating point for a question. The screen gets point(true, point) on success or
     * point(false, point) on failure, with the same point value both times.
     */
    public void feedbackPoint(boolean showLoading, final long questionId, final int point) {
        if (showLoading) {
            showDialog();
        }
        DataRepository.sRemoteBusinessDataRepository.feedbackPoint(new ParamInfo<RespResult>(true, new IRequestCallback<RespResult>() {
            @Override
            public void onFetchSuccess(RespResult request) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackDetailActivity1) {
                    ((FeedbackDetailActivity1) mBaseActivity).point(true, point);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackDetailActivity1) {
                    ((FeedbackDetailActivity1) mBaseActivity).point(false, point);
                }
            }
        }, FEED_BACK), token, questionId, point);
    }

    /**
     * Requests data for the question through feedbackDetail and hands the returned string to
     * FeedbackDetailActivity1.share. Failure only closes the dialog.
     */
    public void share(boolean show, final long questionId) {
        if (show) {
            showDialog();
        }
        DataRepository.sRemoteBusinessDataRepository.feedbackDetail(new ParamInfo<RespResult<String>>(true, new IRequestCallback<RespResult<String>>() {
            @Override
            public void onFetchSuccess(RespResult<String> request) {
                dismissDialog();
                if (mBaseActivity instanceof FeedbackDetailActivity1) {
                    ((FeedbackDetailActivity1) mBaseActivity).share(request.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, FEED_BACK), token, questionId);
    }
}
