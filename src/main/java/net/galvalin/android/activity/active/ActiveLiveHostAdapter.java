/*
 * Backs the host-pick list. Position 0 is always drawn as a tag row with a fixed caption, and
 * every later position as a host row with avatar, name and popularity. It reads the list passed in
 * by the owning activity, so that activity's edits appear after notifyDataSetChanged. Tapping a
 * host's select text opens a titled dialog, and confirming it calls the activity's
 * httpPostViewHostVIPWeibo with that host's uid.
 */
package net.galvalin.android.activity.active;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import net.galvalin.android.entity.Active;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class ActiveLiveHostAdapter extends BaseAdapter {

	private static final int TYPE_TAG = 0;
	private static final int TYPE_CONTENT = 1;
	/**
	 * Two row types, so getViewTypeCount returns 2 and the list keeps a separate recycle pool for
	 * each.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_CONTENT + 1;

	private Context mContext;
	private List<Active> mModels;
	private ActiveDetailActivity mActivity;

	private LayoutInflater mInflater;

	public ActiveLiveHostAdapter(ActiveDetailActivity activity,
			List<Active> data) {
		this.mContext = activity;
		this.mModels = data;
		this.mActivity = activity;
		this.mInflater = LayoutInflater.from(mActivity);
	}

	@Override
	public int getCount() {
		return mModels.size();
	}

	@Override
	public Object getItem(int position) {
		return mModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final int type = getItemViewType(position);

		final Active model = mModels.get(position);

		switch (type) {
		case TYPE_TAG:

			// Each call inflates a fresh row instead of reusing convertView.
			convertView = mInflater.inflate(R.layout.list_item_live_tag, parent,
					false);
			final TextView tvTag = (TextView) convertView
					.findViewById(R.id.tv_live_tag);
			final ImageView ivExplain = (ImageView) convertView
					.findViewById(R.id.iv_live_explain);
			tvTag.setText(R.string.active_pick_livehost);
			ivExplain.setVisibility(View.GONE);
			break;
		case TYPE_CONTENT:
			convertView = mInflater.inflate(R.layout.list_item_active, null);

			ImageView ivFace = (ImageView) convertView
					.findViewById(R.id.iv_userface);
			TextView tvName = (TextView) convertView
					.findViewById(R.id.tv_username);
			TextView tvText = (TextView) convertView
					.findViewById(R.id.tv_subtitle);
			TextView ivSelect = (TextView) convertView
					.findViewById(R.id.tv_select);

			ViewUtil.loadRoundAvatar(mContext, model.getUid(), ivFace);
			tvName.setText(model.getUname());

			// The formatted popularity fills the active_popular string resource, and the percent
			// sign is appended after it.
			String popular = mContext.getString(R.string.active_popular,
					StringUtil.formatNumberComma(model.getPopular()));
			tvText.setText(popular + "%");

			ivSelect.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The host is read from the list again at tap time, using the position
					// captured when the row was built.
					final Active model = mModels.get(position);
					String title = mContext.getString(R.string.active_who_vip,
							model.getUname());
					// The dialog message shows the model's ctime, passed to Date as milliseconds
					// and formatted as year-month-day hour:minute.
					String message = "有效期到"
							+ DateUtil.getFormatDate(
									new Date(model.getCtime()),
									"yyyy-MM-dd HH:mm");
					DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The join request is sent only when the dialog is confirmed, using
							// the uid of the tapped row.
							mActivity.httpPostViewHostVIPWeibo(model.getUid());
						}
					};
					DialogUtils.showTitledDialog(mActivity, title, message, l);
				}
			});

			break;

		}
		return convertView;
	}

	@Override
	public boolean isEnabled(int position) {
		// Keeps the tag row from being selectable or clickable.
		return getItemViewType(position) != TYPE_TAG;
	}

	@Override
	public int getItemViewType(int position) {
		// Relies on the activity placing a placeholder at index 0; a list without one would draw
		// its first host as the tag row.
		return position == 0 ? TYPE_TAG : TYPE_CONTENT;
	}

	@Override
	public int getViewTypeCount() {
		return TYPE_MAX_COUNT;
	}

}
