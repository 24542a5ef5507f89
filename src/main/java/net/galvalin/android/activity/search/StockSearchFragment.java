/*
 * Lists stocks that match a query and lets the user open one or change whether it is followed.
 * onCreateView loads the list for an empty query, and each search call sends a request whose
 * SearchHandler replaces the rows. Follow and unfollow requests started by StockSearchAdapter
 * report to FollowHandler or UnfollowHandler. On success these update the adapter's flag and
 * broadcast a refresh action. All three handlers keep the fragment and reach its adapter directly.
 */
package net.galvalin.android.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockList;
import net.galvalin.android.fragment.BaseTabFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class StockSearchFragment extends BaseTabFragment {

    ListView listView;
	/**
	 * Created in onCreateView; the response handlers write to it.
	 */
	StockSearchAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listview,
				null);
        // Injected before listView is used, so the field is set when the adapter is attached.
        ButterKnife.inject(this, view);

        adapter = new StockSearchAdapter(this);
        listView.setAdapter(adapter);
        // Passing this works because BaseTabFragment is an item-click listener; taps land in
        // onItemClick below.
        listView.setOnItemClickListener(this);

        // Records an analytics event each time the view is created.
        MobclickAgent.onEvent(getActivity(), "SEARCH_STK");

        // An empty query fills the list before the user types anything.
        loadStocks("");

        return view;
    }

    @Override
    public final void search(String query) {
        // super.search runs first; the new request then replaces the rows when it succeeds.
        super.search(query);
        loadStocks(query);
    }

    /**
     * Each call sends its own request, and on success that reply replaces the whole list.
     */
    private void loadStocks(String query) {
        MaiboAPI.searchStock(query, new SearchHandler(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Indexes the items by the row id rather than by position, so this depends on the
        // adapter's ids matching item indexes.
        Stock stockEntity = adapter.getItems().get((int) id);
        // A full code starting with "ZH" opens nothing; any other code opens a stock page with the
        // code, full code and dynamic type.
        if (!stockEntity.getFullStockCode().startsWith("ZH")) {
            ViewUtil.startStockActivity(
                    getActivity(),
                    stockEntity.getStockCode(),
                    stockEntity.getFullStockCode(),
                    stockEntity.getDynamicType());
        }
    }

    /*package*/ static class SearchHandler extends AsyncHttpResponseHandler {
        final StockSearchFragment fragment;
        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            // Only an ok reply touches the list; clear followed by addAll replaces the rows, and
            // any other reply leaves them as they are.
            StockList stockList = StockList.parseStockSearchList(content);
            if (stockList.isOk()) {
                fragment.adapter.clear();
                fragment.adapter.addAll(stockList.getStockList());
            }
        }
        SearchHandler(StockSearchFragment fragment) {
            this.fragment = fragment;
        }
    }

    /*package*/ static class FollowHandler extends AsyncHttpResponseHandler {
        final StockSearchFragment fragment;
        final String stockCode;
        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity common = CommonEntity.parse(content);
            if (common.isOk()) {
                // Marks the stock as followed (1) and broadcasts a refresh. A reply that is not ok
                // shows the server's message, and the flag is left unchanged.
                fragment.adapter.updateFollowed(stockCode, 1);
                ViewUtil.sendBroadcastAction(fragment.getActivity(), "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
            } else {
                TipsTool.showToast(common.getMessage());
            }
        }
        @Override
        public final void onFailure(Throwable error) {
            super.onFailure(error);
            TipsTool.showToast(R.string.httpclient_failed);
        }
        FollowHandler(StockSearchFragment fragment, String stockCode) {
            this.fragment = fragment;
            this.stockCode = stockCode;
        }
    }

    /*package*/ static class UnfollowHandler extends AsyncHttpResponseHandler {
        final StockSearchFragment fragment;
        final String stockCode;
        @Override
        public final void onSuccess(String content) {
            super.onSuccess(content);
            CommonEntity common = CommonEntity.parse(content);
            if (common.isOk()) {
                // Same flow as FollowHandler, but the flag is set to 0.
                fragment.adapter.updateFollowed(stockCode, 0);
                ViewUtil.sendBroadcastAction(fragment.getActivity(), "net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
            } else {
                TipsTool.showToast(common.getMessage());
            }
        }
        @Override
        public final void onFailure(Throwable error) {
            super.onFailure(error);
            TipsTool.showToast(R.string.httpclient_failed);
        }
        UnfollowHandler(StockSearchFragment fragment, String stockCode) {
            this.fragment = fragment;
            this.stockCode = stockCode;
        }
    }
}
