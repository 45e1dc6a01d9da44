/*
 * Stores AppInfo records in the app_info SQLite table, running every field except the id through
 * DbStringCodec.encode on write and decode on read. Each public method opens the writable database
 * inherited from BaseDBUtil, calls private helpers that work on mDatabase, and closes it in a
 * finally block, so the helpers must only run between those two calls. findAppByAppid and delItem
 * encode their argument so it matches the stored column. Found and updated records are also handed
 * to AppInfoCache. All instance methods synchronize on the one instance that getInstance returns.
 */
package com.weltetia.jdpush_new.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.weltetia.jdpush_new.cache.AppInfoCache;
import com.weltetia.jdpush_new.entity.dbEntity.AppInfo;
import com.weltetia.jdpush_new.log.Log;
import com.weltetia.jdpush_new.util.DbStringCodec;

import java.util.ArrayList;
import java.util.List;

public class AppInfoDbUtil extends BaseDBUtil {
    private static final String TAG = AppInfoDbUtil.class.getSimpleName();

    private static final String TABLE_NAME = "app_info";
    private static final String KEY_ID = "id";

    private static final String KEY_APPID = "app_id";

    private static final String KEY_APP_SECRET = "app_secret";

    private static final String KEY_DEVICE_TOKEN = "device_token";

    private static final String KEY_PACKNAME = "package_name";

    private static final String KEY_VERSION_APP = "version_app";

    private static final String KEY_TIME = "time";

    private static final String KEY_UPDSTATUS = "update_status";

    private static final String KEY_VERSION_OS = "version_os";

    /**
     * Shared instance, built by getInstance on its first call with the context passed then;
     * contexts passed on later calls are ignored.
     */
    private static AppInfoDbUtil mAppInfoDbUtil;

    public static AppInfoDbUtil getInstance(Context context) {
        if (mAppInfoDbUtil == null) {
            mAppInfoDbUtil = new AppInfoDbUtil(context);
        }
        return mAppInfoDbUtil;
    }


    public AppInfoDbUtil(Context context) {
        super(context);
    }

