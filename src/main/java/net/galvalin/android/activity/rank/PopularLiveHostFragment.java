/*
 * Shows the popularity ranking of live hosts as a paged list on top of BaseListFragment.
 * loadFromNetwork requests pages of 20 through MaiboAPI, and parseEntity or entityFromCache keeps
 * the LiveHostRank whose models getEntityList hands to the list; showList fills a date header with
 * its update time. Follow state reaches the adapter two ways: through the follow broadcast
 * receiver, which is registered in onCreateView and unregistered in onDestroyView, and through the
 * reply to follow. onTouch, onScrollStateChanged and onScroll share scrolling, firstVisibleItem
 * and scrollOffset to post Booleans on the default EventBus that show or hide the toolbar. A
 * toolbar double click scrolls back to the top.
 */
package net.galvalin.android.activity.rank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LiveHostRank;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.AsToolbar;

/**
 * 明星排行榜的fragment
 */
public class PopularLiveHostFragment extends BaseListFragment implements View.OnTouchListener, AsToolbar.OnToolbarDoubleClick {
    /**
     * Last parsed or cached ranking; getEntityList and showList read it, so parseEntity or
     * entityFromCache must set it before they run.
     */
    private LiveHostRank liveHostRank;
    /**
     * Package-visible so the adapter's dig reply can reach it as hostFragment.adapter;
     * createAdapter sets it.
     */
    PopularLiveHostAdapter adapter;
    private View headerView;
    /**
     * Ignores broadcasts once the fragment is not added or before the adapter exists; a broadcast
     * without the uid extra matches no row.
     */
    private BroadcastReceiver followReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (isAdded() && intent != null && adapter != null) {
                String uid = intent.getStringExtra("net.galvalin.intent.ref_uid");
                String follow = intent.getStringExtra("net.galvalin.intent.follow");
                adapter.updateFollow(uid, follow);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("net.galvalin.intent.action.FOLLOW_LIVE");
        // Registered each time the view is created and unregistered in onDestroyView, so the pair
        // stays balanced when the view is rebuilt.
        getActivity().registerReceiver(followReceiver, intentFilter);
        // Logs one analytics event per view creation.
        MobclickAgent.onEvent(getActivity(), "RANK_RQB");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected final void setupViews(View view) {
        // Rows per request, sent as the limit in loadFromNetwork.
        this.page.setLimit(20);
        this.headerView = View.inflate(this.mActivity, R.layout.v2_list_date_header, null);
        this.listView = (ListView) view.findViewById(R.id.listView);
        ListView listView = this.listView;
        // spacer header so the list starts below the toolbar
        View view1 = new View(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        params.height = DensityUtils.dip2px(mActivity, 50f);
        view1.setLayoutParams(params);

        // The spacer goes in first so it sits above the date header. Both are added with
        // isSelectable false, so taps on them are not list item clicks.
        listView.addHeaderView(view1, null, false);
        this.listView.addHeaderView(this.headerView, null, false);
        this.listView.setOnTouchListener(this);
        this.refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        int start = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
        int end = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
        // Both refresh indicator offsets move down by the same 50dp as the spacer; for example, at
        // density 2 that adds 100px to each.
        this.refreshLayout.setProgressViewOffset(false, start + DensityUtils.dip2px(this.mActivity, 50.0f), end + DensityUtils.dip2px(this.mActivity, 50.0f));
        super.setupViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        getActivity().unregisterReceiver(this.followReceiver);
    }

    @Override
    protected final ListBaseAdapter createAdapter() {
        adapter = new PopularLiveHostAdapter(this);
        return adapter;
    }

    @Override
    protected final String getCachePrefix() {
        return "popular_live_list_";
    }

    @Override
    protected final void loadFromNetwork() {
        // Page number and limit come from the shared page object, and the reply goes to the base
        // class responseHandler.
        MaiboAPI.getLiveHostPopularRanking(this.page.getP(), this.page.getLimit(), this.responseHandler);
    }

    @Override
    protected final BaseEntity parseEntity(String str) throws Exception {
        this.liveHostRank = LiveHostRank.parse(str);
        return this.liveHostRank;
    }

    @Override
    protected final BaseEntity entityFromCache(Serializable serializable) {
        this.liveHostRank = (LiveHostRank) serializable;
        return this.liveHostRank;
    }

    @Override
    protected final List<?> getEntityList() {
        // Null until a ranking has been parsed or loaded from cache.
        return this.liveHostRank != null ? this.liveHostRank.getModels() : null;
    }

    @Override
    protected final void showList(List<?> list) {
        // The update time header is shown only when the page has rows. liveHostRank was set by
        // parseEntity or entityFromCache before this runs. The time is read as epoch milliseconds and shown
        // like "03-05 14:30".
        if (!(list == null || list.size() <= 0 || this.headerView == null)) {
            TextView view = (TextView) this.headerView.findViewById(R.id.tv_datetime);
            view.setVisibility(View.VISIBLE);
            String updateTime = DateUtil.getFormatDate(new Date(this.liveHostRank.getUpdateTime()), "MM-dd HH:mm");
            // The formatted time fills the format argument of the update_time string.
            view.setText(getActivity().getString(R.string.update_time, new Object[]{updateTime}));
        }
        // Runs after the header text is set, whether or not rows came back.
        super.showList(list);
    }

    /**
     * Asks the server to set the relationship to follow, which the adapter passes as "follow" or
     * "unfollow". The server message is always toasted, and the adapter is updated only on an ok
     * reply.
     */
    public final void follow(final String uid, final String follow) {
        MaiboAPI.updateRelationship(uid, follow, new AsyncHttpResponseHandler() {
            @Override
            public final void onSuccess(String response) {
                super.onSuccess(response);
                CommonEntity entity = CommonEntity.parse(response);
                TipsTool.showToast(entity.getMessage());
                if (entity.isOk()) {
                    PopularLiveHostFragment.this.adapter.updateFollow(uid, follow);
                }
            }
        });
    }

    /**
     * Set true once a move touch arrives and false again at scroll idle, so a fling after the
     * finger lifts still drives the toolbar.
     */
    private boolean scrolling;
    /**
     * First visible index at the previous onScroll that had children; it is compared with the new
     * index to tell the scroll direction.
     */
    private int firstVisibleItem;

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Clearing scrolling at idle keeps later scrolls not started by a move touch, such as
        // smoothScrollToPosition, from posting toolbar events.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            this.scrolling = false;
            scrollOffset = 0;
        }
    }

