/*
 * Supplies CreateTime entries to a spinner wheel as centred text rows, each labelled by its
 * getText(). The constructor that takes a list uses a simple text item layout and keeps the
 * caller's list as its data. addData appends to that same list and notifies the wheel.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.CreateTime;
import net.galvalin.android.phone.R;
import net.galvalin.android.view.spinnerwheel.AbstractWheelTextAdapter;

public class DateTimeWheelAdapter extends AbstractWheelTextAdapter {
	private List<CreateTime> data = new ArrayList<CreateTime>();

	public DateTimeWheelAdapter(Context context, int itemResourceId) {
		super(context, itemResourceId, android.R.id.text1);
	}

	public DateTimeWheelAdapter(Context context, int itemResourceId,
			int itemTextResourceId) {
		super(context, itemResourceId, itemTextResourceId);
	}

	public DateTimeWheelAdapter(Context context, List<CreateTime> data) {
		this(context, R.layout.list_item_simple_textview);
		// Keeps the caller's list rather than a copy, so addData appends to the list the caller
		// passed in.
		this.data = data;
	}

	/**
	 * Null or empty lists are ignored, and no change event fires for them.
	 */
	public void addData(List<CreateTime> mList) {
		if (mList != null && mList.size() > 0) {
			data.addAll(mList);
			notifyDataChangedEvent();
		}
	}

	@Override
	public int getItemsCount() {
		return data.size();
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		View view = super.getItem(index, cachedView, parent);
		// The item view is cast directly to TextView, so the item layout's root must be a
		// TextView.
		TextView img = (TextView) view;
		img.setGravity(Gravity.CENTER);
		img.setText(getItemText(index));
		return view;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return data.get(index).getText();
	}
}
