/*
 * A Picasso transformation that redraws an image with 16-pixel rounded corners into a new
 * ARGB_8888 bitmap of the same size, then frees the source.
 */
package net.galvalin.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

final class RoundedTransformation implements Transformation {

	@Override
	public final Bitmap transform(Bitmap source) {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// CLAMP on both axes with a rect the exact size of the source maps pixels one to one, so
		// the rounded shape only cuts off the corners and never scales the image.
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP));

		Bitmap output = Bitmap.createBitmap(source.getWidth(),
				source.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		canvas.drawRoundRect(new RectF(0.0F, 0.0F, source.getWidth(),
				source.getHeight()), 16.0F, 16.0F, paint);
		// createBitmap returned a new bitmap, and the source is no longer returned after this, so
		// its memory is released here.
		if (source != output) {
			source.recycle();
		}

		return output;
	}

	@Override
	public final String key() {
		// Picasso adds this key to its cache keys, so results from any transformation sharing the
		// key would be treated as the same image.
		return "rounded";
	}
}
