/*
 * Adapter for the simulated-trading activity list, reporting a fixed five rows. Each row inflates
 * list_item_simulate_dynamic and keeps a ViewHolder as its tag, so recycled rows skip inflation
 * and view lookup.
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
 * 模拟交易的动态列表adapter
 *
 */
public class DynamicAdapter extends ListBaseAdapter {

	/**
	 * The count is a constant five, so the list always draws five rows from the same layout.
	 */
	@Override
	public int getItemCount() {
		return 5;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Reuse needs a recycled view whose tag is this adapter's ViewHolder; a null view, a
		// missing tag or a foreign tag all lead to a new inflation.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			// A null parent leaves the root's layout_ attributes unapplied by the list.
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_simulate_dynamic, null);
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
		@InjectView(R.id.tv_stock_price)
		TextView stockPrice;
		@InjectView(R.id.tv_username)
		TextView userName;
		@InjectView(R.id.iv_userface)
		ImageView userFace;
		@InjectView(R.id.tv_stockcode)
		TextView stockCode;
		@InjectView(R.id.tv_profit_ratio)
		TextView profitRatio;
		@InjectView(R.id.tv_stock_numb)
		TextView stockNumb;
		@InjectView(R.id.tv_transaction)
		TextView stockBuyOrSell;
		@InjectView(R.id.tv_time)
		TextView transactionTime;

		/**
		 * ButterKnife fills the nine annotated fields from view, throwing if any id is missing.
		 */
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
