/*
 * Lets the user pick stocks for an Investment, either from their followed list or from a name
 * search, and returns the choice as the activity result. onCreate binds the views, builds two
 * StockAddAdapter instances that share the investment, and requests the followed list. Typing
 * switches between the two lists and debounces searches. Checking a row reveals a relation bar
 * that fetches same-industry stocks into a dialog. The handler and listener classes in this
 * package read and write the package-private fields directly.
 */
package net.galvalin.android.activity.stock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.stock.adapter.StockAddAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.TextWatcherAdapter;

/**
 * 添加个股
 */
public class StockAddActivity extends MaiBoActivity implements TextWatcherAdapter.TextWatcherListener {

    ListView focusedListView;
    ListView searchListView;
    ClearableEditText searchEditText;
    TextView tipTextView;

    LinearLayout relationLayout;
    ImageView relationCloseView;

    /**
     * Holds the last keyword sent by the debounced search; only afterTextChanged reads and sets
     * it.
     */
    String lastSearchKeyword;
    /**
     * Set by the check listeners from the row tag; the relation bar searches by this stock's tag.
     */
    Stock selectedStock;
    ListView relationListView;
    Investment investment;

    StockAddAdapter focusedAdapter;
    StockAddAdapter searchAdapter;
    StockAddAdapter relationAdapter;

    private Handler handler = new Handler();
    /**
     * Holds the codes passed in by newIntent; it is null when the extra is missing, and it is
     * handed to both adapters.
     */
    private ArrayList<String> extraStockList;

    private StockAddAdapter.OnItemCheckChangeListener focusedCheckListener = new FocusedCheckListener(this);

    private StockAddAdapter.OnItemCheckChangeListener searchCheckListener = new SearchCheckListener(this);


    /**
     * The list travels under the "net.galvalin.intent.list" key, which onCreate reads back.
     */
    public static Intent newIntent(Context context, ArrayList<String> list) {
        Intent intent = new Intent(context, StockAddActivity.class);
        intent.putExtra("net.galvalin.intent.list", list);
        return intent;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_stock_add;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("net.galvalin.intent.list")) {
            extraStockList = intent.getStringArrayListExtra("net.galvalin.intent.list");
        }

        // The views must be injected here, before the listeners and adapters below touch them.
        ButterKnife.inject(this);
        setTitle(R.string.investment_search_stock);
        // A missing "Model" extra gives a new empty Investment, so investment is non-null from
        // here on.
        investment = (Investment) getIntent().getSerializableExtra("net.galvalin.intent.Model");
        if (investment == null) {
            investment = new Investment();
        }

        searchEditText.setOnTextWatcherListener(this);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search action sends the trimmed text at once. It skips the empty
                // check and lastSearchKeyword, which only the debounced path uses.
                String query = searchEditText.getText().toString().trim();
                MaiboAPI.searchStockByName(query, searchResultHandler);
                return true;
            }
        });
        relationLayout.setOnClickListener(this);
        relationCloseView.setOnClickListener(this);

        focusedAdapter = new StockAddAdapter(extraStockList);
        focusedAdapter.setInvestment(investment);
        focusedAdapter.setOnItemCheckChangeListener(focusedCheckListener);
        focusedListView.setAdapter(focusedAdapter);

        searchAdapter = new StockAddAdapter(extraStockList);
        searchAdapter.setInvestment(investment);
        searchAdapter.setOnItemCheckChangeListener(searchCheckListener);
        searchListView.setAdapter(searchAdapter);

        String uid = UserInfoManager.getInstance().getUid();
        int start = 0;
        int limit = 50;
        // Passes the current uid with start 0 and limit 50; DefaultStocksHandler fills
        // focusedAdapter when the reply arrives.
        MaiboAPI.getFocusedStockList(uid, "0", "0", limit, start, defaultStocksHandler);
    }

    /**
     * Field initializers run at construction, before onCreate, so these handlers are already set
     * when the requests above use them.
     */
    private AsyncHttpResponseHandler defaultStocksHandler = new DefaultStocksHandler(this);

    AsyncHttpResponseHandler searchResultHandler = new SearchResultHandler(this);

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_ok:
                // The focused list is visible only while the search text is empty, so the visible
                // list decides which adapter's selection is saved.
                if (focusedListView.getVisibility() == View.VISIBLE) {
                    focusedAdapter.updateInvestmentFromSelection();
                    Intent intent = new Intent();
                    intent.putExtra("net.galvalin.intent.stock", focusedAdapter.getInvestment());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    searchAdapter.updateInvestmentFromSelection();
                    Intent intent = new Intent();
                    intent.putExtra("net.galvalin.intent.stock", focusedAdapter.getInvestment());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Without a selected stock, a click on the bar sends nothing.
        if (v == relationLayout) {
            if (selectedStock != null) {
                MaiboAPI.searchStockByIndustry(selectedStock.getStockTag(), relationAddHandler);
            }
        } else if (v == relationCloseView) {
            ViewUtil.setVisible(relationLayout, false);
        }
    }

    private AsyncHttpResponseHandler relationAddHandler = new RelationAddHandler(this);

    @Override
    public final void onTextChanged(EditText editText, String s) {
        // Empty text shows the followed list and any other text shows the search list. The tip
        // shows only for empty text with no followed stocks, and every edit hides the relation
        // bar.
        ViewUtil.setVisible(focusedListView, TextUtils.isEmpty(s));
        ViewUtil.setVisible(searchListView, !TextUtils.isEmpty(s));
        ViewUtil.setVisible(tipTextView, TextUtils.isEmpty(s) ? (focusedAdapter.getCount() == 0) : false);
        ViewUtil.setVisible(relationLayout, false);
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Every edit posts its own 1000 ms task with no cancelling, and each task reads the
        // current text when it runs. E.g. typing "ab" quickly runs two tasks that both read "ab":
        // the first searches, and the second matches lastSearchKeyword and returns.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                String keywork = searchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(keywork)) {
                    return;
                }
                if (keywork.equals(lastSearchKeyword)) {
                    return;
                }
                lastSearchKeyword = keywork;

                MaiboAPI.searchStockByName(keywork, searchResultHandler);
            }
        }, 1000);
    }
}
