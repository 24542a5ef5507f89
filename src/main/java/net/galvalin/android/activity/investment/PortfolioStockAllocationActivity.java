/*
 * Screen where the user sets each stock's weight in a portfolio before going to the next step. The
 * portfolio arrives in the intent and is shown through PortfolioStockAdjustAdapter, whose row
 * callbacks edit stocks in place. Each percent change goes through applyPercent, which derives a
 * share count, and refreshAvailablePercent then redraws the remaining-percent bar. A background
 * loader collects the stock codes, and picker events change that code list; both then request
 * allocation data, which onResponse takes in. The mode dialog computes zero, equal, market or mood
 * weights locally, or asks the server and polls for the result. The Next menu item validates the
 * portfolio and then passes it on with the map of edited prices.
 */
package net.galvalin.android.activity.investment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.PortfolioStockAdjustAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.GetPortfolioParmarData;
import net.galvalin.android.entity.IndutryStock;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.StockAdjustDialogFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.StockUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;

/**
 * Implements the adapter's listener so each row action (delete, adjust, price step or price edit)
 * calls back here, and NumberPicker's listener so a picker change lands in selectedPercent.
 */
public class PortfolioStockAllocationActivity extends MaiBoActivity implements NumberPicker.OnValueChangeListener,
        PortfolioStockAdjustAdapter.OnStockAdjustClickListener {

    /**
     * Package-private so the view injector can assign them; all six stay null until
     * ButterKnife.inject runs in onCreate.
     */
    TextView buttonAdd;
    ListView listView;
    ProgressBar availableProgress;
    TextView availablePercent;
    TextView allocationText;
    RelativeLayout allocationLayout;

    /**
     * Portfolio being edited; it starts from the intent extra or an empty PortfolioInfo and is
     * replaced by onResponse and by a restore.
     */
    PortfolioInfo portfolioInfo;
    PortfolioStockAdjustAdapter adjustAdapter;
    /**
     * Mode texts from the array resource; the dialog code indexes up to 4, so the array needs at
     * least five entries.
     */
    String[] allocationOptions;
    String selectedAllocation;
    ArrayList<String> stockCodes; // 传递到选择股票页面的的代码列表。

    /**
     * Time stamp sent with the server calculation request and reused as the id when polling for
     * its result, so both requests carry the same value.
     */
    long requestTime;
    /**
     * Number of result replies seen in the current calculation; every exit path resets it to zero
     * so the next run starts fresh.
     */
    int retryCount = 0;

    /**
     * Root content view watched for layout changes to notice the soft keyboard; keyboardShown
     * remembers the last state so the list refreshes only once per close.
     */
    View contentView;
    boolean keyboardShown = false;

    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            // The visible frame shrinks while the keyboard is up, so the gap between the content
            // bottom and the frame bottom approximates the keyboard's height.
            contentView.getWindowVisibleDisplayFrame(rect);

            DisplayMetrics dst = contentView.getResources().getDisplayMetrics();
            // 输入法高度
            int heightDifference = contentView.getBottom() - rect.bottom;
            new StringBuilder("heightDiff:  ").append(heightDifference).append(" keyBoard: ").append(dst.density * 100);

            // The threshold is 100 dp in pixels: at density 3, a gap above 300 px counts as
            // keyboard shown. When the gap falls back and the keyboard was shown, the list is
            // refreshed once.
            if (heightDifference > dst.density * 100) {
                keyboardShown = true;
            } else {
                if (adjustAdapter != null && keyboardShown) {
                    keyboardShown = false;
                    adjustAdapter.notifyDataSetChanged();
                }

            }

        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_portfolio_stock_allocation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent it = getIntent();
        // The key is the one newIntent writes; a missing or null extra falls back to an empty
        // portfolio, so later calls never see null.
        if (it != null && it.hasExtra("net.galvalin.intent.Model")) {
            portfolioInfo = (PortfolioInfo) it.getSerializableExtra("net.galvalin.intent.Model");
        }
        if (portfolioInfo == null) {
            portfolioInfo = new PortfolioInfo();
        }

        // Must run before any view field is touched below.
        ButterKnife.inject(this);
        // Paired with unregister in onDestroy; both onEventMainThread overloads receive events
        // only while registered.
        EventBus.getDefault().register(this);

        // 键盘收起时刷新列表
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        // Removed again in onDestroy so the listener does not outlive the activity.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        initActionBar();
        setTitle(R.string.investment_stock_adjust);

        // The adapter keeps the portfolio and reports row actions back to this activity.
        adjustAdapter = new PortfolioStockAdjustAdapter(context, portfolioInfo, this);

        // add a footer to listview.
        final View footer = View.inflate(this, R.layout.layout_empty_footer_view, null);
        // The footer is added as not selectable, so taps on it do nothing.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adjustAdapter);

        // 初始化进度可用调仓比例。
        refreshAvailablePercent();

        // 设置两个按钮的点击事件
        buttonAdd.setOnClickListener(this);
        allocationLayout.setOnClickListener(this);
        allocationOptions = getResources().getStringArray(R.array.array_allocation);
        // 默认选择第一个。
        selectedAllocation = allocationOptions[0];
        allocationText.setText(selectedAllocation);

        // 加载组合中的股票代码
        startCodeLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds stockCodes and, on a background thread, fills it with every code in the portfolio
     * while resetting each stock's count from its percent. It then requests allocation data for
     * the portfolio's full code string. The null check keeps a map that a restore set before this
     * second call instead of replacing it.
     */
    private void startCodeLoading() {
        // 将组合中的的股票传递到选择股票页面。
        stockCodes = new ArrayList<String>();
        // A restore starts a second loader; each one fills its own list from its own portfolio.
        final ArrayList<String> codes = stockCodes;
        final PortfolioInfo info = portfolioInfo;
        if (editStockMap == null) {
            editStockMap = new HashMap<String, Float>();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<IndutryStock> indutryStocks = info.getIndustryStocks();
                if (indutryStocks != null && !indutryStocks.isEmpty()) {
                    for (IndutryStock indutryStock : indutryStocks) {
                        List<PortfolioStock> stocks = indutryStock.getStocks();
                        if (stocks != null && !stocks.isEmpty()) {
                            for (PortfolioStock stock : stocks) {
                                String code = stock.getStockCode();
                                codes.add(code);
                                float percent = stock.getPercent();
                                // Share count for a notional 1,000,000 at the stock's limit price,
                                // floored to a lot of 100 by integer division: 1,250 becomes
                                // 1,200. This is the same formula as applyPercent.
                                int stockCount = Utils.calcVolume(1000000.0f, stock.getLimitPrice(),
                                        percent) / 100 * 100;
                                stock.setStockCount(stockCount);
                                stock.setPercent(percent);

                            }
                        }
                    }
                }

                // 调取数据
                MaiboAPI.getStockAllocation(info != null ? info.getTotalStockCode() : "",
                        responseHandler);
            }

        }).start();

    }

    /**
     * Handles code changes from the stock picker: each KeyValue holds a code and a tag_add or
     * tag_del action. An add of a code that is already listed is skipped and also dropped from the
     * event list; a delete removes the code. The remaining codes are joined with commas (codes A
     * and B give "A,B") and allocation data is requested again. An empty list sends no request.
     */
    public void onEventMainThread(List<KeyValue> keyValues) {
        if (keyValues != null && !keyValues.isEmpty()) {
            Iterator<KeyValue> it = keyValues.iterator();
            while (it.hasNext()) {
                KeyValue kv = it.next();
                final String stockCode = kv.getKey();
                String action = kv.getValue();
                if ("tag_add".equals(action)) {
                    if (stockCodes.contains(stockCode)) {
                        // Removing through the iterator is the only way to drop an entry during
                        // iteration, and it changes the caller's event list.
                        it.remove();
                    } else {
                        stockCodes.add(stockCode);
                    }
                } else if ("tag_del".equals(action)) {
                    if (stockCodes.contains(stockCode)) {
                        stockCodes.remove(stockCode);
                    }
                }
            }
            if (stockCodes != null && !stockCodes.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < stockCodes.size(); i++) {
                    String stockCode = stockCodes.get(i);
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(stockCode);
                }
                // 调取数据
                MaiboAPI.getStockAllocation(sb.toString(), responseHandler);
            }
        }
    }

    @Override
    public final void onResponse(String s) {
        super.onResponse(s);
        PortfolioInfo info = PortfolioInfo.parse(s);
        if (info != null && info.isOk()) {
            portfolioInfo = portfolioInfo.compare(info, null, null, editStockMap);
            adjustAdapter.setPortfolio(portfolioInfo);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Next step: the checks run in a fixed order, and the first failure shows its message
            // and stops. Only a portfolio that passes all five checks is sent on.
            case R.id.detail_menu_next:
                if (adjustAdapter.getPortfolio() != null) {
                    final int totalCount = adjustAdapter.getPortfolio().getTotalStockSize();
                    // Cash left from the notional 1,000,000 after portfolioInfo's stock assets;
                    // assets of 1,020,000 give -20,000 and block the step.
                    final float cashAvaliable = 1000000.0f - portfolioInfo.getStockTotalAssets();
                    if (totalCount == 0) {
                        // 无股票
                        DialogUtils.showMessage(PortfolioStockAllocationActivity.this,
                                R.string.investment_stock_empty);
                        return false;
                    } else if (!StringUtil.isEmpty(portfolioInfo.getZeroPriceStockNameList())) {
                        // 股票价格有零值
                        DialogUtils.showMessage(PortfolioStockAllocationActivity.this,
                                this.getString(R.string.portfolio_price_empty, portfolioInfo.getZeroPriceStockNameList()));
                        return false;
                    } else if ((totalCount > 0 && totalCount < 3) || totalCount > 28) {
                        // 股票数量过低或过高
                        DialogUtils.showMessage(PortfolioStockAllocationActivity.this,
                                R.string.portfolio_stock_count_limit);
                        return false;
                    } else if (adjustAdapter.getPortfolio().containsEmptyHold()) {
                        //有股票持有时间为空无法执行下一步
                        DialogUtils.showMessage(PortfolioStockAllocationActivity.this,
                                R.string.investment_stock_hold_empty);
                        return false;
                    } else if (cashAvaliable < 0) {
                        // 资金不足
                        DialogUtils.showMessage(PortfolioStockAllocationActivity.this,
                                R.string.portfolio_cash_empty);
                        return false;
                    } else {
                        final Intent it = new Intent(context, PortfolioCreateIdeaActivity.class);
                        // The next screen receives the adapter's portfolio and the code-to-price
                        // map of manual price edits.
                        it.putExtra("net.galvalin.intent.Model", adjustAdapter.getPortfolio());
                        it.putExtra("edit_stock_map", editStockMap);
                        context.startActivity(it);
                    }
                } else {
                    return false;
                }
                break;

            default:
                break;
        }
        // Reached after the next screen starts or for other items; the early returns above skip
        // the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_add:
                // Passes the current portfolio and the live code list to the stock picker page,
                // which is started with request code 1.
                Bundle bundle = new Bundle();
                bundle.putSerializable("net.galvalin.intent.Model", adjustAdapter.getPortfolio());
                bundle.putStringArrayList("net.galvalin.intent.list", stockCodes);
                Intent it = ViewUtil.createSimpleBackIntent(PortfolioStockAllocationActivity.this, SimpleBackPage.SELECTSTOCK,
                        bundle);
                startActivityForResult(it, 1);
                break;

            case R.id.rl_allocation:
                // The mode dialog needs at least one industry group; with none, only a toast is
                // shown.
                if (adjustAdapter.getPortfolio() == null || adjustAdapter.getPortfolio().getIndustryStocks().isEmpty()) {
                    TipsTool.showToast(R.string.investment_stock_empty);
                } else {
                    // 显示调仓方式选择菜单。
                    DialogUtils.showListDialog(context, allocationOptions, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Branches match on the option text. With distinct texts, branch k
                            // runs with i equal to k, so the inner i checks select zero, equal,
                            // market or mood weights.
                            String title = allocationOptions[i];
                            PortfolioInfo info = adjustAdapter.getPortfolio();
                            if (StringUtil.isEqual(title, allocationOptions[0])) {
                                // 所有股票比例清零
                                float stockPercent;
                                List<IndutryStock> industryStocks = info.getIndustryStocks();
                                if (industryStocks != null && !industryStocks.isEmpty()) {
                                    for (IndutryStock industryStock : industryStocks) {
                                        List<PortfolioStock> stocks = industryStock.getStocks();
                                        if (stocks != null && !stocks.isEmpty()) {
                                            for (PortfolioStock stock : stocks) {
                                                if (i == 2) {
                                                    float marketTotal = info.getTotalMaketValue();
                                                    stockPercent = stock.getMarketValue() / marketTotal * 100;
                                                } else if (i == 3) {
                                                    float moodTotal = info.getTotalMoodIndex();
                                                    stockPercent = (stock.getMoodIndex() + 100) / moodTotal * 100;
                                                } else {
                                                    // The first option sets every stock to 0%, and so to
                                                    // 0 shares.
                                                    stockPercent = 0;
                                                }
                                                stockPercent = Math.round(stockPercent * 100) / 100.0f;
                                                applyPercent(stock, stockPercent);
                                            }
                                        }
                                    }
                                    // Rows and the available bar are refreshed once, after all
                                    // stocks have changed.
                                    adjustAdapter.notifyDataSetChanged();
                                    refreshAvailablePercent();
                                }

                            } else if (StringUtil.isEqual(title, allocationOptions[1])) {
                                // 按股票数量平均分配。
                                float industryPercent = 100.0f / info.getTotalStockSize();
                                List<IndutryStock> industryStocks = info.getIndustryStocks();
                                if (industryStocks != null && !industryStocks.isEmpty()) {
                                    for (IndutryStock industryStock : industryStocks) {
                                        List<PortfolioStock> stocks = industryStock.getStocks();
                                        if (stocks != null && !stocks.isEmpty()) {
                                            for (PortfolioStock stock : stocks) {
                                                if (i == 2) {
                                                    float marketTotal = info.getTotalMaketValue();
                                                    industryPercent = stock.getMarketValue() / marketTotal * 100;
                                                } else if (i == 3) {
                                                    float moodTotal = info.getTotalMoodIndex();
                                                    industryPercent = (stock.getMoodIndex() + 100) / moodTotal * 100;
                                                }
                                                industryPercent = Math.round(industryPercent * 100) / 100.0f;
                                                applyPercent(stock, industryPercent);
                                            }
                                        }
                                    }
                                    adjustAdapter.notifyDataSetChanged();
                                    refreshAvailablePercent();
                                }

                            } else if (StringUtil.isEqual(title, allocationOptions[2])) {
                                // 按市值权重
                                float industryPercent;
                                List<IndutryStock> industryStocks = info.getIndustryStocks();
                                if (industryStocks != null && !industryStocks.isEmpty()) {
                                    for (IndutryStock industryStock : industryStocks) {
                                        List<PortfolioStock> stocks = industryStock.getStocks();
                                        if (stocks != null && !stocks.isEmpty()) {
                                            for (PortfolioStock stock : stocks) {
                                                if (i == 2) {
                                                    float marketTotal = info.getTotalMaketValue();
                                                    // Market weight: a stock worth 200 of a 1,000 total
                                                    // gets 20.00%.
                                                    industryPercent = stock.getMarketValue() / marketTotal * 100;
                                                } else if (i == 3) {
                                                    float moodTotal = info.getTotalMoodIndex();
                                                    industryPercent = (stock.getMoodIndex() + 100) / moodTotal * 100;
                                                } else {
                                                    industryPercent = 0;
                                                }
                                                industryPercent = Math.round(industryPercent * 100) / 100.0f;
                                                applyPercent(stock, industryPercent);
                                            }
                                        }
                                    }
                                    adjustAdapter.notifyDataSetChanged();
                                    refreshAvailablePercent();
                                }

                            } else if (StringUtil.isEqual(title, allocationOptions[3])) {
                                // 按情绪指数权重
                                float industryPercent;
                                List<IndutryStock> industryStocks = info.getIndustryStocks();
                                if (industryStocks != null && !industryStocks.isEmpty()) {
                                    for (IndutryStock industryStock : industryStocks) {
                                        List<PortfolioStock> stocks = industryStock.getStocks();
                                        if (stocks != null && !stocks.isEmpty()) {
                                            for (PortfolioStock stock : stocks) {
                                                if (i == 2) {
                                                    float marketTotal = info.getTotalMaketValue();
                                                    industryPercent = stock.getMarketValue() / marketTotal * 100;
                                                } else if (i == 3) {
                                                    float moodTotal = info.getTotalMoodIndex();
                                                    // Mood weight shifts each index by 100 before
                                                    // dividing by the portfolio total: an index of 20
                                                    // with a total of 600 gives 120 / 600 = 20.00%.
                                                    industryPercent = (stock.getMoodIndex() + 100) / moodTotal * 100;
                                                } else {
                                                    industryPercent = 0;
                                                }
                                                industryPercent = Math.round(industryPercent * 100) / 100.0f;
                                                applyPercent(stock, industryPercent);
                                            }
                                        }
                                    }
                                    adjustAdapter.notifyDataSetChanged();
                                    refreshAvailablePercent();
                                }
                            } else if (StringUtil.isEqual(title, allocationOptions[4])) {
                                // The last option hands the calculation to the server: the current
                                // time becomes the request id, loading starts, and on success
                                // calcStartHandler begins polling for the result.
                                String stockCodeList = portfolioInfo.getTotalStockCode();
                                // 请求服务端计算比例。
                                requestTime = System.currentTimeMillis();
                                startLoad();
                                MaiboAPI.getStockDayLine(String.valueOf(requestTime), "30", "0" , stockCodeList, calcStartHandler);
                            }

                            // Records the chosen mode even while the server request above is still
                            // running.
                            selectedAllocation = allocationOptions[i];
                            allocationText.setText(selectedAllocation);
                        }
                    });
                }
                break;

            default:
                break;
        }
    }

    /**
     * 刷新可用调整仓位进度。
     */
    final void refreshAvailablePercent() {
        // The bar takes the truncated whole percent (37.8 shows 37), while the text formats the
        // full value.
        float assets = adjustAdapter.getPortfolio().getAvaliblePercent();
        availableProgress.setProgress((int) assets);
        availablePercent.setText(StringUtil.formatPercent(assets));
    }

    /**
     * 删除股票。
     */
    @Override
    public final void onStockDelete(final PortfolioStock stock, final int position, final int subPosition) {
        // The row is removed only after confirmation, and its code is then dropped from
        // stockCodes, so the picker and later allocation requests no longer see it.
        DialogUtils.showMessageDialog(PortfolioStockAllocationActivity.this, R.string.investment_dialog_stock_remove,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        adjustAdapter.removeStock(position, subPosition);
                        refreshAvailablePercent();
                        // 从代码列表中移除该股票。
                        String code = stock.getStockCode();
                        if (!StringUtil.isEmpty(code)) {
                            if (stockCodes.contains(code)) {
                                stockCodes.remove(code);
                            }
                        }
                    }
                });
    }

    /**
     * 股票调仓/删除
     */
    @Override
    public final void onStockAdjust(final int position, final int subPos) {
        // Looks up the row's stock and how far its percent may go. The dialog receives both
        // truncated to whole percents, so 12.75 becomes 12.
        final PortfolioStock stock = adjustAdapter.getIndustryStock(position).getStocks().get(subPos);
        String stockName = stock.getStockName() + "(" + stock.getStockCode() + ")";
        // 股票可以调仓的范围。
        final float availabePercent = adjustAdapter.getPortfolio().getAvailableAdjustPercent(position,
                subPos);
        // Shared with onValueChange and with the confirm listener below.
        selectedPercent = stock.getPercent();

        // 弹出dialog进行调仓比例调整: 注意。在选择0%时弹出另一个dialog进行确认。
        final StockAdjustDialogFragment fragment = StockAdjustDialogFragment.newInstance(stockName,
                (int) availabePercent, (int) selectedPercent);
        fragment.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen percent comes from the clicked view's tag as an Integer.
                int selected = (Integer) v.getTag();
                selectedPercent = selected;
                float percent = selectedPercent;
                applyPercent(stock, percent);
                adjustAdapter.notifyDataSetChanged();
                refreshAvailablePercent();
                // A 0% choice is already applied before the removal prompt. Confirm removes the
                // row and its code; Cancel reopens this dialog for the same row.
                if (selectedPercent == 0) {
                    final String stockCode = stock.getStockCode();
                    // 确认删除此股票
                    AlertDialog.Builder builder = DialogUtils.createBuilder(context);
                    builder.setMessage(R.string.investment_dialog_stock_remove);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            adjustAdapter.removeStock(position, subPos);
                            refreshAvailablePercent();
                            if (!StringUtil.isEmpty(stockCode)) {
                                if (stockCodes.contains(stockCode)) {
                                    stockCodes.remove(stockCode);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 重新弹出调仓对话框。
                            onStockAdjust(position, subPos);
                        }
                    });
                    builder.create().show();
                }
                // 手动调整股票，自动切换到第一个选项。
                selectedAllocation = allocationOptions[0];
                allocationText.setText(selectedAllocation);
            }
        });
        fragment.show(getSupportFragmentManager(), "adjust");
    }

    /**
     * Maps each code to its last manually set limit price. It is created in startCodeLoading or
     * restored from saved state, read by onResponse's compare, and passed to the next screen.
     */
    private HashMap<String, Float> editStockMap;

    /**
     * 股票价减1分
     */
    @Override
    public final void onStockMinus(int position, int subPosition) {
        // Steps the price down by 0.01 and clamps it at 0; a zero price sets the count to 0
        // instead of recomputing it.
        PortfolioStock stock = adjustAdapter.getStock(position, subPosition);
        float price = stock.getLimitPrice();
        price -= 0.01f;
        if (price < 0) {
            price = 0;
        }
        stock.setLimitPrice(price);
        if (price != 0) {
            StockUtils.adjustStockCount(stock);
        } else {
            stock.setStockCount(0);
        }
        // 记录修改过的价格
        editStockMap.put(stock.getStockCode(), stock.getLimitPrice());
    }

    /**
     * 股票价加1分
     */
    @Override
    public final void onStockPlus(int position, int subPosition) {
        PortfolioStock stock = adjustAdapter.getStock(position, subPosition);
        // Raises the price by 0.01 with no upper bound, recomputes the count and records the new
        // price.
        stock.setLimitPrice(stock.getLimitPrice() + 0.01f);
        StockUtils.adjustStockCount(stock);
        editStockMap.put(stock.getStockCode(), stock.getLimitPrice());
    }

    /**
     * 股票价格变化
     */
    @Override
    public final void onPriceChanged(int position, int subPosition, float price) {
        PortfolioStock stock = adjustAdapter.getStock(position, subPosition);
        // Only a positive price that differs from the current one is applied. The current price is
        // recorded either way, so a rejected entry still adds the code to editStockMap.
        if (price > 0 && price != stock.getLimitPrice()) {
            stock.setLimitPrice(price);
            StockUtils.adjustStockCount(stock);
        }
        editStockMap.put(stock.getStockCode(), stock.getLimitPrice());
    }

    // 计算开始。
    AsyncHttpResponseHandler calcStartHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onStart() {
            super.onStart();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
        }

        @Override
        public final void onSuccess(String content) {
            super.onSuccess( content);
            // An ok reply schedules the first result poll 3 seconds later; any other reply ends
            // loading and shows the server's message.
            final CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                pollHandler.sendEmptyMessageDelayed(0, 3000);
            } else {
                stopLoad();
                TipsTool.showToast(entity.getMessage());
            }
        }

        @Override
        public final void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // A transport failure ends loading before any poll is scheduled.
            stopLoad();
            TipsTool.showToast(error.getMessage());
        }
    };

    // 间隔3秒尝试获取结果。
    Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 is the only poll; each one asks for the result tagged with requestTime.
            // The handler is built along with the activity on the main thread, so polls run on its
            // looper.
            switch (msg.what) {
                case 0:
                    MaiboAPI.getPortfolioByParams(String.valueOf(requestTime), calcResultHandler);
                    break;
            }
        }
    };

    // 计算结果
    AsyncHttpResponseHandler calcResultHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            // Counted for every reply, ok or not, before the retry check below.
            retryCount++;
            final CommonEntity entity = CommonEntity.parse(content);
            if (entity.isOk()) {
                GetPortfolioParmarData parmarData = null;
                try {
                    // A parse failure leaves parmarData null, so the ratio map stays empty and no
                    // stock changes, yet the run still ends as a success.
                    parmarData = JsonUtil.fromJson(content, GetPortfolioParmarData.class);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                // 更新信息
                List<List<String>> parmarSet = null;
                HashMap<String, Float> ratioMap = new HashMap<String, Float>();
                boolean noParams = false;
                if (parmarData != null) {
                    parmarSet = parmarData.getParmars().getParmars();
                    if (parmarSet != null && !parmarSet.isEmpty()) {
                        for (int i = 0; i < parmarSet.size(); i++) {
                            List<String> parmar = parmarSet.get(i);
                            if (parmar != null && !parmar.isEmpty()) {
                                // Each entry is a code followed by a fractional ratio, scaled to a
                                // percent, so 0.125 becomes 12.5. An entry with an empty code or
                                // ratio aborts the whole result.
                                String code = parmar.get(0);
                                String ratio = parmar.get(1);
                                if (StringUtil.isEmpty(code) || StringUtil.isEmpty(ratio)) {
                                    noParams = true;
                                    break;
                                } else {
                                    ratioMap.put(code, Float.parseFloat(ratio)*100);
                                }
                            }
                        }
                    }
                }
                if (noParams) {
                    retryCount = 0;
                    stopLoad();
                    TipsTool.showToast(R.string.portfolio_risk_empty);
                } else {
                    // Ratios are applied to portfolioInfo's stocks by code; stocks missing from
                    // the map keep their percent.
                    List<IndutryStock> industryStocks = portfolioInfo.getIndustryStocks();
                    if (industryStocks != null && !industryStocks.isEmpty()) {
                        for (IndutryStock industryStock : industryStocks) {
                            List<PortfolioStock> stocks = industryStock.getStocks();
                            if (stocks != null && !stocks.isEmpty()) {
                                for (PortfolioStock stock : stocks) {
                                    String code = stock.getStockCode();
                                    if (ratioMap.containsKey(code)) {
                                        applyPercent(stock, ratioMap.get(code));
                                    }
                                }
                            }
                        }
                    }
                    adjustAdapter.notifyDataSetChanged();
                    refreshAvailablePercent();
                    retryCount = 0;
                    stopLoad();
                }
            } else {
                // 继续尝试获取结果
                if (retryCount < 3) {
                    pollHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    retryCount = 0;
                    stopLoad();
                    TipsTool.showToast(R.string.portfolio_risk_empty);
                }

            }
        }

        @Override
        public final void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // A failed poll ends the run at once, with no retry.
            retryCount = 0;
            stopLoad();
            TipsTool.showToast(error.getMessage());
        }
    };

    /**
     * 记录选择的调仓比例。
     */
    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i2) {
        // i2 is the picker's new value.
        selectedPercent = i2;
    }

    /**
     * Percent picked in the adjust dialog; picker values and view tags are whole numbers stored as
     * float.
     */
    float selectedPercent = 0;

    /**
     * Sets a stock's percent together with its share count. It rounds to two decimals (33.3333
     * becomes 33.33), then derives the count from a notional 1,000,000 at the limit price, floored
     * to 100 shares.
     */
    private static void applyPercent(PortfolioStock stock, float percent){
        percent = Math.round(percent * 100) / 100.0f;
        final int stockCount = Utils.calcVolume(1000000.0f, stock.getLimitPrice(), percent) / 100 * 100;
        stock.setStockCount(stockCount);
        stock.setPercent(percent);
    }

    public void onEventMainThread(KeyValue kv) {
        // Closes the screen on the finish event from the bus; other KeyValue events are ignored.
        if (kv != null && kv.getKey() == "net.galvalin.intent.action_ACTIVITY_FINISH") {
            finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Nothing is saved when there is no portfolio; the map is saved alongside it so price
        // edits survive recreation.
        if(outState != null && portfolioInfo != null){
            outState.putSerializable("portfolio_save", portfolioInfo);
            outState.putSerializable("edit_stock_map_save", editStockMap);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState != null){
            // The map is restored first so that startCodeLoading, which creates a map only when
            // none exists, keeps it.
            if(savedInstanceState.containsKey("edit_stock_map_save")){
                Serializable serializable = savedInstanceState.getSerializable("edit_stock_map_save");
                if(serializable instanceof HashMap){
                    editStockMap = (HashMap<String, Float>) serializable;
                }
            }
            if (savedInstanceState.containsKey("portfolio_save")){
                Serializable serializable = savedInstanceState.getSerializable("portfolio_save");
                if(serializable instanceof PortfolioInfo){
                    portfolioInfo = (PortfolioInfo) serializable;
                    // Reloads codes and counts from the restored portfolio; the adapter is not
                    // handed the restored portfolio here. The mode display goes back to the first
                    // option.
                    startCodeLoading();
                    allocationOptions = getResources().getStringArray(R.array.array_allocation);
                    // 默认选择第一个。
                    selectedAllocation = allocationOptions[0];
                    allocationText.setText(selectedAllocation);
                }
            }
        }

    }

    /**
     * Builds the launch intent; the extra key matches the one onCreate reads.
     */
    public static Intent newIntent(Context context, PortfolioInfo portfolio){
        Intent it = new Intent(context, PortfolioStockAllocationActivity.class);
        it.putExtra("net.galvalin.intent.Model", portfolio);
        return it;
    }
}
