/*
 * Lists the profit lines of one Investment as deletable rows, with a section header shown only
 * above the first row. When an Investment is set, counting, lookup and removal use its profit
 * lines list; otherwise they fall back to the base adapter's items. Clicking a delete icon only
 * reports the row position to the OnDeleteClickListener, which can then call remove to drop the
 * entry and redraw the list.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.activity.investment.OnDeleteClickListener;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentProfit;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class InvestmentAddAdapter extends ListBaseAdapter {
	private final Context mContext; // 运行上下文
	private final LayoutInflater mInflater;
	private Investment mInvestment;
	private OnDeleteClickListener mListener;
	
	public void setOnDeleteClickListener(OnDeleteClickListener listener){
		mListener=listener;
	}
	public InvestmentAddAdapter(Context context, Investment investment) {
		mContext = context;
		mInvestment = investment;
		mInflater = LayoutInflater.from(mContext);
		// The adapter starts in state 4 as soon as it is built, before any rows are drawn.
		setState(4);
	}
	@Override
	public int getItemCount() {
		return mInvestment != null?mInvestment.getProfitLines().size(): super.getItemCount();
	}
	public Investment getInvestment() {
		return mInvestment;
	}
	@Override
	public Object getItem(int position) {
		// Positions past the end of the profit lines fall back to super.getItem: with 3 lines,
		// position 3 goes to the base adapter.
		return mInvestment != null && mInvestment.getProfitLines().size() > position ? mInvestment.getProfitLines().get(position)
				: super.getItem(position);
	}
	/**
	 * Removes from the profit lines when they hold that position, otherwise from items. A position
	 * beyond both is ignored and nothing is notified. Later positions shift down by one.
	 */
	public void remove(int position) {
		if (mInvestment != null && mInvestment.getProfitLines().size() > position) {
			mInvestment.getProfitLines().remove(position);
			this.notifyDataSetChanged();
		} else if (items.size() > position) {
			items.remove(position);
			this.notifyDataSetChanged();
		}
	}
	@Override
	protected View getItemView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		HeaderViewHolder vh;
		if (view == null) {
			view = mInflater.inflate(R.layout.list_item_investment_add, parent,false);
			vh = new HeaderViewHolder(view);
			view.setTag(vh);
		} else {
			vh = (HeaderViewHolder) view.getTag();
		}
		Object obj = getItem(position);
		if (obj != null && obj instanceof InvestmentProfit) {
			InvestmentProfit model = (InvestmentProfit) obj;
			// Only row 0 shows the section header, so after row 0 is removed the next entry
			// becomes row 0 and shows it.
			ViewUtil.setVisible(vh.group, position == 0);
			// Formats the label as name followed by the portfolio code in parentheses, for example
			// "Fund A(F001)".
			vh.name.setText(new StringBuilder().append(model.getName()).append("(").append(model.getfPortfolioCode()).append(")").toString());
			// A new listener is set on every bind and captures this row's position, so a recycled
			// row reports its current position rather than the old one.
			vh.delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mListener!=null){
						mListener.onDeleteClick(position);
					}
					
				}
			});
		}
		return view;
	}

	static class HeaderViewHolder {
		@InjectView(R.id.iv_delete)
		ImageView delete;
		@InjectView(R.id.tv_name)
		TextView name;
		@InjectView(R.id.tv_section)
		TextView group;
		public HeaderViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
