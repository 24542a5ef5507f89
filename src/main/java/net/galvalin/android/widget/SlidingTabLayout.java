/*
 * Keeps a horizontally scrolling row of page titles in step with a ViewPager. setViewPager builds
 * one title view per adapter page and registers a private page listener; while the pager moves,
 * that listener updates the underline and text colours through TabStrip.select, scrolls the row to
 * centre the current title, and then forwards every callback to the listener set by
 * setOnPageChangeListener. TabStrip paints the underline itself, blending between the current and
 * the next title by the scroll offset.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling row of page titles for a ViewPager, with a coloured strip under the current page.
 * Tapping a title selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private final TabStrip tabStrip;
    private final PageListener pageListener = new PageListener();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fill viewport makes the strip at least as wide as this view, which evenly distributed
        // tabs need in order to share the width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Removes the titles of an earlier pager. */
    public void initTabs() {
        tabStrip.removeAllViews();
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used, so at least one must be passed; it reaches the selected
        // title's text only at the next select call.
        tabStrip.indicatorColor = colors[0];
        tabStrip.invalidate();
    }

    /** Tabs share the width equally instead of wrapping their titles. */
    public void applyStyle() {
        // Only tabs built afterwards are affected, so this must run before setViewPager.
        distributeEvenly = true;
    }

    public boolean isShowing() {
        return getVisibility() == View.VISIBLE;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setViewPager(ViewPager pager) {
        // Rebuilding from scratch keeps exactly one title per page, even when the same pager is
        // set twice.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
        }
        viewPager = pager;
        if (pager == null) {
            return;
        }
        // Removing before adding leaves a single registration on this pager even if it already
        // held the listener.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // The pager must already have its adapter; the page count and titles are read once here,
        // so later adapter changes need another setViewPager call.
        PagerAdapter adapter = pager.getAdapter();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(pad, 0, pad, 0);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the field, which is the pager that built this tab unless setViewPager
                    // has been called again since.
                    viewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams lp = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabStrip.addView(tab, lp);
        }
        // Colours and underline start at the pager's current page.
        tabStrip.select(pager.getCurrentItem(), 0f);
    }

    private void scrollToTab(int position, float offset) {
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Centres the title, shifted by the scroll offset: left 300, width 100, offset 0.5 and
            // a view width of 400 give 300 + 50 - 150 = 200.
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * Each callback updates the strip first and then forwards the same arguments to the outer
     * listener, if one is set.
     */
    private class PageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.select(position, positionOffset);
            scrollToTab(position, positionOffset);
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            tabStrip.select(position, 0f);
            scrollToTab(position, 0f);
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * Holds the title views as children and paints the underline beneath them; selected and offset
     * are written only by select.
     */
    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        int indicatorColor = 0xff18b4ed;
        int selected;
        float offset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
        }

        /**
         * Children are cast to TextView, so only the titles added by setViewPager may live in this
         * strip.
         */
        void select(int position, float positionOffset) {
            selected = position;
            offset = positionOffset;
            for (int i = 0; i < getChildCount(); i++) {
                ((TextView) getChildAt(i)).setTextColor(i == position ? indicatorColor : 0xff666666);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(selected);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft(), right = tab.getRight();
            View next = getChildAt(selected + 1);
            // Between pages both underline edges move linearly toward the next title: left 0,
            // right 100, next title 100 to 250 and offset 0.5 give 50 to 175.
            if (next != null && offset > 0f) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            paint.setColor(indicatorColor);
            // The underline is 3 dp high and sits on the bottom edge.
            canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
        }
    }
}
