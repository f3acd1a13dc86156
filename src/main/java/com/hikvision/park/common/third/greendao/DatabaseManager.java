/*
 * Keeps one process-wide handle on push_message.db. The database is opened lazily on the first
 * getSession call, and closeAll drops both the session and the helper, so a later getSession opens
 * a fresh one.
 */
package com.hikvision.park.common.third.greendao;

import android.content.Context;

/**
 * 数据库管理，持有推送消息库的会话
 */
public class DatabaseManager {

    private static final String DB_NAME = "push_message.db";

    private static DatabaseManager instance;

    private final Context context;

    private DaoMaster.OpenHelper helper;

    private DaoSession session;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // Only the application context is kept, so passing an activity does not tie the database
        // to that activity's lifetime.
        if (instance == null || instance.context != appContext) {
            instance = new DatabaseManager(appContext);
        }
        return instance;
    }

    /**
     * 关闭后再次获取时重新打开数据库
     */
    public synchronized DaoSession getSession() {
        if (session == null) {
            helper = new DaoMaster.OpenHelper(context, DB_NAME);
            // getWritableDb creates the table through OpenHelper.onCreate when the database file
            // is new.
            session = new DaoMaster(helper.getWritableDb()).newSession();
        }
        return session;
    }

    public synchronized boolean isOpen() {
        return session != null;
    }

    /**
     * 关闭数据库和会话
     */
    public synchronized void closeAll() {
        if (session != null) {
            // The session's identity cache is cleared before the helper closes the underlying
            // database.
            session.clear();
            session = null;
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }
}
