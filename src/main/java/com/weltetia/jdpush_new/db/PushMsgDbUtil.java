/*
 * Singleton over the push_msg table that detects repeated push messages. checkRepeated looks up
 * the message's mui and inserts the message when no row has that mui. Lookup and insert happen in
 * one synchronized call, so two threads using the shared instance cannot both see the same mui as
 * new.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.weltetia.jdpush_new.entity.dbEntity.PushMsg;
import com.weltetia.jdpush_new.log.Log;

public class PushMsgDbUtil extends BaseDBUtil {
    private static final String TAG = PushMsgDbUtil.class.getSimpleName();
    private static final String TABLE_NAME = "push_msg";
    private static PushMsgDbUtil instance;

    public static synchronized PushMsgDbUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PushMsgDbUtil(context);
        }
        return instance;
    }

    public PushMsgDbUtil(Context context) {
        super(context);
    }

    /**
     * True when a message with the same mui is stored already; otherwise stores this one.
     */
    public synchronized boolean checkRepeated(PushMsg pushMsg) {
        Cursor cs = null;
        try {
            openWritaleDB();
            // Only the mui column is fetched, because only whether a row exists matters.
            cs = mDatabase.query(TABLE_NAME, new String[]{"mui"}, "mui = ?", new String[]{pushMsg.getMui()},
                    null, null, null);
            if (cs.moveToFirst()) {
                // Returning from inside try still runs the finally block, so the cursor and
                // database are closed.
                return true;
            }
            ContentValues cv = new ContentValues();
            cv.put("mui", pushMsg.getMui());
            cv.put("app_id", pushMsg.getAppId());
            cv.put("msg_seq", pushMsg.getMsgseq());
            cv.put("msg", pushMsg.getMsg());
            cv.put("echo", pushMsg.getEcho());
            cv.put("package_name", pushMsg.getPackageName());
            cv.put("create_time", pushMsg.getCreateTime());
            cv.put("status", pushMsg.getStatus());
            mDatabase.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
            closeDB();
        }
        // Also reached when the query or insert throws, so a failure is reported as "not
        // repeated".
        return false;
    }
}
