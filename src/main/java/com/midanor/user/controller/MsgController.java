/*
 * Loads message pages from the remote business repository and hands them to whichever message
 * screen owns this controller. The all-messages requests in getMessage and getMoreMessage and the
 * mark-read call in readMsg report to MsgActivity. The type-filtered requests in getMessageDetail
 * and getMoreMessageDetail report to MsgDetailActivity. Every request reads the access token from
 * shared preferences at call time and sends the page numbers as strings. Both paths fill the one
 * mItems list, but each setter checks the activity type, so one controller serves only one screen
 * kind: a first-page load replaces the list and a more-load appends to it.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.body.AppMessage;
import com.midanor.dtdataengine.body.ReadAppMsg;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.MsgActivity;
import com.midanor.user.activity.MsgDetailActivity;

import java.util.List;

import me.drakeet.multitype.Items;

public class MsgController extends BaseController {
    /**
     * Each request kind passes its own tag string into ParamInfo along with its callback.
     */
    private static final String MSG_MESSAGE = "MsgMessage";
    private static final String MSG_MORE_MESSAGE = "MsgMoreMessage";
    private static final String MSG_DETAIL_MESSAGE = "MsgDetailMessage";
    private static final String MSG_DETAIL_MORE_MESSAGE = "MsgDetailMoreMessage";
    /**
     * One list is reused across loads and passed by reference to the activity, so the activity
     * holds the same object that later clear and addAll calls change.
     */
    private Items mItems = new Items();

    public MsgController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Loads a page of all messages; a null response, null data or null inner list shows the empty
     * state and leaves mItems as it was.
     */
    public void getMessage(int pageNum, int pageSize) {
        AllMessage allMessage = new AllMessage(pageNum + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(false, MSG_MESSAGE, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                if (null != messageInfo && null != messageInfo.getData() && null != messageInfo.getData().getData()) {
                    setMsgData(messageInfo.getData().getData());
                } else {
                    if (mBaseActivity instanceof MsgActivity) {
                        ((MsgActivity) mBaseActivity).showEmpty();
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failure toasts the server's detail text only when it is non-empty, then still
                // shows the empty state.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
                if (mBaseActivity instanceof MsgActivity) {
                    ((MsgActivity) mBaseActivity).showEmpty();
                }
            }
        }), SharedPreferencesUtil.getString("access_token", ""), allMessage);
    }

    /**
     * Replaces the whole list with the new page, so a refresh never duplicates earlier rows; any
     * activity other than MsgActivity leaves mItems unchanged.
     */
    private void setMsgData(List<MessageInfo.DataBeanX.DataBean> data) {
        if (mBaseActivity instanceof MsgActivity) {
            mItems.clear();
            mItems.addAll(data);
            ((MsgActivity) mBaseActivity).initMsgData(mItems);
        }
    }

    /**
     * Marks the message id as read and, on success, tells MsgActivity which row position to
     * update; position is captured at call time, so it must still point at that row when the reply
     * arrives.
     */
    public void readMsg(final int position, String id) {
        ReadAppMsg body = new ReadAppMsg(id);
        DataRepository.sRemoteBusinessDataRepository.readMessage(body, SharedPreferencesUtil.getString("access_token", ""), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof MsgActivity) {
                    ((MsgActivity) mBaseActivity).read(position);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Requests a later page of all messages; the dialog is shown only when showDialog is true and
     * is dismissed under the same condition on both success and failure.
     */
    public void getMoreMessage(int pageNum, int pageSize, boolean showDialog) {
        if (showDialog) {
            showDialog();
        }
        AllMessage allMessage = new AllMessage(pageNum + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(true, MSG_MORE_MESSAGE, new IRequestCallback<MessageInfo>() {

            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                if (showDialog) {
                    dismissDialog();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (showDialog) {
                    dismissDialog();
                }
            }
        }), SharedPreferencesUtil.getString("access_token", ""), allMessage);
    }

    /**
     * Loads the first page of one message type with a dialog that is always shown; each outcome
     * dismisses it before touching the screen, and a failure shows the empty state without any
     * toast.
     */
    public void getMessageDetail(String msgType, int pageNum, int pageSize) {
        showDialog();
        AppMessage allMessage = new AppMessage(msgType, pageNum + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(true, MSG_DETAIL_MESSAGE, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                dismissDialog();
                if (null != messageInfo && null != messageInfo.getData() && null != messageInfo.getData().getData()) {
                    setMsgDetailMessage(messageInfo.getData().getData(), messageInfo.getData().getTotal());
                } else {
                    if (mBaseActivity instanceof MsgDetailActivity) {
                        ((MsgDetailActivity) mBaseActivity).showEmpty();
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (mBaseActivity instanceof MsgDetailActivity) {
                    ((MsgDetailActivity) mBaseActivity).showEmpty();
                }
            }
        }), SharedPreferencesUtil.getString("access_token", ""), allMessage);
    }

    /**
     * Appends the next page of one message type; on success, a null response or null inner list
     * changes nothing, while a failure toasts any detail text before the dialog is dismissed.
     */
    public void getMoreMessageDetail(String msgType, int pageNum, int pageSize, boolean showDialog) {
        if (showDialog) {
            showDialog();
        }
        AppMessage allMessage = new AppMessage(msgType, pageNum + "", pageSize + "");
        DataRepository.sRemoteBusinessDataRepository.fetchAppMessage(new ParamInfo<>(false, MSG_DETAIL_MORE_MESSAGE, new IRequestCallback<MessageInfo>() {
            @Override
            public void onFetchSuccess(MessageInfo messageInfo) {
                if (showDialog) {
                    dismissDialog();
                }
                if (null != messageInfo && null != messageInfo.getData() && null != messageInfo.getData().getData()) {
                    setMsgDetailMoreMessage(messageInfo.getData().getData(), messageInfo.getData().getTotal());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
                if (showDialog) {
                    dismissDialog();
                }
            }
        }), SharedPreferencesUtil.getString("access_token", ""), allMessage);
    }

    /**
     * Clearing happens before the empty check, so an empty first page still empties the shared
     * list. In that case it hands the emptied list to the activity and shows the empty state.
     */
    private void setMsgDetailMessage(List<MessageInfo.DataBeanX.DataBean> data, int total) {
        mItems.clear();
        if (null == data || data.size() == 0) {
            if (mBaseActivity instanceof MsgDetailActivity) {
                ((MsgDetailActivity) mBaseActivity).setMsgDetailData(mItems, total);
                ((MsgDetailActivity) mBaseActivity).showEmpty();
            }
            return;
        }
        mItems.addAll(data);
        if (mBaseActivity instanceof MsgDetailActivity) {
            ((MsgDetailActivity) mBaseActivity).setMsgDetailData(mItems, total);
        }
    }

    /**
     * Appends to the list built by setMsgDetailMessage and hands over the whole accumulated list
     * with the latest total; for example, a first page of 10 rows plus a 10-row page gives 20
     * rows. An empty or null page still refreshes the activity with the unchanged list and the new
     * total.
     */
    private void setMsgDetailMoreMessage(List<MessageInfo.DataBeanX.DataBean> data, int total) {
        if (null != data && data.size() != 0) {
            mItems.addAll(data);
        }
        if (mBaseActivity instanceof MsgDetailActivity) {
            ((MsgDetailActivity) mBaseActivity).setMsgDetailData(mItems, total);
        }
    }
}
