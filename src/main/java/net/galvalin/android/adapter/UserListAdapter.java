/*
 * Lists users with an avatar, a name and a follow toggle icon. Row ids come from each user's
 * follow id. Tapping the icon asks the owning FocusedUserFragment to switch that user's follow
 * state; the row itself only reflects isFollowed as it was bound.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.FocusedUserFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class UserListAdapter extends ListBaseAdapter {

	FocusedUserFragment fragment;

	public UserListAdapter(FocusedUserFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public long getItemId(int position) {
		// Items must be User objects; positions past the end fall back to the base adapter's id.
		return position < getItemCount() ? ((User) getItem(position))
				.getFollowId() : super.getItemId(position);
	}

	@Override
	protected final View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(parent.getContext()).inflate(
					R.layout.list_item_user, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		Object itObj = getItem(position);
		if (itObj != null) {
			if (itObj instanceof User) {
				final User user = (User) itObj;
				// The follow id, turned into a string, is the key used to load the round avatar.
				ViewUtil.loadRoundAvatar(parent.getContext(), user.getFollowId()
								+ "", holder.ivFace);
				holder.tvName.setText(user.getUname());
				holder.tvContent.setText("");

				// Only the exact string "unfollow" shows the add icon; any other value, null
				// included, shows the followed icon.
				if ("unfollow".equals(user.isFollowed)){ //没关注
					holder.ivFollow.setImageResource(R.drawable.ic_search_add);
				} else{
					holder.ivFollow.setImageResource(R.drawable.ic_search_add_on);
				}
				 
				holder.ivFollow.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The request sent is the opposite of the current state: "unfollow"
						// becomes "follow", and anything else becomes "unfollow".
						if ("unfollow".equals(user.isFollowed)){
							fragment.setFollowState(user.getFollowId() + "",
									"follow");
						} else{
							fragment.setFollowState(user.getFollowId() + "",
									"unfollow");
						}
					}
				});

			}
		}

		return convertView;
	}

	class ViewHolder {
		ImageView ivFace;
		TextView tvContent;
		TextView tvName;
		ImageView ivFollow;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
