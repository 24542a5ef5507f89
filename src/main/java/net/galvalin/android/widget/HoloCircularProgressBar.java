/*
 * Draws a circular progress ring with an optional dot at the leading end of the filled arc. The
 * setters store the state and invalidate, and onDraw recomputes the ring bounds from the current
 * size and padding on every pass, then draws the grey track, the blue arc starting at the top and,
 * if enabled, the marker.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top; progress runs from 0 to 1. The marker is a dot at the
 * end of the filled arc.
 */
public class HoloCircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private boolean markerEnabled = true;

    public HoloCircularProgressBar(Context context) {
        this(context, null);
    }

    public HoloCircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One 4 dp stroke is shared by both paints; at density 2 that is 8 px.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0xffe0e5e9);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(0xff18b4ed);
    }

    public void setProgress(float progress) {
        // Values are clamped to the 0 to 1 range: 1.3 becomes 1 and -0.2 becomes 0.
        this.progress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setMarkerEnabled(boolean enabled) {
        markerEnabled = enabled;
        invalidate();
    }

    public void refresh() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring is inset by 1.5 stroke widths, the same value used as the marker radius, so the
        // dot stays inside the view: an 8 px stroke gives a 12 px inset.
        float half = progressPaint.getStrokeWidth() * 1.5f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawOval(bounds, trackPaint);
        canvas.drawArc(bounds, -90, 360 * progress, false, progressPaint);
        if (markerEnabled) {
            // Angles are measured from 3 o'clock, so subtracting 90 starts at the top to match
            // drawArc's -90 start; progress 0.25 puts the dot at 3 o'clock.
            double angle = Math.toRadians(360 * progress - 90);
            float x = bounds.centerX() + (float) Math.cos(angle) * bounds.width() / 2;
            float y = bounds.centerY() + (float) Math.sin(angle) * bounds.height() / 2;
            // The same paint draws the dot filled and is set back to stroke so the next pass draws
            // the arc as a ring.
            progressPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x, y, half, progressPaint);
            progressPaint.setStyle(Paint.Style.STROKE);
        }
    }
}
