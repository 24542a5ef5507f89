/*
 * Shows stock search results as list rows and starts follow or unfollow requests from each row's
 * icon. Rows come from BaseListAdapter's createItemView, createHolder and bindView hooks, and each
 * Stock's followed flag picks the icon. A tap sends an add or a delete request with a handler from
 * StockSearchFragment. When that handler succeeds it calls updateFollowed, which rewrites the flag
 * and redraws the list.
 */
package net.galvalin.android.activity.search;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.BaseListAdapter;
import net.galvalin.android.adapter.base.BaseCellHolder;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;

public class StockSearchAdapter extends BaseListAdapter<Stock> {

    /**
     * The owning fragment. It supplies the Activity for the login dialog, and follow requests are
     * only sent when it is a StockSearchFragment.
     */
    Fragment fragment;

    public StockSearchAdapter(Fragment fragment) {
        // The context is taken from the fragment's Activity at construction time.
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    @Override
    protected final View createItemView() {
        // Inflated with a null parent, so the row root's layout params are not resolved against a
        // container.
        return inflater.inflate(R.layout.list_item_stocksearch, null);
    }

    /**
     * Updates every entry whose code matches, so duplicate entries change together. A code that is
     * not in the list changes nothing, but the list is still redrawn.
     */
    public final void updateFollowed(String stockCode, int followed){
        for(int i=0; i<getItems().size(); i++){
            Stock stockEntity = getItems().get(i);
            if (stockEntity.getStockCode().equals(stockCode)){
                stockEntity.setFollowed(followed);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected final BaseCellHolder createHolder(View convertView) {
        StockCellHolder holder = new StockCellHolder();
        // Fills the holder's view fields through its ViewInjector, which also wires the follow
        // click.
        ButterKnife.inject(holder, convertView);
        return holder;
    }

    class StockCellHolder extends BaseCellHolder {

        TextView nameView;
        TextView codeView;
        TextView dynamicView;

        /**
         * A user who is not logged in gets the login dialog and no request is sent. Nothing is
         * sent either if the adapter's fragment is not a StockSearchFragment.
         */
        public void onFollow() {
            if (!UserInfoManager.getInstance().isLoggedIn()) {
                DialogUtils.showLoginDialog(StockSearchAdapter.this.fragment.getActivity());
                return;
            }
            // The entry is read at click time using the holder's position.
            final Stock stockEntity = getItems().get(position);
            if(StockSearchAdapter.this.fragment instanceof StockSearchFragment){
                final StockSearchFragment fragment = (StockSearchFragment) StockSearchAdapter.this.fragment;

                // A flag of 0 sends an add request; any other value sends a delete. bindView, by
                // contrast, treats only 1 as followed when choosing the icon.
                if (0 == stockEntity.getFollowed()) {
                    final String stockCode = stockEntity.getStockCode();
                    MaiboAPI.addFocusedStock(stockCode,
                            new StockSearchFragment.FollowHandler(fragment, stockCode));
                } else {
                    final String stockCode = stockEntity.getStockCode();
                    MaiboAPI.deleteFocusedStock(stockCode,
                            new StockSearchFragment.UnfollowHandler(fragment, stockCode));
                }

            }
        }
        ImageView followView;

    }

    @Override
    protected final View bindView(int position, View convertView, BaseCellHolder holder) {
        StockCellHolder cellHolder = (StockCellHolder) holder;
        Stock entity = getItems().get(position);
        cellHolder.nameView.setText(entity.getStockName());
        cellHolder.codeView.setText(entity.getFullStockCode());
        // Formats getNumber with thousands separators and places it in the search_number string.
        String number = StringUtil.formatNumberComma(entity.getNumber());
        String dynamic = context.getString(R.string.search_number, number);
        cellHolder.dynamicView.setText(dynamic);
        // A flag of 1 shows the remove icon; any other value shows the add icon.
        if(entity.getFollowed()==1) {
            cellHolder.followView.setImageResource(R.drawable.ic_focus_remove);
        }else{
            cellHolder.followView.setImageResource(R.drawable.ic_focus_add);
        }
        return convertView;
    }

}
