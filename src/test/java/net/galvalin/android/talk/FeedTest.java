package net.galvalin.android.talk;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TabWidget;

import java.util.concurrent.Callable;

import net.galvalin.android.RealTabHost;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.home.WeiboFragment;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class FeedTest {

	@Before
	public void setUp() {
		StubServerRule.start();
	}

	@Test
	public void readTheFeedRefreshItAndLoadMore() throws Exception {
		String tag = " " + System.nanoTime();
		for (int i = 0; i < 11; i++) {
			Talk.post(Talk.LI, "早盘笔记" + i + tag);
		}
		Talk.login(Talk.WANG);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TabWidget tabs = (TabWidget) main.findViewById(android.R.id.tabs);
		tabs.getChildAt(MainTab.TALK.getIdx()).performClick();
		Talk.waitText(main, "早盘笔记10" + tag);

		Talk.post(Talk.ZHANG, "午盘点评" + tag);
		Talk.login(Talk.WANG);
		tabs.getChildAt(MainTab.TALK.getIdx()).performClick();
		Talk.waitText(main, "午盘点评" + tag);

		Fragment talk = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.main_tab_talk));
		final WeiboFragment feed = (WeiboFragment) talk.getChildFragmentManager().getFragments().get(0);
		final ListView list = (ListView) feed.getView().findViewById(R.id.listView);
		assertTrue(list.getAdapter().getCount() <= 12);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				list.setSelection(list.getCount() - 1);
				return Talk.find(main.getWindow().getDecorView(), "早盘笔记0") != null || list.getAdapter().getCount() > 13;
			}
		});
	}
}
