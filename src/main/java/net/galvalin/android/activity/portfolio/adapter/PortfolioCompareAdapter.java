/*
 * Lists the comparison trends attached to a PortfolioInfo, one row per Trend with its name, its
 * formatted code and a delete icon. The count, the item lookups and removeTrend all read or change
 * portfolioInfo.getOtherTrends() in place, so the adapter and the PortfolioInfo share that one
 * list. A tap on a row's delete icon passes only the row position to the OnDeleteClickListener.
 * removeTrend drops the entry at a position and refreshes the list.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.investment.OnDeleteClickListener;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.Trend;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class PortfolioCompareAdapter extends ListBaseAdapter {

	private final Context context;

	private PortfolioInfo portfolioInfo;
    /**
     * May be null, in which case delete taps are ignored.
     */
    OnDeleteClickListener deleteListener;

	public PortfolioCompareAdapter(Context context,
	                               PortfolioInfo portfolioInfo,
	                               OnDeleteClickListener listener) {
		this.context = context;
		this.portfolioInfo = portfolioInfo;
        this.deleteListener = listener;
        setState(4);
	}

	@Override
	public final int getItemCount() {
        return portfolioInfo.getOtherTrends().size();
	}

	public final PortfolioInfo getPortfolioInfo() {
		return portfolioInfo;
	}

	@Override
	public Object getItem(int position) {
		return portfolioInfo.getOtherTrends().get(position);
	}

	public final void removeTrend(int pos) {
		// Only positions below the current size are removed; a larger one leaves both the list and
		// the view untouched.
		if (portfolioInfo.getOtherTrends().size() > pos) {
			portfolioInfo.getOtherTrends().remove(pos);
			notifyDataSetChanged();
		}
	}

	@Override
	protected final View getItemView(final int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = getLayoutInflater(context);
			convertView = inflater.inflate(R.layout.list_item_portfolio_add,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

        Object obj = getItem(position);
		if (obj != null && obj instanceof Trend) {
			Trend trend = (Trend) obj;
			// The section header is visible only on the first row, so the group title appears once
			// above all the trends.
			ViewUtil.setVisible(holder.groupView, position == 0);
			holder.nameView.setText(trend.getName() + "(" + trend.getFormatCode() + ")");
			// The listener is set again on every bind, so a recycled row reports the position it
			// now shows. After a removal, notifyDataSetChanged rebinds the rows, so the captured
			// positions follow the shortened list.
			holder.deleteView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (deleteListener != null) {
						deleteListener.onDeleteClick(position);
					}
				}
			});
		}

		return convertView;
	}

	static class ViewHolder {
		TextView groupView;
		TextView nameView;
		ImageView deleteView;
		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

}
