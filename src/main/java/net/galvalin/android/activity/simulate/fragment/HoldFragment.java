/*
 * Lists stock holdings through HoldAdapter and is set up by its arguments: "BUNDLE_KEY_CATALOG"
 * goes into mCatalog, and an optional title replaces the host activity's title.
 * AccountFragment.createItem passes only the catalog, while a caller that adds a title also
 * renames the screen. Loading, parsing, caching and item clicks stay in BaseListFragment_.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.simulate.adapter.HoldAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.fragment.BaseListFragment_;

public class HoldFragment extends BaseListFragment_ {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, mCatalog keeps whatever value the base class gave it.
        if (getArguments() != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing catalog reads as 0.
            mCatalog = getArguments().getInt("BUNDLE_KEY_CATALOG");
            // ViewUtil.showStockList names the list it opens.
            if (getArguments().containsKey("net.galvalin.intent.Title")) {
                // The title is set on the whole host activity, so it appears only when a caller
                // adds this key; as an embedded tab the host title is left as it is.
                getActivity().setTitle(getArguments().getString("net.galvalin.intent.Title"));
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and relies on mAdapter being set by then; state 4 is
        // defined by ListBaseAdapter.
        mAdapter.setState(4);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new HoldAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The prefix has neither a user id nor a catalog in it.
        return new StringBuffer("simulate_top10_").toString();
    }

    /**
     * This and the following overrides only delegate to the base class.
     */
    @Override
    protected void sendRequestData() {
        super.sendRequestData();
    }

    @Override
    protected BaseEntity parseList(String content) throws Exception {
        return super.parseList(content);
    }

    @Override
    protected BaseEntity readList(Serializable seri) {
        return super.readList(seri);
    }

    @Override
    protected List<?> getResponseList() {
        return super.getResponseList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
    }

}
