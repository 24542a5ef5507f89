/*
 * Shows the signed-in user's profile tab and routes taps on its rows to other screens. The tab
 * holds name, avatar, comment, post/stock/follow/fan counts, coin and bean balances, a message
 * badge and an activity badge. onCreateView binds the views and caches the user id and name.
 * onResume redraws from the cached fields, updates badges from MainActivity, then requests user
 * center data, whose reply onDataLoaded parses into the fields shared with refreshViews. The
 * activity badge keeps its read state in MaiboApp, shared between updateNotifyBadges and the
 * activities row click.
 */
package net.galvalin.android.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.ProfileEditActivity;
import net.galvalin.android.activity.ReadBeanActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

import org.json.JSONObject;

public class UserFragment extends MaiboFragment {
	ImageView avatar;
	ImageView activitiesNotify;
	TextView nameView;
	TextView commentView;
	TextView maiboCoinView;
	TextView beanView;
	TextView stockTrackView;
	TextView liveRoomView;
	TextView tradeView;
	View hostView;
	TextView fortuneCenterView;
	TextView appSettingView;
	TextView messageView;
	TextView favoriteView;
	TextView goodAppView;
	TextView microblogCountView;
	TextView stockCountView;
	TextView followCountView;
	TextView fansCountView;
	LinearLayout layoutAccount;
	LinearLayout layoutMaiboCoin;
	LinearLayout layoutBean;
	LinearLayout layoutActivities;
	LinearLayout layoutCountStock;
	LinearLayout layoutCountWeibo;
	LinearLayout layoutCountFollow;
	LinearLayout layoutCountFans;
	LinearLayout layoutMessage;
	View layoutOpenAccount;

	/**
	 * Profile state filled by onDataLoaded and read by refreshViews and onClick. Before the first
	 * successful response the counts are 0, isHost is false and account is null.
	 */
	private String userId;
	private String userName;
	private String sex;
	private String commentText;

	private Account account;
	private int weiboCount;
	private int stockCount;
	private int followedCount;
	private int followersCount;
	private boolean isHost;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Views are bound right after inflation because each setOnClickListener call below
		// dereferences an injected field.
		View v = inflater.inflate(R.layout.v2_fragment_user, null);
		ButterKnife.inject(this, v);
		// userId is read only here, so onResume's request and the navigation in onClick use the id
		// current when the view was created.
		userId = UserInfoManager.getInstance().getUid();
		userName = UserInfoManager.getInstance().getUname();

		MobclickAgent.onEvent(getActivity(), "ME_TAB");

