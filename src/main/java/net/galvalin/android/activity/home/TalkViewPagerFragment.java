package net.galvalin.android.activity.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.fragment.WeiboTopicFragment;
import net.galvalin.android.fragment.base.BaseTabLayoutFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.config.IConfig;

/**
 * The TALK tab: the weibo feed, then the user and system topics that MainActivity keeps from the
 * config (topic_user, topic_sys), one page each. Its simple name posted on EventBus refreshes the
 * page shown.
 */
public class TalkViewPagerFragment extends BaseTabLayoutFragment {

	private final List<String> titles = new ArrayList<String>();
	private final List<String> codes = new ArrayList<String>();
	private BaseViewPagerAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		titles.add(getString(R.string.rank_weibo));
		codes.add(null);
		IConfig config = MaiboApp.getInstance().getConfig();
		for (String key : new String[] {"topic_user", "topic_sys"}) {
			String topic = config.getString(key, "");
			if (!StringUtil.isEmpty(topic)) {
				titles.add(topic);
				// "#今日热点#" is the topic whose code is "今日热点".
				codes.add(topic.replace("#", ""));
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		adapter = new BaseViewPagerAdapter(getChildFragmentManager()) {
			@Override
			public int getCount() {
				return titles.size();
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}

			@Override
			protected Fragment createFragment(int position) {
				if (codes.get(position) == null) {
					return new WeiboFragment();
				}
				Fragment f = new WeiboTopicFragment();
				Bundle args = new Bundle();
				args.putString("net.galvalin.intent.code", codes.get(position));
				f.setArguments(args);
				return f;
			}
		};
		getViewPager().setAdapter(adapter);
		getViewPager().addOnPageChangeListener(this);
		getTabLayout().setupWithViewPager(getViewPager());
		getTabLayout().setVisibility(titles.size() > 1 ? View.VISIBLE : View.GONE);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(String what) {
		if (getClass().getSimpleName().equals(what)) {
			Fragment page = adapter.getFragment(getViewPager().getCurrentItem());
			if (page instanceof BaseListFragment) {
				((BaseListFragment) page).refresh();
			}
		}
	}

	@Override
	protected String getPageName() {
		return "MAIN_WB";
	}

	/** Topic pages carry their own write item; the feed gets this one. */
	@Override
	public void onPageSelected(int position) {
		getActivity().supportInvalidateOptionsMenu();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		if (getViewPager() == null || getViewPager().getCurrentItem() == 0) {
			inflater.inflate(R.menu.menu_edit, menu);
		}
	}

	/**
	 * MainActivity reports every item as handled before fragments hear of it, so the write item
	 * (this one, or a topic page's) answers its own clicks; on a topic page the text starts with
	 * the topic.
	 */
	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem edit = menu.findItem(R.id.menu_edit);
		if (edit == null || getViewPager() == null) {
			return;
		}
		final String code = codes.get(getViewPager().getCurrentItem());
		edit.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				if (!UserInfoManager.getInstance().isLoggedIn()) {
					DialogUtils.showLoginDialog(getActivity());
				} else if (UserInfoManager.getInstance().isTermUser()) {
					DialogUtils.showVisitLoginDialog(getActivity());
				} else {
					Bundle args = new Bundle();
					args.putString("net.galvalin.intent.Text", code == null ? "" : "#" + code + "# ");
					ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEIBOPUB, args);
				}
				return true;
			}
		});
	}
}
