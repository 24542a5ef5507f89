/*
 * Loads bitmaps from resources, files and content URIs, resolves a URI to a file path, fetches
 * media store thumbnails and writes JPEG thumbnails. Lookups through the content resolver return
 * null when the query gives no cursor or no row. Each cursor or stream that is opened is closed in
 * a finally block.
 */
package net.galvalin.android.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import net.galvalin.android.MaiboApp;

/**
 * 图片的读取、路径解析与缩略图。
 */
public class ImageUtils {
	private static final String TAG = "ImageUtils";

	public static Bitmap decodeResource(int resId) {
		return BitmapFactory.decodeResource(MaiboApp.getInstance().getResources(), resId);
	}

	public static Bitmap loadBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	public static Bitmap loadBitmapFromUri(Uri uri, Context context) {
		InputStream in = null;
		try {
			in = context.getContentResolver().openInputStream(uri);
			// decodeStream gives null for data it cannot decode; a URI that cannot be opened is
			// logged and also gives null.
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			Log.e(TAG, "loadBitmapFromUri", e);
			return null;
		} finally {
			FileUtils.closeQuietly(in);
		}
	}

	/** file: 地址直接取路径，content: 地址查媒体库的 DATA 列；查不到为 null */
	public static String getImagePath(Uri uri, Context context) {
		// Any other scheme is treated as content and queried for its DATA column.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
				null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** 按文件名在媒体库中找图片，取系统生成的小缩略图 */
	public static Bitmap loadThumbnail(Context context, String fileName) {
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DISPLAY_NAME + "=?",
				new String[]{fileName}, null);
		if (cursor == null) {
			return null;
		}
		try {
			if (!cursor.moveToFirst()) {
				return null;
			}
			// When several images share the display name, the first match is used.
			return MediaStore.Images.Thumbnails.getThumbnail(resolver, cursor.getLong(0),
					MediaStore.Images.Thumbnails.MINI_KIND, null);
		} finally {
			cursor.close();
		}
	}

	/** 生成缩略图并以 JPEG 写到 thumbPath */
	public static void createImageThumbnail(String imagePath, String thumbPath) throws IOException {
		Bitmap thumb = BitMapsUtil.createThumbnail(imagePath);
		if (thumb == null) {
			// A null thumbnail becomes an IOException, so callers handle only one kind of failure.
			throw new IOException("无法解码图片: " + imagePath);
		}
		FileOutputStream out = new FileOutputStream(thumbPath);
		try {
			// Quality is 80, and the stream is closed even if compress throws.
			thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
		}
	}
}
