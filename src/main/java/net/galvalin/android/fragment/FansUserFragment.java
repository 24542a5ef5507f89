/*
 * Lists the users who follow the user id from the arguments, or the current user when no arguments
 * are given, and titles the action bar according to whether that id is the current user. The list
 * hooks share userList between parseEntity, entityFromCache and getEntityList. Tapping a row opens
 * that user's home page. setFollowState posts a relationship change, and RelationshipHandler
 * writes the new flag into every row whose uid matches.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.FansUserListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;
import net.galvalin.android.entity.UserList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class FansUserFragment extends BaseListFragment {
	private UserList userList;
	/**
	 * Starts as the current user's id; onCreate replaces it from the arguments, where a missing
	 * key gives null.
	 */
	private String refUid = UserInfoManager.getInstance().getUid();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			refUid = bundle.getString("net.galvalin.intent.ref_uid");
		}
	}

	@Override
	protected final void setupViews(View root) {
		super.setupViews(root);
        listView = (ListView) root.findViewById(R.id.listView);
		listView.setSelector(R.drawable.list_item_background);

		// The title depends on whether the listed user is the current user.
		if (UserInfoManager.getInstance().isCurrentUser(refUid)) {
			getActionBar().setTitle(R.string.my_follow_list);
		} else {
			getActionBar().setTitle(R.string.his_follow_list);
		}
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new FansUserListAdapter(this);
	}

	@Override
	protected final String getCachePrefix() {
        final StringBuffer sb = new StringBuffer("fans_user_list_");
		// The user id is added so each user's follower list is cached separately.
		sb.append(refUid);
		return sb.toString();
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		// Only the limit and max id from page are sent with the user id.
		MaiboAPI.getFollowListByUid(refUid, page.getLimit(), page.getMaxId(),
				responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseString)
			throws Exception {
		// Stored so getEntityList can read the list after the parse.
		userList = UserList.parse(responseString);
		return userList;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		userList = (UserList) serializable;
		return userList;
	}

	@Override
	protected final List<?> getEntityList() {
        // Null before any parse or cache load.
        return userList != null ? userList.getUserList() : null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		User user = (User) parent.getItemAtPosition(position);
		// Rows with no item are skipped.
		if (user != null) {
			ViewUtil.startHomePage(getActivity(), user.getUid());
		}
	}

	/**
	 * 设置对该用户的关注状态
	 */
	public final void setFollowState(final String uid, final String flag) {
		// The uid and flag are kept in the handler so the matching rows can be updated once the
		// server confirms.
		MaiboAPI.updateRelationship(uid, flag, new RelationshipHandler(this, uid, flag));
	}

	static class RelationshipHandler
			extends AsyncHttpResponseHandler {
		final FansUserFragment fragment;
		final String flag;
		final String uid;

		@Override
		public final void onSuccess(String json) {
			super.onSuccess(json);
			// A reply that is not OK leaves the rows unchanged.
			if (CommonEntity.parse(json).isOk()) {
				FansUserListAdapter adapter = (FansUserListAdapter) fragment.adapter;
				String uid = this.uid;
				String flag = this.flag;
				int index = 0;
				do {
					// Stops once every row has been checked, then notifies the adapter a single
					// time.
					if (index >= adapter.getItemCount()) {
						adapter.notifyDataSetChanged();
						return;
					}
					User tmpUser = (User) adapter.getItem(index);
					// Matching is by uid, and every row with that uid is updated, not only the
					// first.
					if (tmpUser.getUid().equals(uid)) {
						tmpUser.isFollowed = flag;
					}
					index++;
				} while (true);
			}
		}

		RelationshipHandler(FansUserFragment fragment, String uid, String flag) {
			this.uid = uid;
			this.flag = flag;
			this.fragment = fragment;
		}
	}
}
