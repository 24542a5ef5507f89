/*
 * External storage checks on Environment and StatFs, plus apkDirectory, which is computed once
 * when the class loads, from Utils.getAppDirectory.
 */
package net.galvalin.android.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * SD卡和文件相关工具类
 */
public class StorageUtils
{
    public static final String apkDirectory;
    static {
        apkDirectory = Utils.getAppDirectory("apk/");
    }

    /**
     * 判读手机 SD的状态
     */
    public static boolean isExternalStorageMounted(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 取得SDCard可用大小
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableExternalStorageSize()
    {
        String path = Environment.getExternalStorageDirectory().toString();
        long availBlocks = 0;
        try
        {
            StatFs state = new StatFs(path);
            // blocks is a long, so the product with the int block size is computed in long; a
            // RuntimeException from StatFs leaves the result 0.
            long blocks = state.getAvailableBlocks();
            availBlocks = state.getBlockSize() * blocks;
        }
        catch (RuntimeException e)
        {

        }

        return availBlocks;
    }

    /**
     * Same check as isExternalStorageMounted.
     */
    public static boolean isExternalStorageReady()
    {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
