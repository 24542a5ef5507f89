/*
 * Adapter for the account screen with exactly two rows, where the row position also serves as its
 * view type. Both rows inflate include_simulate_hold_stocks, and a ViewHolder stored as the view's
 * tag lets ButterKnife-bound views be reused.
 */
package net.galvalin.android.activity.simulate.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.linearlistview.LinearListView;

/**
 * 账户的adapter
 *
 */
public class AccountAdapter extends ListBaseAdapter {

	/**
	 * The count is fixed and does not depend on any list data; it matches getViewTypeCount so each
	 * row has its own type.
	 */
	@Override
	public int getItemCount() {
		return 2;
	}
	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	public static final int VIEW_TYPE_HOLD = 0;
	public static final int VIEW_TYPE_HISTORY = 1;

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Row 0 maps to VIEW_TYPE_HOLD and row 1 to VIEW_TYPE_HISTORY; the list requires a type in
	 * 0..getViewTypeCount()-1, which holds only while the count stays at two.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled view is reused only if its tag is this adapter's ViewHolder; otherwise a
		// fresh layout is inflated and its new holder is stored as the tag for the next reuse.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			// Inflating with a null parent means the root's layout_ attributes are not applied
			// from the parent.
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.include_simulate_hold_stocks, null);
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

		@InjectView(R.id.tv_hold_stock)
		TextView tv_hold_stock;
		@InjectView(R.id.list_hold_stock)
		LinearListView list_hold_stock;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
