/*
 * Second step of creating an investment: loads tag catalogs into a list, checks them when Next is
 * pressed, then forwards the investment with its chosen catalogs to the stock adjust screen. The
 * Investment arrives as an intent extra and is changed in place before it is passed on.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentAssociateGroupAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.AssociateCatalog;
import net.galvalin.android.entity.AssociateResp;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 
 * 创建策略(2)，推荐分组
 * 
 */
public class InvestmentAssociateGroupActivity extends MaiBoActivity {

    @InjectView(R.id.explain)
    TextView mTextView;
    @InjectView(R.id.listView)
    ListView mListView;

    private InvestmentAssociateGroupAdapter mAdapter;

    private Investment mInvestment;

    @Override
    public int getLayoutId() {
        return R.layout.investment_create_second;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to run before mListView is used below.
        ButterKnife.inject(this);
        initLoading();
        setTitle(R.string.investment_prefer);
        mInvestment = (Investment) getIntent().getSerializableExtra(
                "net.galvalin.intent.Model");
        mAdapter = new InvestmentAssociateGroupAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setDivider(null);
        // Only the top padding is zeroed; the other sides keep their values.
        mListView.setPadding(mListView.getPaddingLeft(), 0,
                mListView.getPaddingRight(), mListView.getPaddingBottom());

        // The reply fills the adapter through responseHandler; until then onButtonAction does
        // nothing because the adapter is empty.
        MaiboAPI.getProtfolioTagList(0, responseHandler);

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
                // The view argument is not read, so null is passed.
                onButtonAction(null);
                break;

            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onButtonAction(View view) {
        if (mAdapter.getItemCount() > 0) {
            // canNextStep returns the index of a catalog that blocks the next step, or a negative
            // value when none does; that catalog's name is put into the toast.
            int index = mAdapter.getAssociateResp().canNextStep();
            if (index >= 0) {
                List<AssociateCatalog> mAssociateCatalogs = mAdapter
                        .getAssociateResp().getAssociateCatalogs();
                TipsTool.showToast(getString(R.string.investment_catalog_tip,
                        mAssociateCatalogs.get(index).getCatalog()));
            }
            else {
                // The chosen catalogs are stored on the incoming investment, which the adjust
                // screen then opens in create mode.
                mInvestment.setAssociateCatalogs(mAdapter.getAssociateCatalogs());
                ViewUtil.showInvestmentAdjust(mContext, mInvestment, InvestmentStockAdjustActivity.FLAG_CREATE);
            }

        }

    }

    private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onStart() {
            super.onStart();
            ViewUtil.setVisible(mLoading, true);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // The explain text is shown and the loading view hidden on every finish, whether
            // parsing succeeded or not.
            mTextView.setVisibility(View.VISIBLE);
            ViewUtil.setVisible(mLoading, false);

        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            // A parse failure leaves the adapter as it was and shows a load-failed toast.
            try {
                AssociateResp model = JsonUtil.fromJson(
                        content, AssociateResp.class);
                mAdapter.setAssociate(model);
            } catch (Exception e) {
                e.printStackTrace();
                TipsTool.showToast("数据加载失败");
            }

        }
    };

}
