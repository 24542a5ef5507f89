/*
 * Shows the simulated trading account as a pull-to-refresh list whose header holds a tab strip,
 * with one child fragment per ProfitLineTab entry under it. setupViews inflates the header, adds
 * it to the list, builds the tabs and shows the first tab, and only then hands over to the base
 * class. Each tab switch goes through showFragment, which reuses child fragments kept in
 * mFragments or found by tag in the child FragmentManager, hides them all, then adds or shows the
 * chosen one in one transaction. List loading, parsing and caching stay in BaseListFragment_, with
 * the cache keyed per user id.
 */
package net.galvalin.android.activity.simulate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.simulate.ProfitLineTab;
import net.galvalin.android.activity.simulate.adapter.AccountAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.TabIndicator;

public class AccountFragment extends BaseListFragment_ {
    private View mHeader;
    private TabIndicator mTabsView;
    /**
     * One slot per ProfitLineTab value, in the same order as the tabs; a slot stays null until its
     * fragment is found by tag or created.
     */
    private Fragment[] mFragments = new Fragment[ProfitLineTab.values().length];

    @Override
    protected ListBaseAdapter getListAdapter() {
        return new AccountAdapter();
    }

    @Override
    protected void setupViews(View rootView) {
        // Inflated with no parent because the list, not a layout, will hold it as a header.
        mHeader = View.inflate(mActivity, R.layout.fragment_simulate_account, null);
        mListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
        // The false argument makes the header row not selectable, so taps on it are not treated as
        // list item clicks.
        mListView.getRefreshableView().addHeaderView(mHeader, null, false);
        // Must run after the header is inflated, since the tab strip is looked up inside mHeader.
        initTabView();
        super.setupViews(rootView);
    }

    private void initTabView() {
        mTabsView = (TabIndicator) mHeader.findViewById(R.id.publiclisten_tab);
        // Tabs are added in enum declaration order, so tab position i matches mFragments[i] and
        // ProfitLineTab.values()[i].
        for (int i = 0; i < ProfitLineTab.values().length; i++) {
            mTabsView.addItem(getString(ProfitLineTab.values()[i].getTitle()));
        }

        mTabsView.setOnAnimTabsItemViewChangeListener(new TabIndicator.IAnimTabsItemViewChangeListener() {
            @Override
            public void onChange(TabIndicator tabsView, int clickItemPosition, int currentPosition) {
                // Only the tapped position matters; currentPosition is ignored.
                showFragment(clickItemPosition);
            }
        });
        // The first tab is shown at setup, so a child fragment is visible before any tap.
        showFragment(0);
    }

    private void showFragment(int ind) {
        int mTabIndex = ind;
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Picks up fragments the child manager already holds under the tab title tag, for example
        // after it restores state, so the same tab is not added a second time.
        for (int i = 0; i < mFragments.length; i++) {
            if (mFragments[i] == null) {
                mFragments[i] = fm.findFragmentByTag(mActivity.getString(ProfitLineTab.values()[i].getTitle()));
            }
        }
        // Everything is hidden first, so only the chosen tab's fragment ends up visible.
        hideFragments(ft);
        // The first visit to a tab creates its fragment and adds it under the tab's title as tag;
        // later visits only show the kept instance.
        if (mFragments[mTabIndex] == null) {
            mFragments[mTabIndex] = createItem(mTabIndex);
            ft.add(R.id.content_container, mFragments[mTabIndex], mActivity.getString(ProfitLineTab.values()[mTabIndex].getTitle()));
        } else {
            ft.show(mFragments[mTabIndex]);
        }
        // commit runs the transaction later on the main thread, and commit throws
        // IllegalStateException if called after the host's state has been saved.
        ft.commit();
    }

    private void hideFragments(FragmentTransaction mTransaction) {
        if (mTransaction != null) {
            for (Fragment fragment : mFragments) {
                if (fragment != null) {
                    mTransaction.hide(fragment);
                }
            }
        }
    }

    @SuppressWarnings("rawtypes")
    protected Fragment createItem(int position) {
        int pattern = position % ProfitLineTab.values().length;
        ProfitLineTab[] profitLineTabs = ProfitLineTab.values();
        Fragment f = null;
        try {
            Bundle args;
            args = new Bundle();
            f = (Fragment) ((Class) profitLineTabs[pattern].getClz()).newInstance();
            args.putInt("BUNDLE_KEY_CATALOG", profitLineTabs[pattern].getCatalog());
            f.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return f;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Adding the user id keeps each user's cached list apart.
        return new StringBuffer("simulate_account_").append(UserInfoManager.getInstance().getUid()).toString();
    }

    /**
     * These overrides only delegate to BaseListFragment_ and change nothing.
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
    protected void executeOnLoadDataSuccess(List<?> data) {
        super.executeOnLoadDataSuccess(data);
    }
}
