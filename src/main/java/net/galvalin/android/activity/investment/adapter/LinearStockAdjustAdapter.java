/*
 * Lists the stocks of one group, each row with its name, percent, a trading-status tag and delete
 * and adjust icons. The parent adapter creates an instance per group row and calls
 * setOnDeleteClickListener with the group index. Until then group is -1, and icon taps are
 * dropped. Each tap reports the group and the row position to the shared
 * OnStockAdjustClickListener.
 */
package net.galvalin.android.activity.investment.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.activity.investment.adapter.InvestmentStockAdjustAdapter.OnStockAdjustClickListener;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;

/**
 * 添加删除adapter
 */
public class LinearStockAdjustAdapter extends LinearBaseAdapter {
	private List<Stock> stocks = new ArrayList<Stock>();
	/**
	 * -1 means no group is set yet. The click handlers act only when group is zero or more.
	 */
	private int group = -1;
	private OnStockAdjustClickListener mListener;
	
	public LinearStockAdjustAdapter(List<Stock> stocks){
		// The given list itself is kept, not copied, so changes to the group's stock list show up
		// on the next bind.
		this.stocks = stocks;
	}
	
	public void setOnDeleteClickListener(int group,OnStockAdjustClickListener listener){
		this.group = group;
		this.mListener = listener;
	}
	
	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.linearlist_item_stock_adjust, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// A missing position throws from List.get, because getCount reads the same list.
		final Stock stock = stocks.get(position);
		vh.stockName.setText(stock.getStockName());
        vh.stockRatio.setText(StringUtil.formatPercent(stock.getPercent()));
        // The status label and its background both come from the halt status. An empty name hides
        // the label instead of showing an empty tag.
        final String dynamicName = MaiboCore.getStockStatusName(stock.getHaltStatus());
        vh.stockState.setText(dynamicName);
        vh.stockState.setBackgroundResource(MaiboCore.getStockStatusBackground(stock.getHaltStatus()));
        vh.stockState.setVisibility(TextUtils.isEmpty(dynamicName)?View.GONE:View.VISIBLE);
        
		// New listeners are set on every bind, and each captures the final position, so a reused
		// view reports the row it now shows.
		vh.stockDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null && group >=0){
					mListener.onDeleteClick(group,position);
				}
			}
		});
		vh.stockAdjust.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener != null && group >=0){
					mListener.onAdjustClick(group,position);
				}
			}
		});
        
		return convertView;
	}

	@Override
	public int getItemViewType(int mType) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return stocks.size();
	}

	@Override
	public int getCountOfIndexViewType(int mType) {
		return stocks.size();
	}

	static class ViewHolder {
		@InjectView(R.id.tv_stockpxchg)
		TextView stockRatio;
		@InjectView(R.id.tv_stockname)
		TextView stockName;
		@InjectView(R.id.iv_stock_adjust)
		ImageView stockAdjust;
		@InjectView(R.id.tv_stockstate)
		TextView stockState;
		@InjectView(R.id.iv_stock_delete)
		ImageView stockDelete;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
}
