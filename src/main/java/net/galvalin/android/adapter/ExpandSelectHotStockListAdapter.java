/*
 * An expandable list of industries, each with its stocks, where the user ticks stocks to select
 * them. Industry groups are appended through addIndustryStocks into one IndutryStockList. The
 * group and child accessors index into it, and the two view methods render a colored industry
 * header and a stock row with a checkbox. Each bind marks a stock as checked from the caller's
 * checkedStockCodes list. A user toggle updates the stock, removes an unticked code from that
 * shared list, posts the stock on the default EventBus and refreshes the list.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.HotStock;
import net.galvalin.android.entity.IndutryStockList;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.Utils;

public class ExpandSelectHotStockListAdapter extends ExpandListBaseAdapter {

	private final Context context;
	private IndutryStockList industryStockList;
	/**
	 * The caller's list of preselected codes, kept by reference. This adapter only ever removes
	 * codes from it, never adds them.
	 */
	ArrayList<String> checkedStockCodes;

	public ExpandSelectHotStockListAdapter(Context context,
			ArrayList<String> stockCodes) {

		// The field is still unset inside the constructor, so this always creates a new holder
		// object.
		if (industryStockList == null) {
			industryStockList = new IndutryStockList();
		}

		this.context = context;
		this.checkedStockCodes = stockCodes;

	}

	/**
	 * Appends the given groups after the existing ones. A null argument or one with no children
	 * list changes nothing and skips the refresh.
	 */
	public final void addIndustryStocks(IndutryStockList indStockList) {
		if (indStockList != null && indStockList.getChilds() != null) {
			industryStockList.getChilds().addAll(indStockList.getChilds());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return super.getGroupCount();
	}

	@Override
	public Object getGroup(int groupPosition) {

		// A position past the end yields null instead of throwing.
		return (groupPosition < industryStockList.getChilds().size()) ? (industryStockList
				.getChilds().get(groupPosition)) : null;

	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions, matching hasStableIds returning false, so they change whenever groups
		// are added or cleared.
		return groupPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// An out-of-range or null group has zero children; otherwise the count is the size of that
		// group's stock list.
		return (groupPosition < industryStockList.getChilds().size()
				&& industryStockList != null
				&& industryStockList.getChilds() != null
				&& industryStockList.getChilds().get(groupPosition) != null ? industryStockList
				.getChilds().get(groupPosition).getStocks().size() : 0);

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {

		// Only the group index is checked, so childPosition must be within that group's stock
		// list.
		return groupPosition < industryStockList.getChilds().size()
				&& industryStockList != null
				&& industryStockList.getChilds() != null
				&& industryStockList.getChilds().get(groupPosition) != null ? industryStockList
				.getChilds().get(groupPosition).getStocks().get(childPosition)
				: null;

	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public final int getItemCount() {
		// The number of industry groups, not of stocks.
		return (industryStockList != null && industryStockList.getChilds() != null) ? industryStockList
				.getChilds().size() : 0;
	}

	@Override
	public final void clearData() {
		// Drops every group but keeps the same list object, so later appends still work.
		industryStockList.getChilds().clear();
		notifyDataSetChanged();
	}

	/**
	 * Renders a group header. The position is the group index, and it also picks the header's
	 * accent color.
	 */
	@Override
	protected final View getContentView(int position, boolean arg1,
			View convertView, ViewGroup container) {

		HeaderViewHolder vh;

		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof HeaderViewHolder)) {
			convertView = getInflater(context).inflate(
					R.layout.list_item_hot_stock, container, false);
			vh = new HeaderViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (HeaderViewHolder) convertView.getTag();
		}

		Object obj = getGroup(position);

		// HotStock
		if (obj != null && obj instanceof HotStock) {
			HotStock stock = (HotStock) obj;
			vh.title.setText(stock.getIndustry());
			vh.viewPadding.setBackgroundColor(PackageUtil.getColorByIndex(position));
		}
		return convertView;

	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final ViewHolder vh;

		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getInflater(parent.getContext()).inflate(
					R.layout.list_item_stock_select, null, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Only PortfolioStock children are bound. A row for any other object is returned with
		// whatever its recycled views held.
		Object obj = getChild(groupPosition, childPosition);
		if (obj != null && obj instanceof PortfolioStock) {
			final PortfolioStock stock = (PortfolioStock) getChild(
					groupPosition, childPosition);

			final String stockCode = stock.getStockCode();

			// clicking the row toggles the checkbox
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// toggle() fires the checked-change listener set below, so a row tap takes the
					// same path as tapping the box.
					vh.checkBox.toggle();
				}
			});

			// This listener is attached only after the setChecked call below, so a recycled row's
			// box that changes state during binding posts nothing.
			final CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Only an untick changes the shared list, and ticking a code not in it
							// leaves the list as it is.
							if (checkedStockCodes != null) {
								if (checkedStockCodes.contains(stockCode)
										&& !isChecked) {
									checkedStockCodes.remove(stockCode);
								}
							}

							stock.setCheck(isChecked);
							// Subscribers on the default EventBus get the stock itself with its
							// new check flag. The refresh after that rebinds every visible row.
							EventBus.getDefault().post(stock);
							notifyDataSetChanged();
						}
					};

			// The stock's flag is rebuilt from checkedStockCodes on every bind, so a code present
			// in that list always shows ticked.
			stock.setCheck(false);

			if (checkedStockCodes != null) {
				if (checkedStockCodes.contains(stockCode)) {
					stock.setCheck(true);
				}
			}

			// Clearing the old listener first matters because a recycled box still holds the
			// listener built for its previous stock. Without this, setChecked could post and edit
			// the list for that other stock.
			vh.checkBox.setOnCheckedChangeListener(null);
			vh.checkBox.setChecked(stock.isCheck());
			vh.checkBox.setOnCheckedChangeListener(checkListener);
			vh.stockName.setText(stock.getStockName());
			// The code is shown with its exchange prefix, while the list and events use the bare
			// code.
			vh.stockCode.setText(Utils.addExchangePrefix(stockCode));
			String name = MaiboCore.getStockStatusName(stock.getHaltStatus());
			vh.stockState.setText(name);
			vh.stockState.setBackgroundResource(MaiboCore
					.getStockStatusBackground(stock.getHaltStatus()));
			// The badge is hidden when the halt status has no display name.
			vh.stockState
					.setVisibility(TextUtils.isEmpty(name) ? View.GONE
							: View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Filled through ButterKnife.inject in the constructor and kept as the child row's tag.
	 */
	static class ViewHolder {
		TextView stockName;

		TextView stockCode;

		CheckBox checkBox;

		TextView stockState;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Holder for a group header row; getContentView tells it apart from child rows by its type.
	 */
	static class HeaderViewHolder {
		View viewPadding;

		TextView title;

		public HeaderViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Returning true lets child rows be selected and clicked.
		return true;
	}

}
