/*
 * Indexes downloaded picture files in a database table and caps their total size. Each save
 * records url, path, time, type and file size, then trims. Each lookup by URL sets that row's time
 * to now, and trimming drops the rows with the oldest time first, so pictures not saved or read
 * recently are removed first. All access goes through the DatabaseHelper singleton.
 */
package net.galvalin.android.util.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;

import net.galvalin.android.util.file.FileLocationMethod;

public class DownloadPicturesDBTask {

    private DownloadPicturesDBTask() {

    }

    public static void saveDownloadRecord(String url, String filePath,
                                          FileLocationMethod method) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("path", filePath);
        values.put("time",
                System.currentTimeMillis());
        // Large and small avatars are type 1; every other FileLocationMethod is type 2.
        int type = 2;
        switch (method) {
            case avatar_large:
            case avatar_small:
                type = 1;
                break;
        }
        values.put("type", type);
        // File.length gives 0 if nothing exists at filePath.
        values.put("size",
                new File(filePath).length());
        // "url" here is only the null-column hint; whether an old row is replaced depends on the
        // table's unique constraints.
        DatabaseHelper.getInstance().getWritableDatabase().replace(
                "download_pictures_table",
                "url", values);
        // The class lock makes trims from concurrent saves run one after another.
        synchronized (DownloadPicturesDBTask.class) {
            trimCache();
        }
    }

    public static String getPicturePath(String url) {
        String path = null;
        Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase()
                .query("download_pictures_table", null,
                        "url=?",
                        new String[]{url}, null, null, null);
        if (cursor.moveToNext()) {
            int index = cursor
                    .getColumnIndex("path");
            path = cursor.getString(index);
        }
        cursor.close();
        // A miss returns null without any update.
        if (!TextUtils.isEmpty(path)) {
            ContentValues values = new ContentValues();
            values.put("time",
                    System.currentTimeMillis());
            DatabaseHelper.getInstance().getWritableDatabase().update(
                    "download_pictures_table", values,
                    "path=?",
                    new String[]{path});
        }
        return path;
    }

    private static void trimCache() {
        while (true) {
            long size = 0;
            Cursor cursor = DatabaseHelper
                    .getInstance()
                    .getReadableDatabase()
                    .rawQuery(
                            "select sum(size) from download_pictures_table",
                            null);
            if (cursor.moveToFirst()) {
                // Integer division floors to whole megabytes: 314572800 bytes gives 300 and
                // triggers a trim, while 314572799 gives 299 and stops.
                size = cursor.getLong(0) / 1024 / 1024;
            }
            cursor.close();

            new StringBuilder("weiciyuan picture cache size: ").append(size).append("mb");
            if (size < 300) {
                return;
            }
            // Each round removes the 100 oldest rows and their files, then the loop sums again
            // until the total is under 300 MB.
            cursor = DatabaseHelper
                    .getInstance()
                    .getReadableDatabase()
                    .query("download_pictures_table", null,
                            null, null, null,
                            null, "time asc LIMIT 100");
            ArrayList<String> pathArray = new ArrayList<String>();
            while (cursor.moveToNext()) {
                pathArray
                        .add(cursor.getString(cursor
                                .getColumnIndex("path")));
            }
            cursor.close();
            String[] paths = pathArray.toArray(new String[pathArray.size()]);
            StringBuilder pathBuilder = new StringBuilder();
            // Three paths give "?,?,?".
            final int c = paths.length;
            // 每个路径一个占位符，路径作为绑定参数传入
            for (int i = 0; i < c; ++i) {
                if (i < c - 1) {
                    pathBuilder.append("?,");
                } else {
                    pathBuilder.append("?");
                }
            }
            String rawQuery = String.format("delete from download_pictures_table where path in (%s)",
                    pathBuilder.toString());
            DatabaseHelper.getInstance().getWritableDatabase().execSQL(rawQuery, paths);
            // Rows are deleted before their files, so the next round's sum already excludes this
            // batch.
            for (String path : pathArray) {
                File pic = new File(path);
                pic.delete();
            }

        }
    }

}
