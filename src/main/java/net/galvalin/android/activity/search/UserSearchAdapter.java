/*
 * Supplies the rows of the user search results list. Each row is inflated from a layout, its views
 * are bound into a CellHolder by ButterKnife, and it is then filled from the LiveHost at that
 * position. Tapping the follow icon asks the owning UserSearchFragment to send the opposite follow
 * state. The icon changes only after that fragment updates the items and calls
 * notifyDataSetChanged, which runs bindView again.
 */
package net.galvalin.android.activity.search;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.BaseListAdapter;
import net.galvalin.android.adapter.base.BaseCellHolder;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class UserSearchAdapter extends BaseListAdapter<LiveHost> {
	Fragment fragment;

	public UserSearchAdapter(Fragment fragment){
		super(fragment.getActivity());
		this.fragment = fragment;	
	}
	

	@Override
	protected final View createItemView() {
		return inflater.inflate(R.layout.list_item_usersearch, null);
	}

	@Override
	protected final BaseCellHolder createHolder(View v) {
		CellHolder holder = new CellHolder();
		ButterKnife.inject(holder, v);
		return holder;
	}

	@Override
	protected final View bindView(int position, View convertView, BaseCellHolder holder) {
		CellHolder cellHolder = (CellHolder) holder;
		LiveHost host = getItems().get(position);
		ViewUtil.loadRoundAvatar(context, host.getUid(), cellHolder.ivFace);
		cellHolder.tvName.setText(host.getUname());
		cellHolder.tvContent.setText(host.getContent());
		// Only the exact string "unfollow" shows the add icon; any other value, including null,
		// shows the followed icon.
		if ("unfollow".equals(host.getFollow())) {
			cellHolder.ivFollow.setImageResource(R.drawable.ic_search_add);
		} else {
			cellHolder.ivFollow.setImageResource(R.drawable.ic_search_add_on);
		}
		// The row view is returned unchanged; only the views the holder points at were updated.
		return convertView;
	}

	class CellHolder extends BaseCellHolder {
		ImageView ivFace;

		TextView tvContent;

		TextView tvName;

		ImageView ivFollow;

		// Toggles the follow state of the host shown in this row
		void onFollow() {
			LiveHost host = getItems().get(position);
			// If the adapter belongs to any other fragment type, the tap does nothing.
			if (fragment instanceof UserSearchFragment) {
				UserSearchFragment searchFragment = (UserSearchFragment) fragment;
				// The current state picks the request: an unfollowed host gets "follow", and any
				// other state gets "unfollow".
				if ("unfollow".equals(host.getFollow())) {
					searchFragment.followUser(host.getUid(), "follow");
				} else {
					searchFragment.followUser(host.getUid(), "unfollow");
				}
			}
		}
	}
	
 
}
