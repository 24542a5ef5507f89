/*
 * Shows the posts under one topic as a pull-to-refresh list, with a header holding the topic's
 * title, intro, post count, banner and a sort picker. The topic code comes from the fragment
 * arguments and drives the network request, the cache key and the color of the title strip. Loaded
 * data goes through parseEntity or entityFromCache, both of which store it in weiboTopic, and
 * getEntityList and showList then read that field. Picking "new" or "hot" in the popup sets
 * sortType, resets paging and requests the list again.
 */
package net.galvalin.android.fragment;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.home.WeiboFragment;
import net.galvalin.android.adapter.WeiboAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.WeiboTopic;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.ExpandableTextView;

public class WeiboTopicFragment extends WeiboFragment implements
		PopupMenu.OnDismissListener, PopupMenu.OnMenuItemClickListener {

	/**
	 * Header banner image; it is only made visible after a banner image loads successfully.
	 */
	ImageView bannerView;
	private LinearLayout topicGroupView;
	private ExpandableTextView introView;
	private TextView titleView;
	private TextView typeView;
	private TextView articleCountView;

	private WeiboTopic weiboTopic;

	/**
	 * Sort order sent to the server: 0 for newest and 1 for hottest. It is set only in
	 * onMenuItemClick and starts at 0.
	 */
	private int sortType;
	/**
	 * Built in onActivityCreated and anchored under typeView.
	 */
	private PopupMenu popupMenu = null;

	/**
	 * Read from the arguments in onCreate; it stays null if the key is absent.
	 */
	private String topicCode;
	/**
	 * Filled from the loaded topic in showList and used to prefill the compose page.
	 */
	private String topicName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null && bundle.containsKey("net.galvalin.intent.code")) {
			// 话题code
			topicCode = bundle.getString("net.galvalin.intent.code");
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
		// Adds the edit action, which opens the compose page when selected.
		menuInflater.inflate(R.menu.menu_edit, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_edit:
			Bundle bundle = new Bundle();
			// Prefills the compose text with the topic name and a trailing space, so the user's
			// typing starts after it.
			bundle.putString("net.galvalin.intent.Text", topicName + " ");
			ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEIBOPUB,
					bundle);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// typeView is assigned in initHeaderView, so the header must already be built when this
		// runs, or the popup has no anchor.
		popupMenu = new PopupMenu(getActivity(), this.typeView, Gravity.BOTTOM
				| Gravity.RIGHT);
		popupMenu.setOnDismissListener(WeiboTopicFragment.this);
		popupMenu.setOnMenuItemClickListener(WeiboTopicFragment.this);
		Menu menu = popupMenu.getMenu();
		getActivity().getMenuInflater().inflate(R.menu.menu_weibo_choose, menu);
	}

	@Override
	protected final void setupSwipeLayout(View view) {
		super.setupSwipeLayout(view);

		// Forces the list's top padding to zero and keeps the other three sides from the base
		// layout.
		listView.setPadding(
				listView.getPaddingLeft(),
				DensityUtils.dip2px(mActivity, 0),
				listView.getPaddingRight(),
				listView.getPaddingBottom());

		int progressOffset = getResources().getDimensionPixelSize(
				R.dimen.swipe_refresh_progress_bar_start_margin);
		int topMoving = getResources().getDimensionPixelSize(
				R.dimen.swipe_refresh_progress_bar_end_margin);

		// Adds zero dp to both the start and end offsets, so the refresh spinner moves between the
		// two dimension values unchanged.
		refreshLayout.setProgressViewOffset(false, progressOffset
				+ DensityUtils.dip2px(mActivity, 0), topMoving
				+ DensityUtils.dip2px(mActivity, 0));
	}

	@Override
	protected final String getCachePrefix() {
		// The key joins topic code and user id, so each topic and each signed-in user gets a
		// separate cache; code "12" with uid "7" gives "weibo_topic_list_127".
		String uid = UserInfoManager.getInstance().getUid();
		return new StringBuffer("weibo_topic_list_" + topicCode).append(uid)
				.toString();
	}

	@Override
	protected final void initHeaderView() {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		View mHeaderView = inflater.inflate(
				R.layout.layout_weibo_topic_header, null, false);

		bannerView = (ImageView) mHeaderView.findViewById(R.id.iv_img);
		topicGroupView = (LinearLayout) mHeaderView
				.findViewById(R.id.ll_topic_group);
		introView = (ExpandableTextView) mHeaderView
				.findViewById(R.id.tv_content);
		titleView = (TextView) mHeaderView.findViewById(R.id.tv_topic);
		articleCountView = (TextView) mHeaderView
				.findViewById(R.id.tv_article_count);
		typeView = (TextView) mHeaderView.findViewById(R.id.tv_type);
		// Clicks on the sort label go to onClick, which opens the popup.
		typeView.setOnClickListener(this);

		// The false argument makes the header non-selectable, so taps on it are not list item
		// clicks.
		listView.addHeaderView(mHeaderView, null, false);
	}

	@Override
	protected final void loadFromNetwork() {
		// Sends page number, page size and the current sortType as strings; the reply goes to
		// responseHandler.
		MaiboAPI.getTopics(topicCode, String.valueOf(page.getP()),
				String.valueOf(page.getLimit()), String.valueOf(sortType),
				responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String content) throws Exception {
		// Kept in the field so that getEntityList and showList see the same topic that is returned
		// here.
		weiboTopic = WeiboTopic.parse(content);
		return weiboTopic;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable data) {
		weiboTopic = (WeiboTopic) data;
		return weiboTopic;
	}

	@Override
	protected final List<?> getEntityList() {
		return weiboTopic != null ? weiboTopic.getWeiboList() : null;
	}

	@Override
	protected final void showList(List<?> data) {
		super.showList(data);

		// The header is only rewritten on a refresh, not for later pages.
		if (page.isRefresh() && weiboTopic != null) {
			String topic = weiboTopic.getTopic();
			topicName = topic;
			String topicType = weiboTopic.getType();
			String intro = weiboTopic.getIntro();

			titleView.setText(topic);
			introView.setVisibility(StringUtil.isEmpty(intro) ? View.GONE
					: View.VISIBLE);
			introView.setContent(intro);
			articleCountView.setText(getString(R.string.weibo_article_count,
					weiboTopic.getTotal()));

			// Both header variants are hidden first; at most one is shown again below, chosen by
			// topic type and banner.
			titleView.setVisibility(View.GONE);
			topicGroupView.setVisibility(View.GONE);

			((WeiboAdapter) adapter).setSourceTag(topic);
			adapter.notifyDataSetChanged();

			String banner = weiboTopic.getBanner();
			if ("user".equals(topicType)
					|| StringUtil.isEmpty(banner)) {
				// 把话题code的每个字节拆成高4位和低4位两个数字
				byte[] bs = topicCode.getBytes();
				// Each nibble is appended as a decimal number, so 0-9 add one digit and 10-15 add
				// two; code "12" has bytes 0x31 and 0x32 and gives "3132".
				StringBuffer sb = new StringBuffer(bs.length * 2);
				for (int i = 0; i < bs.length; i++) {
					sb.append((byte) ((bs[i] & 0xF0) >>> 4));
					sb.append((byte) (bs[i] & 0x0F));
				}

				String str;
				// Drops one leading "0", so "0312" becomes "312".
				if (sb.toString().substring(0, 1).equalsIgnoreCase("0")) {
					str = sb.toString().substring(1);
				} else {
					str = sb.toString();
				}
				int count = 0;
				if (!StringUtil.isEmpty(str)) {
					// At most five digits are parsed, which keeps the value at or below 99999;
					// "3132" gives 3132 and "7172737" gives 71727.
					if (str.length() > 5) {
						count = Integer.parseInt(str.substring(0, 5));
					} else {
						count = Integer.parseInt(str);
					}
				}

				// 根据话题code生成颜色
				int color = PackageUtil.getColorByIndex(count);
				// The same color fills both the title strip and the action bar.
				titleView.setBackgroundColor(color);
				getActionBar()
						.setBackgroundDrawable(new ColorDrawable(color));
				titleView.setVisibility(View.VISIBLE);
			} else if ("sys".equals(topicType)) {
				// 系统话题
				topicGroupView.setVisibility(View.VISIBLE);
			}

			// The banner loads whenever present, including for "user" topics that also show the
			// colored title.
			if (!StringUtil.isEmpty(banner)) {
				Picasso p = Picasso.with(getActivity());
				RequestCreator rc = p.load(banner);
				rc.placeholder(R.color.transparent);
				// The view becomes visible only on a successful load; on error it is left as it
				// was.
				rc.into(bannerView, new Callback() {
					@Override
					public void onSuccess() {
						bannerView.setVisibility(View.VISIBLE);
					}

					@Override
					public void onError() {
					}
				});
			}
		}
	}

	@Override
	protected final boolean isLoadMoreEnabled() {
		// No load-more, so only the pages requested by a refresh or by the sort menu are fetched.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_type:
			// Shows the sort popup and flips the label's arrow to point up; onDismiss flips it
			// back.
			popupMenu.show();
			Drawable drawableUp = getResources().getDrawable(
					R.drawable.ic_blue_up_arrow);
			// setCompoundDrawables draws nothing unless bounds are set, so the drawable's minimum
			// size is applied first.
			drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(),
					drawableUp.getMinimumHeight());
			typeView.setCompoundDrawables(null, null, drawableUp, null);
			break;
		default:
			super.onClick(v);
		}

	}

	@Override
	public void onDismiss(PopupMenu menu) {
		// Runs whenever the popup closes, whether by a selection or an outside tap, and restores
		// the down arrow.
		Drawable drawableDown = getResources().getDrawable(
				R.drawable.ic_blue_down_arrow);
		drawableDown.setBounds(0, 0, drawableDown.getMinimumWidth(),
				drawableDown.getMinimumHeight());
		typeView.setCompoundDrawables(null, null, drawableDown, null);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_new:
			typeView.setText(getString(R.string.weibo_choose_new));
			sortType = 0;
			// Paging restarts so the reload fetches the first page in the new order.
			page.initPage();
			loadFromNetwork();
			break;
		case R.id.menu_hot:
			typeView.setText(getString(R.string.weibo_choose_hot));
			sortType = 1;
			page.initPage();
			loadFromNetwork();
			break;
		}
		// Returns false whether or not an item was handled.
		return false;
	}

}
