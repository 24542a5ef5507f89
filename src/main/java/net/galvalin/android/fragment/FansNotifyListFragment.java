/*
 * Lists new-follower notifications for the user id from the arguments, or the current user when no
 * arguments are given, by overriding the list hooks of BaseListFragment. parseEntity and
 * entityFromCache both store the result in notifyList, which getEntityList then reads. Refresh
 * pages send a broadcast after the rows are shown. setFollowState posts a relationship change, and
 * RelationshipHandler marks every row with a matching uid.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.FansNotifyListAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.NewFansNotify;
import net.galvalin.android.entity.NewFansNotifyList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class FansNotifyListFragment extends BaseListFragment {
	private NewFansNotifyList notifyList;
	/**
	 * Starts as the current user's id; onCreate overwrites it from the arguments, where a missing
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
	}

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new FansNotifyListAdapter(this);
	}

	@Override
	protected final String getCachePrefix() {
		// A separate prefix per user keeps each user's cached list apart.
		final StringBuffer sb = new StringBuffer("fans_notify_list_");
		sb.append(refUid);
		return sb.toString();
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		// The request passes the limit together with the since and max ids from page.
		MaiboAPI.getNotifyList(page.getLimit(), page.getSinceId(),
				page.getMaxId(), responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseString)
			throws Exception {
		// Stored so getEntityList can read the list after the parse.
		notifyList = NewFansNotifyList.parse(responseString);
		return notifyList;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		notifyList = (NewFansNotifyList) serializable;
		return notifyList;
	}

	@Override
	protected final List<?> getEntityList() {
		// Null before any parse or cache load.
		return notifyList != null ? notifyList.getNewFansNotifys() : null;
	}

	@Override
	protected final void showList(List<?> list) {
		super.showList(list);
		// Sent only on refresh pages, after the base class has updated the adapter.
		if (page.isRefresh()) {
			ViewUtil.sendBroadcastAction(getActivity(),
					"net.galvalin.intent.action.ME_NOTIFY_UPDATE");
		}
	}

	/**
	 * The uid and flag travel with the handler so the matching rows can be updated when the reply
	 * arrives.
	 */
	public final void setFollowState(final String uid, final String flag) {
		MaiboAPI.updateRelationship(uid, flag, new RelationshipHandler(this, uid, flag));
	}

	static class RelationshipHandler
			extends AsyncHttpResponseHandler {
		final FansNotifyListFragment fragment;
		final String flag;
		final String uid;

		@Override
		public final void onSuccess(String json) {
			super.onSuccess(json);
			// A reply that is not OK leaves the rows unchanged and shows nothing.
			if (CommonEntity.parse(json).isOk()) {
				FansNotifyListAdapter adapter = (FansNotifyListAdapter) fragment.adapter;
				String uid = this.uid;
				String flag = this.flag;
				int index = 0;
				// Walks every row, so every notification with a matching uid gets the flag, then
				// notifies the adapter once at the end; with no rows it only notifies.
				do {
					if (index >= adapter.getItemCount()) {
						adapter.notifyDataSetChanged();
						return;
					}
					NewFansNotify notify = (NewFansNotify) adapter.getItem(index);
					if (notify.getUid().equals(uid)) {
						notify.isFollowed = flag;
					}
					index++;
				} while (true);
			}
		}

		RelationshipHandler(FansNotifyListFragment fragment,
				String uid, String flag) {
			this.uid = uid;
			this.flag = flag;
			this.fragment = fragment;
		}
	}
}
