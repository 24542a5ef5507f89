package net.galvalin.android.util.database.upgrade;

import android.database.sqlite.SQLiteDatabase;

/** Brings a version-36 weibo.db to 37: the picture cache table of DownloadPicturesDBTask. */
public class Upgrade36to37 {

	public static void upgrade(SQLiteDatabase db) {
		db.execSQL("create table if not exists download_pictures_table(_id integer,url text primary key,path text,size integer,time integer,type integer);");
	}
}
