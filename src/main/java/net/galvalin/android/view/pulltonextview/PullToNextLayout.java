/*
 * Shows one fragment from a PullToNextAdapter in an inner container that covers the two title
 * views. A vertical drag is intercepted only when a neighbouring page exists and the page's
 * content can't scroll further that way. The container then follows the finger at half speed and
 * reveals a title. On release it springs back; if the pull passed the threshold, the neighbouring
 * fragment replaces the current one and the listener hears the new position.
 */
package net.galvalin.android.view.pulltonextview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows one page (fragment) at a time. Pulling down at the top of a page opens the previous one,
 * pulling up at its end opens the next; the titles of both wait behind the page.
 */
public class PullToNextLayout extends FrameLayout {

    public interface OnPullToFinishListener {
        void onPageSelected(int position);
    }

    private final FrameLayout container;
    private final TextView previousView;
    private final TextView nextView;
    private final int touchSlop;
    private final float threshold;
    private PullToNextAdapter adapter;
    private OnPullToFinishListener listener;
    private boolean pullEnabled = true;
    private int current;
    private float downY;

    public PullToNextLayout(Context context) {
        this(context, null);
    }

    public PullToNextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The release distance is 80dp, compared against the halved finger travel.
        threshold = 80 * getResources().getDisplayMetrics().density;
        previousView = addTitle(Gravity.TOP);
        nextView = addTitle(Gravity.BOTTOM);
        container = new FrameLayout(context);
        container.setId(View.generateViewId());
        container.setBackgroundColor(Color.WHITE);
        // Added after the titles so it is drawn on top of them; the generated id lets fragment
        // transactions target it.
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private TextView addTitle(int gravity) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xff999999);
        int pad = (int) (threshold / 4);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setOnPullToFinishListener(OnPullToFinishListener l) {
        listener = l;
    }

    public void setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    public void setAdapter(PullToNextAdapter adapter, int position) {
        this.adapter = adapter;
        // The adapter must already hold a fragment at this position, because it is shown at once.
        showPage(position);
    }

    /** Puts the page back in place after the pages changed. */
    public void reset() {
        container.setTranslationY(0);
    }

    public void setNextTitle(String title) {
        // Null or empty clears the text instead of showing the bare prompt.
        nextView.setText(title == null || title.length() == 0 ? "" : "上拉阅读下一篇：" + title);
    }

    public void setPreviousTitle(String title) {
        previousView.setText(title == null || title.length() == 0 ? "" : "下拉阅读上一篇：" + title);
    }

    private void showPage(int position) {
        current = position;
        // Committing now applies the swap synchronously and does not throw when the state was
        // already saved.
        adapter.fragmentManager.beginTransaction().replace(container.getId(), adapter.getItem(position))
                .commitNowAllowingStateLoss();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || adapter == null) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Recorded here because a child may consume the down event, and then it never reaches
            // onTouchEvent.
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // Direction -1 asks whether any visible content can still scroll up toward its top;
            // only when none can does a downward pull become a page pull.
            if (dy > touchSlop && current > 0 && !canScroll(container, -1)) {
                return true;
            }
            return dy < -touchSlop && current < adapter.getCount() - 1 && !canScroll(container, 1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullEnabled || adapter == null) {
            return false;
        }
        // Halving the finger travel gives the pull its resistance: 200 px of travel moves the page
        // 100 px.
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                container.setTranslationY(offset);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                container.animate().translationY(0).setDuration(200).start();
                // At density 2 the threshold is 160 px, so a 400 px drag (offset 200) goes to the
                // previous page, while a 300 px drag (offset 150) snaps back.
                int target = offset > threshold ? current - 1 : offset < -threshold ? current + 1 : current;
                // The bounds are checked again because a down event that no child took reaches
                // onTouchEvent without passing the intercept's checks.
                if (target != current && target >= 0 && target < adapter.getCount()) {
                    showPage(target);
                    if (listener != null) {
                        listener.onPageSelected(target);
                    }
                }
                return true;
        }
        return false;
    }

    private static boolean canScroll(View view, int direction) {
        // Searches depth-first over visible descendants, and the first one able to scroll that way
        // blocks the pull.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getVisibility() == View.VISIBLE && canScroll(child, direction)) {
                    return true;
                }
            }
        }
        return false;
    }
}
