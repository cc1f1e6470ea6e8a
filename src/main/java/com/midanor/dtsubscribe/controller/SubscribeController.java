/*
 * Drives the subscribe screen, whose host is either SubscribeServiceActivity or
 * SubscribeServiceFragment; every UI update checks which host this controller was built with.
 * fetchSubscribeService shows the cached subscription list, then asks the server, and on success
 * or failure continues to fetchMainData, which loads all service groups and closes the dialog.
 * Subscription edits go to the server as a comma-joined id string. On success the list is cached
 * and points are requested; on failure the cached list is shown again. The cache is one CacheData
 * row holding the list as Gson JSON.
 */
package com.midanor.dtsubscribe.controller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.midanor.dtsubscribe.activity.SubscribeServiceActivity;
import com.midanor.dtsubscribe.fragment.SubscribeServiceFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;

public class SubscribeController extends BaseController {

    /**
     * Id of the single cache row; insertOrReplace overwrites it on each save, so only the latest
     * list is kept.
     */
    private static final String SUBSCRIBE_SERVICE_DATA = "subscribe_service_data";
    private static final String SUBSCRIBE_ALL_SERVICE = "subscribe_all_service";
    /**
     * Task name handed to addPointsByTask after a successful edit.
     */
    private static final String SUBSCRIBE_TASK = "useSubscriber";
    /**
     * Reused across loads and given to the fragment by reference, so later clears and adds change
     * the fragment's list too.
     */
    private Items mItems = new Items();

    public SubscribeController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public SubscribeController(BaseFragment baseFragment) {
        super(baseFragment);
    }

