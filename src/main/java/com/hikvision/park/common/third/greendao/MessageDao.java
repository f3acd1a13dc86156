/*
 * Maps PushMessage objects to rows of the PUSH_MESSAGE table for greenDAO. One fixed column order,
 * id through userId at positions 0 to 8, is shared by the Properties ordinals, the CREATE TABLE
 * statement, the statement bindings (position plus one) and the cursor reads. Adding or moving a
 * column therefore means changing all four in step. greenDAO calls bindValues on insert and
 * update, readEntity on queries, and updateKeyAfterInsert once a row id is known.
 */
package com.hikvision.park.common.third.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.hikvision.park.common.third.greendao.entity.PushMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_MESSAGE".
 */
public class MessageDao extends AbstractDao<PushMessage, Long> {

    public static final String TABLENAME = "PUSH_MESSAGE";

    /**
     * Properties of entity PushMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal used for cursor offsets and bindings; only Id
         * is the primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MsgType = new Property(1, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property MsgId = new Property(2, Long.class, "msgId", false, "MSG_ID");
        public final static Property MsgTime = new Property(3, String.class, "msgTime", false, "MSG_TIME");
        public final static Property MsgData = new Property(4, String.class, "msgData", false, "MSG_DATA");
        public final static Property MsgState = new Property(5, Integer.class, "msgState", false, "MSG_STATE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
    }

    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept and the statement does nothing instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MSG_TYPE\" INTEGER," + // 1: msgType
                "\"MSG_ID\" INTEGER," + // 2: msgId
                "\"MSG_TIME\" TEXT," + // 3: msgTime
                "\"MSG_DATA\" TEXT," + // 4: msgData
                "\"MSG_STATE\" INTEGER," + // 5: msgState
                "\"TITLE\" TEXT," + // 6: title
                "\"CONTENT\" TEXT," + // 7: content
                "\"USER_ID\" INTEGER);"); // 8: userId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PushMessage entity) {
        // Clearing first matters because the statement is reused: a null field is left unbound,
        // and only this clear makes it go in as NULL rather than as the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves the key column NULL, so SQLite assigns the next AUTOINCREMENT value on
        // insert.
        if (id != null) {
            // Bind positions are 1-based, so each one is the property ordinal plus one: id at
            // ordinal 0 binds to 1, and userId at ordinal 8 binds to 9.
            stmt.bindLong(1, id);
        }
        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(2, msgType);
        }
        Long msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindLong(3, msgId);
        }
        String msgTime = entity.getMsgTime();
        if (msgTime != null) {
            stmt.bindString(4, msgTime);
        }
        String msgData = entity.getMsgData();
        if (msgData != null) {
            stmt.bindString(5, msgData);
        }
        Integer msgState = entity.getMsgState();
        if (msgState != null) {
            stmt.bindLong(6, msgState);
        }
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PushMessage entity) {
        // Wraps the platform statement so that both binding paths share the code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column offset + 0, where offset is the position at which this entity's
        // columns start in the cursor, 0 for a plain query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PushMessage readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, so with offset 0, column 3 becomes msgTime; a NULL
        // column becomes a null field instead of the 0 that getInt or getLong would give.
        PushMessage entity = new PushMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // msgType
                cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // msgId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msgTime
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msgData
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msgState
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
                cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // userId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushMessage entity, int offset) {
        // Overwrites every field of an existing object, setting a field to null wherever its
        // column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMsgType(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMsgTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsgData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsgState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(PushMessage entity, long rowId) {
        // Copies the row id SQLite assigned back into the entity. For example, an insert given row
        // id 42 leaves getId() returning 42, so later updates and deletes can find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushMessage entity) {
        // A null entity yields a null key instead of an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PushMessage entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to update existing rows from changed PushMessage objects.
        return true;
    }

}
