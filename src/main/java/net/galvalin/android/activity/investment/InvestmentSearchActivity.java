/*
 * Lets the user check one entry from one of two lists and attach it to the Investment passed in
 * the intent. While the search box is empty, the screen shows the user's own list, loaded once
 * through focusedHandler. While it has text, the screen shows server search results, loaded
 * through responseHandler on each change. Both InvestmentSearchAdapter instances are given the
 * same mInvestment. A tap toggles the checked state in its own list. The confirm menu calls
 * onButtonAction, which uses whichever list is visible and either shows a duplicate toast or
 * returns the updated Investment with RESULT_OK.
 */
package net.galvalin.android.activity.investment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentSearchAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.entity.InvestmentList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.ClearableEditText;
import net.galvalin.android.widget.TextWatcherAdapter;

import org.json.JSONObject;

/**
 * 投顾选股
 */
public class InvestmentSearchActivity extends MaiBoActivity implements TextWatcherAdapter.TextWatcherListener {

    /**
     * These views are assigned by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.lv_stocks_search)
    ListView mLvSearch;

    @InjectView(R.id.lv_stocks_default)
    ListView mLvFocused;

    @InjectView(R.id.edit_search)
    ClearableEditText mEditText;

    @InjectView(R.id.tv_tip)
    TextView mTextView;

    /**
     * Read from the intent extra; its id is dereferenced when the user is logged in, so callers
     * must supply it.
     */
    private Investment mInvestment;

    /**
     * Holds results for the typed query, while mFocusedAdapter holds the user's own list; only the
     * visible one counts on confirm.
     */
    private InvestmentSearchAdapter mSearchAdapter;

