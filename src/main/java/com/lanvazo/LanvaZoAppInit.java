/*
 * Process-wide setup object that holds the Application, a greenDAO session and a lazily built
 * Dagger component. onCreate must run first. It stores the Application, saves the channel name
 * under Constant.CHANNEL_ID in SecureSharedPreferences, and then opens the ec-db database and
 * creates the session. getDaoSession returns null until onCreate has run. getComponent builds its
 * component from the stored Application, so it depends on onCreate having set it.
 */
package com.lanvazo;

import android.app.Application;

import com.lanvazo.bean.greendao.DaoMaster;
import com.lanvazo.bean.greendao.DaoSession;
import com.lanvazo.bean.greendao.DevOpenHelper;
import com.lanvazo.constants.Constant;
import com.lanvazo.injection.component.ApplicationComponent;
import com.lanvazo.injection.component.DaggerApplicationComponent;
import com.lanvazo.injection.module.ApplicationModule;
import com.lanvazo.utils.SecureSharedPreferences;

/**
 * 用于系统初始化
 */
public class LanvaZoAppInit {

    private Application mContext;
    private DaoSession mDaoSession;
    private ApplicationComponent mComponent;

    public Application getContext(){
        return mContext;
    }

    /**
     * Order matters: mContext must be set before initDatabase, because the helper is built from
     * it.
     */
    public void onCreate(Application application, String channelName){
        this.mContext = application;
        SecureSharedPreferences.putString(Constant.CHANNEL_ID,channelName);
        initDatabase();
    }

    private void initDatabase() {
        DevOpenHelper helper = new DevOpenHelper(mContext,"ec-db",null);
        // The session is created from a writable database, so the database is opened during
        // onCreate itself.
        DaoMaster master = new DaoMaster(helper.getWritableDb());
        mDaoSession = master.newSession();
    }

    public DaoSession getDaoSession(){
        return mDaoSession;
    }

    /**
     * The component is built once and the same instance is returned on every later call.
     */
    public ApplicationComponent getComponent() {
        if (mComponent == null) {
            mComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(mContext))
                    .build();
        }
        return mComponent;
    }

    /**
     * Holder class: the JVM creates sInstance when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static class LanvaZoAppInitInstance{
        public static final LanvaZoAppInit sInstance = new LanvaZoAppInit();
    }

    /**
     * A private constructor means getInstance is the only way to reach an instance.
     */
    private LanvaZoAppInit(){};

    public static final LanvaZoAppInit getInstance(){
        return LanvaZoAppInitInstance.sInstance;
    }

}
