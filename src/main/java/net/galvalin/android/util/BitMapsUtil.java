/*
 * Bitmap helpers built on BitmapFactory and Matrix. saveCompressedBitmap decodes a downsampled
 * copy through getSourceBitmap, rotates it by the orientation read from ImagePictureUtil, writes
 * it as a quality-50 JPEG and recycles the rotated bitmap. createThumbnail either centre-crops
 * very tall or very wide images or scales others toward a 200 px box, then re-encodes the result
 * and decodes it as RGB_565. decodeRawResource decodes a raw resource stream as RGB_565. Empty
 * paths and undecodable images end in a null or silent return.
 */
package net.galvalin.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitMapsUtil
{
    /**
     * Does nothing unless both paths are non-empty, the source decodes and the destination is
     * absent or a regular file; an existing file at destFilePage is overwritten.
     */
    public static void saveCompressedBitmap(Context context, String sourceFilePath, String destFilePage)
    {
        if ((!StringUtil.isEmpty(destFilePage)) && (!StringUtil.isEmpty(sourceFilePath)))
        {
            Bitmap sourceBitmap = getSourceBitmap(sourceFilePath);
            if (sourceBitmap == null)
            {
                return;
            }
            File destFile = new File(destFilePage);
            // an existing path that is not a regular file cannot be overwritten
            if ((destFile.exists()) && (!destFile.isFile()))
            {
                return;
            }
            int width = sourceBitmap.getWidth();
            int height = sourceBitmap.getHeight();
            Matrix matrix = new Matrix();
            // A result of -1 from readOrientation triggers the EXIF fallback, whose string is
            // parsed with Integer.parseInt and so must hold a number.
            int orientation = ImagePictureUtil.readOrientation(context, sourceFilePath, System.currentTimeMillis());
            if (orientation == -1)
            {
                String str = ImagePictureUtil.readExifOrientation(sourceFilePath);
                orientation = Integer.parseInt(str);
            }
            // Orientation values 3, 6 and 8 rotate by 180, 90 and 270 degrees; any other value
            // leaves the matrix as identity, so the bitmap is copied unrotated.
            if (orientation == 3) {
                matrix.postRotate(180.0F);
            } else if (orientation == 6) {
                matrix.postRotate(90.0F);
            } else if (orientation == 8) {
                matrix.postRotate(270.0F);
            }
            // The filtered copy takes the rotated size: a 1000x750 source with orientation 6 comes
            // out 750x1000.
            Bitmap bitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, width, height, matrix, true);
            FileOutputStream outputStream = null;
            try
            {
                outputStream = new FileOutputStream(destFile);
                // Quality 50 JPEG; the stream is flushed here and closed only in the finally
                // block.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                outputStream.flush();
                StringBuilder builder = new StringBuilder();
                builder.append("resWidth = ");
                builder.append(bitmap.getWidth());
                builder.append(" resHeight = ");
                builder.append(bitmap.getHeight());
                return;
            }
            catch (FileNotFoundException e)
            {
                e.printStackTrace();
                return;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return;
            }
            finally
            {
                // Runs on every exit from the try, so the stream is closed and the rotated bitmap
                // recycled whether writing succeeded or threw.
                FileUtils.closeQuietly(outputStream);
                recycleBitmap(bitmap);
            }
        }
    }

    /**
     * Skips null and already recycled bitmaps, so it can run unconditionally from finally blocks.
     */
    private static void recycleBitmap(Bitmap bitmap)
    {
        if ((bitmap != null) && (!bitmap.isRecycled())) {
            bitmap.recycle();
        }
    }

    // decodes the file downsampled so that its longer side is about 960 px
    private static Bitmap getSourceBitmap(final String sourceFilePath)
    {
        if (StringUtil.isEmpty(sourceFilePath))
        {
            return null;
        }
        // The first pass with inJustDecodeBounds only fills outWidth and outHeight; the second
        // pass decodes pixels with the chosen inSampleSize.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(sourceFilePath, options);
        float outWidth = options.outWidth;
        float outHeight = options.outHeight;
        int sampleSize;
        // The sample size is the integer quotient of the longer side by 960: a 3000x4000 photo
        // gives 4000 / 960 = 4.16, so 4, while an image with both sides at most 960 keeps 1.
        if ((outHeight >= outWidth) && (outHeight > 960.0F)) {
            sampleSize = (int) (outHeight / 960.0F);
        } else if ((outHeight < outWidth) && (outWidth > 960.0F)) {
            sampleSize = (int) (outWidth / 960.0F);
        } else {
            sampleSize = 1;
        }
        // Clamped so inSampleSize is never below 1.
        options.inSampleSize = sampleSize <= 0 ? 1 : sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(sourceFilePath, options);
    }

    private static int cachedOrientation = -1;

    /**
     * Returns null for an empty path or an undecodable file; otherwise it returns a thumbnail of
     * at most about 200 px per side.
     */
    public static Bitmap createThumbnail(String filePath)
    {
        if (StringUtil.isEmpty(filePath)) {
            return null;
        }

        // 200 is the long side of a thumbnail; 88 is the short side of a cropped strip and the
        // smallest short side when scaling up.
        final int THUMBNAIL_WIDTH_HEIGHT = 200, THUMBNAIL_MIN_SIZE = 88;

        Bitmap srcBitmap = BitmapFactory.decodeFile(filePath);
        if (srcBitmap == null)
        {
            return null;
        }
        Bitmap thumbBitmap;
        int width = srcBitmap.getWidth();
        final int height = srcBitmap.getHeight();

        // The ratio is computed in floating point, so a 400x1000 image (ratio 2.5) is
        // centre-cropped.
        if ((height > width) && ((double) height / width > 2.27D))
        {
            // very tall image: crop the centre
            int cropHeight = THUMBNAIL_WIDTH_HEIGHT;
            // Tall trace: a 400x1000 image gives top = 500 - 100 = 400 and, since 400 >= 88, left
            // = 200 - 44 = 156 and width 88, so an 88x200 strip is cut from the centre. A height
            // under 200 or a width under 88 is kept whole.
            int top = 0;
            if (height >= THUMBNAIL_WIDTH_HEIGHT) {
                top = height / 2 - THUMBNAIL_WIDTH_HEIGHT / 2;
            } else {
                cropHeight = height;
            }
            int left = 0;
            if (width >= THUMBNAIL_MIN_SIZE) {
                left = width / 2 - THUMBNAIL_MIN_SIZE / 2;
                width = THUMBNAIL_MIN_SIZE;
            }
            thumbBitmap = Bitmap.createBitmap(srcBitmap, left, top, width, cropHeight);
        }
        else if ((height < width) && ((double) width / height > 2.27D))
        {
            // very wide image: crop the centre
            int cropHeight = THUMBNAIL_MIN_SIZE;
            // Wide trace: a 1000x300 image gives top = 150 - 44 = 106 and left = 500 - 100 = 400,
            // cutting a 200x88 strip. A height under 88 or a width under 200 is kept whole.
            int top = 0;
            if (height >= THUMBNAIL_MIN_SIZE) {
                top = height / 2 - THUMBNAIL_MIN_SIZE / 2;
            } else {
                cropHeight = height;
            }
            int left = 0;
            if (width >= THUMBNAIL_WIDTH_HEIGHT) {
                left = width / 2 - THUMBNAIL_WIDTH_HEIGHT / 2;
                width = THUMBNAIL_WIDTH_HEIGHT;
            }
            thumbBitmap = Bitmap.createBitmap(srcBitmap, left, top, width, cropHeight);
        }
        else
        {
            // Scale branch traces: 800x600 becomes 200x150, 300x500 becomes 120x200, 50x100 is
            // scaled up to 88x176, and 150x120 matches no case and keeps its size.
            int targetWidth = THUMBNAIL_WIDTH_HEIGHT;
            int targetHeight;
            if ((width >= height) && (width >= THUMBNAIL_WIDTH_HEIGHT)) {
                targetHeight = height * THUMBNAIL_WIDTH_HEIGHT / width;
            } else if ((height > width) && (height >= THUMBNAIL_WIDTH_HEIGHT)) {
                targetWidth = width * THUMBNAIL_WIDTH_HEIGHT / height;
                targetHeight = THUMBNAIL_WIDTH_HEIGHT;
            } else if ((width <= height) && (width <= THUMBNAIL_MIN_SIZE)) {
                targetHeight = height * THUMBNAIL_MIN_SIZE / width;
                targetWidth = THUMBNAIL_MIN_SIZE;
            } else if ((height < width) && (height <= THUMBNAIL_MIN_SIZE)) {
                targetWidth = width * THUMBNAIL_MIN_SIZE / height;
                targetHeight = THUMBNAIL_MIN_SIZE;
            } else {
                targetWidth = width;
                targetHeight = height;
            }
            Matrix matrix = new Matrix();
            float scaleX = (float) targetWidth / width;
            float scaleY = (float) targetHeight / height;
            // A non-positive scale factor falls back to 1, so the matrix never collapses a side to
            // zero.
            matrix.postScale(scaleX <= 0.0F ? 1.0F : scaleX, scaleY <= 0.0F ? 1.0F : scaleY);
            thumbBitmap = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        }
        if (thumbBitmap == null)
        {
            return null;
        }
        // The image is encoded at quality 100 and decoded again to get RGB_565. The bitmap is at
        // most about 200 px per side here, so sampleSize normally stays 1.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // The encoded bytes are wrapped twice because the bounds pass consumes the first stream;
        // the second stream reads again from the start.
        ByteArrayInputStream boundsInput = new ByteArrayInputStream(outputStream.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(boundsInput, null, options);
        float outWidth = options.outWidth;
        float outHeight = options.outHeight;
        int sampleSize;
        // Same longer-side quotient as getSourceBitmap but against 200, so a 200x88 thumbnail
        // gives 1.
        if ((outHeight >= outWidth) && (outHeight > 200.0F)) {
            sampleSize = (int) (outHeight / 200.0F);
        } else if ((outHeight < outWidth) && (outWidth > 200.0F)) {
            sampleSize = (int) (outWidth / 200.0F);
        } else {
            sampleSize = 1;
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inInputShareable = true;
        ByteArrayInputStream decodeInput = new ByteArrayInputStream(outputStream.toByteArray());
        return BitmapFactory.decodeStream(decodeInput, null, options);
    }

    /**
     * Returns null if the resource data cannot be decoded; the stream is closed in finally, and a
     * close failure only prints its stack trace.
     */
    public static Bitmap decodeRawResource(Context context, int resId)
    {
        // freeStart - freeEnd is the heap the decode consumed, as far as freeMemory reports it.
        long freeStart = Runtime.getRuntime().freeMemory();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap;
        InputStream inputStream = context.getResources().openRawResource(resId);
        try
        {
            bitmap = BitmapFactory.decodeStream(inputStream, null, options);
        }
        finally
        {
            try
            {
                inputStream.close();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        long freeEnd = Runtime.getRuntime().freeMemory();
        StringBuilder builder = new StringBuilder();
        builder.append("decodeStream freeStart = ");
        builder.append(freeStart);
        builder.append(" freeEnd = ");
        builder.append(freeEnd);
        builder.append(" between = ");
        builder.append(freeStart - freeEnd);
        return bitmap;
    }
}
