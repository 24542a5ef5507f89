/*
 * Turns a list of stock trades into rows that show a buy or a sell with its time, quantity and
 * price, and for sells the profit. addData fills stockTradeInfo and clearItems empties it;
 * getItemCount and getItem read it. getItemView passes each position to getViewForHolding, which
 * recycles or inflates a row and colours it by trade type and profit sign. A display mode, of
 * which only TRADE exists, picks the list every method reads, and mStates keeps one integer per
 * mode behind getState and setState.
 */
package net.galvalin.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.extras.PinnedSectionListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.StockHold;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersAdapter;

public class StockTrackDetailAdapter extends ListBaseAdapter implements StickyListHeadersAdapter,PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * 不同的显示状态均存在对应的状态,不能共用
     */
    private List stockTradeInfo = new ArrayList();
    /**
     * The constructor seeds TRADE with 0, so getState always finds a value to unbox for the only
     * mode.
     */
    private Map<DisplayMode, Integer> mStates = new HashMap();
    private DisplayMode mDisplayMode = DisplayMode.TRADE;
    private Activity mContext;
    private DislayModeChangeListener mListener;

    public interface DislayModeChangeListener {
        void onDisplayModeChanged(DisplayMode displayMode);
    }

    public enum DisplayMode {
        TRADE // 交易记录
    }

    public StockTrackDetailAdapter(Activity mContex, DislayModeChangeListener listener) {
        mContext = mContex;
        mListener = listener;
        mStates.put(DisplayMode.TRADE, 0);
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /**
     * Refreshes the list before telling the listener, so the listener sees the adapter already
     * showing the new mode. A null listener is skipped.
     */
    public void setDisplayMode(DisplayMode displayMode) {
        mDisplayMode = displayMode;
        notifyDataSetChanged();
        if (mListener != null) {
            mListener.onDisplayModeChanged(mDisplayMode);
        }
    }

    /**
     * Returns the value stored for the current mode. TRADE always has one because the constructor
     * puts 0 for it.
     */
    public int getState() {
        return mStates.get(mDisplayMode);
    }

    public void setState(int state) {
        mStates.put(mDisplayMode, state);
        notifyDataSetChanged();
    }

    /**
     * Unlike setState(int), this stores the value for the given mode even when that mode is not
     * the one shown, and it still refreshes the list.
     */
    public void setState(DisplayMode mode, int state) {
        mStates.put(mode, state);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        switch (mDisplayMode) {
            case TRADE:
                count = stockTradeInfo.size();
                break;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Negative positions and positions at or past the list's size both yield null, which
        // getViewForHolding treats as nothing to bind.
        if (position < 0)
            return null;
        switch (mDisplayMode) {
            case TRADE:
                if (stockTradeInfo.size() > position && position >= 0) {
                    return stockTradeInfo.get(position);
                }
                break;
        }
        return null;
    }

    /**
     * Empties only the current mode's list and does not call notifyDataSetChanged, so the list on
     * screen is not refreshed here.
     */
    @Override
    public void clearItems() {
        switch (mDisplayMode) {
            case TRADE:
                stockTradeInfo.clear();
                break;
        }
    }

    /**
     * Appends rather than replaces, so repeated calls add up rows until clearItems is called. The
     * list is refreshed even when data is empty.
     */
    public void addData(DisplayMode mode, List data) {
        switch (mode) {
            case TRADE:
                stockTradeInfo.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        switch (mDisplayMode) {
            case TRADE: {
                convertView = getViewForHolding(position, convertView, parent);
            }
            break;
        }
        return convertView;
    }

    /**
     * Holds a row's views once they are found, so a recycled row is rebound without searching its
     * layout again. The constructor fills every field through ButterKnife.
     */
    static class HoldViewHolder {
        @InjectView(R.id.layout_stock_opt)
        LinearLayout layout;
        @InjectView(R.id.view1)
        View view;
        @InjectView(R.id.tv_time)
        TextView time;
        @InjectView(R.id.tv_profit_total)
        TextView profit;
        @InjectView(R.id.tv_stock_price)
        TextView stockPrice;
        @InjectView(R.id.tv_profit_ratio)
        TextView profitRatio;
        @InjectView(R.id.tv_stock_numb)
        TextView stockNumb;
        @InjectView(R.id.tv_profit)
        TextView profitText;
        @InjectView(R.id.tv_stock_opt)
        TextView stockOpt;

        public HoldViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    private View getViewForHolding(int position, View convertView, ViewGroup parent) {
        HoldViewHolder holdViewHolder = null;
        // convertView is reused only when it already carries a HoldViewHolder tag. Any other view,
        // or none, gets a fresh row inflated without a parent and tagged with a new holder.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof HoldViewHolder)) {
            convertView = getLayoutInflater(mContext).inflate(
                    R.layout.list_item_stock_trading_record, null);
            holdViewHolder = new HoldViewHolder(convertView);
            convertView.setTag(holdViewHolder);
        } else {
            holdViewHolder = (HoldViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // A missing or non-StockHold item leaves the row as it was, so a recycled row keeps the
        // text of the item it showed last.
        if (item == null || !(item instanceof StockHold))
            return convertView;
        final StockHold stockHold = (StockHold) item;
        // Date takes the trade time as milliseconds since the epoch, and the pattern renders it to
        // the minute in 24-hour form.
        Date date = new Date(stockHold.getTradeTime());
        String time = DateUtil.getFormatDate(date, "yyyy-MM-dd HH:mm");
        holdViewHolder.time.setText(time);

        int red = PackageUtil.getColor(R.color.red_D42723);
        int green = PackageUtil.getColor(R.color.green_6EB81D);
        int gray = PackageUtil.getColor(R.color.gray_D0D0D0);
        int gray_ = PackageUtil.getColor(R.color.gray_999999);
        int gray_2 = PackageUtil.getColor(R.color.gray_556677);

        // Trade type 1 is a buy and any other value is a sell. A buy hides the sell details block
        // and reuses the profit label, ratio and amount views to show the buy label, the quantity
        // and the price in grey.
        if (stockHold.getTradeType() == 1) {// buy
            holdViewHolder.layout.setVisibility(View.GONE);
            holdViewHolder.view.setBackgroundColor(gray);
            holdViewHolder.profitText.setTextColor(gray_);
            holdViewHolder.profitRatio.setTextColor(gray_2);
            holdViewHolder.profit.setTextColor(gray_2);

            holdViewHolder.profitText.setText(R.string.stock_buy);
            holdViewHolder.profitRatio.setText(stockHold.getNumber());
            holdViewHolder.profit.setText(stockHold.getPrice());
        } else {// sell

            holdViewHolder.layout.setVisibility(View.VISIBLE);
            // The first character of the profit text picks the colour. For example, "+3.20" turns
            // the bar, ratio and amount red, "-3.20" turns them green, and anything else, such as
            // "0.00", turns them grey. Both the buy path and each sell path set these three
            // colours, so a recycled row does not keep another row's colours for them.
            if (stockHold.getProfit().startsWith("+")) {
                holdViewHolder.view.setBackgroundColor(red);
                holdViewHolder.profitRatio.setTextColor(red);
                holdViewHolder.profit.setTextColor(red);
            } else if (stockHold.getProfit().startsWith("-")) {
                holdViewHolder.view.setBackgroundColor(green);
                holdViewHolder.profitRatio.setTextColor(green);
                holdViewHolder.profit.setTextColor(green);
            } else {
                holdViewHolder.view.setBackgroundColor(gray);
                holdViewHolder.profitRatio.setTextColor(gray);
                holdViewHolder.profit.setTextColor(gray);
            }
            holdViewHolder.stockOpt.setText(R.string.stock_sell);
            holdViewHolder.stockNumb.setText(stockHold.getNumber());

            holdViewHolder.stockPrice.setText(stockHold.getPrice());

            holdViewHolder.profitText.setText(R.string.stock_profit);
            holdViewHolder.profitRatio.setText(stockHold.getProfitRatio());
            holdViewHolder.profit.setText(stockHold.getProfit());
        }

        return convertView;
    }

    /**
     * Inflates the header layout once and returns a recycled header unchanged. The position is not
     * used, so every header looks the same.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getLayoutInflater(mContext).inflate(
                    R.layout.v2_list_sticky_header_exchange, null);
        }
        return convertView;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return false;
    }

    /**
     * Every position reports id 0, so all rows fall under one header.
     */
    @Override
    public long getHeaderId(int position) {
        return 0;
    }
}
