/*
 * Reports whether external storage is in the mounted state, which Android uses to mean it can be
 * both read and written.
 */
package com.brimero.library.file;

import android.os.Environment;

/**
 * 内存卡帮助类.
 */

public class StorageUtils {

    /***********************************************************
     *   方法名 ：isMounted
     *   说明 ：判断sd卡是否可以读写
     ***********************************************************/
    public static boolean isMounted() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }
}
