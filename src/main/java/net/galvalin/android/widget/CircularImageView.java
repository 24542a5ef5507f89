/*
 * Adds nothing of its own: all three constructors pass straight to the library superclass, which
 * draws the image as a circle, so layouts can name the view from this package.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round avatar image; the drawing is the circularimageview library's.
 */
public class CircularImageView extends com.pkmmte.view.CircularImageView {

    public CircularImageView(Context context) {
        super(context);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
