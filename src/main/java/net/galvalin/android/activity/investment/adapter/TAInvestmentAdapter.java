/*
 * Shows a list of Investment rows grouped under sticky date headers. addItems appends rows and
 * then rebuilds the position-to-group map that getHeaderId reads. Because of this order, header
 * ids always match the current items. getItemView fills each row through InvestmentViewHolder, and
 * getHeaderView shows the formatted creation date of the row at that position. updateFollowCount
 * changes one row's follower count in place and then redraws the list.
 */
package net.galvalin.android.activity.investment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.galvalin.android.activity.investment.viewholder.InvestmentViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersAdapter;

public class TAInvestmentAdapter extends ListBaseAdapter implements
		StickyListHeadersAdapter {
	/**
	 * Index of the last date group assigned, or -1 before any item has been grouped.
	 */
	private int mTimeIndex = -1;
	/**
	 * Maps each item position to its date-group index, which getHeaderId returns as the header id.
	 */
	private Map<Integer, Integer> mTimeIndexs = new HashMap<>();
	/**
	 * Formatted dates already given a group; it is cleared on each rebuild.
	 */
	private HashSet<String> mTimeTextSet = new HashSet<>();
	private Activity mContext;

	public TAInvestmentAdapter(Activity context) {
		super();
		mContext = context;
	}

	@Override
	public void addItems(List data) {
		// A null list is ignored, with no rebuild and no redraw.
		if (data != null) {
			items.addAll(data);
			initTimeIndexs();
			notifyDataSetChanged();
		}
	}

	/**
	 * Only the first item whose id equals incId changes. An up of 1 adds one, and any other value
	 * subtracts one. The list redraws even when no id matches.
	 */
	public void updateFollowCount(int incId, int up) {
		for (int i = 0; i < items.size(); i++) {
			Investment model = (Investment) items.get(i);
			if (incId == model.getId()) {
				int count = model.getFollowedCount();
				if (up == 1) {
					count += 1;
				} else {
					count -= 1;
				}
				model.setFollowedCount(count);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * A group index grows only when a formatted date is new, so dates A, B, A give groups 0, 1, 0.
	 * The two A rows share one header id even though they are not next to each other.
	 */
	private void initTimeIndexs() {
		mTimeIndex = -1;
		mTimeTextSet.clear();
		for (int i = 0; i < items.size(); i++) {
			Investment model = (Investment) items.get(i);
			String timeText = DateUtil.getFormatDate(model.getCtime());
			if (!mTimeTextSet.contains(timeText)) {
				mTimeIndex += 1;
				mTimeTextSet.add(timeText);
			}

			mTimeIndexs.put(i, mTimeIndex);
		}
	}

	@Override
	public int getItemCount() {
		return super.getItemCount();

	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		InvestmentViewHolder holder;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof InvestmentViewHolder) {
			holder = (InvestmentViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.list_item_investment, null);
			holder = new InvestmentViewHolder(convertView);
			convertView.setTag(holder);
		}

		Object obj = getItem(position);
		if (obj != null && obj instanceof Investment) {
			Investment model = (Investment) obj;
			// Passing true makes initInvestment hand false to setVisible for the creator view.
			holder.initInvestment(model, true);
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.v2_list_date_header, null);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj != null && obj instanceof Investment) {
			Investment mInvestment = (Investment) obj;
			String text = DateUtil.getFormatDate(mInvestment.getCtime());
			// The header text is the formatted date followed by the R.string.create suffix.
			holder.ctime.setText(text + mContext.getString(R.string.create));
			holder.ctime.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		Investment model = (Investment) getItem(position);
		if (model != null) {
			return mTimeIndexs.get(position);
		}

		return mTimeIndex < 0 ? 0 : mTimeIndex;
	}

	@SuppressWarnings("all")
	static class HeaderViewHolder {
		@InjectView(R.id.tv_datetime)
		public TextView ctime;

		public HeaderViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
