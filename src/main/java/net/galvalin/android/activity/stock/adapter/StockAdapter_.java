/*
 * Feeds a sticky-header list with three tabs. Tabs one and three each hold separate "new" and
 * "hot" lists, and tab two holds a single list, for five lists in total. The inherited displayMode
 * picks the tab, and tabOneSort or tabThreeSort picks the list within it. getItemCount, getItem,
 * clearItems and addItems all follow that same choice. The header's tab and new/hot buttons update
 * the sort and then call setDisplayMode, which recomputes currentTab, refreshes the list and
 * notifies the display-mode listener. A saved position for each of the five lists is kept through
 * getState and setState. Rows in tabs one and three are bound as LongWeibo entries, and rows in
 * tab two as StockNews entries.
 */
package net.galvalin.android.activity.stock.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.StockNews;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

public class StockAdapter_ extends BaseStickyListHeaderAdapter {

    /**
     * These are the two values that isTabOneNew and isTabThreeNew compare the sort fields against.
     */
    public static int SORT_NEW = 0;
    public static int SORT_HOT = 1;

    /**
     * Both sort fields start at SORT_NEW, so the "new" list of each tab is shown first. Only the
     * header's new/hot buttons change them.
     */
    int tabOneSort = SORT_NEW;
    int tabThreeSort = SORT_NEW;

    /**
     * There is one list per DisplayTab value. addItems and clearItems only touch the list selected
     * by the given mode and the current sort.
     */
    private List<Object> tabOneNewItems = new ArrayList<>();
    private List<Object> tabOneHotItems = new ArrayList<>();
    private List<Object> tabTwoItems = new ArrayList<>();
    private List<Object> tabThreeNewItems = new ArrayList<>();
    private List<Object> tabThreeHotItems = new ArrayList<>();

    public enum DisplayTab {
        TAB_ONE_NEW,
        TAB_ONE_HOT,
        TAB_TWO,
        TAB_THREE_NEW,
        TAB_THREE_HOT
    }

    // saved list position of each tab
    private Map<DisplayTab, Integer> tabPositions = new HashMap<DisplayTab, Integer>();

    /**
     * Updated only in setDisplayMode. The new/hot buttons therefore call setDisplayMode after
     * changing the sort so that this field follows the change.
     */
    private DisplayTab currentTab = DisplayTab.TAB_ONE_NEW;

    public final int getTabOneSort() {
        return tabOneSort;
    }

    public final int getTabThreeSort() {
        return tabThreeSort;
    }

    /**
     * The constructor stores 0 for all five tabs, so the unboxed lookup always finds a value.
     */
    @Override
    public final int getState() {
        return tabPositions.get(currentTab);
    }

    /**
     * Saves the position under the list now on display. For example, tab one sorted by hot stores
     * it under TAB_ONE_HOT.
     */
    @Override
    public final void setState(int pos) {
        setTabPosition(currentTab, pos);
    }

    /**
     * Also refreshes the list, even when the tab is not the one on display.
     */
    public final void setTabPosition(DisplayTab tab, int position) {
        tabPositions.put(tab, position);
        notifyDataSetChanged();
    }

    /**
     * Called again with the same mode after a sort change, so that currentTab switches to the
     * other list. For example, TAB_ONE with tabOneSort set to SORT_HOT gives TAB_ONE_HOT.
     */
    @Override
    final public void setDisplayMode(DisplayMode model) {
        this.displayMode = model;

        switch (displayMode) {
            case TAB_ONE:
                currentTab = isTabOneNew() ? DisplayTab.TAB_ONE_NEW : DisplayTab.TAB_ONE_HOT;
                break;
            case TAB_TWO:
                currentTab = DisplayTab.TAB_TWO;
                break;
            case TAB_THREE:
                currentTab = isTabThreeNew() ? DisplayTab.TAB_THREE_NEW : DisplayTab.TAB_THREE_HOT;
                break;
        }

        notifyDataSetChanged();

        // The listener may be null, in which case the change is not reported.
        if (displayModeListener != null)
            displayModeListener.onDisplayModeChanged(
                    displayMode);

    }

    public StockAdapter_(Activity activity, DislayModeChangeListener displayModeListener) {
        super(activity, displayModeListener);

        // Seeds every tab with position 0 so getState never unboxes a missing entry.
        tabPositions.put(DisplayTab.TAB_ONE_NEW, 0);
        tabPositions.put(DisplayTab.TAB_ONE_HOT, 0);
        tabPositions.put(DisplayTab.TAB_TWO, 0);
        tabPositions.put(DisplayTab.TAB_THREE_NEW, 0);
        tabPositions.put(DisplayTab.TAB_THREE_HOT, 0);
    }

    @Override
    final public int getItemCount() {

        // A mode not matched by the switch leaves the count at 0.
        int totalItemCount = 0;

        switch (displayMode) {
            case TAB_ONE:
                totalItemCount = isTabOneNew() ? tabOneNewItems.size() : tabOneHotItems.size();
                break;
            case TAB_TWO:
                totalItemCount = tabTwoItems.size();
                break;
            case TAB_THREE:
                totalItemCount = isTabThreeNew() ? tabThreeNewItems.size() : tabThreeHotItems.size();
                break;
        }

        return totalItemCount;
    }

