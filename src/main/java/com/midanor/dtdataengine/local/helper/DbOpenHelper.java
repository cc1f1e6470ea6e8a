/*
 * Extends the greenDAO generated OpenHelper and changes only upgrades; table creation is
 * inherited.
 */
package com.midanor.dtdataengine.local.helper;

import android.content.Context;

import com.midanor.dtdataengine.local.greendao.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app database. Both tables only hold data that can be fetched again (cached responses
 * and the search history), so an upgrade drops and recreates them.
 */
public class DbOpenHelper extends DaoMaster.OpenHelper {

    public DbOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // ifExists is true, so a table missing from an older schema does not abort the drop; every
        // version change empties both tables.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
