/*
 * Lists new-follower notifications, each with avatar, name and a follow toggle icon. Rows reuse a
 * ViewHolder kept in the view tag. The follow state change and the opening of a profile are passed
 * to the owning fragment or ViewUtil, and the adapter changes no state itself.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.NewFansNotify;
import net.galvalin.android.fragment.FansNotifyListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class FansNotifyListAdapter extends ListBaseAdapter {

	/**
	 * Receives follow-state requests and supplies the activity for opening a profile.
	 */
	FansNotifyListFragment fragment;

	public FansNotifyListAdapter(FansNotifyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public long getItemId(int position) {
		// Positions within the items use the notification id, and the cast assumes every item is a
		// NewFansNotify. Positions beyond the item count fall back to the base class id.
		return (position < getItemCount()) ? (((NewFansNotify) getItem(position))
				.getNotifyId()) : (super.getItemId(position));
	}

	@Override
	protected final View getItemView(int position, View convertView,
			ViewGroup container) {
		ViewHolder vh;
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(container.getContext()).inflate(
					R.layout.list_item_user, null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		if (obj != null && obj instanceof NewFansNotify) {
			final NewFansNotify notify = (NewFansNotify) obj;
			ViewUtil.loadRoundAvatar(container.getContext(), notify.getUid(),
					vh.face);

			vh.name.setText(notify.getUname());
			// The content line is always blank for these rows.
			vh.content.setText("");

			// Only the exact string "unfollow" shows the add icon. Any other value, including
			// null, shows the already-following icon.
			if ("unfollow".equals(notify.getIsFollowed())) {
				vh.follow.setImageResource(R.drawable.ic_search_add);
			} else {
				vh.follow.setImageResource(R.drawable.ic_search_add_on);
			}

			vh.follow.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The follow state is read when the icon is clicked, and the fragment is asked
					// for the opposite state. The icon only changes when the row is bound again.
					if ("unfollow".equals(notify.getIsFollowed())) {
						fragment.setFollowState(notify.getUid(), "follow");
					} else {
						fragment.setFollowState(notify.getUid(), "unfollow");
					}
				}
			});
			// Tapping the avatar opens that user's home page in the fragment's activity.
			vh.face.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					ViewUtil.startHomePage(fragment.getActivity(),
							notify.getUid());
				}
			});

		}
		return convertView;
	}

	class ViewHolder {

		ImageView face;

		TextView content;

		TextView name;

		ImageView follow;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
