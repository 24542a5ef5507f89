/*
 * Backs a two-tab stock-tracking list: one tab shows current holdings with an account summary on
 * the first row, the other shows past trades, and the active DisplayMode picks the list, view
 * holder and layout for each call. Every row shares one sticky header whose two buttons switch
 * tabs through setDisplayMode, which redraws the list and then tells the DislayModeChangeListener.
 * Data arrives through setHoldList and addData, which append and redraw, while clear and
 * clearItems empty a list without redrawing. A separate state integer is kept for each tab. The
 * exchange's isIronFans flag decides whether rows show stock details and open detail screens or
 * only show a tip toast.
 */
package net.galvalin.android.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.activity.StockTrackDetailActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.StockExchange;
import net.galvalin.android.entity.StockHold;
import net.galvalin.android.entity.StockHoldList;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersAdapter;

public class StockTrackAdapter extends ListBaseAdapter implements StickyListHeadersAdapter,
        PinnedSectionListView.PinnedSectionListAdapter {
    // 当前持仓数据
    private StockHoldList mHoldList = new StockHoldList();
    // 历史记录数据
    private List historys = new ArrayList();

    /**
     * Holds one state integer per DisplayMode; both keys are seeded in the constructor, so
     * getState's intValue never unboxes a missing entry.
     */
    private Map<DisplayMode, Integer> mStates = new HashMap<DisplayMode, Integer>();
    /**
     * Starts on the holdings tab; getItemCount, getItem, clearItems, getItemView and the header
     * styling all branch on this value.
     */
    private DisplayMode mDisplayMode = DisplayMode.HOLDING;

    private Activity mContext;
    private DislayModeChangeListener mListener;

    /**
     * Passed unchanged to ViewUtil.showStockExchange when a row opens its detail screen.
     */
    private String uid;

    public StockTrackAdapter(Activity mContext, DislayModeChangeListener listener, String uid) {
        this.uid = uid;
        this.mContext = mContext;
        this.mListener = listener;

        mStates.put(DisplayMode.HOLDING, 0);
        mStates.put(DisplayMode.HISTORY, 0);
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Redraws before telling the listener, so the listener sees the list already in the new mode;
     * nothing skips the work when the mode is unchanged.
     */
    public void setDisplayMode(DisplayMode mode) {
        this.mDisplayMode = mode;
        this.notifyDataSetChanged();

        if (mListener != null) {
            mListener.onDisplayModeChanged(this.mDisplayMode);
        }
    }

    /**
     * 当前显示模式的状态
     */
    @Override
    public int getState() {
        // Reads the state stored for whichever tab is active, so switching tabs also switches the
        // value returned.
        return mStates.get(mDisplayMode).intValue();
    }

    @Override
    public void setState(int state) {
        // Stores the value under the active mode only, leaving the other tab's state as it was.
        mStates.put(mDisplayMode, state);
        this.notifyDataSetChanged();
    }

    /**
     * Lets a caller set a tab's state while the other tab is showing; the current list is still
     * redrawn.
     */
    public void setState(DisplayMode mode, int state) {
        mStates.put(mode, state);
        this.notifyDataSetChanged();
    }

    /**
     * A null list is ignored. The exchange summary replaces the stored one, while the holds are
     * appended through addData under the current display mode instead of replacing earlier
     * entries.
     */
    public void setHoldList(StockHoldList holdList) {
        if (holdList != null) {
            mHoldList.setStockExchange(holdList.getStockExchange());
            addData(mDisplayMode, holdList.getStockHolds());

            // The listener hears the exchange's isIronFans value only when an exchange is present.
            if (mListener != null && holdList.getStockExchange() != null) {
                mListener.onTrackStateChanged(holdList.getStockExchange().getIsIronFans());
            }
        }
    }

    public StockHoldList getHoldList() {
        return mHoldList;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        switch (mDisplayMode) {
            case HOLDING:
                // Holdings always report at least one row, so row zero, which carries the account
                // summary, still shows when there are no holdings: 0 holds give 1 row and 3 holds
                // give 3. History reports its real size, so 0 entries give an empty list.
                count = mHoldList.getStockHolds().size() == 0 ? 1 : mHoldList.getStockHolds().size();
                break;
            case HISTORY:
                count = historys.size();
                break;
        }

        return count;
    }

    @Override
    public Object getItem(int position) {
        Object item = null;

        // Negative positions and positions past the end return null; in holdings mode with no
        // holds, position 0 is such a case and renders only the summary header.
        if (position >= 0) {
            switch (mDisplayMode) {
                case HOLDING:
                    if (mHoldList.getStockHolds().size() > 0 && mHoldList.getStockHolds().size() > position) {
                        item = mHoldList.getStockHolds().get(position);
                    }
                    break;

                case HISTORY:
                    if (historys.size() > position && position >= 0) {
                        item = historys.get(position);
                    }
                    break;
            }
        }

        return item;
    }

    @Override
    public void clearItems() {
        switch (mDisplayMode) {
            case HOLDING:
                mHoldList.getStockHolds().clear();
                break;

            case HISTORY:
                historys.clear();
                break;
        }
    }

    /**
     * Works like clearItems for a chosen mode, and also leaves the redraw to the caller.
     */
    public void clear(DisplayMode mode) {
        switch (mode) {
            case HOLDING:
                mHoldList.getStockHolds().clear();
                break;

            case HISTORY:
                historys.clear();
                break;
        }
    }

    /**
     * Appends rather than replaces, so a caller that wants fresh data clears the mode first.
     */
    public void addData(DisplayMode mode, List data) {
        switch (mode) {
            case HOLDING:
                mHoldList.getStockHolds().addAll(data);
                break;

            case HISTORY:
                historys.addAll(data);
                break;
        }

        // Redraws even when the data went to the tab that is not showing.
        this.notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        switch (mDisplayMode) {
            case HOLDING:
                convertView = getViewForHolding(position, convertView, parent);
                break;

            case HISTORY:
                convertView = getViewForHistory(position, convertView, parent);
                break;
        }

        return convertView;
    }

    /**
     * 返回当前调仓数据
     */
    private View getViewForHolding(final int position, View convertView, ViewGroup parent) {
        HoldViewHolder holder;

        // A recycled view may carry a HistoryViewHolder from the other tab, so the tag type is
        // checked and a fresh holding row is inflated when it does not match.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HoldViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_stock_hold, null);
            holder = new HoldViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (HoldViewHolder) convertView.getTag();
        }

        StockExchange mStockExchange = mHoldList.getStockExchange();

        // Only the first row shows the account summary section, filled from the StockExchange;
        // later rows hide it.
        if (position == 0) {
            ViewUtil.setVisible(holder.header_layout, true);
            initStockHold(holder, mStockExchange);
        } else {
            ViewUtil.setVisible(holder.header_layout, false);
        }

        Object obj = getItem(position);
        if (obj != null && obj instanceof StockHold) {
            // When isIronFans equals 1 the row shows stock details; any other value, or no
            // exchange, shows the bottom section instead, and a click there only shows a tip
            // toast.
            if (mStockExchange != null && mStockExchange.getIsIronFans() == 1) {
                ViewUtil.setVisible(holder.center_layout, true);
                ViewUtil.setVisible(holder.bottom_layout, false);
                initStock(holder, (StockHold) obj);
            } else {
                ViewUtil.setVisible(holder.center_layout, false);
                ViewUtil.setVisible(holder.bottom_layout, true);
            }
        } else {
            // With no holding at this position, as with the single placeholder row of an empty
            // list, both sections are hidden so only the header can appear.
            ViewUtil.setVisible(holder.center_layout, false);
            ViewUtil.setVisible(holder.bottom_layout, false);
        }

        // Listeners are set on every bind so a recycled view drops its previous position's
        // handler; the item is looked up again at click time using the captured position.
        holder.center_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Object obj = getItem(position);

                StockHold stockHold = (StockHold) obj;
                ViewUtil.showStockExchange(mContext, stockHold, uid, StockTrackDetailActivity.HOLD);
            }
        });

        holder.bottom_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TipsTool.showToast(R.string.stock_track_tip);
            }
        });

        return convertView;
    }

    /**
     * 返回历史记录数据
     */
    private View getViewForHistory(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;

        // Mirrors the holding check: a view tagged with a HoldViewHolder is not reused for a
        // history row.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HistoryViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_stock_hold_center, null);
            holder = new HistoryViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        Object obj = getItem(position);
        // The fields are refreshed only when the entry is a StockHold; otherwise a recycled row
        // keeps its earlier text.
        if (obj != null && obj instanceof StockHold) {
            initStock(holder, (StockHold) obj);
        }

        StockExchange mStockExchange = mHoldList.getStockExchange();
        // The click handler is set only once an exchange summary has been loaded.
        if (mStockExchange != null) {
            // isIronFans is captured at bind time, so a later change takes effect only when the
            // row is bound again: 0 shows the tip toast and any other value opens the detail
            // screen in SOLD mode.
            final int isIronFans = mStockExchange.getIsIronFans();
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isIronFans == 0) {
                        TipsTool.showToast(R.string.stock_track_tip);
                    } else {
                        Object obj = getItem(position);
                        StockHold stockHold = (StockHold) obj;
                        ViewUtil.showStockExchange(mContext, stockHold, uid, StockTrackDetailActivity.SOLD);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header view is inflated once and reused, while its listeners and tab styling are
        // reapplied on every call.
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.v2_list_sticky_header_trader, null);
        }

        TextView button1 = (TextView) convertView.findViewById(R.id.button1);
        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDisplayMode(DisplayMode.HOLDING);
            }
        });

        TextView button2 = (TextView) convertView.findViewById(R.id.button2);
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setDisplayMode(DisplayMode.HISTORY);
            }
        });

        Resources res = parent.getResources();
        // The active tab gets the highlight color and the selected underline, and the other tab
        // gets the normal ones; this runs on each redraw after setDisplayMode.
        switch (mDisplayMode) {
            case HOLDING:
                button1.setTextColor(res.getColor(R.color.blue_18B4ED));
                button2.setTextColor(res.getColor(R.color.tab_4D667B));
                button1.setBackgroundResource(R.drawable.tab_underline_selected);
                button2.setBackgroundResource(R.drawable.tab_underline_normal);
                break;

            case HISTORY:
                button1.setTextColor(res.getColor(R.color.tab_4D667B));
                button2.setTextColor(res.getColor(R.color.blue_18B4ED));
                button1.setBackgroundResource(R.drawable.tab_underline_normal);
                button2.setBackgroundResource(R.drawable.tab_underline_selected);
                break;
        }

        return convertView;
    }

    /**
     * 列表的显示模式
     */
    public enum DisplayMode {
        HOLDING, // 当前调仓
        HISTORY  // 历史记录
    }

    /**
     * Views of one holding row; the constructor's ButterKnife.inject fills the annotated fields
     * from the inflated list_item_stock_hold layout.
     */
    static class HoldViewHolder {
        /**
         * 本月成交次数
         */
        @InjectView(R.id.deal_times)
        TextView dealTimes;

        /**
         * 准确率
         */
        @InjectView(R.id.accuracy_rate)
        TextView accuracyRate;

        /**
         * 总资产（value）
         */
        @InjectView(R.id.total_property)
        TextView totalProperty;

        /**
         * 总收益（value）
         */
        @InjectView(R.id.total_income)
        TextView totalIncome;

        /**
         * 总收益率（value）
         */
        @InjectView(R.id.income_percent)
        TextView incomePercent;

        /**
         * 持仓比例
         */
        @InjectView(R.id.hold_percent)
        TextView holdHercent;

        /**
         * 股票名称
         */
        @InjectView(R.id.tv_content)
        TextView stockName;

        /**
         * 持有数量
         */
        @InjectView(R.id.tv_name)
        TextView stockNumb;

        /**
         * 买入价格
         */
        @InjectView(R.id.tv_stockcode)
        TextView buyPrice;

        /**
         * 金额
         */
        @InjectView(R.id.tv_increment)
        TextView profitTotal;

        /**
         * 幅度
         */
        @InjectView(R.id.tv_price)
        TextView profitRatio;

        /**
         * These sections are toggled per row: the header only for row zero, the center for visible
         * stock details, and the bottom for the tip shown otherwise.
         */
        @InjectView(R.id.layout_stock_hold_header)
        View header_layout;

        @InjectView(R.id.layout_stock_hold_center)
        View center_layout;

        @InjectView(R.id.layout_stock_hold_bottom)
        View bottom_layout;

        public HoldViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Views of one history row inflated from list_item_stock_hold_center; here the shared ids
     * carry hold days and stock code.
     */
    static class HistoryViewHolder {
        /**
         * 股票名称
         */
        @InjectView(R.id.tv_content)
        TextView stockName;

        /**
         * 持有天数
         */
        @InjectView(R.id.tv_name)
        TextView holdDays;

        /**
         * 股票代码
         */
        @InjectView(R.id.tv_stockcode)
        TextView stockCode;

        /**
         * 金额
         */
        @InjectView(R.id.tv_increment)
        TextView profitTotal;

        /**
         * 幅度
         */
        @InjectView(R.id.tv_price)
        TextView profitRatio;

        public HistoryViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * 显示模式变化监听
     */
    public interface DislayModeChangeListener {
        /**
         * Called by setDisplayMode after the list has been redrawn in the new mode.
         */
        void onDisplayModeChanged(DisplayMode mode);

        /**
         * Receives the isIronFans value of each exchange delivered through setHoldList.
         */
        void onTrackStateChanged(int state);
    }

    @Override
    public long getHeaderId(int position) {
        // Every row shares header id 0, so the list shows a single sticky header, the tab bar,
        // above all rows.
        return 0;
    }

    /**
     * Fills the account summary section of row zero; returns without changes when the exchange or
     * the holder is missing.
     */
    private void initStockHold(HoldViewHolder vh, StockExchange model) {
        if (model == null || vh == null) {
            return;
        }

        vh.totalProperty.setText(StringUtil.formatPrice(model.getTotalAsset()));
        vh.holdHercent.setText(model.getHoldingRatio());

        // Index 0 is used for gains, 1 for losses and 2 for no change.
        int red = PackageUtil.getStockColors()[0];
        int green = PackageUtil.getStockColors()[1];
        int gray = PackageUtil.getStockColors()[2];
        // The color follows the sign of the total revenue: 12.5 gives red, -3 gives green and 0
        // gives gray, and the yield text takes the same color.
        if (model.getTotalRevenue() > 0f) {
            vh.totalIncome.setTextColor(red);
            vh.incomePercent.setTextColor(red);
        } else if (model.getTotalRevenue() < 0f) {
            vh.totalIncome.setTextColor(green);
            vh.incomePercent.setTextColor(green);
        } else {
            vh.totalIncome.setTextColor(gray);
            vh.incomePercent.setTextColor(gray);
        }
        vh.totalIncome.setText(StringUtil.formatPrice(model.getTotalRevenue()));
        vh.incomePercent.setText(model.getYield());
        // Appends the per-month suffix, so 5 trades show as 5次/月.
        vh.dealTimes.setText(model.getTradingTimes() + "次/月");
        vh.accuracyRate.setText(model.getOdds());
    }

    /**
     * Fills a holding row's stock section, choosing the color from the first character of the
     * profit string.
     */
    private void initStock(HoldViewHolder ch, StockHold stock) {
        ch.stockName.setText(stock.getStockName());
        ch.buyPrice.setText(mContext.getString(R.string.buy_price, stock.getBuyPrice()));
        ch.stockNumb.setText(mContext.getString(R.string.hold_numb, stock.getNumber()));

        int red = PackageUtil.getStockColors()[0];
        int green = PackageUtil.getStockColors()[1];
        int gray = PackageUtil.getStockColors()[2];

        // The sign check works on the text: "+1.20" gives red, "-0.50" gives green, and "0.00" or
        // any other first character gives gray, applied to both the amount and the ratio.
        if (stock.getProfit().startsWith("+")) {
            ch.profitRatio.setTextColor(red);
            ch.profitTotal.setTextColor(red);
        } else if (stock.getProfit().startsWith("-")) {
            ch.profitRatio.setTextColor(green);
            ch.profitTotal.setTextColor(green);
        } else {
            ch.profitRatio.setTextColor(gray);
            ch.profitTotal.setTextColor(gray);
        }
        ch.profitRatio.setText(stock.getProfitRatio());
        ch.profitTotal.setText(stock.getProfit());
    }

    /**
     * History counterpart of initStock: it uses the same sign-based coloring but shows holding
     * days and the full stock code instead of price and quantity.
     */
    private void initStock(HistoryViewHolder ch, StockHold stock) {
        ch.stockName.setText(stock.getStockName());
        ch.holdDays.setText(mContext.getString(R.string.hold_days, stock.getHoldingDays()));
        ch.stockCode.setText(stock.getFullStockCode());

        int red = PackageUtil.getStockColors()[0];
        int green = PackageUtil.getStockColors()[1];
        int gray = PackageUtil.getStockColors()[2];

        if (stock.getProfit().startsWith("+")) {
            ch.profitRatio.setTextColor(red);
            ch.profitTotal.setTextColor(red);
        } else if (stock.getProfit().startsWith("-")) {
            ch.profitRatio.setTextColor(green);
            ch.profitTotal.setTextColor(green);
        } else {
            ch.profitRatio.setTextColor(gray);
            ch.profitTotal.setTextColor(gray);
        }
        ch.profitRatio.setText(stock.getProfitRatio());
        ch.profitTotal.setText(stock.getProfit());
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // No view type is pinned, so no section header sticks in a PinnedSectionListView.
        return false;
    }
}
