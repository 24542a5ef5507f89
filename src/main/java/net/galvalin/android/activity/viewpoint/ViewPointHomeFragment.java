/*
 * Shows the viewpoint home feed: a list of article items below a banner slider, with caching,
 * paging and refresh handled by BaseListFragment. loadFromNetwork fetches the index, parseEntity
 * or entityFromCache stores the result in popularList, and showList draws the list and then
 * rebuilds the slider from that object's banners. A touch move on the list lets onScroll post a
 * boolean on EventBus: true at the top or when scrolling back toward it, false when scrolling
 * down. Touches on the slider's pager turn off pull-to-refresh until they end. onStart and onStop
 * start and stop the slider's auto-cycling.
 */
package net.galvalin.android.activity.viewpoint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.ArticleDetailData;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.PopularList;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.ViewPointSliderView;

public class ViewPointHomeFragment extends BaseListFragment implements View.OnTouchListener, BaseSliderView.OnSliderClickListener, ViewPagerEx.OnPageChangeListener {
    /**
     * Header that holds the slider. It is inflated once, reused on every setupViews call, and
     * detached from any old parent before it is added again.
     */
    private View sliderView;

    private SliderLayout slider;
    private PopularList popularList;

    /**
     * Set by an ACTION_MOVE on the list in onTouch and cleared when scrolling goes idle. onScroll
     * posts only while it is set, so scrolling that did not start with a touch move posts nothing.
     */
    private boolean touched;

    /**
     * firstVisibleItem from the previous onScroll call; comparing against it gives the scroll
     * direction.
     */
    private int lastFirstVisibleItem;
    //当前滚动的初始y值
    int scrollAnchor = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Non-null before the first load, so getEntityList and onSliderClick have an object to read.
        popularList = new PopularList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected final String getCachePrefix() {
        return "viewpoint_home_list_";
    }

    @Override
    protected final void loadFromNetwork() {
        MaiboAPI.getViewpointIndex(responseHandler);
    }

    @Override
    protected final BaseEntity parseEntity(String response) throws Exception {
        // Kept in the field because showList and onSliderClick read banners from it.
        popularList = PopularList.parse(response);
        return popularList;

    }

    @Override
    protected final BaseEntity entityFromCache(Serializable cache) {
        popularList = (PopularList) cache;
        return popularList;

    }

    @Override
    protected final List<?> getEntityList() {
        return popularList != null ? popularList.getArticleItemList() : null;
    }

    @Override
    protected final void showList(List<?> data) {
        super.showList(data);
        // Banners come from popularList, the field that parseEntity and entityFromCache assign.
        List<ArticleDetailData> bannerList = popularList.getBannerList();
        // With no banners the slider is left alone and keeps its previous visibility and slides.
        if (bannerList == null || bannerList.isEmpty()) {
            //do nothing
        } else {

            slider.setVisibility(View.VISIBLE);
            // Cycling is stopped and the old slides are removed before new ones are added, so a
            // reload does not stack slides from an earlier response.
            slider.stopAutoCycle();
            slider.removeAllSliders();
            for (int i = 0; i < bannerList.size(); i++) {
                ArticleDetailData bannerItem = bannerList.get(i);
                ViewPointSliderView sliderItem = new ViewPointSliderView(mActivity);
                // Both the description and the bundle's "extra" hold the banner index i as text.
                // onSliderClick parses "extra" back into an index; for example, the third banner
                // carries "2".
                sliderItem.image(bannerItem.getThemePic())
                        .empty(R.drawable.bg_viewpoint_theme_big).description(String.valueOf(i))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                sliderItem.setTitle(StringUtil.format(bannerItem.getTitle()).trim());
                sliderItem.setAuthor(bannerItem.getAuthorName());
                sliderItem.setReadCount(getString(R.string.viewpoint_read_count, bannerItem.getReadCount()));
                sliderItem.bundle(new Bundle());
                sliderItem.getBundle().putString("extra", String.valueOf(i));
                slider.addSlider(sliderItem);
            }
            slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            // slider.a(bannerList.size()): a call of the app's modified slider; 1.1.5 has no such member and counts its sliders itself
            slider.addOnPageChangeListener(this);
            slider.stopAutoCycle();
            // Cycling restarts with a 4000 ms delay and period, the same values onStart uses.
            slider.startAutoCycle(4000, 4000, true);
        }

        adapter.setState(4);
    }

