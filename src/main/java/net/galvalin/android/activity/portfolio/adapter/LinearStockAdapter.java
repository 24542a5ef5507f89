/*
 * Feeds a portfolio's stock list to a linear list view, one row per PortfolioStock, and recycles
 * each inflated row through the ViewHolder stored as its tag. The constructor keeps the caller's
 * list reference, so getCount and getItem read that list as it stands at each call. Each row shows
 * the name, the weight, the price and the last price with its change ratio. The price reads "--"
 * unless the portfolio is activated, and the change text is coloured by the sign of the change.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;

public class LinearStockAdapter extends LinearBaseAdapter {
	/**
	 * The empty default is replaced by the list the constructor receives, and getCount and getItem
	 * assume that list is not null.
	 */
	private List<PortfolioStock> stocks = new ArrayList<>();
	private PortfolioInfo portfolioInfo;

	public LinearStockAdapter(PortfolioInfo portfolioInfo,
			List<PortfolioStock> stocks) {
		this.portfolioInfo = portfolioInfo;
		this.stocks = stocks;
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
		// The position doubles as the id, so an id names a slot, not a particular stock.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered; a recycled row reuses its
		// tagged holder and skips the id lookups.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(parent.getContext());
			convertView = inflater.inflate(R.layout.linearlist_item_stocks,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj != null && obj instanceof PortfolioStock) {
			PortfolioStock portfolioStock = (PortfolioStock) obj;
			holder.stockNameView.setText(portfolioStock.getStockName());
			holder.percentView.setText(StringUtil.formatPercent(portfolioStock.getPercent()));
			// portfolioInfo must be non-null here, because every bind asks it whether the
			// portfolio is activated.
			holder.priceView.setText(portfolioInfo.isActivated() ? StringUtil.formatPrice(portfolioStock.getPrice()) : "--");
			holder.changeView.setText(StringUtil.formatPrice(portfolioStock.getLastpx()) +  " / " + StringUtil.formatPercent(portfolioStock.getPxchgRatio()));
			// Colour index 0 is used for a positive change, 1 for a negative one and 2 for zero;
			// for example, a pxchg of 0.5 picks getStockColors()[0].
			holder.changeView.setTextColor(portfolioStock.getPxchg() > 0 ? PackageUtil.getStockColors()[0] : portfolioStock.getPxchg() < 0 ? PackageUtil.getStockColors()[1] : PackageUtil.getStockColors()[2]);
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return stocks.size();
	}

	/**
	 * Holds the row's views so a recycled row can be rebound without looking them up again; the
	 * holder's ViewInjector fills the fields.
	 */
	static class ViewHolder {
		TextView stockNameView;
		TextView percentView;
		TextView priceView;
		TextView changeView;

		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}
}
