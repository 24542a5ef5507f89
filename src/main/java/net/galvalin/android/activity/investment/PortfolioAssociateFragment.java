/*
 * Shows a paged list of recommended portfolios below a header with an image slider, together with
 * stock plate entries. One PortfolioIndex is shared: headerHandler fills its goods, plates and VIP
 * switch, parseEntity and entityFromCache copy only the item list into it, and getEntityList
 * returns that list. loadFromNetwork asks for header data only on a refresh but for a
 * recommendation page every time. refreshSlider rebuilds the slides from the goods and tags each
 * with its index for onSliderClick. A receiver registered in onCreateView and unregistered in
 * onDestroyView updates follow states or reloads the list.
 */
package net.galvalin.android.activity.investment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.activity.investment.adapter.PortfolioAdapter;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.PortfolioIndex;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.StockPlate;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.AsToolbar;

public class PortfolioAssociateFragment extends BaseListFragment implements
        View.OnTouchListener,
        BaseSliderView.OnSliderClickListener,
        ViewPagerEx.OnPageChangeListener,
        OnPortfolioClickListener, AsToolbar.OnToolbarDoubleClick {

    /**
     * Set in createAdapter, which also returns it as the list adapter; the receiver uses this
     * field directly for follow updates.
     */
    PortfolioAdapter portfolioAdapter;

    /**
     * Inflated once and kept across view recreations of this fragment instance; setupViews
     * detaches it from any old parent before adding it again.
     */
    private View headerView;
    private SliderLayout sliderLayout;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts can arrive while the fragment is detached or has no activity; those are
            // ignored.
            if (!isAdded() || mActivity == null)
                return;
            if (intent.getAction().equals("net.galvalin.intent.action_PORTFOLIO_REFRESH")) {
                int id = intent.getIntExtra("net.galvalin.intent.ID", 0);
                int follow = intent.getIntExtra("net.galvalin.intent.follow", 0);
                // A positive id updates one portfolio's follow state in place. Id 0 or no id
                // reloads the whole list, but only when page.isStop() allows it.
                if (id > 0) {
                    portfolioAdapter.updateFollowState(id, follow);
                } else if (page.isStop()) {
                    refresh();
                    startLoading();
                }
            }
        }
    };

    /**
     * 头部数据（轮播图、板块）回调处理
     */
    protected AsyncHttpResponseHandler headerHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(String json) {
            super.onSuccess(json);
            if (isAdded()) {
                PortfolioIndex result = PortfolioIndex.parseHeader(json);
                // A reply with neither goods nor plates leaves the current header as it is, so an
                // empty header reply does not wipe the slider or plates.
                if ((result.getGoods() != null && !result.getGoods().isEmpty())
                        || (result.getStockPlates() != null && !result.getStockPlates().isEmpty())) {
                    ((PortfolioAdapter) adapter).clearGoods();
                    ((PortfolioAdapter) adapter).clearStockPlates();
                    // Goods, plates and switch go into the shared index, so the adapter,
                    // refreshSlider and onSliderClick all read the same lists.
                    portfolioIndex.setGoods(result.getGoods());
                    portfolioIndex.setStockPlates(result.getStockPlates());
                    portfolioIndex.setVipPortfolioSwitch(result.getVipPortfolioSwitch());
                    ((PortfolioAdapter) adapter).setVipPortfolioSwitch(portfolioIndex.getVipPortfolioSwitch());
                    ((PortfolioAdapter) adapter).setIndex(portfolioIndex);
                    ((PortfolioAdapter) adapter).updateStockPlates(portfolioIndex);
                    // Slides are rebuilt only after portfolioIndex holds the new goods, which
                    // keeps slide indexes in step with goods positions.
                    refreshSlider();
                }
            }
        }
    };

    /**
     * Shared model for header and list data; created in setupViews when still null, so its goods
     * and items survive a view recreation.
     */
    PortfolioIndex portfolioIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        portfolioAdapter = new PortfolioAdapter(this, this);
        return portfolioAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        IntentFilter intentActionFilter = new IntentFilter();
        intentActionFilter
                .addAction("net.galvalin.intent.action_PORTFOLIO_REFRESH");
        // Registered on every view creation and unregistered in onDestroyView, so each register
        // has one matching unregister.
        getActivity().registerReceiver(refreshReceiver, intentActionFilter);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (portfolioIndex != null) {
            // An empty or null plate list becomes one blank StockPlate, so updateStockPlates gets
            // at least one plate entry to draw.
            if (portfolioIndex.getStockPlates() == null || portfolioIndex.getStockPlates().isEmpty()) {
                List<StockPlate> stockPlates = new ArrayList<>();
                stockPlates.add(new StockPlate());
                portfolioIndex.setStockPlates(stockPlates);
            }
        }
        ((PortfolioAdapter) adapter).updateStockPlates(portfolioIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewUtil.setSoftInputResize(getMaiboActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        if (sliderLayout != null) {
            // Restarts auto cycling after a 4000 ms delay and then every 4000 ms; onStop halts it
            // so the slider does not page while the fragment is stopped.
            sliderLayout.startAutoCycle(4000, 4000, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (sliderLayout != null) {
            sliderLayout.stopAutoCycle();
        }
    }

    @Override
    protected void setupViews(View view) {
        // Page size 20. showList treats any page with fewer items as the last one.
        page.setLimit(20);
        if (headerView == null) {
            headerView = View.inflate(mActivity, R.layout.layout_image_slider,
                    null);
        }
        // A view can have only one parent, so a reused header still attached to the old list is
        // removed before addHeaderView.
        if (headerView.getParent() != null) {
            ((ViewGroup) headerView.getParent()).removeViewInLayout(headerView);
        }
        listView = (ListView) view.findViewById(R.id.listView);
        // Colour 0 is fully transparent.
        listView.setBackgroundColor(0);
        // Passing false for isSelectable keeps the header row from being selected.
        listView.addHeaderView(headerView, null, false);
        sliderLayout = (SliderLayout) headerView.findViewById(R.id.slider);
        // Touches on the slider's pager reach onTouch, which keeps pull-to-refresh off while a
        // slide is dragged.
        sliderLayout.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager).setOnTouchListener(this);

        if (portfolioIndex == null) {
            portfolioIndex = new PortfolioIndex();
        }
        // Builds slides right away; until header data arrives this yields a single placeholder
        // slide.
        refreshSlider();

        super.setupViews(view);
    }

    /**
     * Rebuilds all slides from portfolioIndex goods. Auto cycling is stopped before the sliders
     * are removed and restarted after the new ones are added.
     */
    final void refreshSlider() {
        if (portfolioIndex != null) {
            // A null or empty goods list is replaced by one blank Investment, so the slider never
            // has zero pages.
            if (portfolioIndex.getGoods() == null || portfolioIndex.getGoods().size() == 0) {
                List<Investment> investments = new ArrayList<>();
                investments.add(new Investment());
                portfolioIndex.setGoods(investments);
            }
            List<Investment> investments = portfolioIndex.getGoods();
            sliderLayout.setVisibility(View.VISIBLE);
            sliderLayout.stopAutoCycle();
            sliderLayout.removeAllSliders();
            final int size = investments.size();
            for (int i = 0; i < size; i++) {
                TextSliderView textSliderView = new TextSliderView(mActivity);
                textSliderView
                        .image(investments.get(i).getPic())
                        .empty(R.drawable.image_banner_default)
                        .description(String.valueOf(i))
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);


                // Each slide keeps its index as text in the "extra" bundle entry, e.g. the third
                // slide holds "2", which onSliderClick parses back to fetch goods.get(2).
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putString("extra", String.valueOf(i));

                sliderLayout.addSlider(textSliderView);
            }

            sliderLayout.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            sliderLayout.addOnPageChangeListener((ViewPagerEx.OnPageChangeListener) this);
            sliderLayout.stopAutoCycle();
            sliderLayout.startAutoCycle(4000, 4000, true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void loadFromNetwork() {
        // Header data is fetched again only on a refresh, not when later pages load; the
        // recommendation request uses the current page number and the limit of 20.
        if (page.isRefresh()) {
            MaiboAPI.getPortfolioIndex(headerHandler);
        }
        MaiboAPI.findByRecommendation(page.getP(), page.getLimit(), "", responseHandler);
    }

    @Override
    protected String getCachePrefix() {
        // Prefix for this list's cache entries.
        return "new_investment_associate_";
    }

    @Override
    protected BaseEntity parseEntity(String json) throws Exception {
        // Only the item list is copied into the shared portfolioIndex, which keeps the header data
        // from headerHandler. getEntityList reads from this same instance.
        PortfolioIndex result = PortfolioIndex.parse(json);
        portfolioIndex.setPortfolioItemList(result.getPortfolioItemList());
        return portfolioIndex;
    }

    @Override
    protected BaseEntity entityFromCache(Serializable json) {
        // The cached object is a whole PortfolioIndex, but only its item list is taken, so header
        // data already in the shared index stays.
        PortfolioIndex result = (PortfolioIndex) json;
        portfolioIndex.setPortfolioItemList(result.getPortfolioItemList());
        return portfolioIndex;
    }

    @Override
    protected List<?> getEntityList() {
        // Null until setupViews has created the index.
        return portfolioIndex != null ? portfolioIndex.getPortfolioItemList() : null;
    }

    @Override
    protected void showList(List<?> data) {
        if (data == null) {
            // A null list stops paging with state 4 and leaves the shown items untouched.
            adapter.setState(4);
        } else {
            // On a refresh, items are cleared first so the new first page replaces the list
            // instead of extending it.
            if (page.isRefresh()) {
                ((PortfolioAdapter) adapter).clearPortfolioItems();
            }
            // Both branches append the items held by portfolioIndex; only the state differs, e.g.
            // 12 items with limit 20 gives state 4 and 20 items gives state 1.
            if (data.size() < page.getLimit()) {
                ((PortfolioAdapter) adapter).appendPortfolioItems(portfolioIndex);
                adapter.setState(4);
            } else {
                ((PortfolioAdapter) adapter).appendPortfolioItems(portfolioIndex);
                adapter.setState(1);
            }
        }
    }

    @Override
    public final void onPortfolioClick(final int position) {
        // Position indexes the adapter index's stock plates; positions past the end and plates
        // with an empty code are ignored.
        List<StockPlate> plates = ((PortfolioAdapter) adapter).getIndex().getStockPlates();
        if (plates != null && plates.size() > position) {
            String code = plates.get(position).getPlateCode();
            if (!StringUtil.isEmpty(code)) {
                // "galvalin_myself" opens the user's own portfolios. Any other code is passed as the
                // Type to the more-portfolios page.
                if ("galvalin_myself".equals(code)) {
                    ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.MYPORTFOLIO);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("net.galvalin.intent.Type", code);
                    ViewUtil.startSimpleBack(getActivity(),
                            SimpleBackPage.MOREPORTFOLIO, bundle);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Only PortfolioItem entries open a portfolio detail page; any other entity is ignored.
        Object entity = adapter.getItem((int) id);
        if (entity != null && entity instanceof PortfolioItem) {
            final PortfolioItem item = (PortfolioItem) entity;
            PortfolioInfoActivity.start(getActivity(), item.getPortfolioId(), item.toPortfolioInfo());
        }
    }

    @Override
    public final void onSliderClick(BaseSliderView slider) {
        int position = Integer.valueOf(slider.getBundle().get("extra").toString());
        // Goods match the slides because headerHandler always calls refreshSlider right after
        // replacing the goods.
        Investment investment = portfolioIndex.getGoods().get(position);
        // Targets are tried in order: a network jump URL first, then a topic id above 0, then an
        // investment id above 0; a slide meeting none of these does nothing.
        if (!TextUtils.isEmpty(investment.getJumpUrl()) && URLUtil.isNetworkUrl(investment.getJumpUrl())) {
            Bundle bundle = new Bundle();
            bundle.putString("net.galvalin.intent.url", investment.getJumpUrl());
            bundle.putString("net.galvalin.intent.Title", investment.getTitle());
            ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WEBVIEW, bundle);
        } else if (investment.getTopicId() > 0) {
            StringBuilder builder = new StringBuilder();
            // E.g. topic id 57 gives the URL from buildWebUrl("/sharePortfolioTopic/") followed by
            // 57.
            builder.append(MaiboAPI.buildWebUrl("/sharePortfolioTopic/")).append(investment.getTopicId());

            Intent intent = new Intent(mActivity, WebViewTitleActivity.class);
            intent.putExtra("net.galvalin.intent.Type", 12);
            intent.putExtra("net.galvalin.intent.Title", investment.getTitle());
            intent.putExtra("net.galvalin.intent.url", builder.toString());
            startActivity(intent);
        } else if (investment.getId() > 0) {
            PortfolioInfoActivity.start(mActivity, investment.getId(), null);
        }

    }

    /**
     * Page change callbacks need no handling here.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
    }

    @Override
    public final boolean onToolbarDoubleClick() {
        if (listView != null) {
            // A double click on the toolbar scrolls the list back to its first row.
            listView.smoothScrollToPosition(0);
        }
        return false;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Down and move disable pull-to-refresh, up and cancel enable it again; returning
                // false lets the pager still handle the touch.
                refreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                refreshLayout.setEnabled(true);
                break;
        }
        return false;
    }

}
