/*
 * Shows a list of message rows with unread-count badges and opens the matching screen on a tap.
 * onCreateView injects the views, wraps five of them in BadgeViews and immediately requests notify
 * counts through MaiboAPI. onDataLoaded parses the reply into a DynamicMessage and shows a badge
 * for each positive count. Each instance open method hides its own badge before navigating. Counts
 * are requested only when the view is created, not on resume.
 */
package net.galvalin.android.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.WebViewTitleActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.DynamicMessage;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.BadgeView;

public class MessageV2Fragment extends MaiboFragment {
	
	TextView commentView;
	TextView messageView;
	TextView mentionView;
	TextView fansView;
	TextView activeView;
	
	/**
	 * The badges are created in onCreateView after injection, because each needs its target view;
	 * before that they are null, and the open methods check for that.
	 */
	private BadgeView commentBadge;
	private BadgeView messageBadge;
	private BadgeView mentionBadge;
	private BadgeView fansBadge;
	private BadgeView activeBadge;
	
	private DynamicMessage dynamicMessage;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.message, null);
		ButterKnife.inject(this, root);
		commentBadge = new BadgeView(getActivity(), commentView);
		messageBadge = new BadgeView(getActivity(), messageView);
		mentionBadge = new BadgeView(getActivity(), mentionView);
		fansBadge = new BadgeView(getActivity(), fansView);
		activeBadge = new BadgeView(getActivity(), activeView);
		// All five badges get the same setup: initBadge, a text size of 13 scaled pixels, then
		// finishInit.
		commentBadge.initBadge();
		messageBadge.initBadge();
		mentionBadge.initBadge();
		fansBadge.initBadge();
		activeBadge.initBadge();
		commentBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		mentionBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		fansBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		activeBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		commentBadge.finishInit();
		messageBadge.finishInit();
		mentionBadge.finishInit();
		fansBadge.finishInit();
		activeBadge.finishInit();
		// Counts are fetched once per view creation, so returning to this fragment without
		// recreating its view leaves the badges as last shown.
		MaiboAPI.getNotifyCount(mHttpHandler);
		return root;
	}
	
	@Override
	public final void onDataLoaded(String responseString) {
		super.onDataLoaded(responseString);
		dynamicMessage = DynamicMessage.parse(responseString);
		// A response that is not ok changes no badge and shows nothing.
		if (dynamicMessage.isOk()) {
			// The fans badge shows the notify count, and activeBadge is never given a number here.
			int commentCount = dynamicMessage.getComment();
			int messageCount = dynamicMessage.getMessageCount();
			int mentionCount = dynamicMessage.getAtme();
			int fansCount = dynamicMessage.getNotify();
			// A count of zero or less leaves its badge untouched, so a badge shown earlier stays
			// visible. For example, a comment count of 3 shows "3", while a later 0 changes
			// nothing.
			if (commentCount > 0) {
				commentBadge.setText(String.valueOf(commentCount));
				commentBadge.show();
			}
			if (messageCount > 0) {
				messageBadge.setText(String.valueOf(messageCount));
				messageBadge.show();
			}
			if (mentionCount > 0) {
				mentionBadge.setText(String.valueOf(mentionCount));
				mentionBadge.show();
			}
			if (fansCount > 0) {
				fansBadge.setText(String.valueOf(fansCount));
				fansBadge.show();
			}
		}
	}
	
	/********************************
	 * 评论
	 ********************************/
	public final void openComments() {
		// Hiding the badge clears the visible count only on this screen; this code sends nothing
		// to mark the items read.
		if (commentBadge != null) {
			commentBadge.hide();
		}
		ViewUtil.startSimpleBack(mActivity, SimpleBackPage.COMMENT);
	}
	
	/********************************
	 * 邮件
	 ********************************/
	public final void openMessages() {
		if (messageBadge != null) {
			messageBadge.hide();
		}
		Intent it = new Intent(getActivity(), WebViewTitleActivity.class);
		// Passes intent type 0 and an absolute page URL that MaiboAPI.buildWebUrl builds from the
		// relative path.
		it.putExtra("net.galvalin.intent.Type", 0);
		it.putExtra("net.galvalin.intent.url", MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=messageOfMe"));
		getActivity().startActivity(it);
	}
	
	/********************************
	 * 提到我
	 ********************************/
	public final void openMentions() {
		if (mentionBadge != null) {
			mentionBadge.hide();
		}
		ViewUtil.startSimpleBack(mActivity, SimpleBackPage.MENTIONME);
	}
	
	/********************************
	 * 粉丝
	 ********************************/
	public final void openFans() {
		if (fansBadge != null) {
			fansBadge.hide();
		}
		ViewUtil.startSimpleBack(mActivity, SimpleBackPage.FANSNOTIFY);
	}
	
	/********************************
	 * 动态
	 ********************************/
	public static void openActive() {
	}
	
	/********************************
	 * 组合
	 ********************************/
	public static void openPortfolio() {
	}
	
}
