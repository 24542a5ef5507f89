/*
 * Shows one user's page: a list header with avatar, name, introduction, counts and follow and
 * live-room buttons, above that user's weibos. loadUser starts two requests: the user centre
 * through mHttpHandler, whose reply reaches onSucceed and fills the header, and the first page of
 * weibos through weiboHandler. The shared Page object carries paging values between loadWeibos
 * calls and is reset by page.initPage() on each full load. The follow state comes from the first
 * weibo of a refresh and flips after each follow or unfollow call.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.galvalin.android.adapter.WeiboAdapter;
import net.galvalin.android.adapter.base.LoadMoreListener;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

/**
 * A user's home page: name, introduction and counts from the user centre, a follow button, the
 * live room of a host, and the user's weibos.
 */
public class HomePageActivity extends MaiBoActivity {

	/**
	 * The viewed user's id from the intent; the avatar and every request use it.
	 */
	private String uid;
	private String uname;
	/**
	 * Whether the viewer follows this user; decides which action the follow button sends.
	 */
	private boolean followed;
	private TextView nameText;
	private TextView introText;
	private TextView countText;
	private Button followButton;
	private Button liveButton;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private WeiboAdapter adapter;
	/**
	 * Paging values shared by loadWeibos, the scroll listener and weiboHandler.
	 */
	private final Page page = new Page();

	@Override
	public int getLayoutId() {
		return R.layout.v2_swipe_refresh_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActionBar();
		uid = getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		View header = getLayoutInflater().inflate(R.layout.layout_home_page_header, null);
		ViewUtil.loadRoundAvatar(this, uid, (ImageView) header.findViewById(R.id.iv_userface));
		nameText = (TextView) header.findViewById(R.id.tv_username);
		introText = (TextView) header.findViewById(R.id.tv_content);
		countText = (TextView) header.findViewById(R.id.tv_count);
		followButton = (Button) header.findViewById(R.id.btn_follow);
		liveButton = (Button) header.findViewById(R.id.btn_live_room);
		// Hidden when the page is the viewer's own.
		followButton.setVisibility(UserInfoManager.getInstance().isCurrentUser(uid) ? View.GONE : View.VISIBLE);
		followButton.setOnClickListener(this);
		liveButton.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView);
		// Added as not selectable, so taps on the header are not list item clicks.
		listView.addHeaderView(header, null, false);
		listView.setDivider(null);
		adapter = new WeiboAdapter(this);
		listView.setAdapter(adapter);
		// LoadMoreListener gets the same page and adapter and calls loadMore(), which fetches with
		// the current paging values.
		listView.setOnScrollListener(new LoadMoreListener(page, adapter) {
			@Override
			protected void loadMore() {
				loadWeibos();
			}
		});
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
		// Pull-to-refresh reloads both the header and the weibo list.
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadUser();
			}
		});
		loadUser();
	}

	private void loadUser() {
		MaiboAPI.getUserCenter(uid, mHttpHandler);
		// Reset before loadWeibos, so this request goes out with the reset paging values.
		page.initPage();
		loadWeibos();
	}

	private void loadWeibos() {
		// List type 0 is the same list LiveRoomV2Activity fetches for the mode whose ordinal is 0.
		MaiboAPI.getLiveWeiboList(uid, 0, page.getLimit(), page.getMaxId(), weiboHandler);
	}

	@Override
	public void onSucceed(String content) {
		try {
			CommonEntity entity = CommonEntity.parse(content);
			// A refused reply only shows its message; the header keeps its earlier values.
			if (!entity.isOk()) {
				TipsTool.showToast(entity.getMessage());
				return;
			}
			JSONObject jo = new JSONObject(entity.getResponse());
			uname = jo.optString("uname");
			setTitle(uname);
			nameText.setText(uname);
			introText.setText(getString(R.string.usermain_comment, jo.optString("comment")));
			countText.setText(getString(R.string.home_page_counts, jo.optInt("weiboCount"),
					jo.optInt("followedCount"), jo.optInt("followersCount")));
			// Only hosts get the live-room button.
			liveButton.setVisibility(jo.optBoolean("isHost") ? View.VISIBLE : View.GONE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final AsyncHttpResponseHandler weiboHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			LongWeiboListResp resp = LongWeiboListResp.parse(content);
			List<LongWeibo> list = resp.getLongWeiboList();
			// On a refresh the old rows are cleared and the button takes its state from the first
			// weibo: isFollow "follow" means followed, any other value means not followed.
			if (page.isRefresh()) {
				adapter.clearItems();
				// Each of the user's weibos says whether the viewer follows its author.
				if (list != null && !list.isEmpty()) {
					setFollowed("follow".equals(list.get(0).getIsFollow()));
				}
			}
			adapter.addItems(list);
			// State 2 when no list or fewer rows than the page limit came back, else 1; with a
			// limit of 10, 7 rows give 2 and 10 rows give 1.
			adapter.setState(list == null || list.size() < page.getLimit() ? 2 : 1);
			int count = adapter.getItemCount();
			// The id of the last row now shown goes to page.stop, or 0 when the list is empty.
			page.stop(0, count > 0 ? (int) adapter.getItemId(count - 1) : 0);
		}

		@Override
		public void onFinish() {
			// Stops the pull-to-refresh spinner once the weibo request ends.
			refreshLayout.setRefreshing(false);
		}
	};

	private void setFollowed(boolean followed) {
		this.followed = followed;
		followButton.setText(followed ? R.string.followed : R.string.follow);
	}

	@Override
	public void onClick(View v) {
		if (v == liveButton) {
			// Opens the live room on its first tab, position 0.
			LiveRoomV2Activity.start(this, uid, 0);
		} else if (v == followButton) {
			// Following needs a login; a guest gets the login dialog and nothing is sent.
			if (!UserInfoManager.getInstance().isLoggedIn()) {
				DialogUtils.showLoginDialog(this);
				return;
			}
			// Sends the opposite of the current state: "unfollow" when followed, else "follow".
			MaiboAPI.updateRelationship(uid, followed ? "unfollow" : "follow", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					CommonEntity entity = CommonEntity.parse(content);
					TipsTool.showToast(entity.getMessage());
					// A refusal means the server already holds the other state.
					setFollowed(!followed);
					// Re-fetches the user centre so the header counts catch up; its reply reaches
					// onSucceed.
					MaiboAPI.getUserCenter(uid, mHttpHandler);
				}
			});
		}
	}
}
