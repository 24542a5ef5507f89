/*
 * Shows a user's trading room: a profile header over a sticky-header list whose adapter switches
 * between current holdings and history. The user comes from intent extras, or from a URI path of
 * exactly three segments uid/uname/ugender. Each mode is loaded lazily through
 * onDisplayModeChanged, guarded by its Page's hasLoad flag, and reloaded on pull-to-refresh.
 * History also loads further pages when the list is scrolled to its end. The track menu item
 * follows or unfollows the user; on success it toggles isIronFans, broadcasts the change and marks
 * both lists for reloading.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.adapter.StockTrackAdapter;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Page;
import net.galvalin.android.entity.StockHoldList;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylistheaders.PullToRefreshStickyListHeadersListView;
import net.galvalin.android.view.stickylistheaders.StickyListHeadersListView;

/**
 * 主界面->炒股高手->进入神的操盘室
 * 
 */
public class StockTrackV2Activity extends MaiBoActivity implements
		AdapterView.OnItemClickListener, StockTrackAdapter.DislayModeChangeListener {

	@InjectView(R.id.listView)
	PullToRefreshStickyListHeadersListView mPullRefreshStickyList;

	/**
	 * Type extra, 0 when absent; only -1 has an effect, in onBackPressed.
	 */
	private int mType;
	private StickyListHeadersListView mStickyList;
	private ImageView mFace;
	private TextView mName;
	private StockTrackAdapter mAdapter;
	private String uid, uname, ugender;
	/**
	 * 1 means the viewer follows this user and any other value means not. It is set by the adapter
	 * through onTrackStateChanged and toggled after a successful track call; it drives the menu
	 * title.
	 */
	private int isIronFans;

	/**
	 * One Page per mode holds its paging position, refresh flag, in-flight state (isStop) and
	 * whether it has loaded yet.
	 */
	private Page mHoldPage = new Page();
	private Page mHistPage = new Page();

	@Override
	public int getLayoutId() {
		return R.layout.v2_activity_stickylistheaders_listview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mType = getIntent().getIntExtra("net.galvalin.intent.Type", 0);

		uid = getIntent().getStringExtra("net.galvalin.intent.ref_uid");
		uname = getIntent().getStringExtra("net.galvalin.intent.ref_uname");
		ugender = getIntent().getStringExtra("net.galvalin.intent.ref_ugender");

		// A URI path overrides the extras only when it has exactly three segments: "/42/name/1"
		// becomes "42/name/1" after substring(1) and splits into uid 42, uname name, ugender 1.
		// Other segment counts keep the extras.
		Uri uri = getIntent().getData();
		if (uri != null) {
			String path = uri.getPath();
			String[] paths = path.substring(1).split("/");

			if (paths.length == 3) {
				uid = paths[0].trim();
				uname = paths[1].trim();
				ugender = paths[2].trim();
			}

		}

		// Injection must run before initStickyListView, and mAdapter exists only after that call,
		// so setDisplayMode has to follow it.
		ButterKnife.inject(this);

		setTitle(R.string.main_stockgod_god);
		initStickyListView();
		mAdapter.setDisplayMode(StockTrackAdapter.DisplayMode.HOLDING);
		// The analytics event differs depending on whether the viewer is looking at their own
		// room.
		if (UserInfoManager.getInstance().isCurrentUser(uid)) {
			MobclickAgent.onEvent(this, "ME_OPERATINGROOM");
		} else
			MobclickAgent.onEvent(this, "USR_OPERATINGROOM");
	}

	@Override
	public void onBackPressed() {
		// When the screen was opened with type -1 and no MainActivity is alive, the main page is
		// started (index 4) before this screen finishes.
		if (mType == -1
				&& !AppManager.getAppManager().isActivityExist(
						MainActivity.class)) {
			ViewUtil.startMainPage(mContext, 4);

		}
		super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_stock_track, menu);
		MenuItem menuItem = menu.findItem(R.id.detail_menu_track);
		// supportInvalidateOptionsMenu reruns this method, so the title follows isIronFans. The
		// item is hidden on the viewer's own room.
		menuItem.setTitle(isIronFans == 1 ? R.string.stock_track_do
				: R.string.stock_track_free);
		menuItem.setVisible(!UserInfoManager.getInstance().isCurrentUser(uid));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.detail_menu_help:
			MobclickAgent.onEvent(this, "USR_OPERATINGROOM_FAQ");
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext,
					android.support.v7.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
			builder.setMessage(R.string.dialog_tip_god);
			builder.setPositiveButton(R.string.know, null);
			builder.create().show();
			break;

		case R.id.detail_menu_track:
			// A visitor account gets the visitor login dialog and a logged-out user gets the login
			// dialog; both return before any track request is sent.
			if(StringUtil.isVisitor(UserInfoManager.getInstance().getEmail())){
				DialogUtils.showVisitLoginDialog(mContext);
				return super.onOptionsItemSelected(item);
			}
			
			MobclickAgent.onEvent(this, "USR_OPERATINGROOM_TRACE");
			if (!UserInfoManager.getInstance().isLoggedIn()) {
				DialogUtils.showLoginDialog(StockTrackV2Activity.this);
				return super.onOptionsItemSelected(item);
			}
			// 点击之前是的关注状态
			if (isIronFans == 1) {
				// The request follows from the state before the click: followed sends a cancel,
				// anything else sends a follow.
				MaiboAPI.stockCancelTrack(uid, userTrackHandler);
			} else {
				MaiboAPI.stockDoTrack(uid, userTrackHandler);
			}

			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);

	}

	/**
	 * Builds the profile header, the adapter, endless scrolling for history and pull-to-refresh
	 * for both modes.
	 */
	private void initStickyListView() {
		View mHeader = getLayoutInflater().inflate(R.layout.user_info, null);
		mHeader.setBackgroundResource(R.drawable.image_user_background);
		// The header has a fixed height of 140dp, converted to pixels for this device.
		mHeader.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				DensityUtils.dip2px(mContext, 140)));

		mFace = (ImageView) mHeader.findViewById(R.id.iv_userface);
		mName = (TextView) mHeader.findViewById(R.id.tv_username);

		ViewUtil.loadRoundAvatar(mContext, uid, mFace);
		ViewUtil.initNameGender(uname, ugender, mName);

		mAdapter = new StockTrackAdapter(this, this,uid);

		mStickyList = mPullRefreshStickyList.getRefreshableView();
		mStickyList.addHeaderView(mHeader);
		mStickyList.setSelector(new BitmapDrawable());

		mStickyList.setAdapter(mAdapter);
		mStickyList.setOnItemClickListener(this);
		mStickyList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// The end of the list is reached when the last visible position equals getCount()
				// - 1, a count that includes the header. Only history pages further, and only
				// while isStop shows no request in flight. loadPage advances the page before the
				// request reads getP().
				if (mAdapter != null && mAdapter.getItemCount() > 0
						&& mStickyList.getLastVisiblePosition() == mStickyList
								.getCount() - 1) {

					if (mAdapter.getDisplayMode() == StockTrackAdapter.DisplayMode.HISTORY) {
						if (mHistPage.isStop()) {
							mHistPage.loadPage();
							MaiboAPI.getStockHistory(uid,
									mHistPage.getLimit(), mHistPage.getP(),
									historyHandler);
						}
					}
				}
			}
		});

		mPullRefreshStickyList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<StickyListHeadersListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<StickyListHeadersListView> refreshView) {

						// initPage resets the current mode to its first page. A refresh is skipped
						// while that mode already has a request running.
						if (mAdapter.getDisplayMode() == StockTrackAdapter.DisplayMode.HISTORY) {
							if (mHistPage.isStop()) {
								mHistPage.initPage();
								MaiboAPI.getStockHistory(uid,
										mHistPage.getLimit(), mHistPage.getP(),
										historyHandler);
							}

						} else if (mAdapter.getDisplayMode() == StockTrackAdapter.DisplayMode.HOLDING) {
							if (mHoldPage.isStop()) {
								mHoldPage.initPage();
								MaiboAPI.getStockHolding(uid, holdHandler);
							}
						}
					}
				});

	}

	// 当前持仓结果
	private AsyncHttpResponseHandler holdHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			StockHoldList model = StockHoldList.parse(content);

			if (model.isOk()) {
				// A refresh clears the holdings before the new list is set; otherwise setHoldList
				// is applied to the existing contents.
				if (mHoldPage.isRefresh()) {
					mAdapter.clear(StockTrackAdapter.DisplayMode.HOLDING);
				}
				mAdapter.setHoldList(model);
			}

			// The state depends on the adapter's total item count after the update: 2 when it is
			// empty, 4 otherwise.
			if (mAdapter.getItemCount() == 0) {
				mAdapter.setState(2);
			} else {
				mAdapter.setState(4);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			mPullRefreshStickyList.onRefreshComplete();
			// stop(0, 0) marks the page idle again, which reopens the isStop checks for refresh.
			mHoldPage.stop(0, 0);
		}
	};

	// 历史炒股结果
	private AsyncHttpResponseHandler historyHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			StockHoldList model = StockHoldList.parse(content);
			if (model.isOk()) {
				if (mHistPage.isRefresh()) {
					mAdapter.clear(StockTrackAdapter.DisplayMode.HISTORY);
				}
				mAdapter.addData(StockTrackAdapter.DisplayMode.HISTORY,
						model.getStockHolds());
				// A page shorter than the limit ends paging with state 2, a full page gives state
				// 1. For example, with a limit of 20, 12 returned rows give state 2. A failed
				// parse also gives state 2.
				if (model.getStockHolds().size() < mHistPage.getLimit()) {
					mAdapter.setState(2);
				} else {
					mAdapter.setState(1);
				}
			} else {
				mAdapter.setState(2);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			mPullRefreshStickyList.onRefreshComplete();
			// Marks history idle, so the scroll and refresh checks can send the next request.
			mHistPage.stop(0, 0);
		}
	};

	private AsyncHttpResponseHandler userTrackHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			CommonEntity model = CommonEntity.parse(content);
			if (model.isOk()) {
				// The toggle sends 1 to 0 and any other value to 1. The menu is then rebuilt and a
				// broadcast carries the uid and the new state.
				isIronFans = (isIronFans == 1 ? 0 : 1);
				supportInvalidateOptionsMenu();
				Intent intent = new Intent("net.galvalin.intent.action_PROFIT_RANK_REFRESH");
				intent.putExtra("net.galvalin.intent.ref_uid", uid);
				intent.putExtra("net.galvalin.intent.track", isIronFans);
				ViewUtil.sendBroadcastIntent(mContext, intent);

				// 更新持仓页面的关注状态
				StockHoldList stockHold = mAdapter.getHoldList();
				// The follow flag stored in the holdings data is updated so the adapter shows the
				// new state.
				stockHold.getStockExchange().setIsIronFans(isIronFans);
				// 更新持仓和历史数据
				mHoldPage.setHasLoad(false);
				mHistPage.setHasLoad(false);
				mAdapter.setDisplayMode(mAdapter.getDisplayMode());
				// The follow notice is shown only after a follow, not after an unfollow.
				if (isIronFans == 1) {
					AlertDialog.Builder builder = DialogUtils
							.createBuilder(mContext);
					builder.setMessage(R.string.dialog_track);
					builder.setPositiveButton(R.string.know, null);
					builder.create().show();
				}

			} else {
				// On failure the server message is shown and isIronFans is left unchanged.
				TipsTool.showToast(model.getMessage());
			}
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onTrackStateChanged(int track) {
		// The adapter reports the follow state it read, and the menu is rebuilt so its title
		// matches.
		this.isIronFans = track;
		supportInvalidateOptionsMenu();
	}

	@Override
	public void onDisplayModeChanged(StockTrackAdapter.DisplayMode mode) {

		// Each mode fetches only once until its hasLoad flag is cleared. The flag is set before
		// the request, so a second call made while the request is running does not send a
		// duplicate.
		if (mode == StockTrackAdapter.DisplayMode.HOLDING) {
			if (!mHoldPage.isHasLoad()) {
				mHoldPage.initPage();
				mHoldPage.setHasLoad(true);
				MaiboAPI.getStockHolding(uid, holdHandler);
			}
		} else if (mode == StockTrackAdapter.DisplayMode.HISTORY) {
			if (!mHistPage.isHasLoad()) {
				mHistPage.initPage();
				mHistPage.setHasLoad(true);
				MaiboAPI.getStockHistory(uid, mHistPage.getLimit(),
						mHistPage.getP(), historyHandler);
			}
		}
	}

}
