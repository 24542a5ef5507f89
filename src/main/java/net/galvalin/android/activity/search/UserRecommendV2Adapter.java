/*
 * Feeds an expandable list of recommended users. Each group is a header string and each child is a
 * LiveHost row. Groups and child lists are two parallel lists inside one UserGroupListResp,
 * indexed by the same group position, and appendToList grows both before refreshing. Header and
 * row views are recycled through holders stored as view tags. A row's secondary text depends on
 * its header. Its follow icon shows the follow state and, when the host is a UserSearchFragment,
 * asks that fragment to toggle it; updateRelationship then stores the new state.
 */
package net.galvalin.android.activity.search;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.List;

import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.entity.UserGroupListResp;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class UserRecommendV2Adapter extends BaseExpandableListAdapter {

	/**
	 * Used for the context and for routing follow taps. Taps do nothing unless this is a
	 * UserSearchFragment.
	 */
	private final Fragment mFragment;
	/**
	 * Row text is chosen by matching the header exactly against these constants. A header that
	 * matches neither leaves tvContent empty.
	 */
	private static final String CATAGORY_HOST = "热门人气播主";
	private static final String CATAGORY_TADOK = "热门草根股神";
	private UserGroupListResp mStocks = new UserGroupListResp();
	private final Context mContext;

	private final LayoutInflater mInflater;

	/**
	 * Reads the activity from the fragment once, so the fragment must be attached when the adapter
	 * is built.
	 */
	public UserRecommendV2Adapter(Fragment f) {
		mFragment = f;
		mContext = f.getActivity();
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getGroupCount() {
		return mStocks.getGroups().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mStocks.getGroups().get(groupPosition);
	}

	/**
	 * Appends groups and child lists separately. The incoming object must carry one child list per
	 * group, or getChildrenCount and getChild stop matching their headers. A null argument is
	 * ignored and triggers no refresh.
	 */
	public void appendToList(UserGroupListResp stocks) {
		if (stocks != null) {
			mStocks.getGroups().addAll(stocks.getGroups());
			mStocks.getChilds().addAll(stocks.getChilds());
			notifyDataSetChanged();
		}
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final HeaderViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_section,
					parent, false);
			holder = new HeaderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		
		// Groups must be strings; any other type fails this cast.
		String str = (String)getGroup(groupPosition);
		holder.text.setText(str);

		// Show the expanded or collapsed indicator
		int indicatorResId = isExpanded ? R.drawable.ic_down_arrow
				
				: R.drawable.ic_arrow;
		holder.expand.setImageResource(indicatorResId);
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Indexes the child lists by group position, which relies on the parallel order kept by
		// appendToList.
		return mStocks.getChilds().get(groupPosition).size();
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mStocks.getChilds().get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_usersearch,
					parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below reads this row's model when tapped.
		final LiveHost model = ((LiveHost) getChild(groupPosition,
				childPosition));
			
		String headerValue = (String)getGroup(groupPosition);
					
		ViewUtil.loadRoundAvatar(mContext, model.getUid(), holder.ivFace);
		holder.tvName.setText(model.getUname());
		if(CATAGORY_HOST.equals(headerValue)){
			String s = mContext.getString(R.string.active_popular,
					StringUtil.formatNumberComma(model.getPopular()));
			holder.tvContent.setText(s + "%");
		}else if(CATAGORY_TADOK.equals(headerValue)){
			String s = mContext.getString(R.string.active_profit, model.getYield());
			holder.tvContent.setText(s);
		}else{
			holder.tvContent.setText("");
		}
		// Any follow value other than "unfollow", including null, shows the followed icon.
		if ("unfollow".equals(model.getFollow())) {
			holder.ivFollow.setImageResource(R.drawable.ic_search_add);
		} else {
			holder.ivFollow.setImageResource(R.drawable.ic_search_add_on);
		}
		// A new listener is set on every bind, replacing the one left from the recycled view's
		// previous row. The request sends the opposite of the current state. The icon changes only
		// once updateRelationship stores the new value and the list refreshes.
		holder.ivFollow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mFragment instanceof UserSearchFragment) {
					if ("unfollow".equals(model.getFollow())) {
						((UserSearchFragment) mFragment).followUser(
								model.getUid(), "follow");
					} else {
						((UserSearchFragment) mFragment).followUser(
								model.getUid(), "unfollow");
					}
				}
			}
		});
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}


	static class ViewHolder {
		@InjectView(R.id.tv_content)
		TextView tvContent;

		@InjectView(R.id.tv_username)
		TextView tvName;

		@InjectView(R.id.iv_userface)
		ImageView ivFace;

		@InjectView(R.id.iv_follow)
		ImageView ivFollow;

		public ViewHolder(View v) {
			ButterKnife.inject(this, v);
		}

	}

	static class HeaderViewHolder {
		@InjectView(R.id.tv_section)
		TextView text;
		@InjectView(R.id.iv_section)
		ImageView expand;

		public HeaderViewHolder(View v) {
			ButterKnife.inject(this, v);
		}
	}
	
	/**
	 * Scans every child list and updates each entry with this uid, so a user listed under several
	 * headers changes everywhere. equals is called on each model's uid, so those uids must be
	 * non-null. Refreshes even when nothing matched.
	 */
	public void updateRelationship(String uid, String follow) {
		for(int i = 0; i < mStocks.getChilds().size(); i++) {
			List<LiveHost> models = mStocks.getChilds().get(i);
			for(int j = 0; j < models.size(); j++) {
				LiveHost model = models.get(j);
				if(model.getUid().equals(uid))
					model.setFollow(follow);
			}
		}
		notifyDataSetChanged();
	}

}
