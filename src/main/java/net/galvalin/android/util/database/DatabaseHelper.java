/*
 * SQLiteOpenHelper for "weibo.db" at version 37, reached only through getInstance, which builds it
 * once from MaiboApp. onCreate makes an account table and a downloaded-pictures table. onUpgrade
 * applies Upgrade36to37 and, for very old versions, rebuilds both tables.
 */
package net.galvalin.android.util.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.util.database.upgrade.Upgrade36to37;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLite call onUpgrade with the stored version as oldVersion.
     */
    private static final int DATABASE_VERSION = 37;
    private static final String DATABASE_NAME = "weibo.db";
    private static DatabaseHelper instance = null;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // 创建账户表和下载图片表
        database.execSQL("create table account_table(uid integer primary key autoincrement,oauth_token text,oauth_token_expires_time text,oauth_token_secret text,black_magic boolean,navigation_position integer,json text);");
        // The url column is the primary key, so each URL has at most one row.
        database.execSQL("create table download_pictures_table(_id integer,url text primary key,path text,size integer,time integer,type integer);");
    }

    /**
     * From version 36, only Upgrade36to37 runs. From version 30, Upgrade36to37 runs first, and
     * then both tables are dropped and recreated empty through onCreate.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion <= 36) {
            Upgrade36to37.upgrade(db);
        }
        if (oldVersion <= 33) {
            db.execSQL("DROP TABLE IF EXISTS account_table");
            db.execSQL("DROP TABLE IF EXISTS download_pictures_table");
            onCreate(db);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single helper.
     */
    public static synchronized DatabaseHelper getInstance() {
        if (instance == null)
            instance = new DatabaseHelper(MaiboApp.getInstance());
        return instance;
    }

}
