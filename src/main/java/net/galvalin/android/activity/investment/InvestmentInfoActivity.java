/*
 * Shows one investment portfolio in a pull-to-refresh list backed by an InvestmentInfoAdapter,
 * with the action bar titled and coloured from the portfolio. onCreate takes the portfolio id from
 * the launching link's path or the ID extra, shows any Model extra at once, registers a broadcast
 * receiver and EventBus, and requests the full info through the inherited mHttpHandler. onSucceed
 * parses that Investment and stores its id, code and follow state, which the menu, the follow
 * toggle and the bonus request then use. Weibo pages come through weiboHandler and are paged by
 * mPage. The adjust, comment, PK-invite and share actions all read the adapter's current
 * Investment.
 */
package net.galvalin.android.activity.investment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.TutorialActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentInfoAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Announce;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentProfit;
import net.galvalin.android.entity.InvestmentProfitList;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class InvestmentInfoActivity extends MaiBoActivity implements PullToRefreshBase.OnLastItemVisibleListener, Observer {
	private InvestmentInfoAdapter mAdapter;
	@InjectView(R.id.listView)
	PullToRefreshListView mListView;

	/**
	 * Launch type from the Type extra, 0 when absent; a positive value makes a successful info
	 * load also request the bonus announcement.
	 */
	private int mIsCreate;
	/**
	 * Follow state from the server, flipped between 0 and 1 by followHandler; 0 makes the menu
	 * item send a follow request, any other value a removal.
	 */
	private int mFollowed;
	private String mInvestmentCode;
	/**
	 * Stays 0 until onSucceed, and while it is 0 the follow and share menu items are hidden.
	 */
	private int mInvestmentId;
	@InjectView(R.id.tv_investment_adjust)
	TextView mAdjustTextView;
	@InjectView(R.id.handleLayout)
	LinearLayout mHandle;

	/**
	 * Portfolio id as text, sent with the info, weibo-list and share requests.
	 */
	private String paramId;
	/**
	 * Paging state for the weibo list; loadPage is only allowed while isStop is true, and
	 * weiboHandler.onFinish or stopLoad sets it stopped again.
	 */
	private Page mPage = new Page();

	@InjectView(R.id.layout_investment_adjust)
	LinearLayout adujst;
	@InjectView(R.id.layout_investment_comment)
	LinearLayout comment;
	@InjectView(R.id.layout_investment_invit_pk)
	LinearLayout invitPk;

	private LongWeiboListResp resp;

	/**
	 * Dispatches on the intent action, which only takes the four values added in onCreate's
	 * filter.
	 */
	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("net.galvalin.intent.action_INVESTMENT_DESC")) {
				// The Title extra is joined to the portfolio code with no separator.
				setTitle(intent.getStringExtra("net.galvalin.intent.Title") + mInvestmentCode);
				mAdapter.setInvestmentDesc(intent.getStringExtra("net.galvalin.intent.Text"));
			} else if (intent.getAction().equals("net.galvalin.intent.action_INVESTMENT_LINE")) {
				// Requests the profits of every other line in the Model extra. The request uses
				// the first label of the adapter's current line and that line's value count as
				// pageSize, so a current line with 30 values asks for 30 per code.
				Investment investment = (Investment) intent.getSerializableExtra("net.galvalin.intent.Model");
				// A missing model or line list leaves the adapter untouched.
				if (investment == null || investment.getProfitLines() == null)
					return;
				if (investment.getProfitLines().size() > 0) {
					ArrayList<String> codes = new ArrayList<>();
					for (int i = 0; i < investment.getProfitLines().size(); i++) {
						codes.add(investment.getProfitLines().get(i).getfPortfolioCode());
					}
					InvestmentProfit cur = mAdapter.getInvestment().getCurrentLine();
					if (cur != null) {
						String[] labels = cur.getLabels();
						if (labels != null && labels.length > 0) {
							String label = cur.getLabels()[0];
							int pageSize = cur.getValues().length;
							MaiboAPI.getInvestmentProfit(codes, label, pageSize, profitLineHandler);
						}
					}
				} else {
					// An empty line list clears the other lines instead of sending a request.
					mAdapter.clearOtherProfitLineData();
				}
			}else if (intent.getAction().equals("net.galvalin.intent.action.WEIBO_REFRESH")) {
				// Both extras default to -1. updateWeiboItem is called for every such broadcast,
				// but only type 4097 also resets paging and reloads the first page.
				int weiboId = intent.getIntExtra("net.galvalin.intent.weibo_id", -1);
				int type = intent.getIntExtra("net.galvalin.intent.Type", -1);
				mAdapter.updateWeiboItem(weiboId, type);
				if (type == 4097) {
					mPage.initPage();
					MaiboAPI.getInvestmentWeiboList(paramId, mPage.getP(), mPage.getLimit(), weiboHandler);
				}
			}else if(intent.getAction().equals("net.galvalin.intent.action_TUTORIAL")){
				int type = intent.getIntExtra("net.galvalin.intent.Type", -1);
				// Only type 1 shows the bottom tutorial, anchored on the handle bar.
				if(type == 1){
					ViewUtil.showTutorial(mContext, mHandle, TutorialActivity.TYPE_INVESTMENT_BOTTOM, R.drawable.frame_investment_bottom);
				}
			}
		}
	};

	/**
	 * If the parsed Announce is ok, opens InvestmentBonusActivity with the announcement and the
	 * loaded investment id.
	 */
	private AsyncHttpResponseHandler showBonusHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			Announce model = Announce.parse(content);
			if (model.isOk()) {
				Intent intent = new Intent(mContext, InvestmentBonusActivity.class);
				intent.putExtra("net.galvalin.intent.Model", model);
				intent.putExtra("net.galvalin.intent.ID", mInvestmentId);
				startActivity(intent);
			}
		}
	};

	private AsyncHttpResponseHandler weiboHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onFinish() {
			super.onFinish();
			// Passes the ids of the first and last loaded weibos to mPage.stop, or 0 and 0 for an
			// empty list; ids 90 … 71 give stop(90, 71). It then ends the pull-to-refresh
			// animation.
			int newer = 0, older = 0;
			List<LongWeibo> weibos = mAdapter.getInvestment().getWeibos();
			if (weibos != null && weibos.size() > 0) {
				newer = weibos.get(0).getWeibId();
				older = weibos.get(weibos.size() - 1).getWeibId();
			}
			mPage.stop(newer, older);
			mListView.onRefreshComplete();
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			mAdapter.setState(5);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			// Kept in a field so the last parsed page stays reachable after this callback.
			resp = LongWeiboListResp.parse(content);
			if (resp.isOk()) {
				// A refresh replaces the list, and a page load appends to it.
				if (mPage.isRefresh()) {
					mAdapter.clearWeiboList();
				}
				mAdapter.appendToList(resp.getLongWeiboList());
				// A short page sets state 4 and a full page sets state 1. With a limit of 20, 12
				// items give 4, and because onLastItemVisible only loads at state 1, paging stops
				// there. A response that is not ok also sets 4.
				if (resp.getLongWeiboList().size() < mPage.getLimit()) {
					mAdapter.setState(4);
				} else {
					mAdapter.setState(1);
				}
			} else {
				mAdapter.setState(4);
			}
		}

	};

	private AsyncHttpResponseHandler profitLineHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			// Parse failures are printed and leave the current profit lines as they are.
			try {
				InvestmentProfitList mList = JsonUtil.fromJson(content,
						InvestmentProfitList.class);
				if (mList.isOk()) {
					mAdapter.setProfitLineData(mList.getInvestmentProfits());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

	/**
	 * EventBus calls this for posted String events on the main thread. A string equal to this
	 * class's simple name reports a share of paramId; a digits-only string is parsed and passed to
	 * setPortfolioActiveRank.
	 */
	public void onEventMainThread(String reclassName) {
		if (reclassName.equals(getClass().getSimpleName())) {
			MaiboAPI.investmentShare(paramId, mShareHandler);
		} else if (TextUtils.isDigitsOnly(reclassName)) {
			int reclass = Integer.valueOf(reclassName);
			mAdapter.setPortfolioActiveRank(reclass);
		}
	}

	private AsyncHttpResponseHandler mShareHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
		}
	};

	private AsyncHttpResponseHandler followHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			CommonEntity entity = CommonEntity.parse(content);
			// The server message is shown whether or not the call succeeded.
			TipsTool.showToast(entity.getMessage());
			if (entity.isOk()) {
				// On success, flips the follow state, rebuilds the menu, adjusts the follower
				// count and broadcasts the new state with the id; InvestmentListFragment listens
				// for this broadcast to update its rows.
				mFollowed = mFollowed == 1 ? 0 : 1;
				supportInvalidateOptionsMenu();
				mAdapter.updateFollowCount(mFollowed);
				//通知关注列表刷新
				Intent intent = new Intent("net.galvalin.intent.action_INVESTMENT_REFRESH");
				intent.putExtra("net.galvalin.intent.ID", mInvestmentId);
				intent.putExtra("net.galvalin.intent.follow", mFollowed);
				ViewUtil.sendBroadcastIntent(mContext, intent);
			}
		};
	};

	@Override
	public int getLayoutId() {
		return R.layout.v2_activity_investment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the annotated views, which every later step of onCreate uses.
		ButterKnife.inject(this);
		initLoading();
		Intent intent = getIntent();
		mIsCreate = intent.getIntExtra("net.galvalin.intent.Type", 0);
		Uri uri = intent.getData();
		// A link path such as "/123" becomes "123" after the leading slash is dropped.
		if (uri != null && !TextUtils.isEmpty(uri.getPath())) {
			paramId = uri.getPath().substring(1);
		} else {
			// Without a link path the ID extra is used, which gives "0" when it is missing.
			paramId = "" + intent.getIntExtra("net.galvalin.intent.ID", 0);
		}
		mPage.setP(0);
		// The Model extra may be null; the adapter still receives it, and setActonBar skips a null
		// model.
		Investment model = (Investment) getIntent().getSerializableExtra("net.galvalin.intent.Model");
		mAdapter = new InvestmentInfoAdapter(mContext);
		mAdapter.setInvestment(model);
		mListView.setAdapter(mAdapter);
		mListView.setOnLastItemVisibleListener(this);
		setActonBar(model);
		// All three bars send clicks to this activity's onClick, which tells them apart by
		// identity.
		adujst.setOnClickListener(this);
		comment.setOnClickListener(this);
		invitPk.setOnClickListener(this);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("net.galvalin.intent.action_INVESTMENT_DESC");
		mFilter.addAction("net.galvalin.intent.action_INVESTMENT_LINE");
		mFilter.addAction("net.galvalin.intent.action.WEIBO_REFRESH");
		mFilter.addAction("net.galvalin.intent.action_TUTORIAL");
		// These registrations are paired with the unregistering in onDestroy.
		registerReceiver(mNoticeReceiver, mFilter);
		EventBus.getDefault().register(this);
		MobclickAgent.onEvent(mContext, "STK-IP-04-b");
		// Starts the info load whose parsed result onSucceed handles.
		MaiboAPI.getInvestmentInfo(paramId, mHttpHandler);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		this.unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Rebuilt after each supportInvalidateOptionsMenu call in onSucceed and followHandler, so
		// visibility and icon follow the current id and follow state.
		getMenuInflater().inflate(R.menu.menu_investment, menu);
		MenuItem follow = menu.findItem(R.id.detail_menu_follow);
		MenuItem share = menu.findItem(R.id.detail_menu_share);
		follow.setVisible(mInvestmentId > 0);
		share.setVisible(mInvestmentId > 0);
		if (mFollowed == 1) {
			follow.setIcon(R.drawable.ic_action_remove);
			follow.setTitle(R.string.followed);
		} else {
			follow.setIcon(R.drawable.ic_action_new);
			follow.setTitle(R.string.follow);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		switch (id) {
		case R.id.detail_menu_follow:
			if (mFollowed == 0) {
				MaiboAPI.investmentFollow(mInvestmentId, followHandler);
			} else {
				MaiboAPI.investmentRemove(mInvestmentId, followHandler);
			}
			break;
		case R.id.detail_menu_share:
			// The share text names only the portfolio for the current user's own portfolio, and
			// adds the owner's name otherwise; both use the formatted price change.
			final Investment investment = mAdapter.getInvestment();
			String shareTitle = getString(R.string.share_from_galvalin);
			String shareLink = "http://www.portfolio-share.example/index.php?app=csi&mod=Html&act=investmentPortfolio&id={id}"
					.replace("{id}", String.valueOf(investment.getId()));
			String shareContent;
			if (UserInfoManager.getInstance().isCurrentUser(investment.getUid())) {
				shareContent = getString(R.string.share_from_investmentofme, investment.getName(),
						StringUtil.formatPercent(investment.getPxchg()));
			} else {
				shareContent = getString(R.string.share_from_investmentother, investment.getUname(),
						investment.getName(), StringUtil.formatPercent(investment.getPxchg()));
			}
			share(shareTitle, shareContent, shareLink, null);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void stopLoad() {
		super.stopLoad();
		// Marks paging stopped with no boundary ids, so the next last-item event can load again.
		mPage.stop(0, 0);
	}

	@Override
	public void onSucceed(String content) {
		super.onSucceed(content);
		Investment model = Investment.parse(content);
		// A response that is not ok shows its message and closes the screen.
		if (model.isOk()) {
			mInvestmentId = model.getId();
			mInvestmentCode = model.getfPortfolioCode();
			mFollowed = model.getFollowed();
			supportInvalidateOptionsMenu();
			// The owner sees a different label on the adjust bar than other users.
			if (UserInfoManager.getInstance().isCurrentUser(model.getUid())) {
				mAdjustTextView.setText(R.string.investment_adjust);
			} else {
				mAdjustTextView.setText(R.string.investment_min_adjust);
			}
			// The bottom handle bar is shown only once real data has loaded.
			mHandle.setVisibility(View.VISIBLE);
			mAdapter.setInvestment(model);
			mAdapter.setState(1);
			setActonBar(model);
			// Only launches with a positive Type extra ask for the bonus announcement.
			if (mIsCreate > 0) {
				MaiboAPI.showInvestmentBonus(UserInfoManager.getInstance().getUid(), showBonusHandler);
			}
		} else {
			TipsTool.showToast(model.getMessage());
			finish();
		}
	}

	private void setActonBar(Investment model) {
		// The title is the name alone when the code is empty, otherwise name, space and code.
		if (model != null) {
			if (TextUtils.isEmpty(model.getfPortfolioCode())) {
				setTitle(model.getName());
			} else {
				setTitle(model.getName() + " " + model.getfPortfolioCode());
			}
			int red = PackageUtil.getColor(R.color.red_D42723);
			int green = PackageUtil.getColor(R.color.green_6EB81D);
			int blue = PackageUtil.getColor(R.color.blue_18B4ED);

			// A price change above zero paints the action bar and status bar red, below zero
			// green, and exactly zero blue; for example, 0.015 gives red.
			if (model.getPxchg() > 0.00f) {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(red));
				Device.setStatusBarColor(mContext, red);
			} else if (model.getPxchg() < 0.0f) {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(green));
				Device.setStatusBarColor(mContext, green);
			} else {
				getSupportActionBar().setBackgroundDrawable(new ColorDrawable(blue));
				Device.setStatusBarColor(mContext, blue);
			}
		}
	}

	private void showTutorial() {
	}

	@Override
	public void onClick(View v) {
		// Adjust needs a login. An owner whose portfolio has expired equal to 1 goes to
		// showInvestmentPerefer; every other logged-in case opens the adjust screen with
		// FLAG_ADJUST.
		if (v == adujst) {
			if (UserInfoManager.getInstance().isLoggedIn()) {
				Investment model = mAdapter.getInvestment();
				if (UserInfoManager.getInstance().isCurrentUser(model.getUid())) {
					if (mAdapter.getInvestment().getExpired() == 1) {
						ViewUtil.showInvestmentPerefer(mContext, model);
					} else {
						ViewUtil.showInvestmentAdjust(mContext, model, InvestmentStockAdjustActivity.FLAG_ADJUST);
					}
				} else {
					ViewUtil.showInvestmentAdjust(mContext, model, InvestmentStockAdjustActivity.FLAG_ADJUST);
				}
			} else {
				DialogUtils.showLoginDialog(this);
			}
		} else if (v == comment) {
			// Commenting also needs a login, which opens the login dialog when missing.
			if (UserInfoManager.getInstance().isLoggedIn()) {
				ViewUtil.showInvestmentComment(mContext, mAdapter.getInvestment());
			} else {
				DialogUtils.showLoginDialog(this);
			}
		} else if (v == invitPk) {
			// No login check here; the owner passes only the model, and other users pass the
			// portfolio id, owner uid and name with no model.
			Investment model = mAdapter.getInvestment();
			if (UserInfoManager.getInstance().isCurrentUser(model.getUid())) {
				ViewUtil.showPkInvite(mContext, 0, null, null, model);
			} else {
				ViewUtil.showPkInvite(mContext, model.getId(), model.getUid(), model.getUname(), null);
			}
		}
	}

	@Override
	public void onLastItemVisible() {
		// Loads the next weibo page only when the adapter is in state 1 and no page load is
		// running.
		if (mAdapter != null && mAdapter.getState() == 1 && mPage.isStop()) {
			mPage.loadPage();
			MaiboAPI.getInvestmentWeiboList(paramId, mPage.getP(), mPage.getLimit(), weiboHandler);
		}
	}

	@Override
	public void update(Observable observable, Object data) {
	}

}