		layoutAccount.setOnClickListener(this);
		layoutMaiboCoin.setOnClickListener(this);
		layoutBean.setOnClickListener(this);
		layoutCountFans.setOnClickListener(this);
		layoutCountStock.setOnClickListener(this);
		layoutCountWeibo.setOnClickListener(this);
		layoutCountFollow.setOnClickListener(this);
		layoutMessage.setOnClickListener(this);
		layoutOpenAccount.setOnClickListener(this);
		layoutActivities.setOnClickListener(this);
		stockTrackView.setOnClickListener(this);
		liveRoomView.setOnClickListener(this);
		tradeView.setOnClickListener(this);
		fortuneCenterView.setOnClickListener(this);
		appSettingView.setOnClickListener(this);
		favoriteView.setOnClickListener(this);
		goodAppView.setOnClickListener(this);
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws from whatever was loaded last, so the screen is filled before the new request
		// answers. The reply to getUserCenter comes back through mHttpHandler to onDataLoaded.
		refreshViews();
		// The cast assumes the hosting activity is MainActivity; any other host throws
		// ClassCastException here.
		MainActivity mainActivity = (MainActivity) getActivity();
		updateNotifyBadges(mainActivity.getNewMsgCount(),mainActivity.getActivityLastTime());
		ViewUtil.setSoftInputResize(getMaiboActivity());
		MaiboAPI.getUserCenter(userId,mHttpHandler);
	}

	@Override
	public final void onDataLoaded(String data) {
		super.onDataLoaded(data);
		try {
			CommonEntity entity = CommonEntity.parse(data);
			if (entity.isOk()) {
				JSONObject jo = new JSONObject(entity.getResponse());
				// The org.json opt getters return an empty string, 0 or false for absent keys, so
				// a partial response zeroes the missing values instead of failing.
				userName = jo.optString("uname");
				sex = jo.optString("sex");
				commentText = jo.optString("comment");
				weiboCount = jo.optInt("weiboCount");
				stockCount = jo.optInt("stockCount");
				followedCount = jo.optInt("followedCount");
				followersCount = jo.optInt("followersCount");
				isHost = jo.optBoolean("isHost");
				// The host flag is also stored in UserInfoManager, so code outside this fragment
				// can read it.
				UserInfoManager.getInstance().setHost(isHost);
				account = new Account();
				// The cast to short keeps only the low 16 bits of accountState.
				account.setAccountState((short) jo.optInt("accountState"));
				account.setGivenAmount(jo.optInt("givenAmount"));
				account.setTotalAmount(jo.optInt("totalAmount"));
				account.setTotalBeans(jo.optInt("beans"));
				refreshViews();
			}else{
				TipsTool.showToast(entity.getMessage());
				// A non-ok response is treated as logged out. The uid becomes "0" and the name,
				// avatar and comment switch to placeholders directly, while counts and balances
				// keep their old values.
				UserInfoManager.getInstance().setUid("0");
				avatar.setImageResource(R.drawable.ic_user_big_default);
				nameView.setText(R.string.app_login);
				String defComment = getActivity().getString(R.string.usermain_comment_empty);
				commentView.setText(getString(R.string.usermain_comment, defComment));
			}
		} catch (Exception e) {
			// Any exception, whether from parsing or from updating views, ends here with a
			// parse-failure toast. Fields assigned before the failure keep their new values.
			e.printStackTrace();
			TipsTool.showToast(R.string.json_parser_failed);
		}
	}
	public final void updateNotifyBadges(int msgCount,long activityTime){
		// A positive count shows the number and broadcasts the show-notify action. Zero or a
		// negative count clears the text and broadcasts the plain update action.
		if (msgCount > 0) {  //显示消息通知红点
			ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.ME_SHOW_NOTIFY_UPDATE");
			messageView.setText(String.valueOf(msgCount));
			messageView.setVisibility(View.VISIBLE);
		} else {
			ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.ME_UPDATE");
			messageView.setText("");
			messageView.setVisibility(View.INVISIBLE);
		}
		//MaiboApp.getActivityTime() 最近一次阅读活动时间
		//MaiboApp.getActivityState() 是否阅读过活动 1:是 0:否
		long msgTime = MaiboApp.getActivityTime();
		// A time of 0 or less always hides the activity badge, whatever MaiboApp has stored.
		if (activityTime <= 0) {
			activitiesNotify.setVisibility(View.INVISIBLE);
		} else {
			//显示活动通知,一旦阅读活动完毕则隐藏
			if (msgTime != activityTime) {
				activitiesNotify.setVisibility(View.VISIBLE);
				MaiboApp.setActivityState(0);
				MaiboApp.setActivityTime(activityTime);  //重置活动阅读状态
			} else {
				if (MaiboApp.getActivityState() == 0) {
					activitiesNotify.setVisibility(View.VISIBLE);
				} else {
					activitiesNotify.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void refreshViews() {
		boolean loggedIn = UserInfoManager.getInstance().isLoggedIn();
		if (loggedIn) {
			nameView.setText(TextUtils.isEmpty(userName) ? "" : userName);
			ViewUtil.loadRoundAvatar(getActivity(), userId, avatar);
		} else {
			nameView.setText(R.string.app_login);
			avatar.setImageResource(R.drawable.ic_user_big_default);
		}
		// The comment falls back to the default text when it is empty or the literal string
		// "null", so a server value of "null" is never displayed.
		String defComment = getActivity().getString(R.string.usermain_comment_empty);
		String comment = commentText;
		if (TextUtils.isEmpty(comment)) {
			comment = defComment;
		}
		if ("null".equals(comment)) {
			comment = defComment;
		}
		commentView.setText(getString(R.string.usermain_comment, comment));

		microblogCountView.setText(String.valueOf(weiboCount));
		stockCountView.setText(String.valueOf(stockCount));
		followCountView.setText(String.valueOf(followedCount));
		fansCountView.setText(String.valueOf(followersCount));
		// Balances stay as laid out until a response has created account. Example: givenAmount 30
		// and totalAmount 70 show a coin total of 100.
		if (account != null) {
			int totalMget = account.getGivenAmount() + account.getTotalAmount();
			maiboCoinView.setText(String.valueOf(totalMget));
			beanView.setText(String.valueOf(account.getTotalBeans()) + "");
		}
		// Both host-only views are removed from the layout with GONE, not just hidden, for
		// non-hosts.
		hostView.setVisibility(isHost ? View.VISIBLE : View.GONE);
		liveRoomView.setVisibility(isHost ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
			// layout_account falls through to layout_count_weibo, so both open the user's home
			// page, or the login page when logged out.
			case R.id.layout_account:
			case R.id.layout_count_weibo: //我的聚股
				boolean loggedIn = UserInfoManager.getInstance().isLoggedIn();
				if (loggedIn) {
					ViewUtil.startHomePage(getActivity(), userId);
				} else {
					ViewUtil.startLoginPage((Context) getActivity());
				}
				break;
			case R.id.layout_count_stock://关注的股票
			{
				// loggedIn is the local declared in the first case. Java scopes it to the whole
				// switch, and each case reassigns it before use.
				loggedIn = UserInfoManager.getInstance().isLoggedIn();
				if (!loggedIn) {
					TipsTool.showToast(R.string.app_login_please);
					// return here has the same effect as break, because super.onClick has already
					// run and nothing follows the switch.
					return;
				} else {
					Bundle arguments = new Bundle();
					arguments.putString("net.galvalin.intent.ref_uid", userId);
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FOCUSEDSTOCKLIST, arguments);
				}
			}
			break;
			case R.id.layout_count_follow: //关注的人
			{
				loggedIn = UserInfoManager.getInstance().isLoggedIn();
				if (!loggedIn) {
					TipsTool.showToast(R.string.app_login_please);
					return;
				} else {
					Bundle arguments = new Bundle();
					arguments.putString("net.galvalin.intent.ref_uid", userId);
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FOCUSEDUSERLIST, arguments);
				}
			}
			break;
			case R.id.layout_count_fans: //我的粉丝
			{
				loggedIn = UserInfoManager.getInstance().isLoggedIn();
				if (!loggedIn) {
					TipsTool.showToast(R.string.app_login_please);
					return;
				} else {
					Bundle arguments = new Bundle();
					arguments.putString("net.galvalin.intent.ref_uid", userId);
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FANSUSERLIST, arguments);
				}
			}
			break;
			case R.id.layout_maibo_coin://麦动币
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					// A logged-in term user tapping the coin, bean or fortune center entry gets
					// the visit-login dialog instead of the page.
					if (UserInfoManager.getInstance().isTermUser()) {
						DialogUtils.showVisitLoginDialog((Context) getActivity());
						return;
					}
					getMaiboActivity().openActivity(ChargeCenterActivity.class);
				}
				break;
			case R.id.layout_bean://麦伯豆
			{
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					if (UserInfoManager.getInstance().isTermUser()) {
						DialogUtils.showVisitLoginDialog((Context) getActivity());
						return;
					}
					// Before any response has loaded, account is null and the tap does nothing.
					// Otherwise the Account object travels to ReadBeanActivity as an intent extra.
					if (account != null) {
						Intent intent = new Intent(getActivity(), ReadBeanActivity.class);
						intent.putExtra("net.galvalin.intent.account", account);
						getMaiboActivity().startActivity(intent);
					}
				}
			}
			break;
			// The open-account, favorite and best-app entries open without any login check.
			case R.id.layout_open_account:// 开通专业门户
				ViewUtil.startSimpleBack(mActivity, SimpleBackPage.OPENACCOUNT);
				break;
			case R.id.tv_stock_strack: //炒股日记
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.TRADERLIST);
				}
				break;
			case R.id.tv_liveroom: //直播间
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					ViewUtil.startLiveRoom(getActivity(), 0, userId, userName, sex);
				}
				break;
			case R.id.tv_trade: //交易
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				}
				break;
			case R.id.tv_favorite: //收藏信息
				ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FAVORITE);
				break;
			case R.id.layout_message: //消息列表
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.MESSAGE);
				}
				break;
			case R.id.layout_activities:
				// 阅读活动状态
				MaiboApp.setActivityState(1);
				activitiesNotify.setVisibility(View.INVISIBLE);
				ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.ANNOUNCE);
				break;
			case R.id.tv_furtune_center: //麦伯中心
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					if (UserInfoManager.getInstance().isTermUser()) {
						DialogUtils.showVisitLoginDialog((Context) getActivity());
						return;
					}
					ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FORTUNECENTER);
				}
				break;
			case R.id.tv_good_app:
				ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.BESTAPP);
				break;
			case R.id.tv_app_setting:
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
				} else {
					getMaiboActivity().openActivity(ProfileEditActivity.class);
				}
				break;
		}
	}
}
