/*
 * Lists announcements through BaseListFragment's cache-then-network flow. Each reply or cache
 * entry becomes an AnnounceList kept in a field, and its items feed the adapter. A tap on an
 * announcement opens it in the web view page with its title, URL and share data.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.AnnounceAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.AnnounceList;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.util.ViewUtil;

/**
 * 活动列表：按日期分组，点击打开活动页。
 */
public class AnnounceFragment extends BaseListFragment {

	/**
	 * Set by both parseEntity and entityFromCache, so getEntityList reads whichever ran last; it
	 * returns null until one of them has run.
	 */
	private AnnounceList announceList;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new AnnounceAdapter();
	}

	@Override
	protected final String getCachePrefix() {
		// The base class joins this prefix with catalog, page number and limit to form the cache
		// key.
		return "announce_list_";
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		// The reply arrives in responseHandler, which parses it off the main thread through
		// parseEntity.
		MaiboAPI.getActive(responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseString) throws Exception {
		announceList = AnnounceList.parse(responseString);
		return announceList;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		announceList = (AnnounceList) serializable;
		return announceList;
	}

	@Override
	protected final List<?> getEntityList() {
		return announceList != null ? announceList.getAnnounceList() : null;
	}

	@Override
	protected final void showList(List<?> list) {
		// The base call adds the rows and sets the footer state first, so the time lines are then
		// marked over the full item list.
		super.showList(list);
		((AnnounceAdapter) adapter).markTimeLines();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions that do not hold an Announce are ignored by the type check below.
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Announce) {
			Announce announce = (Announce) item;
			// These keys are read by the WEBVIEW page; each value is passed exactly as the
			// Announce returns it.
			Bundle arg = new Bundle();
			arg.putString("net.galvalin.intent.Title", announce.getActTitle());
			arg.putString("net.galvalin.intent.url", announce.getActUrl());
			arg.putString("net.galvalin.intent.share_title", announce.getShareTitle());
			arg.putString("net.galvalin.intent.share_content", announce.getShareContent());
			arg.putString("net.galvalin.intent.share_url", announce.getShareUrl());
			arg.putString("net.galvalin.intent.share_img_url", announce.getShareImgUrl());
			ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEBVIEW, arg);
		}
	}
}
