/*
 * Runs the user search tab. With no query, it shows an expandable list of recommended user groups
 * fetched from the server, with every group expanded. A non-empty query swaps in the flat result
 * list and sends a search request, and onDataLoaded parses the returned list into the search
 * adapter. Follow toggles from the search rows go through followUser, which on success patches the
 * follow flag in both adapters so the same user shows one state everywhere. onCreateView has to
 * inject the views before initView, because initView uses both list fields.
 */
package net.galvalin.android.activity.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.entity.UserGroupListResp;
import net.galvalin.android.fragment.BaseTabFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.treeview.FloatingGroupExpandableListView;
import net.galvalin.android.view.treeview.WrapperExpandableListAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserSearchFragment extends BaseTabFragment {
	
	ListView mSearchListView;
	
	
	FloatingGroupExpandableListView mListView;
	
	
	WrapperExpandableListAdapter wrapperAdapter;

	
	
	UserSearchAdapter searchAdapter;
	UserRecommendAdapter recommendAdapter;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.v2_fragment_usersearch, null);
		MobclickAgent.onEvent(getActivity(), "SEARCH_USR");
		ButterKnife.inject(this, view);
		initView();
		return view;
	}
	
	
	void initView(){
		searchAdapter = new UserSearchAdapter(this);
		mSearchListView.setAdapter(searchAdapter);
		// The fragment itself handles taps on result rows; see onItemClick.
		mSearchListView.setOnItemClickListener(this);
		
		recommendAdapter = new UserRecommendAdapter(this);
		// The recommendation adapter is wrapped, and the wrapper is what the list displays and
		// what supplies the group count for expanding.
		wrapperAdapter = new WrapperExpandableListAdapter(recommendAdapter);
		mListView.setAdapter(wrapperAdapter);
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				LiveHost host = (LiveHost) recommendAdapter.getChild(groupPosition, childPosition);
				// Children of the group whose title equals this literal open that host's live
				// room; children of any other group open the host's home page.
				if ("热门人气播主".equals((String)recommendAdapter.getGroup(groupPosition))) {
					ViewUtil.startLiveRoomByUid(getActivity(), host.getUid());
				} else {
					ViewUtil.startHomePage(getActivity(), host.getUid());
				}
				// Returning false reports the click as unhandled to the ExpandableListView.
				return false;
			}
		});
		MaiboAPI.getUserSearchBefore(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UserGroupListResp result = UserGroupListResp.parseUserRecommend(content);
				if (result.isOk()) {
					recommendAdapter.addGroups(result);
					// Every group is expanded once the data arrives, so recommended users are
					// visible without tapping the group headers.
					for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
						mListView.expandGroup(i) ;
					}
				}
			}
		});
	}
	
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		super.onItemClick(parent, view, position, id);
		// The row id is cast to int and used as the index into the items, so this depends on the
		// adapter's ids matching positions.
		LiveHost host = searchAdapter.getItems().get((int)id);
		ViewUtil.startHomePage(getActivity(), host.getUid());
	}

	@Override
	public final void onRefresh() {
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onDataLoaded(String content) {
		super.onDataLoaded(content);
		try {
			// The response holds a "list" array of hosts. A missing array, a failed result or a
			// parse error leaves the previous results in place; errors are only printed.
			CommonEntity result = CommonEntity.parse(content);
			if (result.isOk()) {
				JSONObject jo = new JSONObject(result.getResponse());
				JSONArray ja = jo.optJSONArray("list");
				if (ja != null) {
					List<LiveHost> hosts = new ArrayList<LiveHost>();
					for (int i = 0; i < ja.length(); i++) {
						LiveHost host = LiveHost.parse(ja.getJSONObject(i).toString());
						hosts.add(host);
					}
					// The list is cleared before adding, so each response replaces the earlier
					// query's results instead of appending to them.
					searchAdapter.clear();
					searchAdapter.addAll(hosts);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Sends the target relation ("follow" or "unfollow") for uid. The server's message is shown as
	 * a toast whether or not it succeeded, and local state changes only on success.
	 */
	public final void followUser(final String uid, final String follow){
		MaiboAPI.updateRelationship(uid, follow, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				CommonEntity result = CommonEntity.parse(content);
				TipsTool.showToast(result.getMessage());
				if (result.isOk()) {
					if (recommendAdapter != null) {
						recommendAdapter.updateFollow(uid, follow);
					}
					if (searchAdapter != null) {
						UserSearchAdapter adapter = searchAdapter;
						if (adapter.getItems().size() != 0) {
							// Every row with a matching uid is updated, not just the first. The
							// single notifyDataSetChanged then rebinds the rows so their icons
							// change.
							for (int i = 0; i < adapter.getItems().size(); i++) {
								LiveHost host = adapter.getItems().get(i);
								if (host.getUid().equals(uid)) {
									host.setFollow(follow);
								}
							}
							adapter.notifyDataSetChanged();
						}
					}
				}
			}
		});
	}
	
	
	
	@Override
	public final void search(String content) {
		// Example: "" gives a length of 0, so the recommendations show, the results hide and no
		// request is sent. "ab" gives a length of 2, so the results list shows and searchUser runs
		// with the inherited mHttpHandler.
		int len = content.length();
		mListView.setVisibility(len > 0 ? View.GONE : View.VISIBLE);
		mSearchListView.setVisibility(len > 0 ? View.VISIBLE : View.GONE);
		if (len > 0) {
			MaiboAPI.searchUser(content, mHttpHandler);
		}
	}
	
}
