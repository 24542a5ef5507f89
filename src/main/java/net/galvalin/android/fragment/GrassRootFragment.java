/*
 * Shows a paged list of grass-root entries by supplying the hooks BaseListFragment calls.
 * loadFromNetwork requests a page. parseEntity or entityFromCache stores the resulting
 * GrassRootList in one field, and getEntityList reads the entries back from it. showList merges
 * each page into the adapter and sets the adapter's state.
 */
package net.galvalin.android.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.GrassRootAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.GrassRootList;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.PackageUtil;

public class GrassRootFragment extends BaseListFragment {

    /**
     * Last list parsed from the network or restored from cache; null until one of those hooks
     * runs.
     */
    private GrassRootList grassRootList;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new GrassRootAdapter();
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty BitmapDrawable as selector draws no press highlight on rows. The 5dp top and
        // bottom padding is converted to pixels for the screen density.
        listView.setDivider(null);
        listView.setSelector(new BitmapDrawable());
        listView.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
        listView.setPadding(0, DensityUtils.dip2px(getActivity(), 5.0F), 0, DensityUtils.dip2px(getActivity(), 5.0F));
    }

	@Override
	protected final String getCachePrefix() {
		return "grassRoot_";
	}
	
	@Override
	protected final void loadFromNetwork() {
		MaiboAPI.getGrassRootList(page.getP(), page.getLimit(), responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String content) throws Exception {
		// The parsed list is kept in the field as well as returned, so getEntityList can read it
		// later.
		return grassRootList = GrassRootList.parse(content);
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		// Throws ClassCastException if the cached object is not a GrassRootList.
		grassRootList = (GrassRootList)serializable;
		return grassRootList;
	}
	
	@Override
	protected final List<?> getEntityList() {
		return grassRootList != null ? grassRootList.getGrassRoots() : null;
	}

	@Override
	protected final void showList(List<?> items) {
		// A refresh replaces the list, so old rows are dropped first; otherwise the page is
		// appended.
		if (page.isRefresh()) {
			adapter.clearItems();
		}
		if (items == null) {
			adapter.setState(2);
		} else {
			// A page shorter than the limit is taken as the last one: with a limit of 20, 7 items
			// give state 4 and 20 items give state 1.
			if (items.size() < page.getLimit()) {
                adapter.addItems(items);
            	adapter.setState(4);
            } else {
            	adapter.addItems(items);
            	adapter.setState(1);
            }
			// Checked on the adapter's total after adding: a refreshed, empty but non-null page
			// first gets state 4 (0 < 20), then is overridden to state 2, the same state a null
			// list gets.
			if (0 == adapter.getItemCount()) {
				adapter.setState(2);
            }
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postition, long id) {
        super.onItemClick(parent, view, postition, id);
    }

}
