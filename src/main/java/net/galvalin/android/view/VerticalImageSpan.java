/*
 * An ImageSpan that centers its drawable vertically in the line: getSize reports line metrics
 * built around the drawable's height and returns its right bound as the width, and draw places it
 * midway between the line's top and bottom.
 */
package net.galvalin.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {

	public VerticalImageSpan(Drawable drawable) {
		super(drawable);
	}

	//ImageSpan中getSize
	@Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		Drawable drawable = getDrawable();
		Rect rect = drawable.getBounds();

		if (fm != null) {
			Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
			int fontHeight = fmPaint.bottom - fmPaint.top;
			int drHeight = rect.bottom - rect.top;
			//textSize/2的居中
			int centerY = drHeight / 2 - fontHeight / 4;
			// Ascent and descent span exactly the drawable's height, shifted up by a quarter of
			// the font height. Example: a drawable of 40 and a font of 32 give ascent -28 and
			// descent 12.
			fm.ascent = -drHeight / 2 - fontHeight / 4;
			fm.top = -drHeight / 2 - fontHeight / 4;
			fm.bottom = centerY;
			fm.descent = centerY;
		}

		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// 图片在行内垂直居中
		int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
		// Example: top 0, bottom 60 and drawable bottom 40 give transY 10.
		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
