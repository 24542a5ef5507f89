/*
 * Turns a double tap anywhere on the toolbar into one call on a registered listener. Every touch
 * event is fed to a GestureDetector before the normal Toolbar handling, and the detector's
 * double-tap callback returns the listener's boolean result, or false when no listener is set.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A Toolbar that reports a double tap to its listener (the screen then scrolls its list back to the top).
 */
public class AsToolbar extends Toolbar {

    public interface OnToolbarDoubleClick {
        boolean onToolbarDoubleClick();
    }

    private OnToolbarDoubleClick listener;
    private GestureDetector detector;

    public AsToolbar(Context context) {
        this(context, null);
    }

    public AsToolbar(Context context, AttributeSet attrs) {
        // Chaining through the appcompat toolbarStyle attribute keeps the themed toolbar look when
        // the view is built in code.
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public AsToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return listener != null && listener.onToolbarDoubleClick();
            }
        });
    }

    public void setOnToolbarDoubleClickListener(OnToolbarDoubleClick l) {
        listener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector's return value is ignored, so Toolbar alone decides whether the event is
        // consumed.
        detector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }
}
