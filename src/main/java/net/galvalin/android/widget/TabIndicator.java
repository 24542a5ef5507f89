/*
 * A horizontal row of equal-width titles with an underline that animates to the tapped title. Each
 * title added by addItem stores its index as its tag and sends clicks to onClick, which sets the
 * current index and text colours at once, reports the change to the listener, and runs a 200 ms
 * animation of a fractional tab index that onDraw turns into the underline position.
 */
package net.galvalin.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of equal-width tabs with an underline that slides to the tapped tab.
 */
public class TabIndicator extends LinearLayout implements View.OnClickListener {

    public interface IAnimTabsItemViewChangeListener {
        void onChange(TabIndicator tabsView, int clickItemPosition, int currentPosition);
    }

    private final Paint paint = new Paint();
    private IAnimTabsItemViewChangeListener listener;
    private int current;
    /**
     * Tab index in float units, animated between whole numbers; 1.5 means halfway between the
     * second and third tabs.
     */
    private float indicatorPosition;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(0xff18b4ed);
    }

    public void addItem(String title) {
        TextView tab = new TextView(getContext());
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setText(title);
        // The tag equals the index the tab is about to get, since the child count is read before
        // addView.
        tab.setTag(getChildCount());
        tab.setOnClickListener(this);
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        updateTabColors();
    }

    public void setOnAnimTabsItemViewChangeListener(IAnimTabsItemViewChangeListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        // A tap on the current tab changes nothing and calls no listener.
        if (position == current) {
            return;
        }
        int previous = current;
        current = position;
        updateTabColors();
        // Animates from the old index to the new one in 200 ms; each frame stores the value and
        // redraws.
        ValueAnimator animator = ValueAnimator.ofFloat(previous, position).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                indicatorPosition = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
        if (listener != null) {
            // The listener is called right away, before the underline has moved, with the new
            // index first and the old one second.
            listener.onChange(this, position, previous);
        }
    }

    private void updateTabColors() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? paint.getColor() : 0xff666666);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getChildCount() == 0) {
            return;
        }
        // Every tab has weight 1 and width 0, so the width divided by the count is one tab's
        // width: with 1080 px and 3 tabs, position 1.5 draws from 540 to 900.
        float width = (float) getWidth() / getChildCount();
        // The underline is 2 dp high along the bottom edge.
        canvas.drawRect(indicatorPosition * width, getHeight() - 2 * getResources().getDisplayMetrics().density,
                (indicatorPosition + 1) * width, getHeight(), paint);
    }
}
