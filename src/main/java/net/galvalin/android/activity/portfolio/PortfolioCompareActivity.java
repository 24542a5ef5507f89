/*
 * Shows a portfolio from the intent together with the trends it is compared against, and lets the
 * user add or remove those trends. Add opens PortfolioSearchActivity, and the chosen Trend comes
 * back in onActivityResult, where it is appended to the portfolio's other trends. The adapter was
 * built with this same portfolio object, so notifyDataSetChanged is enough to show the change. The
 * finish menu item broadcasts the edited portfolio and closes the screen.
 */
package net.galvalin.android.activity.portfolio;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.OnDeleteClickListener;
import net.galvalin.android.activity.portfolio.adapter.PortfolioCompareAdapter;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.Trend;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class PortfolioCompareActivity extends MaiBoActivity implements OnDeleteClickListener {
    /**
     * These views are package-private so that the generated injector can assign them.
     */
    Button addButton;

    ListView listView;

    PortfolioCompareAdapter adapter;
    private PortfolioInfo portfolio;

    /**
     * Puts the portfolio under the same "Model" key that onCreate reads back.
     */
    public static void start(final Activity activity, final PortfolioInfo portfolio) {
        Intent intent = new Intent(activity, PortfolioCompareActivity.class);
        intent.putExtra("net.galvalin.intent.Model", portfolio);
        activity.startActivity(intent);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_portfolio_compare;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the views before listView is used further down.
        ButterKnife.inject(this);

        setTitle(R.string.portfolio_comapre);

        // Null when the activity is started without the extra; the adapter and later handlers then
        // receive null.
        portfolio = (PortfolioInfo) getIntent().getSerializableExtra("net.galvalin.intent.Model");

        adapter = new PortfolioCompareAdapter(activity, portfolio, this);
        listView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_finish:
                Intent intent = new Intent("net.galvalin.intent.action_PORTFOLIO_LINE");
                intent.putExtra("net.galvalin.intent.Model", portfolio);
                // The broadcast carries the same portfolio object, including any trends added or
                // removed on this screen.
                ViewUtil.sendBroadcastIntent(activity, intent);

                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(final View view) {
        // When the adapter holds exactly 3 items, a hint toast is shown instead of opening the
        // search.
        if (adapter.getItemCount() == 3) {
            TipsTool.showToast(R.string.investment_add_hint);
        } else {
            // The search opens only if there is at least one x label, because
            // PortfolioSearchActivity uses the first label as its start time.
            if (adapter.getPortfolioInfo().getXLabels().size() > 0) {
                PortfolioSearchActivity.start(activity, adapter.getPortfolioInfo());
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // request code used by PortfolioSearchActivity.start
                case 1:
                    // With RESULT_OK, the search screen always sets an intent holding the Trend
                    // under the "Model" key.
                    Trend trend = (Trend) data.getSerializableExtra("net.galvalin.intent.Model");
                    portfolio.getOtherTrends().add(trend);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    @Override
    public final void onDeleteClick(final int position) {
        // Only positions inside the other-trends list get a removal dialog; any other position
        // does nothing.
        if (position < portfolio.getOtherTrends().size()) {
            DialogUtils.showMessageDialog(this, getString(R.string.portfolio_dialog_remove, portfolio.getOtherTrends().get(position).getName()), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    // The trend is removed only after the user confirms; the captured final
                    // position is used.
                    adapter.removeTrend(position);
                }
            });
        }
    }
}
