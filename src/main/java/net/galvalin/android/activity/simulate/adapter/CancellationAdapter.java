/*
 * List adapter that shows a constant five rows, each inflated from list_item_simulate_putup. Each
 * row is tagged with a ViewHolder whose six views ButterKnife binds. A recycled row whose tag is
 * such a holder is reused rather than inflated again.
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
 * 股票的adapter
 */
public class CancellationAdapter extends ListBaseAdapter {

	/**
	 * Five rows are always reported, whatever the base class holds.
	 */
	@Override
	public int getItemCount() {
		return 5;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The tag check guards the cast below: a recycled view carrying any other tag, or none,
		// gets a freshly inflated layout and holder.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_simulate_putup, null);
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
		/**
		 * The field named transactionTime holds the iv_remove ImageView, not a text view.
		 */
		@InjectView(R.id.iv_remove)
		ImageView transactionTime;
		@InjectView(R.id.tv_stock_commission_price)
		TextView stockPrice;
		@InjectView(R.id.tv_stock_commission_numb)
		TextView stockNumb;
		@InjectView(R.id.tv_transaction_tag)
		TextView stockTransaction;
		@InjectView(R.id.tv_stockcode)
		TextView stockCode;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
