/*
 * Searches investments by name and opens the detail of a tapped result. Typing in the box or
 * pressing the keyboard action sends a search through mHandler. mHandler replaces the list
 * contents and shows the tip when nothing was found. Unlike the other search screen, nothing is
 * checked or returned to the caller.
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
import butterknife.InjectView;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentSearchV2Adapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.TextWatcherAdapter;

/**
 * 投顾选股v2
 */
public class InvestmentSearchV2Activity extends MaiBoActivity implements TextWatcherAdapter.TextWatcherListener {

    @InjectView(R.id.lv_stocks_default)
    ListView mListView;

    @InjectView(R.id.edit_search)
    ClearableEditText mEditText;

    @InjectView(R.id.tv_tip)
    TextView mTextView;

    private InvestmentSearchV2Adapter mAdapter;

    @Override
    public int getLayoutId() {
        // Reuses the first search screen's layout, but only the default list, the search box and
        // the tip are bound here.
        return R.layout.activity_investment_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ButterKnife.inject(this);
        setTitle(R.string.investment_search);
        {
            mEditText.setHint(R.string.investment_input_name);
            mEditText.setOnTextWatcherListener(this);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mEditText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // actionId is not checked, so any editor action searches with the trimmed
                    // text.
                    String query = mEditText.getText().toString().trim();
                    MaiboAPI.getSearchInvestment(query, new CurrentQueryHandler(query, mEditText, mHandler));
                    return true;
                }
            });
        }

        {
            mAdapter = new InvestmentSearchV2Adapter();
            // Sets the same state that mHandler sets after each request, before anything has
            // loaded.
            mAdapter.setState(4);
            mListView.setAdapter(mAdapter);

            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = mAdapter.getItem(position);
                    if (obj != null && obj instanceof Investment) {
                        Investment model = (Investment) obj;
                        // Opens the investment detail using the tapped item's id and the model
                        // itself.
                        ViewUtil.showInvestmentInfo(mContext, model.getId(), model);
                    }
                }
            });
        }
    }

    private AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFinish() {
            super.onFinish();
            mAdapter.setState(4);
            ViewUtil.setVisible(mTextView, mAdapter.getCount() == 0);
        }

        @Override
        public void onSuccess(String content) {
            // A parse error is only printed, so the previous results stay in the list.
            super.onSuccess(content);
            try {
                InvestmentList resp = JsonUtil.fromJson(content, InvestmentList.class);
                mAdapter.clearItems();
                mAdapter.addItems(resp.getInvestments());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };

    @Override
    public void onTextChanged(EditText view, String text) {
        // The tip is shown only while the box is empty, and the list only while it has text;
        // onFinish later sets the tip from the result count.
        ViewUtil.setVisible(mTextView, TextUtils.isEmpty(text));
        ViewUtil.setVisible(mListView, !TextUtils.isEmpty(text));
        if (!TextUtils.isEmpty(text)) {
            // Each change sends a new request for the trimmed box contents.
            String query = mEditText.getText().toString().trim();
            MaiboAPI.getSearchInvestment(query, new CurrentQueryHandler(query, mEditText, mHandler));
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
