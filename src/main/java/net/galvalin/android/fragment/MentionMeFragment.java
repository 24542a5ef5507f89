/*
 * Shows the weibos that mention the current user as a paged list driven by BaseListFragment. The
 * base class calls loadFromNetwork, then passes the response to parseEntity or a cached copy to
 * entityFromCache, reads the items through getEntityList and hands them to showList. The weiboList
 * field carries the parsed or cached response between those calls. After a refreshed list is
 * shown, a broadcast asks listeners to update the message badges.
 */
package net.galvalin.android.fragment;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.WeiboAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * Weibos that mention the user (@name). A refresh reads them, so the message badges are asked to
 * update.
 */
public class MentionMeFragment extends BaseListFragment {

	private LongWeiboListResp weiboList;

	@Override
	protected ListBaseAdapter createAdapter() {
		return new WeiboAdapter(mActivity);
	}

	@Override
	protected void setupViews(View root) {
		super.setupViews(root);
		listView.setDivider(null);
		listView.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
	}

	@Override
	protected String getCachePrefix() {
		// The uid is part of the cache key, so each account keeps its own cached mentions.
		return "mention_me_" + UserInfoManager.getInstance().getUid();
	}

	@Override
	protected void loadFromNetwork() {
		// A refresh sends 0 as the max id; loading more sends page.getMaxId(), so the request
		// carries the paging position.
		MaiboAPI.getAtMeList(page.getLimit(), page.isRefresh() ? 0 : page.getMaxId(), responseHandler);
	}

	@Override
	protected BaseEntity parseEntity(String response) throws Exception {
		weiboList = LongWeiboListResp.parse(response);
		return weiboList;
	}

	@Override
	protected BaseEntity entityFromCache(Serializable serializable) {
		weiboList = (LongWeiboListResp) serializable;
		return weiboList;
	}

	@Override
	protected List<?> getEntityList() {
		// Null until a response has been parsed or read from cache.
		return weiboList != null ? weiboList.getLongWeiboList() : null;
	}

	@Override
	protected void showList(List<?> list) {
		super.showList(list);
		if (page.isRefresh()) {
			ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.ME_NOTIFY_UPDATE");
		}
	}
}
