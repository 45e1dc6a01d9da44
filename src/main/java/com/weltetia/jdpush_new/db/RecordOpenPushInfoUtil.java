/*
 * Singleton over record_push_info. A private query helper maps rows to RecordPushInfo. Records are
 * looked up by msg_seq or all at once, and updateItem inserts an entity that has no id and updates
 * the row by id otherwise. Records read back carry their id, so changing a loaded record's status
 * and passing it to updateItem rewrites that same row. All public methods are synchronized on the
 * instance.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;

import com.weltetia.jdpush_new.entity.dbEntity.RecordPushInfo;
import com.weltetia.jdpush_new.log.Log;

import java.util.List;

/**
 * Open records (command 2112) kept until the server answers; status "1" = still to send.
 */
public class RecordOpenPushInfoUtil extends BaseDBUtil {
    private static final String TAG = RecordOpenPushInfoUtil.class.getSimpleName();
    private static final String TABLE_NAME = "record_push_info";
    private static RecordOpenPushInfoUtil instance;

    public static synchronized RecordOpenPushInfoUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RecordOpenPushInfoUtil(context);
        }
        return instance;
    }

    public RecordOpenPushInfoUtil(Context context) {
        super(context);
    }

    private List<RecordPushInfo> query(String selection, String[] args) {
        return query(TABLE_NAME, selection, args, cs -> {
            RecordPushInfo info = new RecordPushInfo();
            // Filling id from the AUTOINCREMENT key is what makes a later updateItem on this
            // object update rather than insert.
            info.setId(cs.getInt(cs.getColumnIndex("id")));
            info.setAppId(cs.getString(cs.getColumnIndex("app_id")));
            info.setMsgBody(cs.getString(cs.getColumnIndex("msg_body")));
            info.setCommand(cs.getString(cs.getColumnIndex("command")));
            info.setStatus(cs.getString(cs.getColumnIndex("status")));
            info.setMsgSeq(cs.getString(cs.getColumnIndex("msg_seq")));
            return info;
        });
    }

    public synchronized RecordPushInfo findRecordPushMsg(String msgSeq) {
        // msg_seq is not a key, so several rows can match; only the first row in the returned list
        // is used, and null comes back when none match.
        List<RecordPushInfo> list = query("msg_seq = ?", new String[]{msgSeq});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Returns every row of record_push_info, with no filter.
     */
    public synchronized List<RecordPushInfo> findAllAppInfo() {
        return query(null, null);
    }

    /**
     * Inserts a record without id, updates the one with the given id.
     */
    public synchronized void updateItem(RecordPushInfo info) {
        try {
            openWritaleDB();
            ContentValues cv = new ContentValues();
            cv.put("app_id", info.getAppId());
            cv.put("msg_body", info.getMsgBody());
            cv.put("command", info.getCommand());
            cv.put("status", info.getStatus());
            cv.put("msg_seq", info.getMsgSeq());
            // A fresh record built in AppUtil.sendOpenRecord has no id and is inserted; a record
            // read back through query has an id and is updated.
            if (info.getId() == null) {
                mDatabase.insert(TABLE_NAME, null, cv);
            } else {
                // All five columns are rewritten, so a field left null on the entity becomes NULL
                // in the row.
                mDatabase.update(TABLE_NAME, cv, "id = ?", new String[]{String.valueOf(info.getId())});
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeDB();
        }
    }
}
