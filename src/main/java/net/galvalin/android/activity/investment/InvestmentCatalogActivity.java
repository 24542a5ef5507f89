/*
 * Lets the user choose portfolio tags as a filter. onCreate binds the views, attaches an
 * InvestmentCatalogAdapter and requests the tag list. responseHandler parses the reply into an
 * AssociateResp and hands it to the adapter. The confirm menu item requires at least one selected
 * tag. It then finishes this activity through AppManager and opens the investment list filtered by
 * the selected tag ids.
 */
package net.galvalin.android.activity.investment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentCatalogAdapter;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.AssociateResp;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class InvestmentCatalogActivity extends MaiBoActivity {
	@InjectView(R.id.listView)
	ListView mListView;
	@InjectView(R.id.explain)
	TextView mTextView;

	private Investment mInvestment = new Investment();
	private InvestmentCatalogAdapter mAdapter;

	public int getLayoutId() {
		return R.layout.investment_catalog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		setTitle(R.string.investment_filter);
		// The tag request is sent at the end of onCreate. responseHandler's onStart and onFinish
		// toggle mLoading around that request.
		initLoading();

		Intent intent = getIntent();
		mInvestment.setName(intent.getStringExtra("net.galvalin.intent.Text"));
		mAdapter = new InvestmentCatalogAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
		MaiboAPI.getProtfolioTagList(1, responseHandler);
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
			// With no tag selected, a toast is shown and the switch is left. Nothing is finished
			// or opened.
			if (mAdapter.getSelectedTagIds().size() == 0) {
				TipsTool.showToast(R.string.investment_one_at_least);
				break;
			}
			MobclickAgent.onEvent(mContext, "STK-IP-06");
			
			// This activity is finished through AppManager before the list is opened. A user who
			// goes back from the list does not return to this picker.
			AppManager.getAppManager().finishActivity(InvestmentCatalogActivity.class);
			
			String title = mContext.getString(R.string.investment_filter);

			// Only the title and the selected tag ids are filled in. The numeric arguments are 0
			// and the others are null.
			ViewUtil.showInvesmentList(mContext, 0, 0,
					null, null, title, null, mAdapter.getSelectedTagIds());
			break;
		}
		// The superclass result is returned for every item, including the confirm item whether or
		// not it passed the check.
		return super.onOptionsItemSelected(item);
	}

	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		};

		public void onFinish() {
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		};

		public void onSuccess(String t) {
			super.onSuccess(t);
			// If the JSON cannot be parsed, the stack trace is printed and the adapter keeps its
			// previous data.
			try {
				AssociateResp entity = JsonUtil.fromJson(t,
						AssociateResp.class);
				mAdapter.setAssociate(entity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
}
