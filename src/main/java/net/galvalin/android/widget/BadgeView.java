package net.galvalin.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge laid over a target view. The target is put in a FrameLayout (or used as one)
 * and the badge sits in its corner; it starts hidden.
 * Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre, 6 right edge centred.
 */
public class BadgeView extends TextView {

    private int position = 2;
    private int margin;

    public BadgeView(Context context, View target) {
        super(context);
        initBadge();
        finishInit();
        setVisibility(View.GONE);
        FrameLayout container;
        if (target instanceof FrameLayout) {
            container = (FrameLayout) target;
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(context);
            parent.addView(container, index, lp);
            container.addView(target);
        }
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    /** The default look: white bold text on a red rounded badge. */
    public void initBadge() {
        float r = 8 * getResources().getDisplayMetrics().density;
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[]{r, r, r, r, r, r, r, r}, null, null));
        background.getPaint().setColor(0xffe53935);
        setBackgroundDrawable(background);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
    }

    /** Sizes the padding to the current text size, so one digit gives a round badge. */
    public void finishInit() {
        int h = (int) (getTextSize() / 3);
        setPadding(h * 2, h / 2, h * 2, h / 2);
        setMinWidth((int) (getTextSize() * 1.5f));
    }

    public void setBadgePosition(int position) {
        this.position = position;
        applyPosition();
    }

    public void setBadgeMargin(int margin) {
        this.margin = margin;
        applyPosition();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyPosition() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) {
            return;
        }
        switch (position) {
            case 1:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                break;
            case 3:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 4:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                break;
            case 5:
                lp.gravity = Gravity.CENTER;
                break;
            case 6:
                lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                break;
        }
        lp.setMargins(margin, margin, margin, margin);
        setLayoutParams(lp);
    }
}
