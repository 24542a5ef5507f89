/*
 * Renders a checkable stock list row for each PortfolioStock, taking each row's check state from a
 * shared list of selected stock codes. Tapping the row toggles its check box. A real change
 * records the new state on the item, drops the code from the selected list when unchecked, posts
 * the item on the default EventBus and redraws the list. An optional type string decides whether
 * an extra value column is shown and whether it holds beta or mood index.
 */
package net.galvalin.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.Utils;

public class MyStockAdapter extends ListBaseAdapter {

	/**
	 * Null or empty hides the extra column; "beta" and "mood_index" choose which value fills it.
	 */
	private String type;
	/**
	 * Held by reference to the caller's list; null means no row starts checked.
	 */
	ArrayList<String> selectedCodes;

	public MyStockAdapter(ArrayList<String> selectedCodes) {
		super();
		this.selectedCodes = selectedCodes;
	}

	public MyStockAdapter(String type, ArrayList<String> selectedCodes) {
		super();
		this.type = type;
		this.selectedCodes = selectedCodes;
	}

	@Override
	protected final View getItemView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A recycled view is reused only if its tag is this holder type; otherwise a fresh row is
		// inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_stock_select, null, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PortfolioStock item = (PortfolioStock) getItem(position);
		final String stockCode = item.getStockCode();
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.checkBox.toggle();
			}
		});
		// This listener is attached only after setChecked further down, so a recycled box that
		// changes state on rebind does not run it.
		final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				// Only unchecking edits the list; checking a box adds nothing to selectedCodes
				// here.
				if (selectedCodes != null && selectedCodes.contains(stockCode) && !isChecked) {
					selectedCodes.remove(stockCode);
				}
				item.setCheck(isChecked);
				EventBus.getDefault().post(item);
				notifyDataSetChanged();
			}
		};
		
		// The item's flag is reset on every bind, so the check state always follows selectedCodes,
		// not what the item held before.
		item.setCheck(false);
		if(selectedCodes!=null){
			if (selectedCodes.contains(stockCode)) {
				item.setCheck(true);
			}
		}
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(item.isCheck());
		holder.checkBox.setOnCheckedChangeListener(checkListener);
		holder.stockName.setText(item.getStockName());
		holder.stockCode.setText(Utils.addExchangePrefix(stockCode));
		holder.stockBase.setVisibility(!StringUtil.isEmpty(type)?View.VISIBLE:View.GONE);
		String stockState = MaiboCore.getStockStatusName(item.getHaltStatus());
		holder.stockState.setText(stockState);
		holder.stockState
				.setBackgroundResource(MaiboCore
						.getStockStatusBackground(item.getHaltStatus()));
		holder.stockState.setVisibility( !TextUtils.isEmpty(stockState )? View.VISIBLE:View.GONE);
		if ("beta".equals(type)) {
			holder.stockBase.setText(StringUtil.formatPrice(item.getBeta()));
		} else if ("mood_index".equals(type)) {
			holder.stockBase.setText(StringUtil.formatPrice(item.getMoodIndex()));
		}
		return convertView;
	}

	static class ViewHolder {

		TextView stockName;
		TextView stockCode;
		TextView stockBase;
		TextView stockState;
		CheckBox checkBox;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
