/*
 * Search screen for portfolios. A non-empty text change sends the trimmed input to
 * MaiboAPI.searchPortfolio, and so does the search key on the keyboard. Each request wraps the
 * shared responseHandler in a CurrentQueryHandler built from the query and editText. On success
 * the parsed PortfolioList replaces the adapter's rows, and on finish the tip is shown only if no
 * rows are left. Tapping a row that holds a PortfolioItem opens PortfolioInfoActivity for it.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.PortfolioSearchAdapter;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.entity.PortfolioList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.TextWatcherAdapter;

/**
 *
 * 组合搜索界面
 *
 */
public class PortfolioSearchActivity extends MaiBoActivity implements TextWatcherAdapter.TextWatcherListener {

    ListView listView;

    ClearableEditText editText;

    TextView tipView;

    PortfolioSearchAdapter adapter;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_portfolio_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills listView, editText and tipView through the injector; every line below dereferences
        // them, so this call must come before them.
        ButterKnife.inject(this);
        setTitle(R.string.investment_search);

        editText.setHint(R.string.investment_input_name);
        editText.setOnTextWatcherListener(this);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Unlike onTextChanged, this path searches on any editor action id and even with
                // empty input; returning true consumes the action.
                String query = editText.getText().toString().trim();
                MaiboAPI.searchPortfolio(query, new CurrentQueryHandler(query, editText, responseHandler));
                return true;
            }
        });
        adapter = new PortfolioSearchAdapter();
        listView.setAdapter(adapter);
        // onFinish sets the same state after every request, so the adapter starts in the state it
        // returns to.
        adapter.setState(4);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object object = adapter.getItem(position);
                // getItem may return rows that are not portfolios; instanceof also rules out null,
                // so only a PortfolioItem row navigates.
                if(object != null && object instanceof PortfolioItem) {
                    PortfolioItem item = (PortfolioItem)object;
                    PortfolioInfoActivity.start(context, item.getPortfolioId(), item.toPortfolioInfo());
                }
            }
        });
    }

    @Override
    public final void onTextChanged(EditText view, String text) {
        // Exactly one of tip and list is visible: typing "ab" hides the tip and shows the list,
        // and clearing the text reverses this.
        ViewUtil.setVisible(tipView, TextUtils.isEmpty(text));
        ViewUtil.setVisible(listView, !TextUtils.isEmpty(text));
        if(!TextUtils.isEmpty(text)) {
            // Reads and trims the field again instead of using text, so input of only spaces is
            // non-empty here but is sent as an empty query.
            String query = editText.getText().toString().trim();
            MaiboAPI.searchPortfolio(query, new CurrentQueryHandler(query, editText, responseHandler));
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

    /**
     * One handler instance serves every query. Its onFinish can show the tip again while text is
     * present, when the last request leaves zero rows.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onFinish() {
            super.onFinish();
            adapter.setState(4);
            // Runs after the request completes, so this count already reflects any items added in
            // onSuccess.
            ViewUtil.setVisible(tipView, adapter.getCount() == 0);
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            PortfolioList rsp = PortfolioList.parse(response);
            // Rows are replaced only on an ok response; otherwise the previous results stay.
            // Clearing first keeps results from piling up across queries.
            if (rsp.isOk()) {
                adapter.clearItems();
                adapter.addItems(rsp.getPortfolioItemList());
            }
        }
    };
}
