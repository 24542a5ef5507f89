/*
 * Shows a grouped, expandable list of hot stocks and opens a stock's detail screen when one of its
 * rows is tapped. onCreate reads the catalog from the arguments, onCreateView binds the list and
 * attaches a wrapped adapter, and the first attach starts an HTTP request. The response comes back
 * through onDataLoaded, which fills the adapter and leaves only the first group open. The adapter
 * pair is kept on the fragment, so a recreated view reuses the loaded data instead of fetching
 * again.
 */
package net.galvalin.android.activity.stock;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.activity.stock.adapter.StockQuotationV2Adapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockGroupListResp;
import net.galvalin.android.fragment.BaseTabFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;
import net.galvalin.android.view.treeview.WrapperExpandableListAdapter;

public class StockQuotationV2Fragment extends BaseTabFragment implements ExpandableListView.OnChildClickListener {

    @InjectView(R.id.listView)
    FloatingGroupExpandableListView mListView;
    private StockQuotationV2Adapter mAdapter;
    private WrapperExpandableListAdapter wrapperAdapter;
    /**
     * Defaults to 1 and is replaced in onCreate when arguments exist; Bundle.getInt returns 0 if
     * the key is missing from a non-null bundle.
     */
    private int mCatalog = 1;
    private StockGroupListResp mStockListResp;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        Bundle bundle = getArguments();
        if(bundle != null){
            mCatalog = bundle.getInt("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle bundle) {
        View view = inflater.inflate(R.layout.v2_fragment_floatgroup_expandable_listview, null);
        ButterKnife.inject(this, view);
        initListView();
        return view;
    }

    /**
     * Must run after ButterKnife.inject, because it dereferences mListView.
     */
    private void initListView(){
        if(wrapperAdapter == null){
            mAdapter =  new StockQuotationV2Adapter(getActivity());
            wrapperAdapter = new WrapperExpandableListAdapter(mAdapter);
            mListView.setAdapter(wrapperAdapter);
            // Only the first view creation sends the request; its result arrives later through
            // onDataLoaded.
            MaiboAPI.getHotStockList(mCatalog, 10, mHttpHandler);
        }else{
            // On view recreation the existing wrapper, with any data already appended, is
            // reattached without a new request.
            mListView.setAdapter(wrapperAdapter);
        }
        mListView.setOnChildClickListener(this);
        mListView.setOnItemClickListener(this);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Begins a timed analytics event while the fragment is visible; onPause ends it, so the
        // two calls must stay paired.
        MobclickAgent.onEventBegin(getActivity(), "STK_HQG");
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onEventEnd(getActivity(), "STK_HQG");
    }

    /**
     * Opens group i and collapses every other group, e.g. with 3 groups and i = 0, group 0 is
     * expanded and groups 1 and 2 are collapsed; an i outside the group range collapses all of
     * them.
     */
    private void expandGroup(int i){

        for (int j=0; j<wrapperAdapter.getGroupCount(); j++) {
            if(i == j){
                mListView.expandGroup(i);
            }else{
                mListView.collapseGroup(j);
            }
        }
    }

    @Override
    public void onDataLoaded(String response) {
        super.onDataLoaded(response);
        mStockListResp = StockGroupListResp.parseStockList(response,true);
        // Any non-zero code leaves the adapter unchanged.
        if( mStockListResp.getCode() == 0 ){
            mAdapter.appendGroupList(mStockListResp);
            // Runs after appending, so the group count read by expandGroup includes the new
            // groups.
            expandGroup(0);   	
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
            int groupPosition, int childPosition, long id) {
        // The child is looked up in the inner adapter with the same positions the wrapper
        // reported.
        Stock model = (Stock) mAdapter.getChild(groupPosition,childPosition);
        ViewUtil.startStockActivity(getActivity(), model.getStockCode(), model.getFullStockCode(), model.getDynamicType());
        // Returning false does not consume the click.
        return false;
    }
}
