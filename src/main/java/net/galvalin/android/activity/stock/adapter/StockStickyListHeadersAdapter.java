/*
 * Drives a sticky-header list with two tabs: TAB_ONE shows a sortable stock list under a header
 * with a snapshot grid and six sort buttons, while TAB_TWO and any other mode show a portfolio
 * list with a two-button sort header. updateFocused is the entry point for fresh data. It replaces
 * the snapshot list, flags rows that changed against what was last displayed, refills the raw and
 * displayed lists, reapplies whichever sort is active, and then stores state 2 for the current
 * mode. Header buttons change sortStates or portfolioSortState and re-sort the displayed lists in
 * place, and row cell taps change selectedColumn. Every one of these paths ends in
 * notifyDataSetChanged, so headers and rows are rebuilt from the shared fields.
 */
package net.galvalin.android.activity.stock.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.activity.stock.PortfolioViewHolder;
import net.galvalin.android.activity.stock.StockViewHolderV2;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Focused;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockSnap;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class StockStickyListHeadersAdapter extends
        BaseStickyListHeaderAdapter {

    /**
     * Created lazily by getHeaderView and shared by both header layouts. updateFocused can only
     * push new snaps into it once a header has been built at least once.
     */
    private StockSnapAdatper snapAdapter;
    /**
     * Kept so that a freshly inflated header can refill its grid. It is only replaced when a
     * non-empty snap list arrives, so an empty or null list from the server leaves the previous
     * snaps showing.
     */
    private List<StockSnap> snapList = new ArrayList<StockSnap>();

    /**
     * Rows that getItemView renders for TAB_ONE, in the current sort order. It holds the same
     * Stock objects as stockList, because markChangedStocks returns the list it was given, so
     * drawBg flags survive an unsorted reset.
     */
    private ArrayList<Stock> displayedStocks = new ArrayList<Stock>();
    /**
     * Rows rendered for the portfolio tab. It is sorted in place by refreshPortfolioSort and
     * restored from portfolioList when no portfolio sort is active.
     */
    private ArrayList<Stock> displayedPortfolio = new ArrayList<Stock>();

    /**
     * Stocks in the order the server sent them. sortByColumn copies this back into displayedStocks
     * whenever the touched column's state returns to 0.
     */
    private ArrayList<Stock> stockList = new ArrayList<Stock>();

    /**
     * Returns the live list rather than a copy, so any change a caller makes alters what the next
     * unsorted reset restores.
     */
    public ArrayList<Stock> getStockList() {
        return stockList;
    }

    /**
     * Portfolio stocks in server order. refreshPortfolioSort copies them into displayedPortfolio
     * when portfolioSortState is not 1 to 4.
     */
    private ArrayList<Stock> portfolioList = new ArrayList<Stock>();

    public ArrayList<Stock> getPortfolioList() {
        return portfolioList;
    }

    /**
     * Keeps a separate state integer per tab, so getState and setState act only on the current
     * displayMode. Only TAB_ONE and TAB_TWO are seeded. getState unboxes the map value, so
     * displayMode must be one of these two seeded keys when it runs.
     */
    private final Map<DisplayMode, Integer> modeValues = new HashMap<DisplayMode, Integer>();


    /**
     * Passes the listener to the base adapter and seeds both tabs with state 0 before any data
     * arrives.
     */
    public StockStickyListHeadersAdapter(Activity activity,
                                         DislayModeChangeListener dislayModeChangeListener) {
        super(activity, dislayModeChangeListener);
        //初始化列表
        modeValues.put(DisplayMode.TAB_ONE, 0);
        modeValues.put(DisplayMode.TAB_TWO, 0);
    }

    /**
     * A null payload is ignored entirely, and no state is set. The snapshot, stock and portfolio
     * parts are each applied independently. The two lists are only taken when isOk() is true and
     * that list is non-null, yet setState(2) runs for any non-null payload.
     */
    public final void updateFocused(Focused focused) {
        if (focused != null) {
            if (focused.getStockSnapList() != null
                    && focused.getStockSnapList().size() > 0) {
                snapList.clear();
                snapList.addAll(focused.getStockSnapList());
                if (snapAdapter != null) {
                    snapAdapter.setSnaps(snapList);
                }
            }

            if (focused.getStockList() != null && focused.isOk() == true) {
                // This must run before displayedStocks is cleared, because the previous rows are
                // the baseline for the comparison. Clearing first would leave nothing to match,
                // and every row would keep its old drawBg flag.
                List<Stock> changedList = markChangedStocks(focused.getStockList(), displayedStocks);
                displayedStocks.clear();
                displayedStocks.addAll(changedList);
                stockList.clear();
                stockList.addAll(focused.getStockList());

                //排序
                int index = -1;
                // toggleSort keeps at most one entry non-zero, so the first non-zero index is the
                // active column. For example, {0,0,2,0,0,0} gives index 2, which re-sorts by pxchg
                // descending.
                for (int i = 0; i < sortStates.length; i++) {
                    if (sortStates[i] != 0)//0表示默认不排序
                    {
                        index = i;
                        break;
                    }
                }
                // With no active sort, index stays -1 and sortByColumn matches no branch. It only
                // notifies, so displayedStocks keeps the new server order it was just filled with.
                sortByColumn(index);
            }

            if (focused.getPortfolioList() != null && focused.isOk() == true) {
                // Same order as the stock path: the new portfolio is compared against the rows
                // currently shown before those rows are replaced.
                List<Stock> changedList = markChangedStocks(focused.getPortfolioList(), displayedPortfolio);
                displayedPortfolio.clear();
                displayedPortfolio.addAll(changedList);
                portfolioList.clear();
                portfolioList.addAll(focused.getPortfolioList());

                //排序
                refreshPortfolioSort();
            }
            // Stores 2 only for the tab currently shown, and notifies. The other tab's entry in
            // modeValues is left unchanged.
            setState(2);
        }
    }

    /**
     * 标注当前的股票列表中变化的项目
     *
     * @param currentList 新刷新的最新列表
     * @param lastList    刷新前的上次列表
     * @return 标注后的列表
     */
    private static List<Stock> markChangedStocks(List<Stock> currentList, List<Stock> lastList) {
        // Both callers pass the field list as lastList and a list already checked for null as
        // currentList, so these callers never receive null.
        if (currentList == null || lastList == null) {
            return null;
        }
        // Uses a nested scan that costs current times previous comparisons. Matching is by stock
        // code, and the break means only the first old entry with that code is used.
        for (int i = 0; i < currentList.size(); i++) {
            Stock currentStock = currentList.get(i);
            for (int j = 0; j < lastList.size(); j++) {
                Stock oldStock = lastList.get(j);
                if (StringUtil.isEqual(currentStock.getStockCode(), oldStock.getStockCode())) {
                    // The flag becomes true when Stock.equals reports that the new and old
                    // snapshots differ, and false when they are equal. Stocks with no matching
                    // code keep whatever flag they already carried.
                    currentStock.setDrawBg(!currentStock.equals(oldStock));
                    break;
                }
            }
        }
        // Returns the same list object, mutated in place, rather than a new list.
        return currentList;
    }

    /**
     * A drawable resource ID for both header layouts. Zero or negative values leave the layout's
     * own background, because getHeaderView only applies values above 0.
     */
    private int headerBackground;

    /**
     * 设置header的backgrond资源ID
     *
     * @param drawableId
     */
    public final void setHeaderBackground(final int drawableId) {
        this.headerBackground = drawableId;
        // Notifies so that the sticky header is re-inflated with the new background.
        notifyDataSetChanged();
    }

    //===============股票列表排序==============
    int selectedColumn = 0;//选中更新的列

    /**
     * One entry per sortable TAB_ONE header button: index 0 is button3 and index 5 is button8. The
     * values are 0 for unsorted, 1 for ascending and 2 for descending.
     */
    private int[] sortStates = new int[]{0, 0, 0, 0, 0, 0};

    /**
     * Portfolio sort state: 1 and 2 sort by price ascending and descending, and 3 and 4 sort by
     * change ratio ascending and descending. Any other value shows server order.
     */
    int portfolioSortState = 0;

    /**
     * Only clears the flags. It does not re-sort or notify, and it leaves selectedColumn alone, so
     * rows keep their current order until the next updateFocused, toggleSort or portfolio sort
     * click.
     */
    public final void resetSortStates() {
        //初始化为显示表头的状态：不升不降
        for (int i = 0; i < sortStates.length; i++) {
            sortStates[i] = 0;
        }
        //1=升序排列，2=降序排列
        portfolioSortState = 0;
    }

    //======重写父类的方法,处理不同displayMode的显示=======
    @Override
    public final int getState() {
        // Reads the state for whichever tab displayMode currently names.
        return modeValues.get(displayMode);
    }

    @Override
    public final void setState(int state) {
        // Overwrites only the current tab's state, then notifies so that rows and the header
        // redraw.
        modeValues.put(displayMode, state);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        int count;
        if (displayMode == DisplayMode.TAB_ONE) {
            count = displayedStocks.size() + 1;
        } else if (displayMode == DisplayMode.TAB_TWO) {
            count = displayedPortfolio.size() + 1;
        } else {
            // Modes other than the two tabs defer to the base adapter's count.
            count = super.getItemCount();
        }
        return count;
    }

    @Override
    public final void clearItems() {
        snapList.clear();
        displayedStocks.clear();
        displayedPortfolio.clear();
        notifyDataSetChanged();
    }

    @Override
    public final View getItemView(int itemPosition, View itemView,
                                  ViewGroup parent) {
        // Both tabs share recycled views, so a convertView is only reused when its tag holds the
        // holder type this branch needs. Otherwise the row layout is inflated again.
        switch (displayMode) {
            case TAB_ONE: {

                final StockViewHolderV2 holder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof StockViewHolderV2)) {
                    itemView = getLayoutInflater(activity).inflate(
                            R.layout.v2_list_item_stock, parent,
                            false);
                    holder = new StockViewHolderV2(itemView);
                    itemView.setTag(holder);
                } else {
                    holder = (StockViewHolderV2) itemView.getTag();
                }

                // Covers the spare slot added by getItemCount and any stale position. Such rows
                // are hidden rather than bound.
                if (displayedStocks != null && itemPosition <= (displayedStocks.size() - 1)) {
                    itemView.setVisibility(View.VISIBLE);
                    //普通股票列表
                    final Stock stock = displayedStocks.get(itemPosition);
                    //设置数据
                    holder.bind(stock, selectedColumn);
                    //切换显示的列
                    holder.pxchgRatioView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedColumn = 1;
                            notifyDataSetChanged();
                        }
                    });
                    holder.pxchgView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedColumn = 2;
                            notifyDataSetChanged();
                        }
                    });
                    holder.mkValueView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedColumn = 3;
                            notifyDataSetChanged();
                        }
                    });
                    holder.mkYieldView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectedColumn = 4;
                            notifyDataSetChanged();
                        }
                    });
                    holder.mkPbView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the PB cell returns to column 0, which closes the rotation
                            // that the other four cells advance.
                            selectedColumn = 0;
                            notifyDataSetChanged();
                        }
                    });

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the stock screen using the code, full code and dynamic type
                            // captured for this row at bind time.
                            ViewUtil.startStockActivity(activity, stock.getStockCode(), stock.getFullStockCode(), stock.getDynamicType());
                        }
                    });
                } else {
                    itemView.setVisibility(View.GONE);
                }
                break;
            }
            // The portfolio row is used for TAB_TWO and for any other display mode.
            default: {
                final PortfolioViewHolder holder;
                if (itemView == null || itemView.getTag() == null || !(itemView.getTag() instanceof PortfolioViewHolder)) {
                    itemView = getLayoutInflater(parent.getContext()).inflate(
                            R.layout.v2_list_item_portfolio, null);
                    holder = new PortfolioViewHolder(itemView);
                    itemView.setTag(holder);
                } else {
                    holder = (PortfolioViewHolder) itemView.getTag();
                }

                // Mirrors the TAB_ONE bound check: the extra slot from getItemCount is hidden
                // instead of bound.
                if (displayedPortfolio != null && itemPosition <= (displayedPortfolio.size() - 1)) {
                    final Stock stock = displayedPortfolio.get(itemPosition);

                    final Context context = activity;

                    final int dynamicType = stock.getDynamicType();

                    // The status label text is looked up from the stock's dynamic type.
                    final String statusName = MaiboCore.getNoticeTypeName(dynamicType);
                    holder.nameView.setText(stock.getStockName());
                    holder.codeView.setText(stock.getFullStockCode());

                    holder.statusView.setText(statusName);
                    // getStockSnap() must be non-null for every portfolio stock, because the
                    // price, sign and ratio are all read from it.
                    holder.priceView.setText(StringUtil.formatPrice(stock.getStockSnap().getLastpx()));
                    // An untagged row uses INVISIBLE so its space is kept. A non-VIP row uses GONE
                    // so its badge space collapses.
                    holder.tagView.setVisibility(stock.getTag() == 2 ? View.VISIBLE
                            : View.INVISIBLE);
                    holder.vipView.setVisibility(stock.getVip() == 1 ? View.VISIBLE
                            : View.GONE);

                    // Index 0 is applied for a "+" sign, index 1 for "-", and index 2 for anything
                    // else.
                    final int textUpColor = PackageUtil.getStockColors()[0];
                    final int textDownColor = PackageUtil.getStockColors()[1];
                    final int textZeroColor = PackageUtil.getStockColors()[2];
                    // When dynamicType is 8, the price and ratio take the neutral colour and the
                    // ratio shows the stock_suspended string instead of a number.
                    if (dynamicType == 8) {
                        holder.priceView.setTextColor(textZeroColor);
                        holder.ratioView.setTextColor(textZeroColor);
                        holder.ratioView.setText(context.getString(R.string.stock_suspended));
                    } else {
                        final String sign = stock.getStockSnap().getSign();
                        final String bullRatio = stock.getStockSnap().getPxchgRatio();
                        // The sign string picks the colour and is also prefixed to the ratio. For
                        // example, sign "+" with ratio "1.23" shows "+1.23" in the up colour, and
                        // an empty sign shows the neutral colour.
                        holder.priceView.setTextColor("+".equals(sign) ? textUpColor : "-".equals(sign) ? textDownColor : textZeroColor);
                        holder.ratioView.setTextColor("+".equals(sign) ? textUpColor : "-".equals(sign) ? textDownColor : textZeroColor);
                        holder.ratioView.setText(sign + bullRatio);
                    }
                    itemView.setVisibility(View.VISIBLE);

                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                } else {
                    itemView.setVisibility(View.GONE);
                }
                break;
            }
        }
        return itemView;
    }


    /**
     * 根据当前排序模式刷新项目列表
     */
    public final void toggleSort(int column) {
        if (column < 0 || column >= sortStates.length) {
            return;
        }

        for (int i = 0; i < sortStates.length; i++) {
            if (column != i) {
                sortStates[i] = 0;
            } else {
                if (sortStates[i] == 0) {
                    sortStates[i] = 1;
                } else if (sortStates[i] == 1) {
                    sortStates[i] = 2;
                } else if (sortStates[i] == 2) {
                    sortStates[i] = 0;
                }
            }
        }

        // Sorts using the column just toggled. The reset of the other columns is safe because
        // sortByColumn only reads this column's state.
        sortByColumn(column);

    }

    /**
     * 按指定列的排序状态排序
     */
    private void sortByColumn(int column) {
        if (column == 0) {
            if (sortStates[0] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[0] == 1) {
                Collections.sort(displayedStocks, new StockPriceAscending());
            } else if (sortStates[0] == 2) {
                Collections.sort(displayedStocks, new StockPriceDescending());
            }
        } else if (column == 1) {
            if (sortStates[1] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[1] == 1) {
                Collections.sort(displayedStocks, new PxchgRatioAscending());
            } else if (sortStates[1] == 2) {
                Collections.sort(displayedStocks, new PxchgRatioDescending());
            }
        } else if (column == 2) {
            if (sortStates[2] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[2] == 1) {
                Collections.sort(displayedStocks, new StockPxchgAscending());
            } else if (sortStates[2] == 2) {
                Collections.sort(displayedStocks, new StockPxchgDescending());
            }
        } else if (column == 3) {
            if (sortStates[3] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[3] == 1) {
                Collections.sort(displayedStocks, new StockValueAscending());
            } else if (sortStates[3] == 2) {
                Collections.sort(displayedStocks, new StockValueDescending());
            }
        } else if (column == 4) {
            if (sortStates[4] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[4] == 1) {
                Collections.sort(displayedStocks, new StockPEAscending());
            } else if (sortStates[4] == 2) {
                Collections.sort(displayedStocks, new StockPEDescending());
            }
        } else if (column == 5) {
            if (sortStates[5] == 0) {
                displayedStocks.clear();
                displayedStocks.addAll(stockList);
            } else if (sortStates[5] == 1) {
                Collections.sort(displayedStocks, new StockPBAscending());
            } else if (sortStates[5] == 2) {
                Collections.sort(displayedStocks, new StockPBDescending());
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Re-sorts the portfolio from its current state. updateFocused calls it after each refresh,
     * and the portfolio header buttons call it after each click. Values outside 1 to 4 copy
     * portfolioList back in server order.
     */
    final void refreshPortfolioSort() {
        if (portfolioSortState == 1) {
            Collections.sort(displayedPortfolio, new StockPriceAscending());
        } else if (portfolioSortState == 2) {
            Collections.sort(displayedPortfolio, new StockPriceDescending());
        } else if (portfolioSortState == 3) {
            Collections.sort(displayedPortfolio, new PxchgRatioAscending());
        } else if (portfolioSortState == 4) {
            Collections.sort(displayedPortfolio, new PxchgRatioDescending());
        } else {
            displayedPortfolio.clear();
            displayedPortfolio.addAll(portfolioList);
        }
        notifyDataSetChanged();
    }

    @Override
    public final View getHeaderView(int headerPosition, View headerView, ViewGroup parent) {
        switch (displayMode) {
            case TAB_ONE: {
                headerView = getLayoutInflater(activity).inflate(
                        R.layout.v2_list_sticky_header_stocklist, null);
                headerView.setVisibility(View.VISIBLE);

                GridView gridView = (GridView) headerView
                        .findViewById(R.id.gridview);
                if (this.headerBackground > 0) {
                    headerView.setBackgroundResource(this.headerBackground);
                }
                // The same snapshot adapter instance is attached to whichever header grid was just
                // inflated.
                if (snapAdapter == null) {
                    snapAdapter = new StockSnapAdatper(activity);
                }
                gridView.setAdapter(snapAdapter);

                // Pushes the kept snaps into the new grid so that a rebuilt header is not blank
                // until the next refresh.
                if (snapList.size() > 0) {
                    snapAdapter.setSnaps(snapList);
                }

                TextView button1 = (TextView) headerView
                        .findViewById(R.id.button1);
                TextView button2 = (TextView) headerView
                        .findViewById(R.id.button2);
                TextView button3 = (TextView) headerView
                        .findViewById(R.id.button3);
                TextView button4 = (TextView) headerView
                        .findViewById(R.id.button4);
                TextView button5 = (TextView) headerView
                        .findViewById(R.id.button5);
                TextView button6 = (TextView) headerView
                        .findViewById(R.id.button6);
                TextView button7 = (TextView) headerView
                        .findViewById(R.id.button7);
                TextView button8 = (TextView) headerView
                        .findViewById(R.id.button8);

                {
                    // Each sort button shows a right-hand arrow for its state: none for 0, up for
                    // 1 and down for 2. Sort index n maps to button n+3.
                    if (sortStates[0] == 0) {
                        button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[0] == 1) {
                        button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[0] == 2) {
                        button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    if (sortStates[1] == 0) {
                        button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[1] == 1) {
                        button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[1] == 2) {
                        button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    if (sortStates[2] == 0) {
                        button5.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[2] == 1) {
                        button5.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[2] == 2) {
                        button5.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    if (sortStates[3] == 0) {
                        button6.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[3] == 1) {
                        button6.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[3] == 2) {
                        button6.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    if (sortStates[4] == 0) {
                        button7.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[4] == 1) {
                        button7.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[4] == 2) {
                        button7.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    if (sortStates[5] == 0) {
                        button8.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                0, 0);
                    } else if (sortStates[5] == 1) {
                        button8.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_up, 0);
                    } else if (sortStates[5] == 2) {
                        button8.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                R.drawable.arrow_down, 0);
                    }

                    // Reveals exactly one of button4 to button8 for selectedColumn 0 to 4: column
                    // n shows button n+4, which sorts index n+1. Any other value shows all five.
                    // button3, the price sort, stays visible in every case.
                    switch (selectedColumn) {
                        case 0:
                            button4.setVisibility(View.VISIBLE);
                            button5.setVisibility(View.GONE);
                            button6.setVisibility(View.GONE);
                            button7.setVisibility(View.GONE);
                            button8.setVisibility(View.GONE);
                            break;
                        case 1:
                            button4.setVisibility(View.GONE);
                            button5.setVisibility(View.VISIBLE);
                            button6.setVisibility(View.GONE);
                            button7.setVisibility(View.GONE);
                            button8.setVisibility(View.GONE);
                            break;
                        case 2:
                            button4.setVisibility(View.GONE);
                            button5.setVisibility(View.GONE);
                            button6.setVisibility(View.VISIBLE);
                            button7.setVisibility(View.GONE);
                            button8.setVisibility(View.GONE);
                            break;
                        case 3:
                            button4.setVisibility(View.GONE);
                            button5.setVisibility(View.GONE);
                            button6.setVisibility(View.GONE);
                            button7.setVisibility(View.VISIBLE);
                            button8.setVisibility(View.GONE);
                            break;
                        case 4:
                            button4.setVisibility(View.GONE);
                            button5.setVisibility(View.GONE);
                            button6.setVisibility(View.GONE);
                            button7.setVisibility(View.GONE);
                            button8.setVisibility(View.VISIBLE);
                            break;
                        default:
                            button4.setVisibility(View.VISIBLE);
                            button5.setVisibility(View.VISIBLE);
                            button6.setVisibility(View.VISIBLE);
                            button7.setVisibility(View.VISIBLE);
                            button8.setVisibility(View.VISIBLE);
                            break;
                    }

                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both header layouts switch tabs through the inherited
                            // setDisplayMode.
                            setDisplayMode(DisplayMode.TAB_ONE);
                        }
                    });

                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // TAB_TWO is only reachable from this header for a logged-in user.
                            // Otherwise the visit-login dialog is shown and the mode is unchanged.
                            if (UserInfoManager.getInstance().isLoggedIn()) {
                                setDisplayMode(DisplayMode.TAB_TWO);
                            } else {
                                DialogUtils.showVisitLoginDialog(activity);
                            }
                        }
                    });

                    button3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // button3 to button8 map to sort indexes 0 to 5 in order, matching the
                            // arrow logic above.
                            toggleSort(0);
                        }
                    });

                    button4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSort(1);
                        }
                    });

                    button5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSort(2);
                        }
                    });

                    button6.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSort(3);
                        }
                    });

                    button7.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSort(4);
                        }
                    });

                    button8.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toggleSort(5);
                        }
                    });
                }
                break;
            }
            default: {
                // The portfolio header is built the same way: fresh inflation, optional background
                // and the shared snapshot grid.
                headerView = getLayoutInflater(activity).inflate(
                        R.layout.v2_list_sticky_header_portfolio, null);
                headerView.setVisibility(View.VISIBLE);

                if (this.headerBackground > 0) {
                    headerView.setBackgroundResource(this.headerBackground);
                }

                GridView gridView = (GridView) headerView
                        .findViewById(R.id.gridview);
                if (snapAdapter == null) {
                    snapAdapter = new StockSnapAdatper(activity);
                }
                gridView.setAdapter(snapAdapter);


                if (snapList.size() > 0) {
                    snapAdapter.setSnaps(snapList);
                }

                TextView button1 = (TextView) headerView
                        .findViewById(R.id.button1);
                TextView button2 = (TextView) headerView
                        .findViewById(R.id.button2);
                TextView button3 = (TextView) headerView
                        .findViewById(R.id.button3);
                TextView button4 = (TextView) headerView
                        .findViewById(R.id.button4);

                // Only one of the two buttons carries an arrow. States 1 and 2 mark the price
                // button, and states 3 and 4 mark the ratio button. Any other state clears both.
                if (portfolioSortState == 0) {
                    button3.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    button4.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (portfolioSortState == 1) {
                    button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up, 0);
                    button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                } else if (portfolioSortState == 2) {
                    button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down, 0);
                    button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                } else if (portfolioSortState == 3) {
                    button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                    button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_up, 0);
                } else if (portfolioSortState == 4) {
                    button3.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            0, 0);
                    button4.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                            R.drawable.arrow_down, 0);
                }

                {
                    button1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setDisplayMode(DisplayMode.TAB_ONE);
                        }
                    });

                    // The switch to TAB_TWO here runs without the login check used in the TAB_ONE
                    // header.
                    button2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            setDisplayMode(DisplayMode.TAB_TWO);
                        }
                    });

                    button3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The price button cycles 1 to 2 to 0. Coming from a ratio sort (3 or
                            // 4), it starts at 1, so for example state 4 becomes 1 with one click.
                            if (portfolioSortState == 0
                                    || portfolioSortState == 3
                                    || portfolioSortState == 4) {
                                portfolioSortState = 1;
                            } else if (portfolioSortState == 1) {
                                portfolioSortState = 2;
                            } else if (portfolioSortState == 2) {
                                portfolioSortState = 0;
                            }

                            refreshPortfolioSort();
                        }
                    });

                    button4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ratio button cycles 3 to 4 to 0. Coming from a price sort (1 or
                            // 2), it starts at 3.
                            if (portfolioSortState == 0
                                    || portfolioSortState == 1
                                    || portfolioSortState == 2) {
                                portfolioSortState = 3;
                            } else if (portfolioSortState == 3) {
                                portfolioSortState = 4;
                            } else if (portfolioSortState == 4) {
                                portfolioSortState = 0;
                            }
                            refreshPortfolioSort();
                        }
                    });
                }
                break;
            }
        }
        return headerView;
    }

    @Override
    public final long getHeaderId(int position) {
        // Every position returns the same ID, so all rows share a single sticky header.
        return 0;
    }

    /**
     * The raw comparators cast both arguments to Stock and read each stock's snapshot, so every
     * sorted Stock needs a non-null getStockSnap(). Double.compare gives a total order that also
     * places NaN consistently.
     */
    private class PxchgRatioAscending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockLeft.getStockSnap().formatPxchgRatio(),
                    stockRight.getStockSnap().formatPxchgRatio());
        }
    }

    /**
     * The descending variants swap the arguments rather than negating the result, which keeps the
     * ordering of equal and NaN values consistent with the ascending comparator.
     */
    private class PxchgRatioDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockRight.getStockSnap().formatPxchgRatio(),
                    stockLeft.getStockSnap().formatPxchgRatio());
        }
    }

    /**
     * Compares by getLastpx(), the same value the portfolio row formats as its price.
     */
    private class StockPriceAscending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockLeft.getStockSnap().getLastpx(),
                    stockRight.getStockSnap().getLastpx());
        }
    }

    private class StockPriceDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockRight.getStockSnap().getLastpx(),
                    stockLeft.getStockSnap().getLastpx());
        }
    }

    /**
     * Compares by formatPxchg(), the numeric change, as opposed to formatPxchgRatio() used by the
     * ratio comparators.
     */
    private class StockPxchgAscending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockLeft.getStockSnap().formatPxchg(),
                    stockRight.getStockSnap().formatPxchg());
        }
    }

    private class StockPxchgDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(stockRight.getStockSnap().formatPxchg(),
                    stockLeft.getStockSnap().formatPxchg());
        }
    }

    /**
     * Compares market values as doubles through Double.valueOf applied to each snapshot's
     * getMarketValue().
     */
    private class StockValueAscending implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(Double.valueOf(stockLeft.getStockSnap().getMarketValue()),
                    Double.valueOf(stockRight.getStockSnap().getMarketValue()));
        }
    }

    private class StockValueDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Double.compare(Double.valueOf(stockRight.getStockSnap().getMarketValue()),
                    Double.valueOf(stockLeft.getStockSnap().getMarketValue()));
        }
    }

    /**
     * PE values are compared as floats through Float.valueOf, with Float.compare ordering them.
     */
    private class StockPEAscending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Float.compare(Float.valueOf(stockLeft.getStockSnap().getMarketPe()),
                    Float.valueOf(stockRight.getStockSnap().getMarketPe()));
        }
    }

    private class StockPEDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Float.compare(Float.valueOf(stockRight.getStockSnap().getMarketPe()),
                    Float.valueOf(stockLeft.getStockSnap().getMarketPe()));
        }
    }

    /**
     * PB values are compared the same way as PE: as floats, with Float.compare ordering them.
     */
    private class StockPBAscending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Float.compare(Float.valueOf(stockLeft.getStockSnap().getMarketPb()),
                    Float.valueOf(stockRight.getStockSnap().getMarketPb()));
        }
    }

    /**
     * Reverses the PB order by passing the right-hand stock first.
     */
    private class StockPBDescending implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            Stock stockLeft = (Stock) lhs;
            Stock stockRight = (Stock) rhs;
            return Float.compare(Float.valueOf(stockRight.getStockSnap().getMarketPb()),
                    Float.valueOf(stockLeft.getStockSnap().getMarketPb()));
        }
    }

}
