// Stand-in for handmark Android-PullToRefresh: a header line over the refreshable view; pulling down at its top, or setRefreshing, calls onRefresh.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        PULL_FROM_START, MANUAL_REFRESH_ONLY
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final TextView header;
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> refreshListener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        header.setPadding(0, padding, 0, padding);
        header.setVisibility(GONE);
        addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a pull down means refresh. */
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        // doScroll is ignored and the header line just becomes visible, whereas
        // Android-PullToRefresh uses it to decide whether to scroll the refreshing view into
        // sight.
        if (!refreshing) {
            refreshing = true;
            showHeader("正在载入…");
            if (refreshListener != null) {
                refreshListener.onRefresh(this);
            }
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    private void showHeader(String text) {
        header.setText(text);
        header.setVisibility(VISIBLE);
    }

    private float pullDistance() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode != Mode.PULL_FROM_START || refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPullStart()
                && event.getY() - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mode != Mode.PULL_FROM_START || refreshing) {
            return false;
        }
        boolean pulledEnough = event.getY() - downY > pullDistance();
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(pulledEnough ? "放开以刷新…" : "下拉刷新…");
                break;
            case MotionEvent.ACTION_UP:
                if (pulledEnough) {
                    setRefreshing();
                    break;
                }
                // fall through: a short pull is dropped
            case MotionEvent.ACTION_CANCEL:
                header.setVisibility(GONE);
                break;
        }
        return true;
    }
}
