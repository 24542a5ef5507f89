/*
 * Shows a host's weibos in a sticky-header list whose rows LiveAdapter keeps per display mode. The
 * host id comes from the ref_uid extra, or from the first path segment when the activity is opened
 * with a URI; the title follows the uname extra or the first fetched weibo. Switching mode calls
 * onDisplayModeChanged, which fetches only while the adapter holds no rows. Pull-to-refresh
 * reloads the shown mode from maxId 0, and scrolling to the end loads the page after the last
 * weibo's id. The loading flag stops scrolling from starting a second fetch while one runs.
 */
package net.galvalin.android.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.List;

import net.galvalin.android.adapter.LiveAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.view.stickylist.StickyListHeadersListView;

/**
 * A host's live room: the host's weibos, VIP weibos and long weibos under three sticky tabs; the
 * position extra picks the tab it opens on (0, 1, 2). A VIP weibo's lock link galvalin://live/<uid>
 * opens it too.
 */
public class LiveRoomV2Activity extends MaiBoActivity implements LiveAdapter.DislayModeChangeListener,
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	/**
	 * Page size for every request; a reply shorter than this marks the end of a mode.
	 */
	private static final int LIMIT = 10;
	private String uid;
	private LiveAdapter adapter;
	private SwipeRefreshLayout refreshLayout;
	private boolean loading;

	public static void start(Context context, String uid, int position) {
		Intent intent = new Intent(context, LiveRoomV2Activity.class);
		intent.putExtra("net.galvalin.intent.ref_uid", uid);
		intent.putExtra("net.galvalin.intent.position", position);
		context.startActivity(intent);
	}

	@Override
	public int getLayoutId() {
		return R.layout.v2_swipe_refresh_stickylistheaders_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		uid = getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		Uri uri = getIntent().getData();
		if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
			// A path "/123/abc" gives "123": the leading slash is dropped, the first segment is
			// kept, then it is trimmed.
			uid = uri.getPath().substring(1).split("/")[0].trim();
		}
		setTitleName(getIntent().getStringExtra("net.galvalin.intent.ref_uname"));
		StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.listView);
		adapter = new LiveAdapter(this, this);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				load(adapter.getDisplayMode(), 0);
			}
		});
		int position = getIntent().getIntExtra("net.galvalin.intent.position", 0);
		LiveAdapter.DisplayMode[] modes = LiveAdapter.DisplayMode.values();
		// An index outside the mode array falls back to the first mode, so 7 or -1 open mode 0.
		adapter.setDisplayMode(modes[position >= 0 && position < modes.length ? position : 0]);
	}

	private void setTitleName(String uname) {
		if (!TextUtils.isEmpty(uname)) {
			setTitle(getString(R.string.live_room_title, uname));
		}
	}

	/** A mode is fetched the first time it is shown; its rows then stay until a refresh. */
	@Override
	public void onDisplayModeChanged(LiveAdapter.DisplayMode mode) {
		if (adapter.getItemCount() == 0) {
			load(mode, 0);
		}
	}

	/**
	 * maxId 0 is a fresh load that replaces the mode's rows; any other value appends the page
	 * after that weibo id.
	 */
	private void load(final LiveAdapter.DisplayMode mode, final int maxId) {
		loading = true;
		// mode is captured, so the reply lands in the mode it was asked for even if the tab
		// changed meanwhile.
		MaiboAPI.getLiveWeiboList(uid, mode.ordinal(), LIMIT, maxId, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				List<LongWeibo> list = LongWeiboListResp.parse(content).getLongWeiboList();
				if (maxId == 0) {
					adapter.clearMode(mode);
				}
				if (list != null) {
					adapter.addWeibos(mode, list);
					if (!list.isEmpty()) {
						setTitleName(list.get(0).getUname());
					}
				}
				// 2 when no list or fewer than LIMIT rows came back, else 1; 4 rows give 2 and 10
				// rows give 1.
				adapter.setModePosition(mode, list == null || list.size() < LIMIT ? 2 : 1);
			}

			@Override
			public void onFinish() {
				// Cleared when the request ends, letting onScroll fetch again.
				loading = false;
				refreshLayout.setRefreshing(false);
			}
		});
	}

	/** A 观点 row opens the viewpoint reader; a weibo row opens the weibo as the feed does. */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LongWeibo weibo = (LongWeibo) adapter.getItem(position);
		if (weibo != null && adapter.getDisplayMode() == LiveAdapter.DisplayMode.LONGWEIBO) {
			startActivity(ViewPointDetailActivity.newIntent(this, null, weibo.getWeibId(), weibo.getLwbTitle()));
		} else {
			WeiboUtil.openWeibo(this, weibo);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		int count = adapter.getItemCount();
		// Loads the next page only when no fetch is running, the list has rows, the last row is
		// visible and the state is 1; the last weibo's id becomes maxId.
		if (!loading && count > 0 && first + visible >= total && adapter.getState() == 1) {
			load(adapter.getDisplayMode(), adapter.getWeibo(count - 1).getWeibId());
		}
	}
}
