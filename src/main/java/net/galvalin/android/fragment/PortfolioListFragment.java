/*
 * Base class for portfolio lists that differ only in the type sent to getPortfolioList and, for
 * some, the uid. BaseListFragment drives loading: loadFromNetwork requests page p of that type for
 * getUid(), and parseEntity or entityFromCache stores the result in portfolioList. getEntityList
 * then reads its items, and showList adds them to the adapter. Tapping an item opens its detail
 * screen, and a toolbar double tap scrolls back to the top.
 */
package net.galvalin.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.portfolio.PortfolioInfoActivity;
import net.galvalin.android.adapter.PortfolioNormalAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.PortfolioItem;
import net.galvalin.android.entity.PortfolioList;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.widget.AsToolbar;

/**
 * 组合列表页（我创建的、我关注的、精选、收益、人气、调仓、VIP）：一页 getPortfolioList 的结果，点击进入组合详情。
 */
public abstract class PortfolioListFragment extends BaseListFragment implements AsToolbar.OnToolbarDoubleClick {

    private PortfolioList portfolioList;

    /** getPortfolioList 的 type */
    protected abstract String getListType();

    protected String getUid() {
        return UserInfoManager.getInstance().getUid();
    }

    @Override
    protected ListBaseAdapter createAdapter() {
        return new PortfolioNormalAdapter(getActivity());
    }

    @Override
    protected String getCachePrefix() {
        // Type and uid are both in the key; for example, type hot with uid 123 gives
        // "portfolio_hot_123_", so different types or users do not share a cache.
        return "portfolio_" + getListType() + "_" + getUid() + "_";
    }

    @Override
    protected void loadFromNetwork() {
        MaiboAPI.getPortfolioList(getListType(), getUid(), page.getP(), page.getLimit(), responseHandler);
    }

    @Override
    protected BaseEntity parseEntity(String response) throws Exception {
        portfolioList = PortfolioList.parse(response);
        // A response whose isOk is false gives null, but it stays in portfolioList so showList can
        // toast its message.
        return portfolioList.isOk() ? portfolioList : null;
    }

    @Override
    protected BaseEntity entityFromCache(Serializable serializable) {
        portfolioList = (PortfolioList) serializable;
        return portfolioList;
    }

    @Override
    protected List<?> getEntityList() {
        return portfolioList == null ? null : portfolioList.getPortfolioItemList();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void showList(List<?> list) {
        if (list == null) {
            // Only a parsed response that is not ok has a message to show.
            if (portfolioList != null && !portfolioList.isOk()) {
                TipsTool.showToast(portfolioList.getMessage());
            }
            adapter.setState(2);
            return;
        }
        if (page.isRefresh()) {
            adapter.clearItems();
        }
        ((PortfolioNormalAdapter) adapter).addItems2((List<PortfolioItem>) list);
        // A page shorter than the limit sets state 2, and a full page sets state 1; for example,
        // limit 20 with 12 items gives 2.
        adapter.setState(list.size() < page.getLimit() ? 2 : 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (item instanceof PortfolioItem) {
            PortfolioItem portfolio = (PortfolioItem) item;
            PortfolioInfoActivity.start(getActivity(), portfolio.getPortfolioId(), portfolio.toPortfolioInfo());
        }
    }

    @Override
    public boolean onToolbarDoubleClick() {
        if (listView != null) {
            listView.setSelection(0);
        }
        return false;
    }
}
