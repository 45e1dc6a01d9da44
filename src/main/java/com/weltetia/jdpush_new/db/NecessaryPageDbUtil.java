/*
 * Data-access singleton for the necessary_page table, built on BaseDBUtil. A private query helper
 * turns each cursor row into a NecessaryMessage; public methods find one page by id, return every
 * page, or upsert a page. All public methods are synchronized on the instance, so calls through
 * the shared object run one at a time.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.entity.dbEntity.NecessaryMessage;
import com.weltetia.jdpush_new.log.Log;

import java.util.List;

public class NecessaryPageDbUtil extends BaseDBUtil {
    private static final String TAG = NecessaryPageDbUtil.class.getSimpleName();
    private static final String TABLE_NAME = "necessary_page";
    private static NecessaryPageDbUtil instance;

    public static synchronized NecessaryPageDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new NecessaryPageDbUtil(context);
        }
        return instance;
    }

    public NecessaryPageDbUtil(Context context) {
        super(context);
    }

    private List<NecessaryMessage> query(String selection, String[] args) {
        // Column names must match JDPushDBHelper's DDL, because getColumnIndex returns -1 for an
        // unknown name and the getString call then fails.
        return query(TABLE_NAME, selection, args, cs -> {
            NecessaryMessage message = new NecessaryMessage();
            message.setId(cs.getString(cs.getColumnIndex("id")));
            message.setAppId(cs.getString(cs.getColumnIndex("app_id")));
            message.setCommand(cs.getString(cs.getColumnIndex("command")));
            message.setMsgBody(cs.getString(cs.getColumnIndex("msg_body")));
            message.setStatus(cs.getString(cs.getColumnIndex("status")));
            return message;
        });
    }

    public synchronized NecessaryMessage findPageByID(String id) {
        List<NecessaryMessage> list = query("id = ?", new String[]{id});
        // id is the primary key, so at most one row matches; null when there is none.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<NecessaryMessage> findAllNecessaryPage() {
        // Passes no selection and no arguments, so no row filter is given.
        return query(null, null);
    }

    /**
     * Inserts the page, or replaces the stored one with the same id.
     */
    public synchronized void updateItem(NecessaryMessage message) {
        try {
            openWritaleDB();
            ContentValues cv = new ContentValues();
            cv.put("id", message.getId());
            cv.put("app_id", message.getAppId());
            cv.put("command", message.getCommand());
            cv.put("msg_body", message.getMsgBody());
            cv.put("status", message.getStatus());
            // CONFLICT_REPLACE removes any row with the same id before inserting. Resending a
            // registration with status "1" therefore overwrites an earlier "0" row for that id.
            mDatabase.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            // Runs after both success and failure, so the database is closed even when the insert
            // throws. Errors are only logged, and the caller gets no signal.
            closeDB();
        }
    }
}
