/*
 * Fills the active-host ranking list, where each row is a LiveHost with a rank number, avatar,
 * popularity and an expandable panel of three circular progress bars. getItemView inflates or
 * reuses a row and caches a ViewHolder in its tag, then bindData fills it. Click listeners either
 * change adapter state through updateExpand, or call the fragment's follow and praise requests.
 * When those requests succeed, the fragment calls updateRelationship or updateDig. Those methods
 * change the matching LiveHost objects in items and call notifyDataSetChanged so bindData redraws
 * the rows.
 */
package net.galvalin.android.activity.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.HoloCircularProgressBar;

/**
 * List adapter for the active-host ranking. Each row is a LiveHost held in items, and follow and
 * praise requests go back through the owning fragment.
 */
public class LiveHostActiveAdapterV2 extends ListBaseAdapter {

	/**
	 * The owning fragment supplies the Activity for inflating rows and starting screens, and it
	 * performs the follow and praise HTTP calls.
	 */
	private LiveHostActiveFragmentV2 mFragment;

	public LiveHostActiveAdapterV2(LiveHostActiveFragmentV2 fragment) {
		this.mFragment = fragment;
	}

	/**
	 * Changes every row whose uid matches, not just the first. A follow value of "unfollow" takes
	 * one from the fan count and any other value adds one, then the value is stored. So calling
	 * this twice with the same value changes the count twice.
	 */
	public void updateRelationship(String uid, String follow) {
		for (Object object : items) {
			LiveHost liveHost = (LiveHost) object;
			if (liveHost.getUid().equals(uid)) {
				if ("unfollow".equals(follow)) {
					liveHost.addFans(-1);
				} else {
					liveHost.addFans(1);
				}
				liveHost.setFollow(follow);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Adds one to the like count of every matching host each time it is called, even if isDiged is
	 * already 1, then stores the given flag.
	 */
	public void updateDig(String uid, int isDiged) {
		for (Object object : items) {
			LiveHost liveHost = (LiveHost) object;
			if (liveHost.getUid().equals(uid)) {
				liveHost.addDig();
				liveHost.setIsDig(isDiged);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Works like an accordion. The matching host gets isExpand and every other host is collapsed,
	 * so at most one row is open. Passing false closes all rows.
	 */
	public void updateExpand(String uid, boolean isExpand) {
		for (Object object : items) {
			LiveHost liveHost = (LiveHost) object;
			if (liveHost.getUid().equals(uid)) {
				liveHost.setExpand(isExpand);
			} else {
				liveHost.setExpand(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * The rank shown is the list position plus one, so position 0 shows "1".
	 */
	protected View bindData(int position, View itemView, ViewGroup viewGroup, ViewHolder viewHolder) {
		final LiveHost model = (LiveHost) items.get(position);

		viewHolder.tv_userrank.setText(position + 1 + "");
		viewHolder.tv_username.setText(model.getUname());
		viewHolder.tv_label.setText(R.string.rank_active);
		viewHolder.tv_popular.setText(StringUtil.formatNumberComma(model.getPopular()));
		ViewUtil.loadRoundAvatar(viewGroup.getContext(), model.getUid(), viewHolder.iv_userface);
		// 排行的数据
		viewHolder.running_tv1.setText(model.getOnLineTime());
		viewHolder.running_tv2.setText(model.getReplyCount());
		viewHolder.running_tv3.setText(model.getWeiboCount());
		// circular
		viewHolder.circular_tv1.setText(R.string.rank_online);
		viewHolder.circular_tv2.setText(R.string.rank_reply);
		viewHolder.circular_tv3.setText(R.string.rank_weibo);
		// circular 0
		viewHolder.pb1.setProgress(0F);
		viewHolder.pb2.setProgress(0F);
		viewHolder.pb3.setProgress(0F);
		viewHolder.pb1.setMarkerEnabled(false);
		viewHolder.pb2.setMarkerEnabled(false);
		viewHolder.pb3.setMarkerEnabled(false);

		// 是否展开
		viewHolder.expandView.setVisibility(model.isExpand() ? View.VISIBLE : View.GONE);
		// The progress only animates when a row is expanded, starting from the zero set above and
		// running up to each ratio.
		if (model.isExpand()) {
			ViewUtil.animateProgress(viewHolder.pb1, model.getOnlineTimeRatio());
			ViewUtil.animateProgress(viewHolder.pb2, model.getReplyRatio());
			ViewUtil.animateProgress(viewHolder.pb3, model.getWeiboRatio());
		}
		// 关注
		if ("unfollow".equals(model.getFollow())) {
			// 未关注
			viewHolder.tv_follow.setText(R.string.rank_follow);
			viewHolder.tv_follow.setBackgroundResource(R.drawable.bg_textview_round_stroke);
			viewHolder.tv_follow.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
		} else {
			// 已关注
			viewHolder.tv_follow.setText(R.string.rank_followed);
			viewHolder.tv_follow.setBackgroundResource(R.drawable.button_round_background);
			viewHolder.tv_follow.setTextColor(0xFFFFFFFF);
		}
		// 赞
		if (1 == model.getIsDig()) {
			viewHolder.tv_dig.setText(R.string.rank_diged);
			viewHolder.tv_dig.setBackgroundResource(R.drawable.button_round_background);
			viewHolder.tv_dig.setTextColor(0xFFFFFFFF);
		} else {
			viewHolder.tv_dig.setText(R.string.rank_dig);
			viewHolder.tv_dig.setBackgroundResource(R.drawable.bg_textview_round_stroke);
			viewHolder.tv_dig.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
		}
		// The listener captures this row's model, so tapping a row flips its own expand state and
		// collapses the others through updateExpand.
		viewHolder.viewGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateExpand(model.getUid(), !model.isExpand());
			}
		});
		viewHolder.tv_go_main.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startHomePage(mFragment.getActivity(), model.getUid());
			}
		});
		viewHolder.tv_go_live.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startLiveRoomByUid(mFragment.getActivity(), model.getUid());
			}
		});
		// Each tap sends the opposite of the current state. The displayed state only changes when
		// the fragment reports success and calls updateRelationship.
		viewHolder.tv_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
					return;
				}
				if ("unfollow".equals(model.getFollow())) {
					mFragment.httpPostLiveHostFollow(model.getUid(), "follow");
				} else {
					mFragment.httpPostLiveHostFollow(model.getUid(), "unfollow");
				}
			}
		});
		// This constant is passed to the fragment as the praise type.
		final int FLAG_DIG = 0; // 赞
		viewHolder.tv_dig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					TipsTool.showToast(R.string.app_login_please);
					return;
				}
				mFragment.httpPostLiveHostPraise(model.getUid(), FLAG_DIG);
			}
		});
		return itemView;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Reuses convertView only when its tag is this adapter's ViewHolder. A fresh view or one
		// tagged by another row type is inflated again.
		if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = getLayoutInflater(mFragment.getActivity()).inflate(R.layout.list_item_livehost_rank_v2, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Object obj = getItem(position);
		// Items that are not LiveHost are returned without binding, so they show whatever the
		// inflated or recycled view already holds.
		if (obj != null && obj instanceof LiveHost) {
			bindData(position, convertView, parent, viewHolder);
		}
		return convertView;
	}

	static class ViewHolder {

		@InjectView(R.id.layout_livehost_group) View viewGroup;
		@InjectView(R.id.layout_livehost_expand) View expandView;
		@InjectView(R.id.tv_userrank) TextView tv_userrank;
		@InjectView(R.id.tv_username) TextView tv_username;
		@InjectView(R.id.tv_follow) TextView tv_follow;
		@InjectView(R.id.tv_popular) TextView tv_popular;
		@InjectView(R.id.tv_label) TextView tv_label;
		@InjectView(R.id.iv_userface) ImageView iv_userface;
		// 排行
		// 圆形进度条
		@InjectView(R.id.circular_pb1) HoloCircularProgressBar pb1;
		@InjectView(R.id.circular_pb2) HoloCircularProgressBar pb2;
		@InjectView(R.id.circular_pb3) HoloCircularProgressBar pb3;
		// 进度条文字
		@InjectView(R.id.circular_tv1) TextView circular_tv1;
		@InjectView(R.id.circular_tv2) TextView circular_tv2;
		@InjectView(R.id.circular_tv3) TextView circular_tv3;
		// 运行的时间
		@InjectView(R.id.circular_running_tv1) TextView running_tv1;
		@InjectView(R.id.circular_running_tv2) TextView running_tv2;
		@InjectView(R.id.circular_running_tv3) TextView running_tv3;
		// 去直播
		@InjectView(R.id.tv_go_main) TextView tv_go_main;
		@InjectView(R.id.tv_go_live) TextView tv_go_live;
		@InjectView(R.id.tv_dig) TextView tv_dig;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