    /**
     * 创建表：app_info
     */
    public static synchronized void createTableAppInfo(SQLiteDatabase db) {
        Log.d(TAG, "createTableAppInfo");
        try {
            // IF NOT EXISTS makes a repeated call a no-op. Only the id is typed INTEGER; every
            // other column receives DbStringCodec output and is VARCHAR. Failures are logged, not
            // thrown.
            StringBuilder sb = new StringBuilder(200);
            sb.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME).append(" (")
                    .append(KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,")
                    .append(KEY_APPID + " VARCHAR,")
                    .append(KEY_APP_SECRET + " VARCHAR,")
                    .append(KEY_DEVICE_TOKEN + " VARCHAR,")
                    .append(KEY_PACKNAME + " VARCHAR,")
                    .append(KEY_UPDSTATUS + " VARCHAR,")
                    .append(KEY_VERSION_APP + " VARCHAR,")
                    .append(KEY_TIME + " VARCHAR,")
                    .append(KEY_VERSION_OS + " VARCHAR")
                    .append(")");
            db.execSQL(sb.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    public static synchronized void dorpTableAppInfo(SQLiteDatabase db) {
        // Works on the database the caller passes in, like table creation, and logs any failure
        // without rethrowing.
        Log.d(TAG, "dorpTableAppInfo");
        try {
            StringBuilder sb = new StringBuilder(200);
            sb.append("DROP TABLE IF EXISTS ").append(TABLE_NAME);
            db.execSQL(sb.toString());
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private synchronized AppInfo getAppInfo(Cursor cs) {
        // Builds an AppInfo from the first row of the cursor only, decoding each text column. It
        // returns null for a null or empty cursor and also when any read fails, since the
        // exception is swallowed. The cursor is left open for the caller to close.
        Log.d(TAG, "getAppInfo");
        AppInfo appInfo = null;
        try {
            if (cs != null) {
                if (cs.moveToFirst()) {
                    AppInfo info = new AppInfo();
                    info.setId(cs.getInt(cs.getColumnIndex(KEY_ID)));
                    info.setAppId(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_APPID))));
                    info.setAppSecret(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_APP_SECRET))));
                    info.setDeviceToken(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_DEVICE_TOKEN))));
                    info.setPackageName(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_PACKNAME))));
                    info.setVersion_app(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_VERSION_APP))));
                    info.setTime(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_TIME))));
                    info.setUpdateStatus(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_UPDSTATUS))));
                    info.setVersion_os(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_VERSION_OS))));
                    appInfo = info;
                }
            }
        } catch (Exception e) {
        }
        return appInfo;
    }

    private synchronized ContentValues getContentValues(AppInfo mAppInfo) {
        // Maps every AppInfo field to its column, encoding all but the id. A null id goes in as
        // NULL, which the AUTOINCREMENT key replaces with a new value on insert; in updateOrInster
        // the id comes from the stored row unless the caller set one.
        ContentValues cv = null;
        try {
            Log.d(TAG, "getContentValues");
            cv = new ContentValues();
            cv.put(KEY_ID, mAppInfo.getId());
            cv.put(KEY_APPID, DbStringCodec.encode(mAppInfo.getAppId()));
            cv.put(KEY_APP_SECRET, DbStringCodec.encode(mAppInfo.getAppSecret()));
            cv.put(KEY_DEVICE_TOKEN, DbStringCodec.encode(mAppInfo.getDeviceToken()));
            cv.put(KEY_PACKNAME, DbStringCodec.encode(mAppInfo.getPackageName()));
            cv.put(KEY_UPDSTATUS, DbStringCodec.encode(mAppInfo.getUpdateStatus()));
            cv.put(KEY_VERSION_APP, DbStringCodec.encode(mAppInfo.getVersion_app()));
            cv.put(KEY_VERSION_OS, DbStringCodec.encode(mAppInfo.getVersion_os()));
            cv.put(KEY_TIME, DbStringCodec.encode(mAppInfo.getTime()));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        return cv;
    }

    private synchronized void add(ContentValues cv) {
        // Inserts one row into the already opened mDatabase; a failure is logged and the row is
        // simply not added.
        Log.d(TAG, "add");
        try {
            mDatabase.insert(TABLE_NAME, null, cv);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    private synchronized void del(String mAppInfo_packname) {
        // Deletes every row whose package_name equals the argument, which must already be encoded;
        // delItem encodes it before calling.
        Log.d(TAG, "delete");
        try {
            String where = KEY_PACKNAME + "=?";
            String[] whereValue = {mAppInfo_packname};
            mDatabase.delete(TABLE_NAME, where, whereValue);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private synchronized void update(ContentValues cv, String key) {
        // Updates all rows whose app_id column equals key, so key must be the encoded app id.
        Log.d(TAG, "update");
        try {
            String[] args = {key};
            mDatabase.update(TABLE_NAME, cv, KEY_APPID + " = ?",
                    args);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

    }

    private synchronized void updateOrInster(AppInfo mAppInfo) {
        // Upserts by app id. For example, if the stored row has device token "a" and version_app
        // "1" and the argument sets only device token "b", copyProperties overwrites the token
        // with "b" and keeps version "1". The merged record is then written back over the row with
        // the same encoded app id. With no match the argument is inserted as is.
        try {
            if (mAppInfo != null) {
                AppInfo oldAppinfo = findApp(DbStringCodec.encode(mAppInfo.getAppId()));
                if (oldAppinfo != null) {
                    copyProperties(oldAppinfo, mAppInfo);
                    ContentValues cv = getContentValues(oldAppinfo);
                    update(cv, DbStringCodec.encode(oldAppinfo.getAppId()));
                } else {
                    ContentValues cv = getContentValues(mAppInfo);
                    add(cv);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private synchronized AppInfo findApp(String app_id) {
        // Queries rows whose app_id equals the given, already encoded, value and returns the first
        // one or null. The cursor is closed here because getAppInfo does not close it.
        Cursor cs = null;
        AppInfo mAppInfo = null;
        try {
            String[] selectionArgs = {app_id};
            cs = mDatabase.query(TABLE_NAME,
                    null,
                    KEY_APPID + "=?",
                    selectionArgs,
                    null, null, null);
            mAppInfo = getAppInfo(cs);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return mAppInfo;
    }

    private synchronized boolean appExists(String app_id) {
        // True only when findApp finds a row for app_id; any failure yields false.
        boolean result = false;
        try {
            if (findApp(app_id) != null) {
                result = true;
            }
        } catch (Exception e) {

        }
        return result;
    }

    public synchronized boolean exists(String app_id) {
        // Opens the database around appExists; app_id is matched against the stored column exactly
        // as passed, with no encoding applied here.
        boolean result = false;
        try {
            openWritaleDB();
            result = appExists(app_id);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeDB();
        }
        return result;
    }


    public synchronized AppInfo findAppByAppid(String app_id) {
        // Encodes the plain app id, looks it up and hands the result, null when nothing matches,
        // to AppInfoCache before returning it.
        AppInfo mAppInfo = null;
        try {
            openWritaleDB();
            mAppInfo = findApp(DbStringCodec.encode(app_id));
            AppInfoCache.getInstance().put(mAppInfo);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeDB();
        }
        return mAppInfo;

    }

    /**
     * 获取全部AppInfo
     */
    public synchronized List<AppInfo> findAllAppInfo() {
        // The list is created before the database is opened, so the caller always gets a non-null
        // list. It is empty when the table has no rows, and holds the rows read so far if an error
        // stops the loop.
        List<AppInfo> appInfos = null;
        Cursor cs = null;
        try {
            appInfos = new ArrayList<>();
            openWritaleDB();
            cs = mDatabase.query(TABLE_NAME, null, null, null, null, null, null);
            if ((cs != null) && (cs.moveToFirst())) {
                do {
                    AppInfo appInfo = new AppInfo();
                    appInfo.setId(cs.getInt(cs.getColumnIndex(KEY_ID)));
                    appInfo.setAppId(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_APPID))));
                    appInfo.setAppSecret(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_APP_SECRET))));
                    appInfo.setDeviceToken(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_DEVICE_TOKEN))));
                    appInfo.setPackageName(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_PACKNAME))));
                    appInfo.setVersion_app(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_VERSION_APP))));
                    appInfo.setUpdateStatus(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_UPDSTATUS))));
                    appInfo.setVersion_os(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_VERSION_OS))));
                    appInfo.setTime(DbStringCodec.decode(cs.getString(cs.getColumnIndex(KEY_TIME))));
                    appInfos.add(appInfo);
                } while (cs.moveToNext());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            if (cs != null) {
                cs.close();
            }
            closeDB();
        }
        return appInfos;

    }

    public synchronized void addItem(AppInfo appInfo) {
        // Inserts without checking for an existing row with the same app id, so a second call adds
        // a duplicate; updateItem merges instead. Null input is ignored.
        Log.d(TAG, "addItem");
        if (appInfo == null) {
            return;
        }
        try {
            openWritaleDB();
            ContentValues values = getContentValues(appInfo);
            add(values);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        } finally {
            closeDB();
        }
    }

    public synchronized void updateItem(AppInfo appInfo) {
        // Merges into or inserts the record through updateOrInster, then caches the caller's
        // object itself rather than the merged row. Fields left null in appInfo therefore stay
        // null in the cache entry. Exceptions are swallowed without logging.
        if (appInfo != null) {
            try {
                openWritaleDB();
                updateOrInster(appInfo);
                AppInfoCache.getInstance().put(appInfo);
                Log.d(TAG, "updateItem() successful");
            } catch (Exception e) {
            } finally {
                closeDB();
            }
        }
    }


    public synchronized void delItem(String mAppInfo_packname) {
        // Removes the rows for a plain package name by encoding it first; errors are swallowed
        // silently.
        try {
            openWritaleDB();
            del(DbStringCodec.encode(mAppInfo_packname));
        } catch (Exception e) {
        } finally {
            closeDB();
        }
    }

    public static synchronized void copyProperties(AppInfo objA,
                                                   AppInfo objB) {
        // Copies each non-null field of objB onto objA and keeps objA's value where objB's is
        // null; a null objB changes nothing. updateOrInster relies on this so that a partial
        // AppInfo only overwrites the fields it sets.
        if (objB != null) {
            if (objB.getId() != null)
                objA.setId(objB.getId());
            if (objB.getAppId() != null)
                objA.setAppId(objB.getAppId());
            if (objB.getAppSecret() != null)
                objA.setAppSecret(objB.getAppSecret());
            if (objB.getDeviceToken() != null)
                objA.setDeviceToken(objB.getDeviceToken());
            if (objB.getPackageName() != null)
                objA.setPackageName(objB.getPackageName());
            if (objB.getVersion_app() != null)
                objA.setVersion_app(objB.getVersion_app());
            if (objB.getVersion_os() != null)
                objA.setVersion_os(objB.getVersion_os());
            if (objB.getTime() != null)
                objA.setTime(objB.getTime());
            if (objB.getUpdateStatus() != null)
                objA.setUpdateStatus(objB.getUpdateStatus());
            Log.i(TAG, objA.toString());
        }
    }
}
