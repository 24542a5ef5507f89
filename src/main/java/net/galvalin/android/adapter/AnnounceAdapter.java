/*
 * Shows announcements as a list of banner rows grouped by date. markTimeLines walks the items once
 * and flags the first item of each run of equal formatted dates. getItemView then shows or hides
 * that row's date header from the flag, sizes the banner to the screen, and loads its image with
 * Picasso. The header flags are only correct if markTimeLines runs after the item list changes and
 * before the list draws.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.Iterator;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;

public class AnnounceAdapter extends ListBaseAdapter {

	// only the first item of each date shows the time line header
	public final void markTimeLines() {
		// Items must already be ordered by date, since only adjacent items are compared. For
		// example, dates A, A, B, A give header flags true, false, true, true.
		Iterator iterator = getItems().iterator();
		String lastDateTime = "";
		while (iterator.hasNext()) {
			Announce announce = (Announce) iterator.next();
			String dateTime = DateUtil.getFormatDate(announce.getDateTime());
			if (dateTime.equals(lastDateTime)) {
				announce.setShowTimeLine(false);
			} else {
				announce.setShowTimeLine(true);
				lastDateTime = dateTime;
			}
		}
	}

	/**
	 * A recycled view is reused only when its tag is this adapter's ViewHolder; any other view is
	 * replaced by a fresh list_item_activity row.
	 */
	@Override
	protected final View getItemView(int position, View convertView,
			ViewGroup container) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(container.getContext()).inflate(
					R.layout.list_item_activity, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj != null && obj instanceof Announce) {
			Announce announce = (Announce) obj;
			vh.dateTime.setText(DateUtil.getFormatDate(announce.getDateTime()));
			// This reads the flag set by markTimeLines, so a header stays hidden or shown from the
			// last run of that method.
			vh.layout
					.setVisibility(announce.isShowTimeLine() ? View.VISIBLE : View.GONE);
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) vh.activityIcon
					.getLayoutParams();
			// The banner spans the full screen width at an 18:7 ratio; a 1080-pixel-wide screen
			// gives 1080 × 7 / 18 = 420 pixels of height.
			param.width = (int) Device.getScreenWidth();
			param.height = (int) (7.0F * Device.getScreenWidth() / 18.0F);
			vh.activityIcon.setLayoutParams(param);
			// fit() scales the image to the size set just above, and the default banner shows
			// until the load completes.
			Picasso.with(container.getContext())
					.load(announce.getActImgUrl())
					.fit()
					.placeholder(R.drawable.image_banner_default)
					.into(vh.activityIcon);
			// Any nonzero activity state shows the state badge, and zero hides it.
			vh.activityState.setVisibility(announce.getActState() != 0 ? View.VISIBLE
					: View.GONE);
		}

		return convertView;
	}

	class ViewHolder {

		LinearLayout layout;
		TextView dateTime;
		ImageView activityIcon;
		ImageView activityState;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
