/*
 * Listens to a ViewPager's page changes, stores the selected position, and redraws a centered row
 * of dots with the current dot filled and the rest outlined. setViewPager attaches the listener.
 * Nothing is drawn until it is called, or while the pager has no adapter or no pages.
 */
package net.galvalin.android.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius;
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The dot radius is 3dp in pixels, and every size below derives from it.
        radius = 3 * getResources().getDisplayMetrics().density;
        fillPaint.setColor(0xff999999);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0xff999999);
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            current = position;
            invalidate();
        }
    };

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Detaching from the old pager keeps it from moving the dot after a switch.
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(pageListener);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for one dot plus padding: at density 2 the radius is 6 px, giving 13 px
        // before padding.
        int height = (int) (radius * 2 + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        if (count == 0) {
            return;
        }
        float step = radius * 4;
        // Dot centres are 4 radii apart, and x is the first centre so the row is centered. E.g.
        // width 300, three dots, radius 6: step 24, centres at 126, 150 and 174.
        float x = (getWidth() - step * (count - 1)) / 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x + i * step, y, radius, i == current ? fillPaint : strokePaint);
        }
    }
}
