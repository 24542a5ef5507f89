/*
 * Shows cancellation entries through CancellationAdapter, leaving request, parsing, caching and
 * item clicks to BaseListFragment_; the only local changes are the adapter, a per-user cache key
 * and the adapter state set once the view exists.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.simulate.adapter.CancellationAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.fragment.BaseListFragment_;

public class CancellationFragment extends BaseListFragment_ {

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new CancellationAdapter();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated and relies on mAdapter being set by then; what state 4
        // means is defined by ListBaseAdapter.
        mAdapter.setState(4);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The user id in the prefix keeps each user's cached cancellations separate.
        return new StringBuffer("cancellation_").append(UserInfoManager.getInstance().getUid()).toString();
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
