/*
 * Keeps one boolean that a click or setToggleOn/setToggleOff changes through setToggle, which
 * redraws and tells the listener; onDraw picks the track colour and the knob's side from that
 * boolean.
 */
package net.galvalin.android.view.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn as a rounded track with a round knob; a tap flips it. The listener
 * hears every change, from a tap or from setToggleOn/setToggleOff.
 */
public class ToggleButton extends View implements View.OnClickListener {

    public interface OnToggleChanged {
        void onToggleChanged(boolean on);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private OnToggleChanged listener;
    /**
     * Starts off.
     */
    private boolean on;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChanged l) {
        listener = l;
    }

    public void setToggleOn() {
        setToggle(true);
    }

    public void setToggleOff() {
        setToggle(false);
    }

    /**
     * The listener hears every call, even one that leaves the state as it was, such as setToggleOn
     * while already on.
     */
    private void setToggle(boolean on) {
        this.on = on;
        invalidate();
        if (listener != null) {
            listener.onToggleChanged(on);
        }
    }

    @Override
    public void onClick(View v) {
        setToggle(!on);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float dp = getResources().getDisplayMetrics().density;
        // Default size is 50 by 30dp, e.g. 100 by 60px at density 2, limited by the parent's
        // specs.
        setMeasuredDimension(resolveSize((int) (50 * dp), widthMeasureSpec), resolveSize((int) (30 * dp), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Half the height, so the track's ends are semicircles and the knob's centre sits one
        // radius in from the chosen end.
        float r = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(on ? 0xff4cd864 : 0xffdadbda);
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(0xffffffff);
        // The knob is 2dp smaller than the end radius, e.g. 26px inside a 30px end at density 2,
        // leaving a ring of track around it.
        canvas.drawCircle(on ? getWidth() - r : r, r, r - 2 * getResources().getDisplayMetrics().density, paint);
    }
}
