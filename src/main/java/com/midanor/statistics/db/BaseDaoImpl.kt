/*
 * Keeps points in one SQLite table reached through the private DbHelper, whose database is opened
 * on the first readableDatabase or writableDatabase call; each method is a single statement, with
 * no transaction spanning calls.
 */
package com.midanor.statistics.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * BaseDao on the SQLite database "dt_statistics.db", table point_info
 * (_id, data, type, created_at). One instance per process, so all threads share one connection.
 */
class BaseDaoImpl private constructor(context: Context) : BaseDao {

    /**
     * Only the application context is held, since the instance lives in a static field.
     */
    private val helper = DbHelper(context.applicationContext)

    override fun query(type: String): List<PointInfo> {
        val points = ArrayList<PointInfo>()
        // The type is bound as an argument, and sorting by _id returns rows in insertion order
        // because AUTOINCREMENT ids only grow; use closes the cursor even if reading throws.
        helper.readableDatabase.query(
            TABLE,
            arrayOf(COLUMN_ID, COLUMN_DATA, COLUMN_TYPE, COLUMN_CREATED_AT),
            "$COLUMN_TYPE = ?",
            arrayOf(type),
            null,
            null,
            "$COLUMN_ID ASC"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                // Cursor indexes 0 to 3 follow the column order of the projection above.
                points.add(
                    PointInfo(
                        mutableMapOf(
                            COLUMN_ID to cursor.getInt(0),
                            COLUMN_DATA to cursor.getString(1),
                            COLUMN_TYPE to cursor.getString(2),
                            COLUMN_CREATED_AT to cursor.getLong(3)
                        )
                    )
                )
            }
        }
        return points
    }

    override fun insert(type: String, data: String): Long {
        val values = ContentValues()
        values.put(COLUMN_DATA, data)
        values.put(COLUMN_TYPE, type)
        values.put(COLUMN_CREATED_AT, System.currentTimeMillis())
        // SQLiteDatabase.insert returns -1 instead of throwing when the row can't be written.
        return helper.writableDatabase.insert(TABLE, null, values)
    }

    override fun delete(id: Int): Int {
        // An _id that is already gone deletes nothing and returns 0.
        return helper.writableDatabase.delete(TABLE, "$COLUMN_ID = ?", arrayOf(id.toString()))
    }

    private class DbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {

        override fun onCreate(db: SQLiteDatabase) {
            // AUTOINCREMENT keeps deleted ids from being handed out again, so a stored point's _id
            // stays unique over time.
            db.execSQL(
                "CREATE TABLE $TABLE ($COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "$COLUMN_DATA TEXT NOT NULL, $COLUMN_TYPE TEXT NOT NULL, $COLUMN_CREATED_AT INTEGER NOT NULL)"
            )
            // The index serves the type filter in query.
            db.execSQL("CREATE INDEX idx_${TABLE}_$COLUMN_TYPE ON $TABLE ($COLUMN_TYPE)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // Only version 1 exists so far.
        }
    }

    companion object {
        private const val DB_NAME = "dt_statistics.db"
        private const val DB_VERSION = 1
        private const val TABLE = "point_info"
        private const val COLUMN_ID = "_id"
        private const val COLUMN_DATA = "data"
        private const val COLUMN_TYPE = "type"
        private const val COLUMN_CREATED_AT = "created_at"

        @Volatile
        private var instance: BaseDaoImpl? = null

        @JvmStatic
        fun getInstance(context: Context): BaseDaoImpl {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside keeps two threads from each building an instance.
            return instance ?: synchronized(BaseDaoImpl::class.java) {
                instance ?: BaseDaoImpl(context).also { instance = it }
            }
        }
    }
}
