/*
 * Lists a portfolio's industry groups, and nests each group's stocks inside its row. getItemView
 * shows the group's name and total percent and a color chosen by group index. It then builds a
 * PortfolioSelectedStockAdapter for that group's stocks and passes the group index as the sector.
 * Every stock action thus reaches OnStockAdjustClickListener as a (sector, position) pair that
 * getStock and removeStock use to find the stock again.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.IndutryStock;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.linearlistview.OnItemClickListener;

public class PortfolioStockAdjustAdapter extends ListBaseAdapter {
	private final Context context;
    private final LayoutInflater inflater2;
	private PortfolioInfo portfolio;
	OnStockAdjustClickListener adjustListener;

	/**
	 * Row handlers call this with sector as the group index and position as the stock's index
	 * within that group.
	 */
	public interface OnStockAdjustClickListener {

		public void onStockAdjust(int sector, int position);

		public void onStockDelete(PortfolioStock stock, int sector,
				int position);

		public void onStockMinus(int sector,int position);

		public void onStockPlus(int sector,int position);

		public void onPriceChanged(int sector, int position, float price);
	}

	public PortfolioStockAdjustAdapter(Context context, PortfolioInfo portInfo, 
			OnStockAdjustClickListener listener) {
		this.context = context;
		this.adjustListener = listener;
		this.portfolio = portInfo;
		this.inflater2 = LayoutInflater.from(this.context);
		this.setState(4);
	}

    @Override
    public Object getItem(int position) {
        return getIndustryStock(position);
    }

    public final PortfolioInfo getPortfolio() {
		return portfolio;
	}

	/**
	 * A null portfolio is ignored and the old one is kept; otherwise the list is redrawn.
	 */
	public final void setPortfolio(PortfolioInfo portfolio) {
		if (portfolio != null) {
			this.portfolio = portfolio;
			notifyDataSetChanged();
		}
	}

	public final IndutryStock getIndustryStock(int position) {
		return portfolio.getIndustryStocks().get(position);
	}

	/**
	 * For example getStock(1, 2) is the third stock of the second industry group.
	 */
	public final PortfolioStock getStock(int sector,int position) {
		return getIndustryStock(sector).getStocks().get(position);
	}

	@Override
	public final int getItemCount() {
		return portfolio.getIndustryStocks().size();
	}

	/**
	 * Removes the stock from the portfolio and then redraws every group, since rows are rebuilt
	 * only in getItemView.
	 */
	public final void removeStock(int sector,int position) {
		portfolio.removeStock(sector,position);
		notifyDataSetChanged();
	}

	/**
	 * Reuses a row through its tagged holder, but builds a new inner adapter each time a row is
	 * bound.
	 */
	@Override
	protected final View getItemView(final int position, View convertView,
			ViewGroup parent) {
		final HeaderViewHolder holder;
		if (convertView == null) {
			convertView = inflater2.inflate(R.layout.list_item_stock_adjust, parent, false);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		final IndutryStock sectorStock = getIndustryStock(position);

		if (sectorStock != null) {
			String groupName = sectorStock.getIndustry();
			String preText = StringUtil.formatPercent(sectorStock.getTotalPercent());
			PortfolioSelectedStockAdapter adapter =new PortfolioSelectedStockAdapter(context, sectorStock.getStocks());
			// Gives the inner rows this group's index as their sector.
			adapter.setAdjustListener(position, adjustListener);
			holder.sectionTitle.setText(groupName + " " + preText); // 行业占比
			holder.stockList.setAdapter(adapter);
			// The color depends only on the group's position, so reordering groups changes their
			// colors.
			holder.sectionView.setBackgroundColor(PackageUtil.getColorByIndex(position));
			// Tapping a stock row calls onStockAdjust with the same (sector, position) pair as the
			// row's adjust button.
			holder.stockList.setOnItemClickListener(new OnItemClickListener(){

				@Override
				public void onItemClick(int itemPosition) {
					if (adjustListener != null){
						adjustListener.onStockAdjust(position, itemPosition);
					}
				}});
		}

		return convertView;
	}

	static class HeaderViewHolder {
		// 板块颜色
		View sectionView;
		// 板块名称
		TextView sectionTitle;
		// 板块股票
		LinearListView stockList;

		public HeaderViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