    private InvestmentSearchAdapter mFocusedAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_investment_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Must run before any view field is touched below.
        ButterKnife.inject(this);
        setTitle(R.string.investment_search);
        mInvestment = (Investment) getIntent().getSerializableExtra("net.galvalin.intent.Model");
        {
            mEditText.setHint(R.string.investment_input_name);
            mEditText.setOnTextWatcherListener(this);
            mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            mEditText.setImeActionLabel(getString(R.string.search), EditorInfo.IME_ACTION_SEARCH);
            mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // actionId is not checked, so any editor action runs the search with the
                    // trimmed text.
                    String query = mEditText.getText().toString().trim();
                    MaiboAPI.getSearchInvestment(query, new CurrentQueryHandler(query, mEditText, responseHandler));
                    return true;
                }
            });
        }

        {
            mFocusedAdapter = new InvestmentSearchAdapter();
            mFocusedAdapter.setInvestment(mInvestment);
            mLvFocused.setAdapter(mFocusedAdapter);

            mLvFocused.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = mFocusedAdapter.getItem(position);
                    if (obj != null && obj instanceof Investment) {
                        Investment model = (Investment) obj;
                        // Flips the tapped row's checked state; onButtonAction later reads the
                        // result through getChecked.
                        mFocusedAdapter.checked(position, !model.isChecked());
                    }
                }
            });
        }

        {
            mSearchAdapter = new InvestmentSearchAdapter();
            mSearchAdapter.setInvestment(mInvestment);
            mLvSearch.setAdapter(mSearchAdapter);

            mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Object obj = mSearchAdapter.getItem(position);
                    if (obj != null && obj instanceof Investment) {
                        Investment model = (Investment) obj;
                        mSearchAdapter.checked(position, !model.isChecked());
                    }
                }
            });
        }

        if (UserInfoManager.getInstance().isLoggedIn()) {
            // Excludes the current investment from the user's own list. The reply goes to
            // focusedHandler. When the user is logged out nothing is requested, and the adapter
            // goes straight to state 4.
            String excludeId = String.valueOf(mInvestment.getId());
            MaiboAPI.getInvestmentList(0, 0, null, "galvalin_myself", -1, null, excludeId,
                    null, 2000, 1, focusedHandler);
        }
        else {
            mFocusedAdapter.setState(4);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_ok:
                // Passes a null view; onButtonAction never reads its parameter.
                onButtonAction(null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * mLvFocused is visible only while the search box is empty, which onTextChanged controls.
     * Nothing happens if no row is checked. A checked entry whose portfolio code the adapter
     * already contains shows a toast and keeps the screen open.
     */
    public void onButtonAction(View view) {
        if (mLvFocused.getVisibility() == View.VISIBLE) {
            if (mFocusedAdapter.getChecked() != null) {
                if (mFocusedAdapter.contains(mFocusedAdapter.getChecked().getPortfolioCode())) {
                    TipsTool.showToast(R.string.investment_add_tips);
                }
                else {
                    Intent intent = new Intent();
                    // Runs before putExtra so that the returned Investment includes the checked
                    // entry.
                    mFocusedAdapter.addCheckedToProfitLines();
                    intent.putExtra("net.galvalin.intent.Model", mFocusedAdapter.getInvestment());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
        else {
            if (mSearchAdapter.getChecked() != null) {
                if (mSearchAdapter.contains(mSearchAdapter.getChecked().getPortfolioCode())) {
                    TipsTool.showToast(R.string.investment_add_tips);
                }
                else {
                    Intent intent = new Intent();
                    mSearchAdapter.addCheckedToProfitLines();
                    intent.putExtra("net.galvalin.intent.Model", mSearchAdapter.getInvestment());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }


    /**
     * Loads the user's own list. The reply wraps the payload in a "data" object, with "code" and
     * "message" at the top level. Those two fields are copied onto the parsed InvestmentAssociate,
     * and its stock associates replace the adapter's items. Any parse error is only printed, and
     * the old items stay.
     */
    private AsyncHttpResponseHandler focusedHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFinish() {
            super.onFinish();
            // The tip is shown only when the own list ended up empty.
            mFocusedAdapter.setState(4);
            ViewUtil.setVisible(mTextView, mFocusedAdapter.getCount() == 0);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                JSONObject response = new JSONObject(content);
                JSONObject json = response.getJSONObject("data");

                InvestmentAssociate mIAssociate = JsonUtil.fromJson(json.toString(), InvestmentAssociate.class);
                mIAssociate.setCode(response.getInt("code"));
                mIAssociate.setMessage(response.getString("message"));
                mFocusedAdapter.clearItems();
                mFocusedAdapter.addItems(mIAssociate.getStockAssociates());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Parses the whole body as an InvestmentList and replaces the search results. On a parse error
     * the previous results stay.
     */
    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onFinish() {
            super.onFinish();
            mSearchAdapter.setState(4);
            // The tip is shown only when the search returned nothing.
            ViewUtil.setVisible(mTextView, mSearchAdapter.getCount() == 0);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            try {
                InvestmentList resp = JsonUtil.fromJson(content, InvestmentList.class);
                mSearchAdapter.clearItems();
                mSearchAdapter.addItems(resp.getInvestments());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };


    @Override
    public void onTextChanged(EditText view, String text) {
        // Empty text shows the own list and hides the search list. Any other text does the
        // reverse.
        ViewUtil.setVisible(mLvFocused, TextUtils.isEmpty(text));
        ViewUtil.setVisible(mLvSearch, !TextUtils.isEmpty(text));
        if (!TextUtils.isEmpty(text)) {
            ViewUtil.setVisible(mTextView, false);
            // The query comes from the trimmed box contents, so "  ab " searches for "ab". Every
            // change sends a new request.
            String query = mEditText.getText().toString().trim();
            MaiboAPI.getSearchInvestment(query, new CurrentQueryHandler(query, mEditText, responseHandler));
        }
        else {
            // With the box cleared, the tip reflects whether the own list is empty.
            ViewUtil.setVisible(mTextView, mFocusedAdapter.getCount() == 0);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
