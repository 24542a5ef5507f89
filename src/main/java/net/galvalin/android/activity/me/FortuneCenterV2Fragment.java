/*
 * Shows the user's coin and bean balances and routes taps to the charge and subscription-log
 * screens. onResume requests account info through MaiboAPI with the fragment's mHttpHandler each
 * time the fragment resumes. onDataLoaded parses a response string into the account and fills the
 * injected views. The click methods are reached through the listeners that the view injector
 * attaches.
 */
package net.galvalin.android.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.LongWeiboSubscribeLogActivity;
import net.galvalin.android.activity.VIPWeiboSubscribeLogByMeActivity;
import net.galvalin.android.activity.VIPWeiboSubscribeLogToMeActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Account;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

public class FortuneCenterV2Fragment extends MaiboFragment {
	
	/**
	 * These fields are package-private and filled by the injector; they are null until
	 * onCreateView runs, and again after reset.
	 */
	TextView maiboCoinView;
	TextView maiboBeanView;
	LinearLayout exchangeLayout;
	
	private Account account;
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Inflating with no parent means the root's XML layout parameters are not resolved against
		// the container.
		View root = inflater.inflate(R.layout.fragment_fortune_center, null);
		ButterKnife.inject(this, root);
		return root;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MaiboAPI.getIvasAccountInfo(mHttpHandler);
	}
	
	@Override
	public final void onDataLoaded(String responseString) {
		super.onDataLoaded(responseString);
		account = Account.parse(responseString);
		if (account.isOk()) {
			// The coin balance is the total plus the given amount; for example, 500 + 30 shows
			// 530. The exchange row appears only when beans exceed zero.
			int coinAmt = account.getTotalAmount() + account.getGivenAmount();
			int beanAmt = account.getTotalBeans();
			maiboCoinView.setText(StringUtil.formatNumberComma(coinAmt));
			maiboBeanView.setText(StringUtil.formatNumberComma(beanAmt));
			exchangeLayout.setVisibility(beanAmt > 0 ? View.VISIBLE : View.GONE);
		} else {
			// A response that is not ok leaves the balances as last shown and only toasts the
			// returned message.
			TipsTool.showToast(account.getMessage());
		}
	}

	public final void openChargeCenter() {
		MobclickAgent.onEvent(getActivity(), "ME_CF_COIN");
		getMaiboActivity().openActivity(ChargeCenterActivity.class);
	}
	
	public final void onBlogLayoutClick() {
		// Non-hosts open the by-me subscription log and hosts open the to-me log.
		if (!UserInfoManager.getInstance().isHost()) {
			Intent it = new Intent(getActivity(),
					VIPWeiboSubscribeLogByMeActivity.class);
			getActivity().startActivity(it);
		} else {
			Intent it = new Intent(getActivity(),
					VIPWeiboSubscribeLogToMeActivity.class);
			getActivity().startActivity(it);
		}
	}

	public final void onLiveLayoutClick() {
		getMaiboActivity().openActivity(LongWeiboSubscribeLogActivity.class);
	}
	
}
