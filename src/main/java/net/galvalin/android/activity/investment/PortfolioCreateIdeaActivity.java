/*
 * Final step of creating a portfolio, where the user writes an investment idea. onCreate takes the
 * PortfolioInfo and a String-to-Float weight map from the intent extras. The OK menu item checks
 * the holdings, then sends Utils.toPortfolioJson built from the name, idea, remaining cash, model
 * and weights to MaiboAPI.savePortfolio. saveResponseHandler shows mLoading during the request
 * and, on an OK reply, posts finish and webview-update KeyValue events, opens the saved portfolio
 * when the reply carries its id, and finishes this screen.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.Map;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;

public class PortfolioCreateIdeaActivity extends MaiBoActivity {

    EditText mEditText;

    private PortfolioInfo portfolioInfo;
    /**
     * Read from the edit_stock_map extra and passed unchanged to toPortfolioJson; null when that
     * extra is absent.
     */
    private Map<String, Float> stockWeights;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_portfolio_create_three;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        portfolioInfo = (PortfolioInfo) getIntent().getSerializableExtra("net.galvalin.intent.Model");
        stockWeights = (Map<String, Float>) getIntent().getSerializableExtra("edit_stock_map");
        ViewUtil.setSoftInputPan(this);
        // Binds mEditText, which the OK action reads for the idea text.
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.investment_create_idea);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_ok:
                // Without a model the OK item does nothing.
                if (portfolioInfo != null) {
                    // Cash is 1000000 minus the stock total, e.g. a total of 850000 leaves 150000,
                    // while 1200000 leaves -200000 and shows portfolio_cash_empty.
                    float cash = 1000000.0F - portfolioInfo.getStockTotalAssets();
                    // Checks stop at the first failure: no stocks, then a stock with an empty
                    // hold, then stocks without a price (named in the message), then negative
                    // cash.
                    if (portfolioInfo.getIndustryStocks().size() == 0) {
                        DialogUtils.showMessage(this, R.string.investment_stock_empty);
                    } else if (portfolioInfo.containsEmptyHold()) {
                        DialogUtils.showMessage(this,
                                R.string.investment_stock_hold_empty);
                    } else if (!StringUtil.isEmpty(portfolioInfo.getZeroPriceStockNameList())) {
                        DialogUtils.showMessage(this,
                                getString(R.string.portfolio_price_empty,
                                        portfolioInfo.getZeroPriceStockNameList()));
                    } else if (cash < 0) {
                        DialogUtils.showMessage(this,
                                R.string.portfolio_cash_empty);
                    } else {
                        // The idea is trimmed and may be empty, since no length check is made on
                        // it.
                        final String idea = mEditText.getText()
                                .toString().trim();
                        MaiboAPI.savePortfolio(Utils.toPortfolioJson("", portfolioInfo.getPortfolioName(), idea, cash,
                                portfolioInfo, stockWeights), saveResponseHandler);
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * mLoading is shown while the save request runs and hidden when it finishes, whether it
     * succeeds or fails.
     */
    private AsyncHttpResponseHandler saveResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            ViewUtil.setVisible(mLoading, false);
        }

        @Override
        public void onStart() {
            super.onStart();
            ViewUtil.setVisible(mLoading, true);
        }

        @Override
        public void onSuccess(String responseBody) {
            super.onSuccess(responseBody);
            CommonEntity entity = CommonEntity.parse(responseBody);
            if (entity.isOk()) {
                // PortfolioCreateActivity listens for the finish key, so the earlier name screen
                // closes together with this one.
                EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_ACTIVITY_FINISH"));
                EventBus.getDefault().post(new KeyValue("net.galvalin.intent.action_WEBVIEW_UPDATE"));
                // A non-empty response is parsed as the new portfolio's id and opens its detail
                // page; this screen finishes either way.
                String rep = entity.getResponse();
                if (!StringUtil.isEmpty(rep))
                    PortfolioInfoActivity.start(PortfolioCreateIdeaActivity.this, Integer.parseInt(rep), null);
                finish();
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            // A failed request shows a generic network toast and keeps the screen open so the user
            // can retry.
            TipsTool.showToast(R.string.httpclient_failed);
        }
    };


}