    /**
     * Returns null for a negative position or one at or past the end. For example, with 3 items in
     * the chosen list, position 3 gives null.
     */
    @Override
    public Object getItem(int position) {

        Object obj = null;
        if (position < 0) {
            return obj;
        }

        switch (displayMode) {
            case TAB_ONE:
                if (isTabOneNew()) {
                    if (tabOneNewItems.size() > position)
                        obj = tabOneNewItems.get(position);
                } else {
                    if (tabOneHotItems.size() > position)
                        obj = tabOneHotItems.get(position);
                }
                break;
            case TAB_TWO:
                if (tabTwoItems.size() > position)
                    obj = tabTwoItems.get(position);
                break;
            case TAB_THREE:
                if (isTabThreeNew()) {
                    if (tabThreeNewItems.size() > position)
                        obj = tabThreeNewItems.get(position);
                } else {
                    if (tabThreeHotItems.size() > position)
                        obj = tabThreeHotItems.get(position);
                }
                break;
        }
        return obj;
    }

    /**
     * Every row shares header id 0, so a single header sits above the whole list.
     */
    @Override
    final public long getHeaderId(int position) {
        return 0;
    }


    /**
     * Clears only the list for the current sort of the given mode. For example, TAB_THREE sorted
     * by hot empties tabThreeHotItems and keeps tabThreeNewItems.
     */
    final public void clearItems(DisplayMode mode) {

        switch (mode) {
            case TAB_ONE:
                if (isTabOneNew())
                    tabOneNewItems.clear();
                else
                    tabOneHotItems.clear();
                break;
            case TAB_TWO:
                tabTwoItems.clear();
                break;
            case TAB_THREE:
                if (isTabThreeNew())
                    tabThreeNewItems.clear();
                else
                    tabThreeHotItems.clear();
                break;
        }

        notifyDataSetChanged();
    }

    /**
     * Appends to the same list clearItems would pick. The unchecked cast lets any element type
     * through, and getItemView later skips elements that are not LongWeibo or StockNews.
     */
    final public void addItems(DisplayMode mode, List<?> items) {

        List<Object> objects = (List<Object>) items;

        switch (mode) {
            case TAB_ONE:
                if (isTabOneNew())
                    tabOneNewItems.addAll(objects);
                else
                    tabOneHotItems.addAll(objects);
                break;
            case TAB_TWO:
                tabTwoItems.addAll(objects);
                break;
            case TAB_THREE:
                if (isTabThreeNew())
                    tabThreeNewItems.addAll(objects);
                else
                    tabThreeHotItems.addAll(objects);
                break;
        }

        notifyDataSetChanged();
    }

    final public boolean isTabOneNew() {
        return tabOneSort == SORT_NEW;
    }

    final public boolean isTabThreeNew() {
        return tabThreeSort == SORT_NEW;
    }

