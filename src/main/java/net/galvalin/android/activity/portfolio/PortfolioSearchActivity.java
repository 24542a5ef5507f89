/*
 * Searches stocks, indexes and portfolios by text and returns the chosen item's trend to the
 * caller as an activity result. Typing schedules a delayed search, and the keyboard's search
 * action searches at once. Replies arrive in onResponse and replace the listed results. Clicking a
 * result that is not already in the portfolio asks for its trend from the portfolio's first x
 * label. trendHandler shows progress and, on success, returns the Trend with RESULT_OK under
 * request code 1.
 */
package net.galvalin.android.activity.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.portfolio.adapter.PortfolioSearchAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioSearch;
import net.galvalin.android.entity.PortfolioSearchList;
import net.galvalin.android.entity.Trend;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class PortfolioSearchActivity extends MaiBoActivity implements SearchView.OnQueryTextListener, AdapterView.OnItemClickListener {
    ListView listView;

    SearchView.SearchAutoComplete searchText;
    /**
     * Latest text from onQueryTextChange; both the delayed search and the keyboard action send
     * this value.
     */
    String query;
    /**
     * Created with the activity on the main thread, so the posted runnables run on the main
     * looper.
     */
    private Handler handler = new Handler();

    private SearchView searchView;
    private PortfolioSearchAdapter adapter;
    private PortfolioInfo portfolio;

    public static void start(final Activity activity, final PortfolioInfo portfolio) {
        Intent intent = new Intent(activity, PortfolioSearchActivity.class);
        intent.putExtra("portfolio", portfolio);
        // Request code 1 matches the case handled in PortfolioCompareActivity.onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        setTitle(R.string.search);

        portfolio = (PortfolioInfo) getIntent().getSerializableExtra("portfolio");

        adapter = new PortfolioSearchAdapter();
        adapter.setState(4);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.detail_menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(item);
        // Expands the field immediately instead of showing only the search icon.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);

        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("股票/组合/指数");

        // search_src_text is SearchView's inner edit field; holding it lets the code set the text
        // size, IME options and editor listener.
        searchText = (SearchView.SearchAutoComplete) searchView.findViewById(android.support.design.R.id.search_src_text);
        searchText.setTextSize(16);

        searchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
                // Whitespace-only text sends nothing; when text is present, the stored query is
                // sent, not the trimmed text.
                if (!TextUtils.isEmpty(searchText.getText().toString().trim())) {
                    MaiboAPI.findStockOrIndexOrPortfolio(query, responseHandler);
                }
                // Returning true consumes the editor action.
                return true;
            }
        });

        View frame = searchView.findViewById(android.support.design.R.id.search_edit_frame);
        // The edit frame is looked up by id and may be absent, so its background is set only when
        // it is found.
        if (frame != null) {
            frame.setBackgroundResource(R.drawable.search_editext_bg);
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(final String newText) {
        query = newText;

        // Search only if the text has not changed during the delay
        handler.postDelayed(new Runnable() {
            public void run() {
                // Compares the field's current text with the latest value of the query field, not
                // with the text present when this runnable was posted.
                if (searchText.getText().toString().equals(query)) {
                    MaiboAPI.findStockOrIndexOrPortfolio(query, responseHandler);
                }
            }
        }, 1000);

        // Returning false leaves SearchView's own default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(final String query) {
        // Returning true marks the submit as handled, so SearchView takes no default action;
        // searches come from text changes and the keyboard action.
        return true;
    }

    @Override
    public final void onResponse(final String result) {
        super.onResponse(result);

        PortfolioSearchList portfolioList = PortfolioSearchList.parse(result);
        // A reply that is not ok leaves the previous results on screen.
        if (portfolioList.isOk()) {
            adapter.clearItems();
            adapter.addItems(portfolioList.getData());
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Object object = adapter.getItem(position);
        if (object != null && object instanceof PortfolioSearch) {
            PortfolioSearch item = (PortfolioSearch) object;

            // Items are matched by name against the portfolio's earnings names, so an item already
            // in the comparison is rejected.
            if (portfolio.getEarningsNames().contains(item.getName())) {
                TipsTool.showToast(R.string.portfolio_duplicate);
                return;
            }

            String type = item.getType();
            String code = item.getCode();
            // Throws if the portfolio has no x labels; PortfolioCompareActivity opens this screen
            // only when there is at least one.
            String time = portfolio.getXLabels().get(0);
            // A type other than these three sends no request, and a null type throws
            // NullPointerException in the string switch.
            switch (type) {
                case "MARKET":
                    MaiboAPI.getIndexTrend(code, time, trendHandler);
                    break;
                case "PORTFOLIO":
                    MaiboAPI.getPortfolioTrend(code, time, trendHandler);
                    break;
                case "STOCK":
                    MaiboAPI.getStockTrend(code, time, trendHandler);
                    break;
            }
        }
    }

    /**
     * Handles the trend request started from onItemClick, pairing startLoad in onStart with
     * stopLoad in onFinish.
     */
    private AsyncHttpResponseHandler trendHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onFinish() {
            super.onFinish();
            stopLoad();
        }

        @Override
        public final void onStart() {
            super.onStart();
            startLoad();
        }

        @Override
        public final void onSuccess(final String content) {
            super.onSuccess(content);

            Trend trend = Trend.parse(content);
            // On success the Trend goes under the "Model" key that PortfolioCompareActivity reads;
            // on failure the server message is shown and the screen stays open.
            if (trend.isOk()) {
                Intent intent = new Intent();
                intent.putExtra("net.galvalin.intent.Model", trend);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                TipsTool.showToast(trend.getMessage());
            }
        }

        @Override
        public final void onFailure(final Throwable throwable) {
            super.onFailure(throwable);
            // A network failure shows a generic toast and leaves the search open so the user can
            // try again.
            TipsTool.showToast(R.string.httpclient_failed);
        }
    };
}
