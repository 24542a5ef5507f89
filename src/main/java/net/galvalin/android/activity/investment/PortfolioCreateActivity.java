/*
 * First step of creating a portfolio: the user enters a name, which is checked locally and then
 * sent to MaiboAPI.validatePortfolioName. onResponse treats an OK CommonEntity reply as approval,
 * stores the submitted name on portfolioInfo and opens PortfolioStockAllocationActivity with it.
 * startWithModel passes an existing PortfolioInfo to copy, which changes the title, and
 * startWithType passes a source type. The screen is subscribed to EventBus from onCreate to
 * onDestroy, and onEventMainThread looks for the activity-finish key that
 * PortfolioCreateIdeaActivity posts after a save.
 */
package net.galvalin.android.activity.investment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class PortfolioCreateActivity extends MaiBoActivity {

    /**
     * A null model opens the screen in create mode; a given one is copied, and onCreate titles the
     * screen portfolio_copy.
     */
    public static void startWithModel(Context context, final PortfolioInfo portfolioInfo) {
        final Intent intent = new Intent(context, PortfolioCreateActivity.class);
        if (portfolioInfo != null) {
            intent.putExtra("net.galvalin.intent.Model", portfolioInfo);
        }
        context.startActivity(intent);
    }

    /**
     * An empty type adds no extra, so the model's source is left unset.
     */
    public static void startWithType(Context context, final String type) {
        final Intent intent = new Intent(context, PortfolioCreateActivity.class);
        if (!StringUtil.isEmpty(type)) {
            intent.putExtra("net.galvalin.intent.Type", type);
        }
        context.startActivity(intent);
    }

    EditText mEditText;

    private PortfolioInfo portfolioInfo;

    private String typeName;

    /**
     * Trimmed name from the last validation request, read back by onResponse.
     */
    private String submittedName;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_portfolio_create_first;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("net.galvalin.intent.Model"))
                portfolioInfo = (PortfolioInfo) intent.getSerializableExtra("net.galvalin.intent.Model");
            if (intent.hasExtra("net.galvalin.intent.Type"))
                typeName = intent.getStringExtra("net.galvalin.intent.Type");
        }
        // The title is chosen before a missing model is replaced, so it reflects whether a model
        // was passed in.
        setTitle(portfolioInfo == null ? R.string.portfolio_create : R.string.portfolio_copy);
        if (portfolioInfo == null) {
            portfolioInfo = new PortfolioInfo();
        }
        // A type given together with a copied model also overrides that model's source.
        if (!StringUtil.isEmpty(typeName)) {
            portfolioInfo.setSource(typeName);
        }
        ViewUtil.setSoftInputPan(this);
        // Binds mEditText, which onButtonAction reads.
        ButterKnife.inject(this);
        // Unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initActionBar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_next:
                // The next menu item runs the same checks as the button, with a null view.
                onButtonAction(null);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onButtonAction(View v) {
        final String portfolioName = mEditText.getText().toString().trim();
        // The minimum length of 2 applies to the trimmed name, the maximum of 8 to the field text
        // as typed. The legality check uses the trimmed name.
        if (portfolioName.length() < 2) {
            TipsTool.showToast(R.string.tips_text_length);
        } else if (mEditText.length() > 8) {
            TipsTool.showToast(R.string.tips_text_length);
        } else if (StringUtil.isLegalName(portfolioName)) {
            // The keyboard is hidden only when a request is actually sent.
            Device.hideSoftInput(PortfolioCreateActivity.this, mEditText);
            submittedName = portfolioName;
            MaiboAPI.validatePortfolioName(portfolioName, responseHandler);
        } else {
            TipsTool.showToast(R.string.tips_special_charactor);
        }
    }

    @Override
    public final void onResponse(String responseBody) {
        super.onResponse(responseBody);
        CommonEntity entity = CommonEntity.parse(responseBody);
        if (entity.isOk()) {
            // The name stored is the one that was submitted, not the field text when the response
            // arrives.
            portfolioInfo.setPortfolioName(submittedName);
            startActivity(PortfolioStockAllocationActivity
                    .newIntent(PortfolioCreateActivity.this, portfolioInfo));
        } else {
            TipsTool.showToast(entity.getMessage());
        }
    }

    /**
     * EventBus delivers posted KeyValue objects here on the main thread.
     */
    public void onEventMainThread(final KeyValue object) {
        if (object != null) {
            if (object.getKey() == "net.galvalin.intent.action_ACTIVITY_FINISH") {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