    @Override
    protected final ListBaseAdapter createAdapter() {
        return new ViewPointPopularAdapter();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restarts cycling only when there are banners, since otherwise showList never filled the
        // slider.
        if (slider != null && popularList != null && popularList.getBannerList() != null
                && !popularList.getBannerList().isEmpty()) {
            slider.startAutoCycle(4000, 4000, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (slider != null) {
            // Stopping here keeps the slider from advancing while the fragment is stopped; onStart
            // resumes it.
            slider.stopAutoCycle();
        }
    }

    @Override
    protected final void setupViews(View view) {
        // Page size 20, set before super.setupViews, which is called last in this method.
        page.setLimit(20);
        ViewUtil.initActionBar(getMaiboActivity());
        if (sliderView == null) {
            sliderView = View.inflate(mActivity, R.layout.layout_image_viewpoint_slider, null);
        }
        // A view can have only one parent, so a reused header is removed from its old list first;
        // addHeaderView would otherwise throw.
        if (sliderView.getParent() != null) {
            ((ViewGroup) sliderView.getParent()).removeViewInLayout(sliderView);
        }

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnTouchListener(this);

        //添加一个header View view 高度等于过渡头部的高度，用于遮挡
        View headerSpacer = new View(getActivity());
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        lp.height = DensityUtils.dip2px(mActivity, 50f);
        headerSpacer.setLayoutParams(lp);
        // Added as not selectable. With this spacer and the slider, list positions 0 and 1 are
        // headers and articles start at position 2.
        listView.addHeaderView(headerSpacer, null, false);

        slider = (SliderLayout) sliderView.findViewById(R.id.slider);
        // 1.1.5 has no pager touch listener: its inner pager reports the touches instead
        slider.findViewById(R.id.daimajia_slider_viewpager).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onViewPagerTouch(event);
                // Returning false leaves the event to the pager, so swiping still works; this
                // listener only toggles refresh.
                return false;
            }
        });

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_refresh);
        listView.setBackgroundColor(0x00000000);

        // Added after the spacer, so the slider sits directly below it at position 1.
        listView.addHeaderView(sliderView, null, false);

        int start = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_start_margin);
        int end = getResources().getDimensionPixelSize(R.dimen.swipe_refresh_progress_bar_end_margin);
        // Both progress offsets move down by the same 50dp as the spacer, so the refresh indicator
        // appears below it.
        refreshLayout.setProgressViewOffset(false, start + DensityUtils.dip2px(mActivity, 50f), end + DensityUtils.dip2px(mActivity, 50f));
        // Called only after listView and refreshLayout have been assigned above.
        super.setupViews(view);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header positions carry no ArticleItem, so getItemAtPosition returns null for them and
        // the null check skips the click.
        ArticleItem item = (ArticleItem) parent.getItemAtPosition(position);
        if (item != null) {
            //跳转到文章详情
            Intent intent = ViewPointDetailActivity.newIntent(getActivity(), item.toArticleDetail(), item.getWeiboId(), item.getTitle());
            startActivity(intent);
        }
    }


    // SliderLayout 滑动页面事件
    public final void onViewPagerTouch(MotionEvent event) {
        // DOWN and MOVE turn off pull-to-refresh so a horizontal swipe on the pager isn't read as
        // a pull; UP and CANCEL turn it back on. Any other action, such as a second pointer going
        // down, changes nothing.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                refreshLayout.setEnabled(false);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                refreshLayout.setEnabled(true);
                break;
        }
    }

    // SliderLayout 点击事件
    @Override
    public final void onSliderClick(BaseSliderView slider) {
        // The index always comes from showList. It is checked against the current banner list
        // because a later load may have replaced that list.
        int p = Integer.valueOf(slider.getBundle().get("extra").toString());
        if (popularList != null && popularList.getBannerList() != null) {
            List<ArticleDetailData> bannerList = popularList.getBannerList();
            if (p < bannerList.size()) {
                ArticleDetailData banerItem = bannerList.get(p);
                if (banerItem != null) {
                    Intent intent = ViewPointDetailActivity.newIntent(getActivity(), banerItem, banerItem.getWeiboId(), banerItem.getTitle());
                    startActivity(intent);
                }
            }

        }

    }

    @Override
    public final void onPageSelected(int p) {

    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);

        // Idle ends a gesture: touched and the anchor are reset, so the next round of posts needs
        // a fresh touch move.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            touched = false;
            scrollAnchor = 0;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        //当ListView没有内容时
        if (view.getChildCount() == 0) {
            return;
        }
        if (touched) {
            if (firstVisibleItem == 0) {
                //如果是顶部，不会隐藏Bottom
                scrollAnchor = 0;
                EventBus.getDefault().post(true);
            } else {
                if (firstVisibleItem > lastFirstVisibleItem) {
                    //向下滑动
                    scrollAnchor = 0;
                    EventBus.getDefault().post(false);
                } else if (firstVisibleItem < lastFirstVisibleItem) {
                    //向上滑动
                    scrollAnchor = 0;
                    EventBus.getDefault().post(true);
                } else {
                    // Same first item as last time, so direction comes from how far that item's
                    // top has moved. Items 200dp tall or shorter return without posting;
                    // lastFirstVisibleItem is unchanged in that case anyway.
                    final View itemView = view.getChildAt(0);
                    if (itemView.getHeight() <= DensityUtils.dip2px(mActivity, 200f)) {
                        return;
                    }
                    // The first call stores the item's top, and later calls post once it has moved
                    // 150dp away from it. Example: anchor -100px and top -600px give height -500;
                    // if 150dp is 450px, false is posted and the anchor resets. A top of exactly 0
                    // reads as no anchor, so the next call stores a new one.
                    if (scrollAnchor == 0) {
                        scrollAnchor = itemView.getTop();
                    } else {
                        int height = itemView.getTop() - scrollAnchor;
                        if (Math.abs(height) >= DensityUtils.dip2px(mActivity, 150f)) {
                            scrollAnchor = 0;
                            EventBus.getDefault().post(height > 0);
                        }
                    }
                }
            }
        }
        // Updated on every call with visible children, touched or not, so direction is always
        // measured against the most recent position.
        lastFirstVisibleItem = firstVisibleItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only MOVE sets touched, so a tap on its own does not enable scroll events. Returning
        // false keeps the list's normal touch handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                touched = true;
                break;
        }
        return false;
    }


}
