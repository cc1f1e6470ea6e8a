/*
 * Static service locator for the data layer. initDataRepository stores the Application and builds
 * one instance of each local and remote repository into public static fields. setDatabase opens a
 * database and keeps a DaoSession for it, and setDefaultIP records a string. The three setup
 * methods do not depend on each other in this class. Each field stays null until the method that
 * assigns it has run, and calling a method again replaces whatever it assigned before. Because the
 * fields are public and non-final, any code can read or overwrite them directly.
 */
package com.midanor.dtdataengine;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.midanor.dtdataengine.local.LocalDataRepository;
import com.midanor.dtdataengine.local.greendao.DaoMaster;
import com.midanor.dtdataengine.local.greendao.DaoSession;
import com.midanor.dtdataengine.local.helper.DbOpenHelper;
import com.midanor.dtdataengine.remote.RemoteBusinessDataRepository;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.dtdataengine.remote.RemoteCommentDataRepository;
import com.midanor.dtdataengine.remote.RemoteCreditDataRepository;
import com.midanor.dtdataengine.remote.RemoteGateDataRepository;
import com.midanor.dtdataengine.remote.RemoteLegalDataRepository;
import com.midanor.dtdataengine.remote.RemoteLiveDataDataRepository;
import com.midanor.dtdataengine.remote.RemoteLotteryDataRepository;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;
import com.midanor.dtdataengine.remote.RemotePointDataRepository;
import com.midanor.dtdataengine.remote.RemoteSearchDataRepository;
import com.midanor.dtdataengine.remote.RemoteSubscribeDataRepository;
import com.midanor.dtdataengine.remote.RemoteUserDataRepository;
import com.midanor.dtdataengine.remote.WJRemoteBusinessDataRepository;

public class DataRepository {

    public static LocalDataRepository sLocalDataRepository;
    public static RemoteNewsDataRepository sRemoteNewsDataRepository;
    public static RemoteUserDataRepository sRemoteUserDataRepository;
    public static RemoteLegalDataRepository sRemoteLegalDataRepository;
    public static RemoteBusinessDataRepository sRemoteBusinessDataRepository;
    public static RemoteSearchDataRepository sRemoteSearchDataRepository;
    public static RemoteCardDataRepository sRemoteCardDataRepository;
    public static RemoteCreditDataRepository sRemoteCreditDataRepository;
    public static RemoteSubscribeDataRepository sRemoteSubscribeDataRepository;
    public static RemotePointDataRepository sRemotePointDataRepository;
    public static RemoteLiveDataDataRepository sRemoteLiveDataDataRepository;
    public static WJRemoteBusinessDataRepository sWJRemoteBusinessDataRepository;

    public static RemoteGateDataRepository sRemoteGateDataRepository;
    public static RemoteCommentDataRepository sRemoteCommentDataRepository;
    public static RemoteLotteryDataRepository sRemoteLotteryDataRepository;

    /**
     * Assigned only by setDatabase and left null if only initDataRepository has run, so code that
     * reads it has to run after setDatabase.
     */
    public static DaoSession sDaoSession;
    public static Application sApplication;
    /**
     * Set only through setDefaultIP; nothing in this class reads it.
     */
    public static String sDefaultIP;

    /**
     * Stores the Application first, so sApplication is already set when each repository
     * constructor runs. Each call builds fresh repository objects and drops the references to the
     * previous ones.
     */
    public static void initDataRepository(Application application) {
        sApplication = application;
        sLocalDataRepository = new LocalDataRepository();
        sRemoteNewsDataRepository = new RemoteNewsDataRepository();
        sRemoteUserDataRepository = new RemoteUserDataRepository();
        sRemoteLegalDataRepository = new RemoteLegalDataRepository();
        sRemoteBusinessDataRepository = new RemoteBusinessDataRepository();
        sRemoteSearchDataRepository = new RemoteSearchDataRepository();
        sRemoteCardDataRepository = new RemoteCardDataRepository();
        sRemoteCreditDataRepository = new RemoteCreditDataRepository();
        sRemoteSubscribeDataRepository = new RemoteSubscribeDataRepository();
        sRemotePointDataRepository = new RemotePointDataRepository();
        sRemoteLiveDataDataRepository = new RemoteLiveDataDataRepository();
        sWJRemoteBusinessDataRepository = new WJRemoteBusinessDataRepository();
        sRemoteGateDataRepository = new RemoteGateDataRepository();
        sRemoteCommentDataRepository = new RemoteCommentDataRepository();
        sRemoteLotteryDataRepository = new RemoteLotteryDataRepository();
    }

    public static void setDatabase(Application application, String dbName, String pkgName, String version) {
        // The name is dbName, then version, then pkgName, joined with no separator. For example,
        // dbName "cards", version "3" and pkgName "com.a" give "cards3com.a", so any change in
        // version or package produces a different name.
        DbOpenHelper helper = new DbOpenHelper(application, dbName + version + pkgName);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The database is opened by getWritableDatabase before the session is built, and the new
        // session replaces any earlier sDaoSession.
        sDaoSession = new DaoMaster(db).newSession();
    }

    public static void setDefaultIP(String defaultIP) {
        DataRepository.sDefaultIP = defaultIP;
    }
}
