/*
 * Lists the score history of one portfolio, using the paging list behaviour of BaseListFragment_.
 * The portfolio id from the arguments drives both the request and the cache key. parseList and
 * readList store the fetched or cached InvestmentList in investmentList. getResponseList then
 * reads the items from that field, so it has data only after one of those two has run.
 */
package net.galvalin.android.activity.investment;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.investment.adapter.InvestmentHistoryAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.InvestmentList;
import net.galvalin.android.fragment.BaseListFragment_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.PackageUtil;

public class InvestmentHistoryFragment extends BaseListFragment_ {
	
	private static final String CACHE_KEY_PREFIX = "investment_history";
	private int investmentId;
	
	private InvestmentList investmentList;
	
    /**
     * Fragments need a public no-argument constructor so Android can recreate them. The id
     * therefore comes from the arguments instead.
     */
    public InvestmentHistoryFragment() {
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Bundle args = getArguments();
        if (args != null) {
			// Without arguments, investmentId stays 0. That 0 is then used in both the request and
			// the cache key.
			investmentId = args.getInt("net.galvalin.intent.ID");
		}
    }
    
    @Override
    protected void setupViews(View view) {
    	super.setupViews(view);
    	mListView.getRefreshableView().setDivider(null);
    	// Converts 4 dp to pixels and pads the list on the left, top and right, leaving no bottom
    	// padding.
    	int padding = DensityUtils.dip2px(getActivity(), 4);
    	mListView.getRefreshableView().setPadding(padding, padding, padding, 0);
    	mListView.getRefreshableView().setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
    }
    
    @Override
	protected ListBaseAdapter getListAdapter() {
		return new InvestmentHistoryAdapter();
	}
    
    @Override
    protected String getCacheKeyPrefix() {
        // Each portfolio gets its own cache entry, e.g. id 12 gives "investment_history12".
        return new StringBuffer(CACHE_KEY_PREFIX).append(investmentId).toString();
    }
    
    @Override
	protected void sendRequestData() {
		// Requests the history for this portfolio, passing the page limit and the base class's
		// mHandler.
		MaiboAPI.getInvestmentScoreList(investmentId, mPage.getLimit(),mHandler);
	}

	@Override
	protected BaseEntity parseList(String t) throws Exception {
		investmentList = InvestmentList.parse(t);
		return investmentList;
	}

	@Override
	protected BaseEntity readList(Serializable seri) {
		investmentList = (InvestmentList) seri;
		return investmentList;
	}

	@Override
	protected List<?> getResponseList() {
		// Returns null until a list has been parsed or read from the cache.
		return investmentList != null ? investmentList.getInvestments() : null;
	}


}
