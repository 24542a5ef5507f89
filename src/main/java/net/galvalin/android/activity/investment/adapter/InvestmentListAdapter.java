/*
 * Backs a list whose first row is a fixed header, followed by one row per stock Investment, all
 * held in a single InvestmentAssociate. Position 0 maps to the associates list and shows the
 * condition header, which opens the catalog screen when tapped. Positions 1 to n map to stock
 * associates, rendered by InvestmentViewHolder. setIAssociate copies new data into the held
 * object, and the follow-update methods change one stock in place; each then calls
 * notifyDataSetChanged.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.activity.investment.InvestmentCatalogActivity;
import net.galvalin.android.activity.investment.InvestmentListActivity;
import net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.phone.R;

public class InvestmentListAdapter extends ListBaseAdapter {

    // adapter中的条目类型
    private static final int ITEM_VIEW_TYPE_TAG = 0;
    /**
     * Row type for stock rows. getItemViewType returns type 0 only for position 0, and
     * getViewTypeCount returns 2 to cover both values.
     */
    private static final int ITEM_VIEW_TYPE_ASSOCIATE = 1;
    /**
     * This adapter never reassigns the field; setIAssociate and clearItems change its lists in
     * place, so the object returned by getIAssociate stays the one in use.
     */
    private InvestmentAssociate mIAssociate = new InvestmentAssociate();
    private Context mContext;

    public InvestmentListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Empties only the associates and stock lists, not goods or stock plates, and does not call
     * notifyDataSetChanged. The header row remains because getItemCount is at least 1.
     */
    @Override
    public void clearItems() {
        mIAssociate.getAssociates().clear();
        mIAssociate.getStockAssociates().clear();
    }

    /**
     * Adds one row for the header, so an empty stock list still gives a count of 1, and 5 stocks
     * give 6 rows.
     */
    @Override
    public int getItemCount() {
        return mIAssociate.getStockAssociates().size() + 1;
    }

    /**
     * Position 0 returns the whole associates list, not one element. Position p from 1 to the
     * stock count returns stock p-1, so position 3 gives index 2. Anything past that returns null.
     */
    @Override
    public Object getItem(int position) {
        return position == 0 ? mIAssociate.getAssociates()
                : position < mIAssociate.getStockAssociates().size() + 1 ? mIAssociate.getStockAssociates()
                .get(position - 1) : null;
    }

    /**
     * Sets the follow state on the first stock whose id matches and stops searching. The list
     * redraws even when no id matches.
     */
    public void updateFollowState(int id, int followState) {
        for (int i = 0; i < mIAssociate.getStockAssociates().size(); i++) {
            Investment item = mIAssociate.getStockAssociates().get(i);
            if (id == item.getId()) {
                item.setFollowed(followState);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public InvestmentAssociate getIAssociate() {
        return mIAssociate;
    }

    /**
     * A null argument is ignored and the current data stays. Otherwise the held object is cleared
     * and the elements of the argument's four lists are added to it, followed by one redraw.
     */
    public void setIAssociate(InvestmentAssociate iAssociate) {
        if (iAssociate != null) {
            mIAssociate.clear();
            mIAssociate.getGoods().addAll(iAssociate.getGoods());
            mIAssociate.getStockPlates().addAll(iAssociate.getStockPlates());
            mIAssociate.getAssociates().addAll(iAssociate.getAssociates());
            mIAssociate.getStockAssociates().addAll(iAssociate.getStockAssociates());
            notifyDataSetChanged();
        }
    }

    /**
     * A followState of 1 adds one to the matching stock's follow count; any other value subtracts
     * one, so a count of 10 becomes 9. Only the first stock with that id changes.
     */
    public void updateFollowCount(int id, int followState){
        for (int i = 0; i < mIAssociate.getStockAssociates().size(); i++) {
            Investment item = mIAssociate.getStockAssociates().get(i);
            if (id == item.getId()) {
                int count = item.getFollowedCount();
                if(followState == 1){
                    count++;
                }else{
                    count--;
                }
                item.setFollowedCount(count);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only stock rows are enabled, so the header at position 0 gets no item clicks from the list;
     * its own click listener handles taps.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == ITEM_VIEW_TYPE_ASSOCIATE;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? ITEM_VIEW_TYPE_TAG : ITEM_VIEW_TYPE_ASSOCIATE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    protected View getItemView(int position, View view, ViewGroup container) {
        int lvDataState = getItemViewType(position);
        if (lvDataState == ITEM_VIEW_TYPE_TAG) {
            view = getViewForTag(position, view, container);
        } else {
            view = getViewForStock(position, view, container);
        }
        return view;
    }

    /**
     * The header reuses a recycled view only if it carries a ConditionViewHolder. On every bind
     * its catalog text is emptied and its view field is set to GONE.
     */
    private View getViewForTag(int position, View view, ViewGroup container) {
        ConditionViewHolder holder;
        if (view == null
                || (view.getTag() == null || !(view.getTag() instanceof ConditionViewHolder))) {
            view = getLayoutInflater(mContext).inflate(R.layout.list_item_associate_condition,
                    null);
            holder = new ConditionViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ConditionViewHolder) view.getTag();
        }

        holder.catalog.setText("");
        holder.view.setVisibility(View.GONE);

        // Each bind sets a new listener, replacing any earlier one. A tap finishes
        // InvestmentListActivity through AppManager and then starts InvestmentCatalogActivity from
        // mContext.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AppManager.getAppManager().finishActivity(InvestmentListActivity.class);
                Intent intent = new Intent(mContext, InvestmentCatalogActivity.class);
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    private View getViewForStock(int position, View view, ViewGroup container) {
        InvestmentViewHolder holder;
        if (view == null
                || (view.getTag() == null || !(view.getTag() instanceof InvestmentViewHolder))) {
            // Inflating with the container as parent but attachToRoot false gives the row layout
            // params from the container without adding it. Binding is left to
            // InvestmentViewHolder.initInvestment, with false as its second argument.
            view = getLayoutInflater(mContext).inflate(R.layout.list_item_investment, container, false);
            holder = new InvestmentViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (InvestmentViewHolder) view.getTag();
        }

        Object obj = getItem(position);

        if (null != obj && (obj instanceof Investment)) {
            Investment model = (Investment) obj;
            holder.initInvestment(model, false);
        }
        return view;
    }

    static class ConditionViewHolder {
        @InjectView(R.id.tv_catalog)
        TextView catalog;
        @InjectView(R.id.view)
        View view;
        @InjectView(R.id.tv_filter)
        TextView filter;

        public ConditionViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
