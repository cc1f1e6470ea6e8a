/*
 * Keeps static references to the Application given to init and to the BaseActivity last given to
 * setmCurrentActivity. Both getters return null until their setter has run.
 */
package com.midanor.dtbase.utils;

import android.app.Application;

import com.midanor.dtbase.base.BaseActivity;

public class CtxHelper {
    private static Application mApp;
    private static BaseActivity mCurrentActivity;

    public static void init(Application app){
        mApp = app;
    }

    public static Application getApp(){
        return mApp;
    }

    public static void setmCurrentActivity(BaseActivity activity){
        mCurrentActivity = activity;
    }

    public static BaseActivity getmCurrentActivity(){
        return mCurrentActivity;
    }
}
