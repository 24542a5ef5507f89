/*
 * Shows a portfolio's position-adjustment records as an expandable list, filling in the hook
 * methods of ExpandBaseListFragment. The portfolio comes from the fragment arguments, and its id
 * keys the cache, the network request and the header. parseEntity and entityFromCache both store
 * the loaded PortfolioAdjustRecordList in adjustRecordList. getEntityList, showList and
 * onLoadComplete then read that field, so they see whatever the last parse or cache restore put
 * there. onPrepare must run before onLoadComplete, because onLoadComplete writes into the header
 * views that onPrepare looks up.
 */
package net.galvalin.android.activity.portfolio.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.portfolio.adapter.PortfolioExpandAdjustListAdapter;
import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.PortfolioAdjustRecordList;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.fragment.ExpandBaseListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;

/**
 * 组合调仓记录
 */
public class PortfolioAdjustRecordFragment extends ExpandBaseListFragment implements AbsListView.OnScrollListener {

    /**
     * Both fields are read from the "net.galvalin.intent.Model" argument; portfolioId stays 0 when
     * there are no arguments.
     */
    private PortfolioInfo portfolioInfo;
    private int portfolioId;
    /**
     * Last loaded page of records, parsed from the network or restored from cache, and shared by
     * the list and header code.
     */
    private PortfolioAdjustRecordList adjustRecordList;
    private TextView stockNameView;
    private TextView stockNumberView;
    private LinearLayout headerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            portfolioInfo = (PortfolioInfo) getArguments().getSerializable("net.galvalin.intent.Model");
            portfolioId = portfolioInfo.getPortfolioId();
        }
        // The page size of 15 is sent with every request and is also the threshold showList uses
        // to decide whether more pages remain.
        page.setLimit(15);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Turns off the inherited refreshLayout so it takes no user input on this screen.
        refreshLayout.setEnabled(false);
    }

    @Override
    protected final void onPrepare() {
        // Inflates the header once and keeps its three views so onLoadComplete can fill them after
        // data arrives.
        View view = View.inflate(getActivity(), R.layout.list_item_adjust_record_header, null);
        listView.addHeaderView(view);
        headerView = (LinearLayout) view.findViewById(R.id.ll_header_view);
        stockNameView = (TextView) view.findViewById(R.id.tv_header_stock_name);
        stockNumberView = (TextView) view.findViewById(R.id.tv_header_stock_number);
    }

    @Override
    protected final String getCachePrefix() {
        // Gives each portfolio its own cache key, so different portfolios do not share cached
        // pages; for example, id 42 gives "portfolio_adjust_record_42".
        return new StringBuffer("portfolio_adjust_record_").append(portfolioId).toString();
    }

    @Override
    protected final ExpandListBaseAdapter createAdapter() {
        return new PortfolioExpandAdjustListAdapter(getActivity());
    }

    @Override
    protected final void loadFromNetwork() {
        // Requests the current page number with the 15-item limit; the reply goes to the inherited
        // responseHandler.
        MaiboAPI.getPortfolioAdjustRecord(portfolioId, page.getP(), page.getLimit(), responseHandler);
    }

    @Override
    protected final BaseEntity parseEntity(String data) throws Exception {
        adjustRecordList = PortfolioAdjustRecordList.parse(data);
        return adjustRecordList;
    }

    @Override
    protected final BaseEntity entityFromCache(Serializable cacheData) {
        adjustRecordList = (PortfolioAdjustRecordList) cacheData;
        return adjustRecordList;
    }

    @Override
    protected final List<?> getEntityList() {
        // Returns null until a parse or cache restore has run, and showList treats null as the end
        // of the list.
        return (adjustRecordList != null) ? adjustRecordList.getChilds() : null;
    }

    @Override
    protected final void showList(List<?> list) {
        // A null list sets status 2 and leaves the rows already shown in place.
        if (list == null) {
            adapter.setStatus(2);
            return;
        }

        // On a refresh the old rows are dropped first, so the new first page is not appended after
        // them.
        if (page.isRefresh()) {
            adapter.clearData();
        }

        // A short page means the server has no more: with a limit of 15, a page of 10 records
        // gives status 2, while exactly 15 gives status 1 and another page may follow. The adapter
        // merges the whole adjustRecordList; list serves only for the null and size checks.
        if (list.size() < page.getLimit()) {
            ((PortfolioExpandAdjustListAdapter) adapter).mergeRecordList(adjustRecordList);//设置listView中的数据
            adapter.setStatus(2);//列表更新状态，这里设为没有更多了
        } else {
            ((PortfolioExpandAdjustListAdapter) adapter).mergeRecordList(adjustRecordList);
            adapter.setStatus(1);//列表更新状态，这里设为还有更多
        }
    }

    @Override
    protected final void onLoadComplete() {
        super.onLoadComplete();
        // The header is shown only when the loaded record carries a non-empty portfolio name;
        // otherwise its visibility stays as the layout set it.
        if (adjustRecordList != null) {
            String name = adjustRecordList.getPortfolioName();
            int adjustCount = adjustRecordList.getAdjustCount();
            if (!StringUtil.isEmpty(name)) {
                headerView.setVisibility(View.VISIBLE);
                stockNameView.setText(name);
                stockNameView.setText(name + " " + adjustRecordList.getPortfolioCode());
                // The name line reads as the name, a space, then the portfolio code, and the count
                // line formats adjustCount through a string resource.
                stockNumberView.setText(getString(R.string.investment_adjust_item_header_count, adjustCount));
            }
        }
    }
}
