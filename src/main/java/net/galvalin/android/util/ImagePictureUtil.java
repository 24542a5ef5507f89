/*
 * Builds the intents for taking a photo, picking from the gallery and cropping, and reads back the
 * resulting image path. The camera and crop intents set EXTRA_OUTPUT to a new timestamped JPEG in
 * the image cache dir. When the result carries no data URI, getImagePath reads that extra back
 * from the same request intent. The orientation helpers read either the media store's degrees or
 * the file's EXIF tag.
 */
package net.galvalin.android.util;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;

import net.galvalin.android.MaiboApp;

/**
 * 拍照、选图、裁剪的 Intent，以及取回的图片路径、方向和压缩。
 */
public class ImagePictureUtil {
	private static final String TAG = "ImagePictureUtil";

	/** 拍照，照片写到图片缓存目录下的新文件 */
	public static Intent createCameraIntent() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newImageFile("IMG_")));
		return intent;
	}

	/** 从图库选图，type 为空时选任意图片 */
	public static Intent createGalleryIntent(String type) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType(TextUtils.isEmpty(type) ? "image/*" : type);
		return intent;
	}

	/** 裁剪成 200x200 的正方形，结果写到新文件 */
	public static Intent getCropIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// With return-data false and EXTRA_OUTPUT set, the crop is requested as a file instead of
		// as data in the result intent.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(newImageFile("CROP_")));
		return intent;
	}

	/** 返回数据里有图片地址时用它（图库），否则用发出的 Intent 指定的输出文件（拍照、裁剪） */
	public static String getImagePath(Context context, Intent request, Intent data) {
		// The caller must pass the same request intent it started, because the output file is
		// recorded only there.
		if (data != null && data.getData() != null) {
			return ImageUtils.getImagePath(data.getData(), context);
		}
		if (request != null) {
			Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (output != null) {
				return output.getPath();
			}
		}
		return null;
	}

	/** 压缩、转正后的副本路径，失败时为 null */
	public static String getScaledImagePath(Context context, String path) {
		File dest = newImageFile("SCALED_");
		BitMapsUtil.saveCompressedBitmap(context, path, dest.getAbsolutePath());
		// Success is judged by whether the file exists afterwards, since the result of
		// saveCompressedBitmap is not read.
		return dest.exists() ? dest.getAbsolutePath() : null;
	}

	/** 从媒体库读图片方向，换成 EXIF 方向值（1/6/3/8）；查不到时为 -1 */
	public static int readOrientation(Context context, String path, long time) {
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.ORIENTATION}, MediaStore.Images.Media.DATA + "=?",
				new String[]{path}, null);
		if (cursor == null) {
			return -1;
		}
		try {
			if (!cursor.moveToFirst()) {
				return -1;
			}
			// For example, 90 degrees maps to ORIENTATION_ROTATE_90, while 0 and any other value
			// map to ORIENTATION_NORMAL.
			switch (cursor.getInt(0)) {
				case 90:
					return ExifInterface.ORIENTATION_ROTATE_90;
				case 180:
					return ExifInterface.ORIENTATION_ROTATE_180;
				case 270:
					return ExifInterface.ORIENTATION_ROTATE_270;
				default:
					return ExifInterface.ORIENTATION_NORMAL;
			}
		} finally {
			cursor.close();
		}
	}

	/** 文件 EXIF 的方向值，没有时为 "0" */
	public static String readExifOrientation(String path) {
		try {
			String value = new ExifInterface(path).getAttribute(ExifInterface.TAG_ORIENTATION);
			return value == null ? "0" : value;
		} catch (IOException e) {
			Log.e(TAG, "readExifOrientation", e);
			return "0";
		}
	}

	private static File newImageFile(String prefix) {
		File dir = MaiboApp.getImageCacheDir();
		// If the image cache dir is null, the app's own cache dir is used instead.
		if (dir == null) {
			dir = MaiboApp.getInstance().getCacheDir();
		}
		return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
	}
}
