/*
 * Abstract application base that runs startup steps in a fixed order and keeps a process-wide list
 * of activities. onCreate publishes the instance, gets the device id from the subclass, stores the
 * application context and sets up toasts. It then calls the subclass hooks setDefaultIP,
 * setDatabase and setDataRepository in that order, followed by CtxHelper. Activities must register
 * and unregister themselves through addActivity and removeActivity. The last one added counts as
 * current, and the finish helpers walk this list.
 */
package com.midanor.dtbase.base;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.view.Gravity;

import com.midanor.dtbase.utils.CtxHelper;
import com.midanor.dtbase.utils.Tools;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Application
 */
public abstract class BaseApplication extends MultiDexApplication {

    public static Context sContext;
    public static BaseApplication sInstance;
    public static String sHybridJssdkUrl = "";
    public static String sHybridUploadUrl = "";
    public static String sPushUrl = "";
    public static String sSheBaoUrl = "";
    public static String sPointUrl = "";
    public static String sShareUrl = "";
    //分享活动界面url
    public static String sShareGiftUrl = "";
    public static String sDeviceId = "";
    /**
     * A static list shared by the whole process. add does no duplicate check, so an activity
     * registered twice appears twice.
     */
    private static List<Activity> sActivityStack = new ArrayList<>();
    public static boolean sVerify = false;

    public static ArrayList<String> imgs = new ArrayList<>();

    protected String buildType;

    public String getBuildType() {
        return buildType;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // setDeviceId runs before sContext is assigned, so an implementation cannot read sContext
        // yet, though it can use this.
        sDeviceId = setDeviceId();
        sContext = getApplicationContext();
        ToastUtils.init(this);
        //toast居中下方
        ToastUtils.setGravity(Gravity.BOTTOM, 0, Tools.dp2px(44.0F));
        setDefaultIP();
        setDatabase();
        setDataRepository();
        initCtx();
    }

    protected abstract String setDeviceId();

    protected abstract void setDefaultIP();

    public abstract void setDatabase();

    protected abstract void setDataRepository();

    protected void initCtx(){
        CtxHelper.init(this);
    }

    /**
     * 添加Activity到容器中
     */
    public void addActivity(Activity activity) {
        sActivityStack.add(activity);
    }

    /**
     * 从容器中删除该Activity
     */
    public void removeActivity(Activity activity) {
        sActivityStack.remove(activity);
    }

    /**
     * 获得当前的Activity
     */
    public Activity currentActivity() {
        if (sActivityStack == null || sActivityStack.size() == 0) {
            return null;
        }
        // The most recently added activity is treated as the top of the stack.
        return sActivityStack.get(sActivityStack.size() - 1);
    }

    /**
     * 结束所有的Activity
     */
    public void finishAllActivity() {
        for (int i = 0, size = sActivityStack.size(); i < size; i++) {
            if (null != sActivityStack.get(i)) {
                sActivityStack.get(i).finish();
            }
        }
        // The list is emptied after every entry has been told to finish, so later removeActivity
        // calls find nothing.
        sActivityStack.clear();
    }

    /**
     * 结束所有的Activity，除了这个以外
     */
    public void finishAllActivityExceptThis(Activity activity) {
        // Unlike finishAllActivity, this does not clear the list, so finished activities stay
        // registered until they remove themselves.
        for (int i = 0, size = sActivityStack.size(); i < size; i++) {
            if (null != sActivityStack.get(i) && sActivityStack.get(i) != activity) {
                sActivityStack.get(i).finish();
            }
        }
    }

    public void finishSingleActivityByClass(Class<?> baseClassName) {
        BaseActivity tempActivity = null;

        // Only an exact class match counts, not a subclass. With several instances, the last one
        // in the list wins, and with none, null is passed on and nothing happens.
        for (Activity activity : sActivityStack) {
            if (activity.getClass().equals(baseClassName)) {
                tempActivity = (BaseActivity) activity;
            }
        }
        finishSingleActivity(tempActivity);
    }

    public void finishSingleActivity(BaseActivity baseActivity) {
        if (null != baseActivity) {
            // The activity is unregistered right away, before finish is called.
            if (sActivityStack.contains(baseActivity)) {
                sActivityStack.remove(baseActivity);
            }
            baseActivity.finish();
        }
    }
}
