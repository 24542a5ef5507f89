/*
 * Drives the viewpoint screens end to end under Robolectric against the stub server, which is
 * started before each test. Every test first sets the login held by the UserInfoManager singleton.
 * It then opens the reader or a list page, acts on views, menu items and dialogs, and waits until
 * the UI, a toast or a fresh API reply shows the outcome. Helpers carry the shared steps. open
 * waits for the article title, confirm presses the latest dialog's positive button, and next
 * builds whatever activity another one started. loaded and rows unwrap a list's adapter once it
 * has rows.
 */
package net.galvalin.android.rank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;

import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.activity.viewpoint.ViewPointAllThemeFragment;
import net.galvalin.android.activity.viewpoint.ViewPointHomeFragment;
import net.galvalin.android.activity.viewpoint.ViewPointTabFragment;
import net.galvalin.android.activity.viewpoint.fragment.ViewPointRankingFragment;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.ArticleCommentList;
import net.galvalin.android.entity.ArticleDetail;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.ThemeItem;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.WebViewFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ProgressWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Viewpoints: the lists, reading free and paid ones, buying, liking, commenting, deleting and moving on. */
@RunWith(RobolectricTestRunner.class)
public class ViewPointTest {

	/**
	 * Runs before every test so the stub server is up before any login call or activity issues a
	 * request.
	 */
	@Before
	public void server() {
		StubServerRule.start();
	}

	/**
	 * Logs the account in with the fixed password, blocks on the reply and hands the parsed User
	 * to UserInfoManager, so activities built afterwards see a logged-in user.
	 */
	private static void login(String account) throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		// Only the account and the password carry values; every other argument is zero, an empty
		// string or null.
		MaiboAPI.opLogin(0, "", "", account, "123456", 0, "", "", "", "", null, null, null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
	}

	/** The viewpoint reader as the lists open it, once its article has loaded. */
	private static ViewPointDetailActivity open(int weiboId, final String title) throws Exception {
		// setup() takes the activity through create, start and resume. Waiting for the title then
		// ensures the article reply is on screen before callers read any view.
		final ViewPointDetailActivity a = Robolectric.buildActivity(ViewPointDetailActivity.class,
				ViewPointDetailActivity.newIntent(RuntimeEnvironment.getApplication(), null, weiboId, title)).setup().get();
		waitText(a, R.id.title, title);
		return a;
	}