   /**
    * Only an activity host receives the hot word. A fragment host, a missing data object or an
    * empty word ends without a change, and failures are ignored.
    */
   public void searchHotWords(String serviceCode){
       DataRepository.sRemoteSearchDataRepository.searchHotWords(serviceCode, new IRequestCallback<SearchHotWordsInfo>() {
           @Override
           public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
               if (!(mBaseActivity instanceof SubscribeServiceActivity)) {
                   return;
               }
               if (searchHotWordsInfo.getData()==null || Tools.isEmpty(searchHotWordsInfo.getData().getHotWordFirst())){
                   return;
               }
               ((SubscribeServiceActivity) mBaseActivity).setTvSearch((searchHotWordsInfo.getData().getHotWordFirst()));
           }

           @Override
           public void onFetchFail(ErrorMessage errorMessage) {

           }
       });
   }

    /**
     *  获取已订阅的服务
     */
    public void fetchSubscribeService() {
        // The dialog is dismissed only in fetchMainData's callbacks, which is why both branches
        // below go on to fetchMainData.
        showDialog();
        // The List overload runs here: the cached list fills the screen before the network
        // answers, but the image views are not refreshed. With no cache row it receives an empty
        // list.
        setSubscribeData(getDataFromDatabase());
        String token = SharedPreferencesUtil.getString("access_token", "");
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeService(token, cityCode, new IRequestCallback<SubscribeExhibitionInfo>() {
            @Override
            public void onFetchSuccess(SubscribeExhibitionInfo subscribeExhibitionInfo) {
                setSubscribeData(subscribeExhibitionInfo);
                // The page code is fixed, and the main data is loaded whether or not the
                // subscription request succeeded.
                fetchMainData(cityCode, "SHOUYE2");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                fetchMainData(cityCode, "SHOUYE2");
            }
        });
    }

    public void fetchMainData(String cityCode, String pageCode) {
        SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                // Dismissed in both callbacks so the dialog opened in fetchSubscribeService does
                // not stay up.
                dismissDialog();
                setServiceData(serviceInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
            }
        }, cityCode, pageCode, SharedPreferencesUtil.getToken());
    }

    /**
     * 一站式编辑/添加订阅服务
     *
     * @param subscribeInfo 订阅数据，用于本地数据的保存
     */
    public void advanceSortSubscribeService(final List<SubscribeInfo> subscribeInfo) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteSubscribeDataRepository.advanceSortSubscribeService(token, getSortSubscribeInfo(subscribeInfo), new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Tools.showToast("编辑成功");
                // The UI and the cache are updated from the locally edited list passed in, not
                // from the server response.
                setImageViewData(subscribeInfo);
                saveData2Database(subscribeInfo);
                //增加积分
                addPointsByTask(SUBSCRIBE_TASK);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only this exact error text leads to the login screen with the tokenExpired
                // extra, and that branch does not reset the list. Other errors show their text (if
                // non-empty) and restore the cached list, dropping the unsaved edit.
                if ("用户信息为null".equals(errorMessage.getErrorDetail())) {
                    ARouter.getInstance().build("/user/LoginActivity").withString("tokenExpired", "Token过期了").navigation();
                } else {
                    if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                        Tools.showToast(errorMessage.getErrorDetail());
                    }
                    //重置订阅数据
                    setSubscribeData(getDataFromDatabase());
                }
            }
        });
    }

    /**
     * 参数转换
     */
    private AdvanceSortSubscribe getSortSubscribeInfo(List<SubscribeInfo> subscribeInfoList) {
        // Joins service ids without a trailing comma: ids 3, 7, 12 give "3,7,12", one id 5 gives
        // "5", and an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < subscribeInfoList.size(); i++) {
            stringBuilder.append(subscribeInfoList.get(i).getServiceId());
            if (i != subscribeInfoList.size() - 1) {
                stringBuilder.append(",");
            }

        }
        return new AdvanceSortSubscribe(stringBuilder.toString());
    }

    /**
     * 用户订阅的应用
     *
     * @param subscribeExhibitionInfo 用户订阅的应用的信息
     */
    private void setSubscribeData(SubscribeExhibitionInfo subscribeExhibitionInfo) {
        // A response without data leaves the screen and the cache untouched.
        if (subscribeExhibitionInfo.getData() == null) {
            return;
        }
        // This conversion also overwrites the cache, so a successful fetch replaces the stored
        // list.
        List<SubscribeInfo> subscribeInfoList = data2SubscribeInfo(subscribeExhibitionInfo.getData());

        // Images are set before the list, in the same order as after a successful edit.
        setImageViewData(subscribeInfoList);

        setSubscribeData(subscribeInfoList);
    }

    /**
     * 设置订阅界面用户订阅的应用信息
     *
     * @param subscribeInfoList 订阅界面用户订阅的应用的信息
     */
    private void setSubscribeData(List<SubscribeInfo> subscribeInfoList) {
        // Each host type is checked on its own; a host of any other type receives nothing.
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).setSubscribeData(subscribeInfoList);
        }
        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).setSubscribeData(subscribeInfoList);
        }
    }

    /**
     * 设置订阅界面用户订阅的应用的ImageView
     *
     * @param subscribeInfoList 订阅界面用户订阅的应用的数据
     */
    private void setImageViewData(List<SubscribeInfo> subscribeInfoList) {
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            ((SubscribeServiceActivity) mBaseActivity).initImageView(subscribeInfoList);
        }
        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).initImageView(subscribeInfoList);
        }
    }

    /**
     * 用户订阅的应用的信息的格式的转换
     *
     * @param dataBeans 用户订阅的应用的数据
     * @return 返回订阅界面的数据
     */
    private List<SubscribeInfo> data2SubscribeInfo(List<SubscribeExhibitionInfo.DataBean> dataBeans) {
        // A null input returns an empty list without writing the cache. A non-null list, even an
        // empty one, overwrites it.
        if (dataBeans == null) {
            return new ArrayList<>();
        }
        List<SubscribeInfo> subscribeInfoList = new ArrayList<>();
        // Copies seven fields per entry, keeping server order; any other DataBean fields are not
        // carried into SubscribeInfo.
        for (int i = 0; i < dataBeans.size(); i++) {
            SubscribeInfo subscribeInfo = new SubscribeInfo();
            subscribeInfo.setName(dataBeans.get(i).getServiceName());
            subscribeInfo.setImgUrl(dataBeans.get(i).getServiceImg());
            subscribeInfo.setServiceId(dataBeans.get(i).getServiceId());
            subscribeInfo.setLevel(dataBeans.get(i).getLevel());
            subscribeInfo.setStatus(dataBeans.get(i).getStatus());
            subscribeInfo.setType(dataBeans.get(i).getType());
            subscribeInfo.setUrl(dataBeans.get(i).getUrl());
            subscribeInfoList.add(subscribeInfo);
        }
        saveData2Database(subscribeInfoList);

        return subscribeInfoList;
    }

    /**
     * 用户订阅的应用的数据存储
     *
     * @param subscribeInfoList 待存储的应用数据
     */
    private void saveData2Database(List<SubscribeInfo> subscribeInfoList) {
        // The whole list is stored as one JSON string under the fixed key.
        CacheData cacheData = new CacheData(SUBSCRIBE_SERVICE_DATA, new Gson().toJson(subscribeInfoList));
        DataRepository.sDaoSession.getCacheDataDao().insertOrReplace(cacheData);
    }

    public List<SubscribeInfo> getDataFromDatabase() {
        List<SubscribeInfo> list = new ArrayList<>();
        // unique() gives null when no row has this id, which the check below handles.
        CacheData cacheData = DataRepository.sDaoSession.getCacheDataDao().queryBuilder().where(CacheDataDao.Properties.Id.eq(SUBSCRIBE_SERVICE_DATA)).build().unique();
        // A TypeToken is needed because List<SubscribeInfo> is erased at runtime; a plain
        // List.class would not tell Gson the element type.
        Type type = new TypeToken<List<SubscribeInfo>>() {
        }.getType();
        if (cacheData == null || cacheData.getData() == null) {
            return list;
        }
        list = new Gson().fromJson(cacheData.getData(), type);
        return list;
    }

    private void setServiceData(ServiceInfo serviceInfo) {

        // Cleared before the null check, so a null response also empties the list a fragment
        // received earlier, but no setServiceData call follows.
        mItems.clear();
        if (serviceInfo == null || serviceInfo.getData() == null) {
            return;
        }

        for (ServiceInfo.DataBean item : serviceInfo.getData()) {
            // Groups named exactly 首页意见建议 are skipped; the same filter is applied again below for
            // the activity.
            if (!item.getExhibitionName().equals("首页意见建议")) {
                mItems.add(item);
            }
        }
        if (mBaseActivity instanceof SubscribeServiceActivity) {
            // The activity gets a fresh list, unlike the fragment, which gets the shared mItems.
            List<ServiceInfo.DataBean> list = new ArrayList<>();
            for (ServiceInfo.DataBean item : serviceInfo.getData()) {
                if (!item.getExhibitionName().equals("首页意见建议")) {
                    list.add(item);
                }
            }
            ((SubscribeServiceActivity) mBaseActivity).setServiceData(list);
        }
        if (mBaseFragment instanceof SubscribeServiceFragment) {
            ((SubscribeServiceFragment) mBaseFragment).setServiceData(mItems);
        }
    }

}
