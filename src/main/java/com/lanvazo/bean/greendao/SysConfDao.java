/*
 * Maps SysConf objects to rows of the SYS_CONF table for greenDAO. Properties gives each of the
 * ten columns an ordinal, and that ordinal is the position used everywhere else: the bind index is
 * ordinal plus one, and the cursor column is offset plus ordinal. createTable and dropTable issue
 * the DDL. The bindValues overloads write an entity into a statement, and the readEntity overloads
 * build or refill an entity from a cursor row. The Long id in "_id" is the key, and it is written
 * back into the entity after insert.
 */
package com.lanvazo.bean.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.lanvazo.bean.SysConf;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SYS_CONF".
*/
public class SysConfDao extends AbstractDao<SysConf, Long> {

    /**
     * createTable and dropTable spell the quoted table name out themselves, so a rename must
     * change all three places.
     */
    public static final String TABLENAME = "SYS_CONF";

    /**
     * Properties of entity SysConf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag (fourth argument true) and maps to "_id". The int-typed
         * properties match the NOT NULL INTEGER columns in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ChannelName = new Property(1, String.class, "channelName", false, "CHANNEL_NAME");
        public final static Property MaxFee = new Property(2, String.class, "maxFee", false, "MAX_FEE");
        public final static Property QrImgRefreshTime = new Property(3, int.class, "qrImgRefreshTime", false, "QR_IMG_REFRESH_TIME");
        public final static Property RechargeFee = new Property(4, int.class, "rechargeFee", false, "RECHARGE_FEE");
        public final static Property QrAvaliTime = new Property(5, int.class, "qrAvaliTime", false, "QR_AVALI_TIME");
        public final static Property OfflineCount = new Property(6, int.class, "offlineCount", false, "OFFLINE_COUNT");
        public final static Property LimitMoney = new Property(7, String.class, "limitMoney", false, "LIMIT_MONEY");
        public final static Property ServiceNumber = new Property(8, String.class, "serviceNumber", false, "SERVICE_NUMBER");
        public final static Property CitizenCardIcon = new Property(9, String.class, "citizenCardIcon", false, "CITIZEN_CARD_ICON");
    };


    public SysConfDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this constructor, passing its cloned config that carries the session's
     * identity scope.
     */
    public SysConfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this produces CREATE TABLE IF NOT EXISTS "SYS_CONF" (...), so the
        // call does nothing on an existing table; with false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the bind and read indexes. The four
        // int fields are NOT NULL because a Java int cannot hold null, while the Long and String
        // columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"SYS_CONF\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CHANNEL_NAME\" TEXT," + // 1: channelName
                "\"MAX_FEE\" TEXT," + // 2: maxFee
                "\"QR_IMG_REFRESH_TIME\" INTEGER NOT NULL ," + // 3: qrImgRefreshTime
                "\"RECHARGE_FEE\" INTEGER NOT NULL ," + // 4: rechargeFee
                "\"QR_AVALI_TIME\" INTEGER NOT NULL ," + // 5: qrAvaliTime
                "\"OFFLINE_COUNT\" INTEGER NOT NULL ," + // 6: offlineCount
                "\"LIMIT_MONEY\" TEXT," + // 7: limitMoney
                "\"SERVICE_NUMBER\" TEXT," + // 8: serviceNumber
                "\"CITIZEN_CARD_ICON\" TEXT);"); // 9: citizenCardIcon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true gives DROP TABLE IF EXISTS "SYS_CONF", which is a no-op when the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYS_CONF\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SysConf entity) {
        // Null fields are skipped, not bound, so clearing must come first. Without it, a reused
        // statement would keep the previous entity's value at that index; after clearing, a
        // skipped parameter is SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns a new rowid to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String maxFee = entity.getMaxFee();
        if (maxFee != null) {
            stmt.bindString(3, maxFee);
        }
        // The int fields are always bound, as longs. The index is ordinal plus one:
        // qrImgRefreshTime, ordinal 3, goes to parameter 4.
        stmt.bindLong(4, entity.getQrImgRefreshTime());
        stmt.bindLong(5, entity.getRechargeFee());
        stmt.bindLong(6, entity.getQrAvaliTime());
        stmt.bindLong(7, entity.getOfflineCount());
 
        String limitMoney = entity.getLimitMoney();
        if (limitMoney != null) {
            stmt.bindString(8, limitMoney);
        }
 
        String serviceNumber = entity.getServiceNumber();
        if (serviceNumber != null) {
            stmt.bindString(9, serviceNumber);
        }
 
        String citizenCardIcon = entity.getCitizenCardIcon();
        if (citizenCardIcon != null) {
            stmt.bindString(10, citizenCardIcon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SysConf entity) {
        // Same binding as the DatabaseStatement overload, but for the Android SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String channelName = entity.getChannelName();
        if (channelName != null) {
            stmt.bindString(2, channelName);
        }
 
        String maxFee = entity.getMaxFee();
        if (maxFee != null) {
            stmt.bindString(3, maxFee);
        }
        stmt.bindLong(4, entity.getQrImgRefreshTime());
        stmt.bindLong(5, entity.getRechargeFee());
        stmt.bindLong(6, entity.getQrAvaliTime());
        stmt.bindLong(7, entity.getOfflineCount());
 
        String limitMoney = entity.getLimitMoney();
        if (limitMoney != null) {
            stmt.bindString(8, limitMoney);
        }
 
        String serviceNumber = entity.getServiceNumber();
        if (serviceNumber != null) {
            stmt.bindString(9, serviceNumber);
        }
 
        String citizenCardIcon = entity.getCitizenCardIcon();
        if (citizenCardIcon != null) {
            stmt.bindString(10, citizenCardIcon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at this offset. isNull is checked so that a NULL _id yields
        // null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SysConf readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the row, so with offset 5, channelName
        // comes from column 6. Nullable columns go through isNull, and the NOT NULL int columns
        // are read directly.
        SysConf entity = new SysConf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // channelName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // maxFee
            cursor.getInt(offset + 3), // qrImgRefreshTime
            cursor.getInt(offset + 4), // rechargeFee
            cursor.getInt(offset + 5), // qrAvaliTime
            cursor.getInt(offset + 6), // offlineCount
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // limitMoney
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // serviceNumber
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // citizenCardIcon
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SysConf entity, int offset) {
        // Overwrites every field of an existing entity from the row, in the same column order as
        // the constructing readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setChannelName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMaxFee(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setQrImgRefreshTime(cursor.getInt(offset + 3));
        entity.setRechargeFee(cursor.getInt(offset + 4));
        entity.setQrAvaliTime(cursor.getInt(offset + 5));
        entity.setOfflineCount(cursor.getInt(offset + 6));
        entity.setLimitMoney(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setServiceNumber(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCitizenCardIcon(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(SysConf entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so it is the SQLite rowid. The rowid returned by the
        // insert is copied into the entity and also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(SysConf entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(SysConf entity) {
        // Unlike getKey, this dereferences the entity, so a null argument throws
        // NullPointerException.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO issue updates for this table's entities.
        return true;
    }
    
}