    /**
     * Top of a tall first row, recorded as a baseline. 0 means no baseline, so a recorded top of
     * exactly 0 counts as none and is recorded again on the next call.
     */
    int scrollOffset = 0;

    /**
     * Posts a Boolean on the EventBus telling whether the toolbar should be shown
     * while the user scrolls the list.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With no children, nothing is posted and the previous index is kept.
        if (view.getChildCount() != 0) {
            boolean show = true;
            if (this.scrolling) {
                // Back at the first item, the toolbar is always shown.
                if (firstVisibleItem == 0) {
                    scrollOffset = 0;
                    EventBus.getDefault().post(Boolean.valueOf(true));
                } else if (firstVisibleItem <= this.firstVisibleItem) {
                    // A smaller index means the list moved toward the top, so show. A larger one,
                    // in the last branch, means moving down, so hide.
                    if (firstVisibleItem < this.firstVisibleItem) {
                        scrollOffset = 0;
                        EventBus.getDefault().post(Boolean.valueOf(true));
                    } else {
                        View firstView = view.getChildAt(0);
                        // With the same first item, only a row taller than 200dp is tracked by
                        // pixel offset, since such a row can scroll far without changing the
                        // index.
                        if (firstView.getHeight() > DensityUtils.dip2px(this.mActivity, 200.0f)) {
                            if (scrollOffset == 0) {
                                scrollOffset = firstView.getTop();
                            } else {
                                // offset is the first row's top now minus the baseline. Once it
                                // reaches 150dp either way, the toolbar is shown for a positive
                                // offset and hidden otherwise, and the baseline is cleared. For
                                // example, at density 1 a baseline of -100 and a top of -300 give
                                // -200, so hide.
                                int offset = firstView.getTop() - scrollOffset;
                                if (Math.abs(offset) >= DensityUtils.dip2px(this.mActivity, 150.0f)) {
                                    if (offset <= 0) {
                                        show = false;
                                    }
                                    scrollOffset = 0;
                                    EventBus.getDefault().post(Boolean.valueOf(show));
                                }
                            }
                        }
                    }
                } else {
                    scrollOffset = 0;
                    EventBus.getDefault().post(Boolean.valueOf(false));
                }
            }
            // Stored for the next call's direction check, even when not scrolling.
            this.firstVisibleItem = firstVisibleItem;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The test reduces to action 2, MotionEvent.ACTION_MOVE; a down touch alone does not mark
        // scrolling.
        if (!(event.getAction() == 0 || event.getAction() != 2)) {
            this.scrolling = true;
        }
        // Returning false lets the ListView handle the touch as usual.
        return false;
    }

    @Override
    public final boolean onToolbarDoubleClick() {
        if (this.listView == null) {
            return false;
        }
        // Scrolls back to position 0, the spacer header.
        this.listView.smoothScrollToPosition(0);
        return false;
    }
}
