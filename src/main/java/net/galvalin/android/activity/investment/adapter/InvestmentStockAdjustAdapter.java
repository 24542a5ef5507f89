/*
 * Shows an investment's stock groups as rows, each with a header label, a colour strip and a
 * nested list of that group's stocks. getItemView builds a fresh LinearStockAdjustAdapter per row
 * and hands it the row position and the shared listener, so taps deep in a nested list come back
 * as (group, child) pairs. The adapter keeps the Investment passed in and edits it in place.
 * setInvestment copies in new groups and removeChild deletes one stock, and both then redraw.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.AssociateCatalog;
import net.galvalin.android.entity.AssociateStocks;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.linearlistview.OnItemClickListener;

/**
 * 配置组合 
 */
public class InvestmentStockAdjustAdapter extends ListBaseAdapter{
	/**
	 * Callback for taps on a stock inside a group; group is the row position and child is the
	 * stock's index in that group's list.
	 */
	public interface OnStockAdjustClickListener {
		void onDeleteClick(int group, int child);

		void onAdjustClick(int group, int child);
	}
	
	private final LayoutInflater mInflater;
	private final Context mContext;
	
	private OnStockAdjustClickListener mListener;
	private Investment mInvestment;
	
	public void setOnDeleteClickListener(OnStockAdjustClickListener listener){
		mListener = listener;
	}
	
	public InvestmentStockAdjustAdapter(Context context, Investment investment,OnStockAdjustClickListener listener) {
		mContext = context;
		mListener = listener;
		mInvestment = investment;
		mInflater = LayoutInflater.from(mContext);
		
		setState(4);
	}
	
	public Investment getInvestment(){
		return mInvestment;
	}

	/**
	 * Replaces the name and catalogs of the held investment in place but does not redraw, because
	 * the rows are built only from the stock groups.
	 */
	public void setInvestment(String name,List<AssociateCatalog> associateCatalogs) {
		mInvestment.setName(name);
		mInvestment.getAssociateCatalogs().clear();
		mInvestment.getAssociateCatalogs().addAll(associateCatalogs);
	}
	
	/**
	 * Copies only the stock groups of the given investment into the held one, keeping its name and
	 * catalogs. A null argument is ignored and nothing is redrawn.
	 */
	public void setInvestment(Investment investment){
		if(investment != null){
			mInvestment.getAssociateStocks().clear();
			mInvestment.getAssociateStocks().addAll(investment.getAssociateStocks());
			notifyDataSetChanged();
		}
	}
	
	@Override
	public AssociateStocks getItem(int groupPosition) {
		return mInvestment.getAssociateStocks().get(groupPosition);
	}
	
	@Override
	public int getItemCount() {
		return mInvestment.getAssociateStocks().size();
	}
	
	public void removeChild(int groupPosition,int childPosition){
		mInvestment.removeStock(groupPosition, childPosition);
		notifyDataSetChanged();
	}
	
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		final HeaderViewHolder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_stock_adjust, parent, false);
			vh = new HeaderViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (HeaderViewHolder) convertView.getTag();
		}
		
		final AssociateStocks model = getItem(position);
		if (model != null) {
			final String percent = StringUtil.formatPercent(model.getTotalPercent());
			LinearStockAdjustAdapter linAdapter = new LinearStockAdjustAdapter(model.getStocks());
			// Passing the row position here lets the nested adapter report clicks with this
			// group's index.
			linAdapter.setOnDeleteClickListener(position, mListener);
			
			// The label is the group name, a space, then the formatted total percent. A null name
			// shows as the text "null".
			vh.group.setText(new StringBuilder(String.valueOf(model.getName())).append(" ").append(percent).toString());
			vh.list.setAdapter(linAdapter);
			
			vh.view.setBackgroundColor(model.argb());
			
			// Tapping a nested row reports an adjust click, the same callback as the adjust icon
			// inside that row.
			vh.list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(int pos) {
					if(mListener != null){
						mListener.onAdjustClick(position, pos);
					}
				}
			});
		}
		
		return convertView;
	}

	static class HeaderViewHolder {
		@InjectView(R.id.tv_section)
		TextView group;
		@InjectView(R.id.list)
		LinearListView list;
		@InjectView(R.id.view)
		View view;

		public HeaderViewHolder(View v) {
			ButterKnife.inject(this, v);
		}

	}
	
}
