/*
 * Keeps a running list of collection rows across page requests and republishes it to
 * CollectionActivity after every change. fetchCollectionData fills mItems and mTotalCount from
 * each reply. deleteCollection sends a delete for one id, and on success removeItem drops the
 * matching row and lowers the total. showCollection then hands both values to the screen. The same
 * Items instance is passed every time, so the screen sees the list it already holds grow or
 * shrink.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.CollectionListNew;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.CollectionActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import me.drakeet.multitype.Items;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Loads the user's collection page by page and deletes entries. It keeps every row loaded so
 * far, so the screen always receives the whole list together with the server's total.
 */
public class CollectionController extends BaseController {

    /**
     * Content type of the delete body, which is a JSON object built by hand.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One instance for the whole life of the controller; it is cleared and refilled but never
     * replaced.
     */
    private final Items mItems = new Items();
    private int mTotalCount;

    public CollectionController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * A refresh (isLoadMore false) replaces the rows loaded so far; a load-more appends the page.
     */
    public void fetchCollectionData(CollectionListNew collectionListNew, final boolean isLoadMore) {
        DataRepository.sRemoteUserDataRepository.fetchNewCollection(collectionListNew, SharedPreferencesUtil.getToken(),
                new ParamInfo<>(false, "", new IRequestCallback<CollectionInfo>() {
                    @Override
                    public void onFetchSuccess(CollectionInfo collectionInfo) {
                        // Clearing inside the callback, rather than before the request, keeps the
                        // old rows on screen until the new page arrives.
                        if (!isLoadMore) {
                            mItems.clear();
                        }
                        CollectionInfo.DataBeanXX data = collectionInfo.getData();
                        if (data != null && data.getData() != null) {
                            mItems.addAll(data.getData());
                        }
                        // With a reply of 10 rows and a total of 37, the screen gets 10 rows and
                        // 37; without data the count falls back to the number of rows held.
                        mTotalCount = data == null ? mItems.size() : data.getTotal();
                        showCollection();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                        // A failed first load still leaves the screen in its empty state.
                        if (!isLoadMore && mItems.isEmpty()) {
                            mTotalCount = 0;
                            showCollection();
                        }
                    }
                }));
    }

    /**
     * Deletes one entry by its collection id; on success the row is taken out of the list.
     */
    public void deleteCollection(final int id) {
        JSONObject body = new JSONObject();
        try {
            // The body is {"ids":[id]}, a list even when it holds a single entry.
            body.put("ids", new JSONArray().put(id));
        } catch (JSONException e) {
            return;
        }
        showDialog();
        DataRepository.sRemoteUserDataRepository.deleteCollection2(RequestBody.create(JSON, body.toString()),
                SharedPreferencesUtil.getToken(), new IRequestCallback<CommonInfo>() {
                    @Override
                    public void onFetchSuccess(CommonInfo commonInfo) {
                        dismissDialog();
                        removeItem(id);
                        Tools.showToast("删除成功");
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        dismissDialog();
                        Tools.showToast(Tools.isEmpty(errorMessage.getErrorDetail()) ? "删除失败" : errorMessage.getErrorDetail());
                    }
                });
    }

    /**
     * Only the first row with this id is removed, and the total never drops below 0: a total of 1
     * becomes 0, and 0 stays 0.
     */
    private void removeItem(int id) {
        Iterator<Object> iterator = mItems.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (item instanceof CollectionInfo.DataBeanXX.DataBeanX
                    && ((CollectionInfo.DataBeanXX.DataBeanX) item).getId() == id) {
                iterator.remove();
                mTotalCount = Math.max(0, mTotalCount - 1);
                break;
            }
        }
        // The screen is refreshed even when no row matched, so after a delete it always shows the
        // current list.
        showCollection();
    }

    private void showCollection() {
        // Any other host screen gets nothing, so only a CollectionActivity is updated.
        if (mBaseActivity instanceof CollectionActivity) {
            ((CollectionActivity) mBaseActivity).setCollectionData(mItems, mTotalCount);
        }
    }
}
