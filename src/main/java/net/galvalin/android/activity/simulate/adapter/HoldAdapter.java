/*
 * Adapter for the holdings list, with a fixed five rows from list_item_simulate_top10_hold. A
 * ViewHolder tagged onto each row keeps its ButterKnife-bound views, so a recycled row can be
 * reused without inflating or looking up views again.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.phone.R;

/**
 * 持仓的adapter
 * 
 */
public class HoldAdapter extends ListBaseAdapter {

	/**
	 * The row count is a constant five and is not taken from any data set.
	 */
	@Override
	public int getItemCount() {
		return 5;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a recycled view tagged with this adapter's ViewHolder is reused; any other case
		// inflates a new row and tags it with a new holder.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_simulate_top10_hold, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	/*
	 * nest class:ViewHolder 重用数据类
	 */
	static class ViewHolder {

		@InjectView(R.id.tv_stockname)
		TextView stockName;
		@InjectView(R.id.tv_top)
		TextView top;
		@InjectView(R.id.tv_stockcode)
		TextView stockCode;
		/**
		 * stockFollow is the single ImageView among the six bound views.
		 */
		@InjectView(R.id.iv_follow)
		ImageView stockFollow;
		@InjectView(R.id.tv_no)
		TextView stockNo;
		@InjectView(R.id.tv_stockdynamic)
		TextView stockDynnamic;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
