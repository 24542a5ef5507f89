/*
 * Lists the users that the user id from the arguments follows, or the current user when no
 * arguments are given, and titles the action bar by whether that id is the current user. The list
 * hooks share userList between parseEntity, entityFromCache and getEntityList. Rows are identified
 * by getFollowId: a tap opens that id's home page, and RelationshipHandler compares it as a string
 * with the uid passed to setFollowState. A rejected relationship change shows the server's
 * message.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.UserListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;
import net.galvalin.android.entity.UserList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class FocusedUserFragment extends BaseListFragment {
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
			getActionBar().setTitle(R.string.my_focuse_list);
		} else {
			getActionBar().setTitle(R.string.his_focuse_list);
		}
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new UserListAdapter(this);
	}

	@Override
	protected final String getCachePrefix() {
        final StringBuffer sb = new StringBuffer("focused_user_list_");
		// The user id is added so each user's followed list is cached separately.
		sb.append(refUid);
		return sb.toString();
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		// Only the limit and max id from page are sent with the user id.
		MaiboAPI.getFocusedListByUid(refUid, page.getLimit(), page.getMaxId(),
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
		super.onItemClick(parent, view, position, id);

		Object tmpItem = parent.getItemAtPosition(position);
		// Only rows holding a User open a home page; null and other items are ignored.
		if (tmpItem != null && tmpItem instanceof User) {
			User user = (User) tmpItem;
			// The follow id, not the uid, picks the home page, turned into a string by
			// concatenation.
			ViewUtil.startHomePage(getActivity(), "" + user.getFollowId());
		}
	}

	/**
	 * 设置当前用户对该用户的关注状态
	 */
	public final void setFollowState(final String uid, final String flag) {
		// Callers pass the follow id as uid, because the handler matches rows on getFollowId.
		MaiboAPI.updateRelationship(uid, flag, new RelationshipHandler(this, uid, flag));
	}

	static class RelationshipHandler
			extends AsyncHttpResponseHandler {
		final FocusedUserFragment fragment;
		final String flag;
		final String uid;

		@Override
		public final void onSuccess(String json) {
			super.onSuccess(json);
			CommonEntity entity = CommonEntity.parse(json);
			if (entity.isOk()) {
				UserListAdapter adapter = (UserListAdapter) fragment.adapter;
				String uid = this.uid;
				String flag = this.flag;
				int index = 0;
				do {
					// Stops after the last row and notifies the adapter once; with no rows it only
					// notifies.
					if (index >= adapter.getItemCount()) {
						adapter.notifyDataSetChanged();
						return;
					}
					User tmpUser = (User) adapter.getItem(index);
					// For example, follow id 42 matches only a uid of "42", and every row with
					// that id gets the flag.
					if (String.valueOf(tmpUser.getFollowId()).equals(uid)) {
						tmpUser.isFollowed = flag;
					}
					index++;
				} while (true);
			} else {
				// A rejected change leaves the rows as they are and shows the server's message
				// instead.
				TipsTool.showToast(entity.getMessage());
			}
		}

		RelationshipHandler(FocusedUserFragment fragment, String uid, String flag) {
			this.uid = uid;
			this.flag = flag;
			this.fragment = fragment;
		}
	}
}
