package net.galvalin.android.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A fragment shown as one page of a tab pager; the host passes search text and refresh requests
 * to the current page.
 */
public abstract class BaseTabFragment extends MaiboFragment implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	public void search(String query) {
	}

	public void onRefresh() {
	}

	public void onLoadMore() {
	}
}
