/*
 * Small file helpers: a storage check, directory setup, a delete that accepts null, name
 * extraction and a quiet close.
 */
package net.galvalin.android.util;

import android.os.Environment;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

	public static boolean hasExternalStorage() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** 建好目录，并放一个 .nomedia 让图库不扫描 */
	public static void prepareDir(File dir) {
		// The mkdirs result is ignored; if the directory is still missing, creating .nomedia fails
		// and the error is only logged.
		dir.mkdirs();
		File noMedia = new File(dir, ".nomedia");
		try {
			noMedia.createNewFile();
		} catch (IOException e) {
			Log.e("FileUtils", "prepareDir", e);
		}
	}

	public static boolean deleteFile(String path) {
		return path != null && new File(path).delete();
	}

	/** 路径最后一个 / 之后的文件名 */
	public static String getFileName(String path) {
		// With no slash, lastIndexOf gives -1 and the whole path is returned; "a/b.jpg" gives
		// "b.jpg".
		return path == null ? null : path.substring(path.lastIndexOf('/') + 1);
	}

	public static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}
}
