/*
 * Shows a portfolio's adjustment history as an expandable list. Each group is one
 * PortfolioAdjustRecord with its date and time, and its children are the AdjustRecord stock
 * changes of that adjustment. Pages arrive through mergeRecordList, which copies the portfolio
 * name, count and id and appends the new records to one accumulated PortfolioAdjustRecordList.
 * clearData empties that list, and both methods call notifyDataSetChanged. Group lookups check the
 * group index against the list and return null or zero past its end, and the row builders skip
 * binding when given null. Tapping a child row opens StockActivity for that record's stock code,
 * so the context must be an Activity.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.entity.AdjustRecord;
import net.galvalin.android.entity.PortfolioAdjustRecord;
import net.galvalin.android.entity.PortfolioAdjustRecordList;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.StringUtil;

public class PortfolioExpandAdjustListAdapter extends ExpandListBaseAdapter {

	/**
	 * Accumulates every merged page; it is assigned only in the constructor, so its record list
	 * grows with each merge until clearData.
	 */
	private PortfolioAdjustRecordList adjustRecordList;
	final Context context;

	public PortfolioExpandAdjustListAdapter(Context context) {
		// The field is always null at this point, so every adapter starts with a new empty record
		// list.
		if (null == adjustRecordList) {
			adjustRecordList = new PortfolioAdjustRecordList();
		}
		this.context = context;
	}

	/**
	 * The metadata is overwritten by the latest page while its records are appended; for example,
	 * merging pages of 10 and then 5 records leaves 15 groups. A null page, or one whose record
	 * list is null, changes nothing and triggers no refresh.
	 */
	public final void mergeRecordList(
			PortfolioAdjustRecordList position) {
		if (null != position && null != position.getChilds()) {
			adjustRecordList.setPortfolioName(position.getPortfolioName());
			adjustRecordList.setAdjustCount(position.getAdjustCount());
			adjustRecordList.setPortfolioId(position.getPortfolioId());
			adjustRecordList.getChilds().addAll(position.getChilds());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return super.getGroupCount();
	}

	@Override
	public Object getGroup(int position) {
		// Past the end it returns null rather than throwing, which getContentView treats as
		// nothing to bind.
		return position < adjustRecordList.getChilds().size() ? adjustRecordList
				.getChilds().get(position) : null;
	}

	@Override
	public long getGroupId(int i) {
		return i;
	}

	@Override
	public int getChildrenCount(int i) {
		// The bounds check comes first, so a group index beyond the list reports no children.
		if (i >= adjustRecordList.getChilds().size()) {
			return 0;
		}

		if (adjustRecordList != null && adjustRecordList.getChilds() != null
				&& adjustRecordList.getChilds().get(i) != null) {
			return (adjustRecordList.getChilds().get(i)).getStocks().size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (groupPosition >= adjustRecordList.getChilds().size()) {
			return null;
		}

		if (adjustRecordList != null && adjustRecordList.getChilds() != null
				&& adjustRecordList.getChilds().get(groupPosition) != null) {
			List<AdjustRecord> stocks = (adjustRecordList.getChilds()
					.get(groupPosition)).getStocks();
			// Only the group index is range-checked; childPosition must be below getChildrenCount
			// for that group.
			return stocks.get(childPosition);
		} else {
			return null;
		}
	}

	@Override
	public long getChildId(int i, int i1) {
		// The child position serves as the id, which matches hasStableIds returning false.
		return i1;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public final int getItemCount() {
		// Counts adjustment groups, giving 0 when the list or its records are missing.
		return adjustRecordList != null && adjustRecordList.getChilds() != null ? adjustRecordList
				.getChilds().size() : 0;
	}

	@Override
	public final void clearData() {
		// Empties the accumulated records in place; the name, count and id from the last merge
		// stay set.
		adjustRecordList.getChilds().clear();
		notifyDataSetChanged();
	}

	@Override
	protected final View getContentView(int i, boolean isExpand, View convertView,
			ViewGroup viewGroup) {
		HeaderViewHolder holder;
		// Only a recycled view tagged with a HeaderViewHolder is reused; any other view is
		// replaced by a freshly inflated header row.
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof HeaderViewHolder) {
			holder = (HeaderViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = getInflater(context);
			convertView = inflater.inflate(R.layout.list_item_position_record,
					viewGroup, false);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		}

		Object obj = getGroup(i);
		if (null != obj && obj instanceof PortfolioAdjustRecord) {
			PortfolioAdjustRecord position = (PortfolioAdjustRecord) obj;

			final long dateTime = position.getCtime();
			// When the time is zero or negative, both the date and time fields are cleared.
			if (dateTime > 0) {
				holder.dateView.setText(DateUtil
						.getFormatDate(dateTime, "yyyy/MM/dd"));
				holder.timeView.setText(DateUtil
						.getFormatDate(dateTime, "HH:mm:ss"));
			} else {
				holder.dateView.setText("");
				holder.timeView.setText("");
			}
			// While the group is expanded, the arrow points up and the child column header is
			// shown; while collapsed, the arrow points down and the header is gone.
			final int resId = isExpand ? R.drawable.ic_blue_up_arrow
					: R.drawable.ic_blue_down_arrow;
			holder.childHeaderView.setVisibility(isExpand ? View.VISIBLE
					: View.GONE);
			holder.expandIcon.setImageResource(resId);
		}

		return convertView;
	}

	@Override
	public View getChildView(int parentPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			LayoutInflater inflater = getInflater(context);
			convertView = inflater.inflate(
					R.layout.list_item_position_record_child, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		Object childObj = getChild(parentPosition, childPosition);
		if (null != childObj && childObj instanceof AdjustRecord) {
			final AdjustRecord record = (AdjustRecord) childObj;
			holder.stockNameView.setText(record.getStockName());
			holder.stockPriceView.setText(StringUtil.formatPrice(record
					.getPrice()));

			// A type matching none of these six strings, including a null type, leaves the icon as
			// it was.
			if ("REDUCED".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_reduced);
			} else if ("BOUGHT".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_buy);
			} else if ("SOLD".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_sell);
			} else if ("ADDED".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_added);
			} else if ("UNTRADED".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_untraded);
			} else if ("DISABLED".equals(record.getType())) {
				holder.statusIcon
						.setImageResource(R.drawable.ic_disabled);
			}

			holder.oldPercentView.setText(StringUtil.formatPercent(record.getOrgPosition()));
			// Share counts are comma-grouped and placed into the investment_adjust_stock_number
			// string template, once for the old count and once for the new.
			holder.oldNumberView.setText(context.getString(R.string.investment_adjust_stock_number,
					StringUtil.formatNumberComma(record.getOrgShares())));
			holder.newPercentView
					.setText(StringUtil.formatPercent(record.getNewPosition()));
			holder.newNumberView.setText(context.getString(R.string.investment_adjust_stock_number,
					StringUtil.formatNumberComma(record.getNewShares())));

			// The listener is replaced on each bind so a recycled row opens the stock it now
			// shows. The cast requires the adapter to have been built with an Activity context.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					StockActivity.launch((Activity) context, record.getStockCode());
				}
			});

		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children report as selectable so the list passes taps on them through.
		return true;
	}

	static class ViewHolder {
		ImageView statusIcon;
		TextView stockNameView;
		TextView stockPriceView;
		TextView oldPercentView;
		TextView oldNumberView;
		TextView newPercentView;
		TextView newNumberView;

		public ViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

	static class HeaderViewHolder {
		TextView dateView;
		TextView timeView;
		ImageView expandIcon;
		LinearLayout childHeaderView;

		public HeaderViewHolder(View convertView) {
			ButterKnife.inject(this, convertView);
		}
	}

}