	/**
	 * Matches when the view exists and its text contains the wanted text rather than equals it, so
	 * a longer label still passes.
	 */
	private static void waitText(final Activity a, final int id, final String text) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				View v = a.findViewById(id);
				// The cast assumes the id names a TextView; a view not yet inflated gives null and
				// keeps the wait going.
				return v != null && ((TextView) v).getText().toString().contains(text);
			}
		});
	}

	/**
	 * Presses the positive button of the most recent dialog, which must be a support AlertDialog.
	 * It then idles the main looper so the click's posted work runs before the caller checks its
	 * effect.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Builds and sets up the activity that a asked to start, as the system would after
	 * startActivity. getNextStartedActivity pops the intent, so each started activity can be taken
	 * only once, and with none queued i is null and the call fails.
	 */
	private static Activity next(Activity a) throws Exception {
		Intent i = shadowOf(a).getNextStartedActivity();
		// asSubclass turns a component that is not an Activity into a ClassCastException before
		// any build.
		Class<? extends Activity> c = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Waits until the list has an adapter with at least one row, then returns the ListBaseAdapter
	 * behind it.
	 */
	private static ListBaseAdapter loaded(final ListView list) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && rows(list).getItemCount() > 0;
			}
		});
		return rows(list);
	}

	/**
	 * A ListView with header or footer views wraps its adapter in a HeaderViewListAdapter, so that
	 * wrapper is unwrapped; any other adapter is cast directly.
	 */
	private static ListBaseAdapter rows(ListView list) {
		Object a = list.getAdapter();
		return (ListBaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	/** Shows an unreached page in a MaiBoActivity, as a tab would. */
	private static FragmentActivity host(Fragment f) {
		// The page value only serves to get a SimpleBackActivity running; the fragment under test
		// then takes its place in the container.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", SimpleBackPage.VIEWPOINTNEW.getValue());
		FragmentActivity a = Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
		// commitNow swaps the fragment in synchronously, and idling the looper afterwards runs
		// whatever the fragment posted while starting.
		a.getSupportFragmentManager().beginTransaction().replace(R.id.container, f).commitNow();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/**
	 * Linear scan over every row, assumed to be an ArticleItem. equals is called on title, so a
	 * row with a null title simply does not match.
	 */
	private static boolean listed(ListBaseAdapter rows, String title) {
		for (int i = 0; i < rows.getItemCount(); i++) {
			if (title.equals(((ArticleItem) rows.getItem(i)).getTitle())) {
				return true;
			}
		}
		return false;
	}

	/** The page of the given class in a tab fragment's pager. */
	private static View page(Fragment tabs, Class<?> c) {
		// Only fragments already added to the child manager are seen; when none is of class c the
		// result is null.
		for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
			if (c.isInstance(f)) {
				return f.getView();
			}
		}
		return null;
	}

	@Test
	public void viewpointLists() throws Exception {
		login("wang@stub.test");
		ViewPointTabFragment tab = new ViewPointTabFragment();
		FragmentActivity tabs = host(tab);
		// home: the banner slider and the popular list
		View home = page(tab, ViewPointHomeFragment.class);
		// The popular list must hold the same title that the paid viewpoint 502 shows in the
		// reader tests.
		assertTrue(listed(loaded((ListView) home.findViewById(R.id.listView)), "短线情绪周期复盘"));
		SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider);
		assertEquals(View.VISIBLE, slider.getVisibility());
		// A non-null current slider means the banner reply filled the slider with at least one
		// slide.
		assertTrue(slider.getCurrentSlider() != null);

		// ranking: groups for paid, hot and new; a group header opens the whole list
		final ExpandableListView groups = (ExpandableListView) page(tab, ViewPointRankingFragment.class).findViewById(R.id.listView);
		// The wait requires exactly three groups before any group is read.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 3;
			}
		});
		// getGroupView with a null convertView builds a fresh header for group 0, which must carry
		// the paid group's label.
		assertEquals("付费观点", ((TextView) groups.getExpandableListAdapter().getGroupView(0, true, null, groups)).getText().toString());
		// The group is collapsed, not clicked, and that collapse is what starts the list activity
		// that next then takes from the hosting activity.
		groups.collapseGroup(0);
		Activity fee = next(tabs);
		assertEquals("付费观点", fee.getTitle());
		// The paid list holds the paid title and not the free one, so it is filtered rather than
		// the whole feed.
		ListBaseAdapter paid = loaded((ListView) fee.findViewById(R.id.listView));
		assertTrue(listed(paid, "短线情绪周期复盘"));
		assertFalse(listed(paid, "白酒龙头的长期价值"));
		// The hot and new pages are opened directly by page value, not through the ranking groups,
		// and each must list the free title.
		for (SimpleBackPage p : new SimpleBackPage[] {SimpleBackPage.VIEWPOINTHOT, SimpleBackPage.VIEWPOINTNEW}) {
			Intent i = new Intent(RuntimeEnvironment.getApplication(), SimpleBackActivity.class).putExtra("BUNDLE_KEY_PAGE", p.getValue());
			Activity list = Robolectric.buildActivity(SimpleBackActivity.class, i).setup().get();
			assertTrue(listed(loaded((ListView) list.findViewById(R.id.listView)), "白酒龙头的长期价值"));
		}

		// themes: the catalogs and the first catalog's list
		FragmentActivity themes = host(new ViewPointAllThemeFragment());
		// ll_catalog must hold ten child views.
		assertEquals(10, ((ViewGroup) themes.findViewById(R.id.ll_catalog)).getChildCount());
		// The first theme is read straight from the adapter without waiting, so the theme list
		// must already be filled once host has idled the looper.
		assertEquals("目录1_汽车行业 1", ((ThemeItem) ((ListView) themes.findViewById(R.id.framelayout).findViewById(R.id.listView)).getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void readFreeViewpoint() throws Exception {
		login("wang@stub.test");
		// For this account viewpoint 501 reads in full: the web view shows and the locked panel is
		// gone.
		ViewPointDetailActivity a = open(501, "白酒龙头的长期价值");
		assertEquals(View.VISIBLE, a.findViewById(R.id.webview).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_unsub_view).getVisibility());
		assertEquals("老张说股", ((TextView) a.findViewById(R.id.tv_author)).getText().toString());
		// The activity title is built from the author's name, not from the article title.
		assertEquals("老张说股的观点", a.getTitle());
	}

	@Test
	public void paidViewpointWithoutCoinsLeadsToChargeCenter() throws Exception {
		login("wang@stub.test");
		// For the same account viewpoint 502 is locked, and the panel shows the summary and the
		// coin price in place of the web view.
		ViewPointDetailActivity a = open(502, "短线情绪周期复盘");
		assertEquals(View.GONE, a.findViewById(R.id.webview).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_unsub_view).getVisibility());
		assertEquals("摘要：本周情绪转冷，下周关注新能源龙头", ((TextView) a.findViewById(R.id.tv_summary)).getText().toString());
		assertEquals("10", ((TextView) a.findViewById(R.id.tv_maibo_coin)).getText().toString());
		// Subscribing raises a dialog; the wait makes sure it is a showing AlertDialog before
		// confirm presses it.
		a.findViewById(R.id.btn_sub).performClick();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		confirm();
		// Only the started intent's class is checked; the charge center activity itself is never
		// built.
		assertEquals(ChargeCenterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void authorReadsOwnPaidViewpoint() throws Exception {
		login("li@stub.test");
		// A different account gets 502 unlocked, with the web view and no locked panel.
		ViewPointDetailActivity a = open(502, "短线情绪周期复盘");
		assertEquals(View.VISIBLE, a.findViewById(R.id.webview).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.ll_unsub_view).getVisibility());
		// The drop item toggles the listing. The first confirm takes the viewpoint down and the
		// second puts it back, and each state is seen only through its toast.
		shadowOf(a).clickMenuItem(R.id.detail_menu_drop);
		confirm();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// getTextOfLatestToast gives a CharSequence, and String.equals only matches a
				// String, so the text is converted first.
				return "已下架".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
			}
		});
		shadowOf(a).clickMenuItem(R.id.detail_menu_drop);
		confirm();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "已上架".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
			}
		});
	}

	@Test
	public void likeCommentFavoriteAndReport() throws Exception {
		login("wang@stub.test");
		final ViewPointDetailActivity a = open(501, "白酒龙头的长期价值");
		// One like from this account brings the like label to one person.
		a.findViewById(R.id.ll_like).performClick();
		waitText(a, R.id.tv_like, "1人赞");

		// The comment entry starts a writing activity, and its publish menu item sends the text.
		a.findViewById(R.id.tv_comment).performClick();
		Activity write = next(a);
		((TextView) write.findViewById(R.id.et_content)).setText("好文章");
		shadowOf(write).clickMenuItem(R.id.detail_menu_pub);
		// Success is checked on the server: page 1 of 501's comments is fetched again until its
		// first entry carries the published text.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				StubServerRule.Reply r = new StubServerRule.Reply();
				MaiboAPI.getViewpointComments(501, 1, r);
				ArticleCommentList c = ArticleCommentList.parse(r.await());
				return !c.getCommentList().isEmpty() && "好文章".equals(c.getCommentList().get(0).getContent());
			}
		});

		// Favoriting is seen through the menu, whose item title switches to the cancel-favorite
		// string.
		shadowOf(a).clickMenuItem(R.id.detail_menu_favorite);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.getString(R.string.cancel_favorite).equals(shadowOf(a).getOptionsMenu().findItem(R.id.detail_menu_favorite).getTitle().toString());
			}
		});
		// Earlier toasts are cleared so that only the report's toast can end the wait.
		ShadowToast.reset();
		shadowOf(a).clickMenuItem(R.id.detail_menu_report);
		confirm();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "举报成功，我们会尽快处理".equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	@Test
	public void visitorLogsInFromTheReaderAndTheCommentCountStays() throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		// The session comes from loginByOpenPlatform instead of an account login, so the reader
		// opens for that user rather than a member account.
		MaiboAPI.loginByOpenPlatform(0, "0", null, "viewpoint-imei", "t", 100L, "galvalin", "", "1", null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
		ViewPointDetailActivity a = open(501, "白酒龙头的长期价值");
		// The comment label is recorded before logging in, to be compared after the login round
		// trip.
		String comments = ((TextView) a.findViewById(R.id.tv_comment)).getText().toString();
		// For this user a like raises a login dialog, and its email button starts the login
		// activity taken by next.
		a.findViewById(R.id.ll_like).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_login_email).performClick();
		final Activity login = next(a);
		((TextView) login.findViewById(R.id.edit_email)).setText("wang@stub.test");
		((TextView) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.button_login).performClick();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The login activity finishing marks the login as done.
				return login.isFinishing();
			}
		});
		// After the login the comment label must read exactly as before.
		assertEquals(comments, ((TextView) a.findViewById(R.id.tv_comment)).getText().toString());
	}

	/** The web page the reader opens for a link in the article; its "GPP" bridge answers getAuthentication or not. */
	private static String askToken(Activity reader, Object links, String link) throws Exception {
		// The reader's link handler is reached by reflection on its onUrlClick method; the link
		// then opens a SimpleBackActivity holding a web view.
		links.getClass().getMethod("onUrlClick", String.class).invoke(links, link);
		SimpleBackActivity web = (SimpleBackActivity) next(reader);
		WebView view = ((ProgressWebView) web.findViewById(R.id.webview)).getWebView();
		((WebViewFragment) shadowOf(view).getJavascriptInterface("GPP")).callHandler("getAuthentication", "", "cb(code, data)");
		// Idling runs the handler's posted evaluation. The last evaluated script is then the
		// callback, or null when nothing was evaluated.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(view).getLastEvaluatedJavascript();
	}

	@Test
	public void articleLinksToAMailAddressOrAnOutsidePageGetNoToken() throws Exception {
		login("wang@stub.test");
		ViewPointDetailActivity a = open(501, "白酒龙头的长期价值");
		// Fetches the object the reader's web view registered as its "android" JavaScript
		// interface.
		Object links = shadowOf((WebView) a.findViewById(R.id.webview)).getJavascriptInterface("android");
		// Neither a mail link nor a page on another host may have any callback evaluated.
		assertNull(askToken(a, links, "mailto:ir@example.com"));
		assertNull(askToken(a, links, "https://broker.example/open"));
		String token = UserInfoManager.getInstance().getOauthToken();
		// A page built with MaiboAPI.buildWebUrl must get a callback that contains the logged-in
		// user's oauth token.
		assertTrue(askToken(a, links, MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=grassRoot")).contains(token));
	}

	@Test
	public void deleteOwnViewpoint() throws Exception {
		login("zhang@stub.test");
		// This account can delete viewpoint 503, and confirming the delete finishes the reader.
		ViewPointDetailActivity a = open(503, "银行股的股息逻辑");
		shadowOf(a).clickMenuItem(R.id.detail_menu_delete);
		confirm();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.isFinishing();
			}
		});
		// The deletion is proven on the server: fetching 503 again must give a reply whose isOk is
		// false.
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getViewpointWeibo(503, r);
		assertFalse(ArticleDetail.parse(r.await()).isOk());
	}

	@Test
	public void moveToNextViewpoint() throws Exception {
		login("wang@stub.test");
		final ViewPointDetailActivity a = open(501, "白酒龙头的长期价值");
		View pull = a.findViewById(R.id.pulltonextview);
		// the hot list gives the next viewpoint; pulling up at the end of the page opens it
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) ((ViewGroup) a.findViewById(R.id.pulltonextview)).getChildAt(1)).getText().length() > 0;
			}
		});
		ScrollView page = (ScrollView) a.findViewById(R.id.scrollView);
		// Scrolling by the content height puts the page at its bottom, where an upward pull moves
		// on.
		page.scrollTo(0, page.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		// Each pair is an action and a y coordinate at x 100, all stamped with time t: down at
		// 300, moves to 200 and 50, and up at 50. That makes a drag 250 pixels up.
		for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_MOVE, 50}, {MotionEvent.ACTION_UP, 50}}) {
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
		}
		// The reader then shows the next viewpoint, here the paid one.
		waitText(a, R.id.title, "短线情绪周期复盘");
	}
}
