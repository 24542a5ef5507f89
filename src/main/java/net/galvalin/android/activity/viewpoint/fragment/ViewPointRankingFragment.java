/*
 * Shows the "all" viewpoint ranking as an expandable list with one group per ArticleChild. Every
 * group stays expanded: a collapse is reversed at once and instead opens the full sale, popular or
 * newest page. A 50dp header view and a shifted refresh indicator leave room at the top. Three
 * callbacks work together to tell scroll direction. onTouch marks a finger drag. onScroll compares
 * first visible positions, or the pixel offsets within one tall row, and posts true or false on
 * the default EventBus. onScrollStateChanged clears the tracking when scrolling stops.
 */
package net.galvalin.android.activity.viewpoint.fragment;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.viewpoint.adapter.ViewPointRankingAdapter;
import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.ArticleChild;
import net.galvalin.android.entity.ArticleGroup;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.ExpandBaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.ViewUtil;

public class ViewPointRankingFragment extends ExpandBaseListFragment  implements View.OnTouchListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupCollapseListener {
    /**
     * Set by parseEntity or entityFromCache. showList adds this field to the adapter, not the list
     * it receives.
     */
    private ArticleGroup articleGroup;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered so that onGroupCollapse can re-expand a group and open that group's page.
        listView.setOnGroupCollapseListener(this);
        listView.setDivider(null);
        // onTouch only records movement and returns false, so the list still handles every touch.
        listView.setOnTouchListener(this);
        int defaultStart = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_start_margin);
        int defaultEnd = getResources().getDimensionPixelSize(
                R.dimen.swipe_refresh_progress_bar_end_margin);
        // Both offsets are moved down by 50dp, the same height as the header placeholder added in
        // onPrepare.
        refreshLayout.setProgressViewOffset(false,
                defaultStart + DensityUtils.dip2px(mActivity, 50),
                defaultEnd + DensityUtils.dip2px(mActivity, 50));
        refreshLayout.setRefreshing(false);
    }

    @Override
    protected final void onPrepare() {
        // An empty view 50dp tall, added as a list header, reserves space above the first group.
        View topPlace=new View(getActivity());
        AbsListView.LayoutParams params=new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT);
        params.height= DensityUtils.dip2px(mActivity, 50);
        topPlace.setLayoutParams(params);
        listView.addHeaderView(topPlace);
    }

    @Override
    protected final ExpandListBaseAdapter createAdapter() {
        return new ViewPointRankingAdapter(getActivity());
    }

    @Override
    protected final String getCachePrefix() {
        return "view_point_ranking_list";
    }

    @Override
    protected final void loadFromNetwork() {
        // Requests the "all" ranking and passes the inherited responseHandler to receive the
        // result.
        MaiboAPI.getViewpointTop("all", responseHandler);

    }

    @Override
    protected final BaseEntity parseEntity(String newVersionData) throws Exception {
        articleGroup = ArticleGroup.parse(newVersionData);
        return articleGroup;
    }

    @Override
    protected final BaseEntity entityFromCache(Serializable serializable) {
        articleGroup = (ArticleGroup) serializable;
        return articleGroup;
    }

    @Override
    protected final List<?> getEntityList() {
        // Returns the whole child list, one entry per group, unlike the flat lists, which use only
        // the first child's items.
        return articleGroup != null ? articleGroup.getArticleChildList() : null;
    }

    @Override
    protected final void showList(List<?> datas) {
        // A null list sets status 2, the same status onLoadComplete sets when the adapter ends up
        // empty.
        if (datas == null) {
            adapter.setStatus(2);
        } else {
            // On a refresh the old groups are cleared first, so a reload replaces the groups
            // instead of appending to them.
            if (page.isRefresh()) {
                adapter.clearData();
            }
            datas.size();
            page.getLimit();
            ((ViewPointRankingAdapter)adapter).addGroup(articleGroup);
            adapter.setStatus(4);
            // Expands each index from 0 to the child count minus 1. With three children, groups 0,
            // 1 and 2 are opened.
            if (articleGroup != null && articleGroup.getArticleChildList() != null) {
                List<ArticleChild> articleChildList = articleGroup.getArticleChildList();
                for (int i = 0; i < articleChildList.size(); i++) {
                    listView.expandGroup(i);
                }
            }
        }
    }

    @Override
    protected final void onLoadComplete() {
        super.onLoadComplete();
        // Sets status 2 when a load completes but left no items, for example an empty child list.
        if (adapter.getItemCount() == 0) {
            adapter.setStatus(2);
        }
    }

    @Override
    public void onGroupCollapse(int groupPosition) {
        // groups stay expanded; tapping a group header opens the full list of that type
        listView.expandGroup(groupPosition);
        // The group's type picks the page: "sale" opens the fee list, "popular" the hot list and
        // "newest" the new list. A null group or any other type opens nothing.
        ArticleChild child=(ArticleChild)adapter.getGroup(groupPosition);
        if(child!=null){
            String type=child.getType();
            if("sale".equals(type)){
                ViewUtil.startSimpleBack(getActivity(),SimpleBackPage.VIEWPOINTFEE);
            }else if("popular".equals(type)){
                ViewUtil.startSimpleBack(getActivity(),SimpleBackPage.VIEWPOINTHOT);
            }else if("newest".equals(type)){
                ViewUtil.startSimpleBack(getActivity(),SimpleBackPage.VIEWPOINTNEW);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning false leaves child clicks to default handling.
        return false;
    }

    /**
     * Set on ACTION_MOVE and cleared when scrolling goes idle. onScroll posts only while it is
     * true, so a drag and the fling that follows it produce events.
     */
    private boolean touchMoved;
    /**
     * First visible position from the previous onScroll, compared with the current one to tell
     * direction.
     */
    private  int lastFirstVisibleItem;
    /**
     * Top pixel of the tall first row at the moment tracking began inside it; 0 means no anchor is
     * held.
     */
    int anchorTop=0;
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Resetting both values at idle makes the next gesture start without an old anchor.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            touchMoved=false;
            anchorTop=0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With no rows laid out, the method returns early and lastFirstVisibleItem keeps its old
        // value.
        if(view.getChildCount()==0)
            return;
        // posts true to show the top bar, false to hide it, depending on the scroll direction
        if(touchMoved) {
            // At position 0 it posts true whatever the direction.
            if (firstVisibleItem == 0) {
                anchorTop=0;
                EventBus.getDefault().post(true);
            } else {
                // A larger first position means rows left the top of the screen, which posts
                // false.
                if (firstVisibleItem > lastFirstVisibleItem) {
                    anchorTop=0;
                    EventBus.getDefault().post(false);
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    anchorTop=0;
                    EventBus.getDefault().post(true);
                }else{
                    // Same first row: only rows taller than 200dp are tracked. The first call
                    // stores their top as anchorTop, and later calls measure how far that top has
                    // moved.
                    View firstChild=view.getChildAt(0);
                    if(firstChild.getHeight()>DensityUtils.dip2px(mActivity,200))
                    if(anchorTop==0) {
                        anchorTop = firstChild.getTop();
                    }else if(firstChild.getTop()-anchorTop>=DensityUtils.dip2px(mActivity,150)) {
                        anchorTop=0;
                        EventBus.getDefault().post(true);
                    }else  if(firstChild.getTop()-anchorTop<=-DensityUtils.dip2px(mActivity, 150)) {
                        anchorTop=0;
                        EventBus.getDefault().post(false);
                    }

                }
            }
        }
        // Updated after the checks, so the next call compares against this call's position.
        lastFirstVisibleItem=firstVisibleItem;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_MOVE sets the flag; ACTION_DOWN and all other actions leave touchMoved
        // unchanged.
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                touchMoved=true;
                break;
        }
        // Returning false lets the list keep processing the touch for scrolling and clicks.
        return false;
    }

}
