/*
 * Shows a list of traders, each offering a way to open an account. The list base class drives
 * loading: sendRequestData asks MaiboAPI for the list, parseList turns a network reply into a
 * TraderList, readList takes a cached one stored under the PREFIX key, and getResponseList passes
 * its traders to executeOnLoadDataSuccess, which adds them to the adapter. A header text appears
 * once data has arrived. Tapping a trader starts its account-opening app when that app is
 * installed, and otherwise opens the trader's URL.
 */
package net.galvalin.android.activity.trade.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.trade.adapter.TraderListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Trader;
import net.galvalin.android.entity.TraderList;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.IntentUtil;
import net.galvalin.android.util.PackageUtil;

public class OpenAccountApksFragment extends BaseListFragment_ {

    /**
     * Cache key prefix returned by getCacheKeyPrefix, used for the cached trader list.
     */
    private static final String PREFIX = "open_account_app_list_";

    /**
     * Latest list from either parseList or readList; getResponseList reads it and gives null until
     * one of them has run.
     */
    private TraderList traderList;

    private View mHeader;

    private TextView mHeaderText;

    @Override
    protected void setupViews(View view) {
        // The list and its header are set up before super.setupViews runs, so the base setup finds
        // mListView already holding the header.
        mHeader = View.inflate(mActivity, R.layout.textview_header, null);
        mHeaderText = (TextView) mHeader.findViewById(R.id.tv_header);

        mListView = (PullToRefreshListView) view.findViewById(R.id.listView);
        // Passing false makes the header row unselectable, so it is not treated as a list entry.
        mListView.getRefreshableView().addHeaderView(mHeader, null, false);
        // MANUAL_REFRESH_ONLY turns off the pull gesture, so the list refreshes only when asked in
        // code.
        mListView.setMode(PullToRefreshBase.Mode.MANUAL_REFRESH_ONLY);
        super.setupViews(view);
    }

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new TraderListAdapter(mActivity);
    }

    @Override
    protected String getCacheKeyPrefix() {
        return PREFIX;
    }

    @Override
    protected void sendRequestData() {
        super.sendRequestData();
        MaiboAPI.getTraderList(mHandler);
    }

    @Override
    protected BaseEntity parseList(String content) throws Exception {
        traderList = TraderList.parse(content);
        return traderList;
    }

    @Override
    protected BaseEntity readList(Serializable seri) {
        traderList = (TraderList) seri;
        return traderList;
    }

    @Override
    protected List<?> getResponseList() {
        return traderList != null ? traderList.getTaderList() : null;
    }

    @Override
    protected void executeOnLoadDataSuccess(List<?> data) {
        super.executeOnLoadDataSuccess(data);

        // addItems adds the loaded traders to the items the adapter already holds.
        mAdapter.addItems(data);

        // The header text starts hidden and is made visible on the first successful load; later
        // loads leave it as is.
        if (mHeaderText != null && mHeaderText.getVisibility() == View.GONE) {
            mHeaderText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void executeOnLoadFinish() {
        super.executeOnLoadFinish();

        // Sets the text the adapter shows once loading has finished, then switches the adapter
        // state.
        mAdapter.setLoadFinishText(R.string.trading_trader_more);
        mAdapter.setState(2);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        super.onItemClick(adapterView, view, pos, id);

        // The item is looked up by id rather than pos, since pos counts the header row added in
        // setupViews; a missing item or one that is not a Trader ends the click.
        Object obj = mAdapter.getItem((int) id);
        if (obj == null || !(obj instanceof Trader))
            return;

        Trader trader = (Trader) obj;
        String openAccountApkName = trader.getOpenAccountApkName();
        String mobile = UserInfoManager.getInstance().getMobile();
        String sourcesite = "1999";
        String openAccountUrl = trader.getOpenAccountUrl();

        // If the trader's app package is installed it is started with the user's mobile and the
        // source site; otherwise a view intent opens the trader's account-opening URL.
        if (PackageUtil.isAppInstalled(mActivity, openAccountApkName)) {
            PackageUtil.startOpenAccountApk(this, openAccountApkName, mobile, sourcesite);
        } else {
            startActivity(IntentUtil.getViewIntent(openAccountUrl));
        }
    }
}
