/*
 * Lists stocks ranked by beta so the user can pick some, with a tappable header that flips the
 * sort direction. Both loadFromNetwork and a header tap call findTopStocksByBeta, and the
 * descending flag comes from sortLabel. A tap resets paging first, so the new order starts from
 * the first page. showList writes sortLabel back into the header after each result arrives. Cached
 * pages are kept per user id.
 */
package net.galvalin.android.fragment;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import net.galvalin.android.adapter.MyStockAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.phone.R;

/**
 * 高贝塔值
 */
public class SelectHighBetaListFragment extends BaseSelectStockListFragment {

	/**
	 * The label holds the current sort direction, "Beta↑" or "Beta↓", and changes only when the
	 * user taps it.
	 */
	private String sortLabel = "Beta↑";
	TextView sortView;


	@Override
	protected final ListBaseAdapter createAdapter() {
		return new MyStockAdapter("beta", selectedCodes);
	}

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.findTopStocksByBeta(page.getLimit(), "Beta↓".equals(sortLabel), responseHandler);
	}

	@Override
	protected final String getCachePrefix() {
		return new StringBuffer("select_highbeta_list_").append(UserInfoManager.getInstance().getUid()).toString();
	}

	@Override
	protected final void addHeader() {
		View view = getLayoutInflater(null).inflate(R.layout.list_item_stock_select_base_header, null, false);
		sortView = (TextView) view.findViewById(R.id.tv_base);
		sortView.setText(sortLabel);
		sortView.setOnClickListener(this);
		listView.addHeaderView(view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_base:
				// The label is flipped before the request is sent. For example, "Beta↑" gives desc
				// = true, the label becomes "Beta↓", and the descending list is requested.
				final boolean desc = !"Beta↓".equals(sortLabel);
				sortLabel = desc ? "Beta↓" : "Beta↑";
				page.initPage();
				MaiboAPI.findTopStocksByBeta(page.getLimit(), desc, responseHandler);
				break;

			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	protected final void showList(List<?> data) {
		super.showList(data);

		// The tap changes only sortLabel, so the header text catches up here, when data for the
		// new direction is shown.
		sortView.setText(sortLabel);
	}

}
