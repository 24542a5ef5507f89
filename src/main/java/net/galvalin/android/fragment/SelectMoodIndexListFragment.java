/*
 * Lists stocks ranked by mood index so the user can pick some, with a tappable header that flips
 * the sort direction. loadFromNetwork and the header tap both call findTopStocksBySenti, and the
 * descending flag comes from sortLabel. A tap resets paging first, so the new order starts from
 * the first page. The header text is only rewritten in showList, when results arrive. Cached pages
 * are kept per user id.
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
 * 心情指数
 */
public class SelectMoodIndexListFragment extends BaseSelectStockListFragment {

	/**
	 * The label holds the current sort direction, "心情指数↑" or "心情指数↓", and changes only when
	 * the user taps it.
	 */
	private String sortLabel = "心情指数↑";
	TextView sortView;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new MyStockAdapter("mood_index", selectedCodes);
	}

	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.findTopStocksBySenti(page.getLimit(), "心情指数↓".equals(sortLabel), responseHandler);
	}

	@Override
	protected final String getCachePrefix() {
		return new StringBuffer("select_moodinex_list_").append(UserInfoManager.getInstance().getUid()).toString();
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
				// For example, "心情指数↑" gives desc = true, the label becomes "心情指数↓", and the
				// descending list is requested from the first page.
				final boolean desc = !"心情指数↓".equals(sortLabel);
				sortLabel = desc ? "心情指数↓" : "心情指数↑";
				page.initPage();
				MaiboAPI.findTopStocksBySenti(page.getLimit(), desc, responseHandler);
				break;

			default:
				super.onClick(v);
				break;
		}
	}

	@Override
	protected final void showList(List<?> data) {
		super.showList(data);

		// The tap changes only sortLabel, so the header shows the new direction once its data is
		// shown.
		sortView.setText(sortLabel);
	}
}
