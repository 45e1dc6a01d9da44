/*
 * Base for table helpers: holds one JDPushDBHelper and the SQLiteDatabase last opened through it.
 * Subclasses call openWritaleDB or openReadableDB, work on mDatabase, then call closeDB. query
 * bundles that sequence for reading the rows of any table.
 */
package com.weltetia.jdpush_new.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.log.Log;

import java.util.ArrayList;
import java.util.List;

public class BaseDBUtil {
    private static final String TAG = BaseDBUtil.class.getSimpleName();
    /**
     * Replaced by each open call and left unchanged when an open fails.
     */
    public SQLiteDatabase mDatabase;
    public JDPushDBHelper mDbHelper;

    public BaseDBUtil(Context context) {
        mDbHelper = new JDPushDBHelper(context);
    }

    public SQLiteDatabase openReadableDB() {
        try {
            mDatabase = mDbHelper.getReadableDatabase();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        return mDatabase;
    }

    public SQLiteDatabase openWritaleDB() {
        try {
            mDatabase = mDbHelper.getWritableDatabase();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
        return mDatabase;
    }

    public void closeDB() {
        // Errors on close, including a null mDatabase before any open, are logged rather than
        // thrown.
        try {
            mDatabase.close();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /** Makes one entity from the cursor's current row. */
    protected interface RowReader<T> {
        T read(Cursor cs);
    }

    /** The rows of the table that match the selection (all rows for null), read by reader. */
    protected <T> List<T> query(String table, String selection, String[] args, RowReader<T> reader) {
        // A new cursor starts before the first row, so moveToNext reads every row from the first.
        // On an error the rows already read are returned, and the cursor and database are closed
        // either way.
        List<T> list = new ArrayList<>();
        Cursor cs = null;
        try {
            openWritaleDB();
            cs = mDatabase.query(table, null, selection, args, null, null, null);
            while (cs.moveToNext()) {
                list.add(reader.read(cs));
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
            closeDB();
        }
        return list;
    }
}