    /**
     * A reused header keeps its views, but all five click listeners and every highlight are set
     * again on each call.
     */
    @Override
    final public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater mInflater = getLayoutInflater(activity);
            convertView = mInflater.inflate(R.layout.v2_list_sticky_header_stock, null);
        }

        convertView.setVisibility(View.VISIBLE);

        TextView tabOneButton = (TextView) convertView.findViewById(R.id.button1);
        tabOneButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setDisplayMode(DisplayMode.TAB_ONE);
            }
        });

        TextView tabTwoButton = (TextView) convertView.findViewById(R.id.button2);
        tabTwoButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setDisplayMode(DisplayMode.TAB_TWO);
            }
        });
        TextView tabThreeButton = (TextView) convertView.findViewById(R.id.button3);
        tabThreeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                setDisplayMode(DisplayMode.TAB_THREE);
            }
        });

        // Shown for tabs one and three, which have a new/hot sort, and hidden for tab two.
        final View segmentText = convertView.findViewById(R.id.segment_text);

        final TextView newButton = (TextView) convertView.findViewById(R.id.button_new);
        newButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // In tab two no sort changes, but the list is still refreshed through
                // setDisplayMode.
                if (displayMode == DisplayMode.TAB_ONE)
                    tabOneSort = SORT_NEW;
                else if (displayMode == DisplayMode.TAB_THREE)
                    tabThreeSort = SORT_NEW;

                setDisplayMode(displayMode);

            }
        });

        final TextView hotButton = (TextView) convertView.findViewById(R.id.button_hot);
        hotButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (displayMode == DisplayMode.TAB_ONE)
                    tabOneSort = SORT_HOT;
                else if (displayMode == DisplayMode.TAB_THREE)
                    tabThreeSort = SORT_HOT;

                setDisplayMode(displayMode);
            }
        });

        // The selected tab gets the underline background and the others get resource 0, which
        // clears theirs. The selected sort button gets white text on its selected segment
        // background, and the other gets the blue text and the plain background.
        switch (displayMode) {
            case TAB_ONE:
                tabOneButton.setBackgroundResource(R.drawable.tab_underline_selected);

                tabTwoButton.setBackgroundResource(0);
                tabThreeButton.setBackgroundResource(0);

                segmentText.setVisibility(View.VISIBLE);

                if (isTabOneNew()) {
                    newButton.setTextColor(PackageUtil.getColor(R.color.white));
                    newButton.setBackgroundResource(R.drawable.segment_radio_left_selected);

                    hotButton.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
                    hotButton.setBackgroundResource(R.drawable.segment_radio_right);
                } else {
                    newButton.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
                    newButton.setBackgroundResource(R.drawable.segment_radio_left);

                    hotButton.setTextColor(PackageUtil.getColor(R.color.white));
                    hotButton.setBackgroundResource(R.drawable.segment_radio_right_selected);
                }
                break;
            case TAB_TWO:
                tabOneButton.setBackgroundResource(0);

                tabTwoButton.setBackgroundResource(R.drawable.tab_underline_selected);
                tabThreeButton.setBackgroundResource(0);

                segmentText.setVisibility(View.GONE);

                break;

            case TAB_THREE:
                tabOneButton.setBackgroundResource(0);

                tabTwoButton.setBackgroundResource(0);
                tabThreeButton.setBackgroundResource(R.drawable.tab_underline_selected);

                segmentText.setVisibility(View.VISIBLE);

                if (isTabThreeNew()) {
                    newButton.setTextColor(PackageUtil.getColor(R.color.white));
                    newButton.setBackgroundResource(R.drawable.segment_radio_left_selected);

                    hotButton.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
                    hotButton.setBackgroundResource(R.drawable.segment_radio_right);
                } else {
                    newButton.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
                    newButton.setBackgroundResource(R.drawable.segment_radio_left);

                    hotButton.setTextColor(PackageUtil.getColor(R.color.white));
                    hotButton.setBackgroundResource(R.drawable.segment_radio_right_selected);
                }
                break;
        }

        return convertView;
    }

    @Override
    final protected View getItemView(final int position, View convertView, ViewGroup parent) {

        // Each tab uses its own layout and holder type. The tag type check keeps a row inflated
        // for another tab from being reused: a row tagged with a NewsViewHolder fails the
        // WeiboViewHolder test and a new row is inflated instead.
        switch (displayMode) {
            case TAB_ONE:
                ListBaseAdapter.WeiboViewHolder holder = null;
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ListBaseAdapter.WeiboViewHolder) {
                    holder = (ListBaseAdapter.WeiboViewHolder) convertView.getTag();
                } else {
                    // Inflated without a parent, so the row is not attached here and its root
                    // layout parameters are not applied from a parent.
                    convertView = getLayoutInflater(activity).inflate(R.layout.list_item_weibo, null);
                    holder = new ListBaseAdapter.WeiboViewHolder(convertView);
                    convertView.setTag(holder);
                }

                Object obj = getItem(position);

                if (obj != null && obj instanceof LongWeibo) {
                    LongWeibo weibo = (LongWeibo) obj;
                    // bindWeibo comes from the base adapter and fills the weibo row's views.
                    bindWeibo(activity, holder, weibo);
                }

                break;
            case TAB_TWO:
                NewsViewHolder slHolder = null;
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof NewsViewHolder) {
                    slHolder = (NewsViewHolder) convertView.getTag();
                } else {
                    convertView = getLayoutInflater(activity).inflate(R.layout.list_item_stocknews, null);
                    slHolder = new NewsViewHolder(convertView);
                    convertView.setTag(slHolder);
                }

                Object slfObj = getItem(position);

                // Only StockNews items fill the title and publish time. Other objects leave the
                // row's earlier text in place.
                if (slfObj != null && slfObj instanceof StockNews) {
                    StockNews news = (StockNews) slfObj;

                    String timeText = news.getPubTime();
                    String titleText = news.getTitle();
                    slHolder.titleView.setText(titleText);
                    slHolder.timeView.setText(timeText);
                }
                break;
            case TAB_THREE:
                ListBaseAdapter.WeiboViewHolder wbholder = null;
                if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof ListBaseAdapter.WeiboViewHolder) {
                    wbholder = (ListBaseAdapter.WeiboViewHolder) convertView.getTag();
                } else {
                    convertView = getLayoutInflater(activity).inflate(R.layout.list_item_weibo, null);
                    wbholder = new ListBaseAdapter.WeiboViewHolder(convertView);
                    convertView.setTag(wbholder);
                }

                Object tobj = getItem(position);

                if (tobj != null && tobj instanceof LongWeibo) {
                    LongWeibo weibo = (LongWeibo) tobj;
                    bindWeibo(activity, wbholder, weibo);
                }

                break;

        }

        return convertView;
    }


    /**
     * Holds a news row's title and time views, which ButterKnife.inject fills in the constructor.
     */
    static class NewsViewHolder {
        TextView titleView;
        TextView timeView;

        public NewsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
