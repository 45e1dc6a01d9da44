/*
 * Computes the byte size of a file, or of a directory by recursively adding up the regular files
 * beneath it, then converts the count to bytes, KB, MB or GB rounded to two decimals. getFileSize
 * picks the directory or file branch, and both feed a long into formatSize. An exception anywhere
 * in that branch is logged and the size stays 0. Asking for the length of a missing file creates
 * it as an empty file.
 */
package com.brimero.library.file;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 获取文件大小.
 */

public class FileSizeUtils {

    public static double getFileSize(String path, int type) {
        File file = new File(path);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSize(file);
            } else {
                blockSize = getFileLength(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The partial sum is lost here, because blockSize is only assigned after the helper
            // returns; a failure reports 0, not a smaller total.
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize, type);
    }

    /**
     * 取得文件的大小,文件不存在时会创建该文件.
     */
    private static long getFileLength(File f) throws Exception {
        long size = 0;
        if (f.exists()) {
            FileInputStream fis = new FileInputStream(f);
            try {
                // The size comes from available() on a freshly opened stream, and the stream is
                // closed in finally even if that call throws.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing path is created as an empty file and counts as 0 bytes.
            f.createNewFile();
            Log.e("获取文件大小", "文件不存在!");
        }
        return size;
    }

    /**
     * 取得文件夹大小.
     *
     * @param f f
     * @return 大小
     * @throws Exception Exception
     */
    private static long getDirSize(File f) throws Exception {
        long size = 0;
        // If listFiles returns null, the length access below throws, and getFileSize's catch turns
        // the whole result into 0.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSize(flist[i]);
            } else {
                size = size + getFileLength(flist[i]);
            }
        }
        return size;
    }

    /**
     * 格式化文件大小.
     *
     * @param fileSize fileSize
     * @param type     1:b, 2:k, 3:m, 4:g
     * @return 按type换算并保留两位小数后的文件大小
     */
    private static double formatSize(long fileSize, int type) {
        // Locale.US fixes '.' as the decimal separator so Double.valueOf can parse the formatted
        // text back.
        DecimalFormat df = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.US));
        double formateFileSize = 0;
        // Each case divides by a power of 1024 before rounding, e.g. 1536 bytes with type 2 gives
        // 1.5, formatted "1.50", returned as 1.5; any type outside 1 to 4 returns 0.
        switch (type) {
            case 1:
                formateFileSize = Double.valueOf(df.format((double) fileSize));
                break;
            case 2:
                formateFileSize = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case 3:
                formateFileSize = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case 4:
                formateFileSize = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
            default:
                break;
        }
        return formateFileSize;
    }
}
