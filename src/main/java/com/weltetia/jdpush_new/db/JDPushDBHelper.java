/*
 * SQLiteOpenHelper for jdpush.db at version 1. onCreate builds app_info through AppInfoDbUtil and
 * the other three tables with plain DDL. Every column is text except the record table's
 * auto-increment id, so numbers such as command and msg_seq are stored as strings.
 */
package com.weltetia.jdpush_new.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The push client's database: app_info, necessary_page, push_msg, record_push_info.
 */
public class JDPushDBHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "jdpush.db";
    private static final int DB_VERSION = 1;

    public JDPushDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Called only when the database file is first created. IF NOT EXISTS keeps each statement
     * harmless when the table is already present.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        AppInfoDbUtil.createTableAppInfo(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS necessary_page (id VARCHAR PRIMARY KEY, app_id VARCHAR,"
                + " command VARCHAR, msg_body VARCHAR, status VARCHAR)");
        // mui is the primary key, and PushMsgDbUtil looks it up to spot a message that arrived
        // before.
        db.execSQL("CREATE TABLE IF NOT EXISTS push_msg (mui VARCHAR PRIMARY KEY, app_id VARCHAR,"
                + " msg_seq VARCHAR, msg VARCHAR, echo VARCHAR, package_name VARCHAR, create_time VARCHAR,"
                + " status VARCHAR)");
        // The AUTOINCREMENT id is set only by the database. RecordOpenPushInfoUtil.updateItem
        // inserts when an entity has no id and updates by id otherwise.
        db.execSQL("CREATE TABLE IF NOT EXISTS record_push_info (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " app_id VARCHAR, msg_body VARCHAR, command VARCHAR, status VARCHAR, msg_seq VARCHAR)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
