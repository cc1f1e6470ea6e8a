/*
 * Exposes greenDAO's DaoMaster.DevOpenHelper in this package. Both constructors pass their
 * arguments straight to the parent, and the class adds no behaviour of its own.
 */
package com.lanvazo.bean.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * LanvaZoAppInit 把 DevOpenHelper 当作本包的顶层类使用：即 DaoMaster.DevOpenHelper
 * （升级时删表重建）。
 */
public class DevOpenHelper extends DaoMaster.DevOpenHelper {

    public DevOpenHelper(Context context, String name) {
        super(context, name);
    }

    public DevOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }
}
