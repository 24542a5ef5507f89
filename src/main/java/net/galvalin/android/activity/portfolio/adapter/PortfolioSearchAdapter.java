/*
 * Renders each search result row as a PortfolioSearch's formatted code and name. The items come
 * from ListBaseAdapter through getItem, so this class only inflates, recycles and binds rows. A
 * view is reused only when its tag holds this adapter's ViewHolder; otherwise a new row is
 * inflated using the parent's context.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.PortfolioSearch;
import net.galvalin.android.phone.R;

public class PortfolioSearchAdapter extends ListBaseAdapter {
	@Override
	protected final View getItemView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = getLayoutInflater(parent.getContext());
			convertView = inflater.inflate(R.layout.list_item_portfolio_search,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		// An item that is null or is not a PortfolioSearch is skipped, so a recycled row keeps the
		// code and name it showed before.
		Object obj = getItem(position);
		if (null != obj && obj instanceof PortfolioSearch) {
			PortfolioSearch portfolioSearch = (PortfolioSearch) obj;
			holder.stockCodeView.setText(portfolioSearch.getFormatCode());
			holder.stockNameView.setText(portfolioSearch.getName());
		}

		return convertView;
	}

	/**
	 * Caches the two text views found in the inflated row, so later binds of a recycled row skip
	 * the lookups.
	 */
	static class ViewHolder {
		TextView stockCodeView;
		TextView stockNameView;
		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}
}
