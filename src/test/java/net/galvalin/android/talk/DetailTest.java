/*
 * Robolectric tests of a single weibo's detail page and the lists around it, run against a stub
 * server that is started before each test. Each test seeds weibos and comments through the API as
 * one user, logs in as another, and opens a SimpleBackActivity for the SimpleBackPage it needs. It
 * then acts on the views and checks the result in server state read back through TalkState and
 * MeState. Texts carry a System.nanoTime tag, so lookups by text match only what the running test
 * created.
 */
package net.galvalin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ConversationActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.comment.CommentByMeFragment;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.MeState;
import stubserver.TalkState;

@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	@Before
	public void setUp() {
		StubServerRule.start();
	}

	/**
	 * Posts text as a comment on weibo w while logged in as the user with email, then returns the
	 * server's record of that comment, looked up by its text. That user stays logged in, so
	 * callers log in again as the reader.
	 */
	private static Map<String, Object> comment(String email, Map<String, Object> w, String text) throws Exception {
		Talk.login(email);
		StubServerRule.Reply r = new StubServerRule.Reply();
		// The weibo id comes from the server as a Number, so intValue narrows it for the API call.
		MaiboAPI.postComment(((Number) w.get("weibo_id")).intValue(), text, 0, 0, r);
		r.await();
		return TalkState.comment(text);
	}

	private static ListView list(Activity a) {
		return (ListView) a.findViewById(R.id.listView);
	}

	@Test
	public void openAWeiboWithItsComments() throws Exception {
		// The tag keeps this test's weibo and comment texts distinct from those of other runs on
		// the same stub server.
		String tag = " " + System.nanoTime();
		Map<String, Object> w = Talk.post(Talk.LI, "创业板放量" + tag);
		comment(Talk.ZHANG, w, "量能是关键" + tag);
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		StubServerRule.waitText(a, "创业板放量" + tag);
		// The comment sits below the weibo in the list, so the test scrolls the list to it.
		Talk.scrollTo(a, list(a), "量能是关键" + tag);
	}

	@Test
	public void likeAWeibo() throws Exception {
		final Map<String, Object> w = Talk.post(Talk.LI, "今天收红 " + System.nanoTime());
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		// shown picks the praise view that is on screen; the like is then checked on the server
		// rather than on the page.
		StubServerRule.shown(a.getWindow().getDecorView(), R.id.praiseLayout).performClick();
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// 10003 is the uid of the Talk.WANG account that is logged in above.
				return TalkState.diggers(w).contains("10003");
			}
		});
	}

	@Test
	public void commentAndReply() throws Exception {
		String tag = " " + System.nanoTime();
		Map<String, Object> w = Talk.post(Talk.LI, "下周看多" + tag);
		comment(Talk.ZHANG, w, "同意" + tag);
		Talk.login(Talk.WANG);
		SimpleBackActivity detail = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		StubServerRule.waitText(detail, "下周看多" + tag);
		StubServerRule.shown(detail.getWindow().getDecorView(), R.id.commentLayout).performClick();
		Talk.send(Talk.open(SimpleBackActivity.class), "我也看多" + tag);
		// The new comment must be stored under the reader's uid, which shows the comment page sent
		// it as the logged-in user.
		assertEquals("10003", TalkState.comment("我也看多" + tag).get("uid"));

		// A reply to another's comment on another's weibo opens the page with "@name " filled in.
		View row = Talk.scrollTo(detail, list(detail), "同意" + tag);
		// The click is handled by the comment row, an ancestor of the text view, so the loop
		// climbs until it reaches the view with id layout_comment.
		while (row.getId() != R.id.layout_comment) {
			row = (View) row.getParent();
		}
		row.performClick();
		SimpleBackActivity reply = Talk.open(SimpleBackActivity.class);
		EditText edit = (EditText) reply.findViewById(R.id.et_content);
		// The editor is prefilled with "@", the other commenter's name and one space; the reply
		// keeps that prefix and appends its own words.
		assertEquals("@老张说股 ", edit.getText().toString());
		Talk.send(reply, edit.getText() + "说得对" + tag);
		// The reply is linked to the comment it answers: its reply_comment_id equals that
		// comment's comment_id.
		assertEquals(TalkState.comment("同意" + tag).get("comment_id"), TalkState.comment("说得对" + tag).get("reply_comment_id"));
	}

	@Test
	public void pinAndDeleteOnesOwnWeibo() throws Exception {
		final String text = "置顶测试 " + System.nanoTime();
		final Map<String, Object> w = Talk.post(Talk.LI, text);
		// No login follows the post, so the page opens for the weibo's author, whose more menu
		// offers pin and delete.
		final SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		StubServerRule.waitText(a, text);
		StubServerRule.shown(a.getWindow().getDecorView(), R.id.moreLayout).performClick();
		Talk.idle();
		// Dialog items are picked by their string resources, so the test follows any change of
		// wording.
		Talk.clickInDialog(a.getString(R.string.weibo_top));
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait polls w itself and passes once its isTop equals Integer 1.
				return Integer.valueOf(1).equals(w.get("isTop"));
			}
		});

		StubServerRule.shown(a.getWindow().getDecorView(), R.id.moreLayout).performClick();
		Talk.idle();
		Talk.clickInDialog(a.getString(R.string.weibo_delete));
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Deleting closes the detail page; after that, the weibo is no longer found by its
				// text.
				return a.isFinishing();
			}
		});
		assertNull(TalkState.weibo(text));
	}

	@Test
	public void reportAWeibo() throws Exception {
		final Map<String, Object> w = Talk.post(Talk.LI, "内幕消息 " + System.nanoTime());
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, Talk.weiboArgs(w));
		// A report starts from the options menu and is then confirmed in a dialog.
		shadowOf(a).clickMenuItem(R.id.detail_menu_report);
		Talk.idle();
		Talk.clickInDialog(a.getString(R.string.confirm));
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Exactly one report must exist for this weibo id, so a duplicate request would
				// also fail the wait.
				return TalkState.reports("weibo", w.get("weibo_id")) == 1;
			}
		});
	}

	@Test
	public void addAndRemoveAFavoriteAndSeeTheFavoritesList() throws Exception {
		final String text = "值得收藏 " + System.nanoTime();
		final Map<String, Object> w = Talk.post(Talk.LI, text);
		Talk.login(Talk.WANG);
		// The app stows from the viewpoint reader's menu; here the request it sends stands for it.
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.stowWeibo(((Number) w.get("weibo_id")).intValue(), r);
		r.await();
		// The favorites page opens with no arguments and lists the stows of the logged-in user.
		final SimpleBackActivity a = StubServerRule.page(SimpleBackPage.FAVORITE, null);
		Talk.row(a, text).performLongClick();
		Talk.idle();
		// The long click opens a dialog, and its first item removes the favorite.
		Talk.pickInDialog(0);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait ends only when the row has left the screen and the stow has left the
				// server.
				return StubServerRule.find(a.getWindow().getDecorView(), text) == null && !TalkState.stows("10003").contains(w.get("weibo_id"));
			}
		});
	}

	@Test
	public void removingAFirstPageFavoriteAfterTheNextPageLoadedRemovesThatOne() throws Exception {
		String tag = " " + System.nanoTime();
		List<Object> ids = new ArrayList<Object>();
		// Twelve weibos are stowed, so the list has to load its next page before the count can
		// exceed 11.
		for (int i = 0; i < 12; i++) {
			ids.add(Talk.post(Talk.LI, "收藏" + i + tag).get("weibo_id"));
		}
		Talk.login(Talk.WANG);
		for (Object id : ids) {
			StubServerRule.Reply r = new StubServerRule.Reply();
			MaiboAPI.stowWeibo(((Number) id).intValue(), r);
			r.await();
		}
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.FAVORITE, null);
		final ListView list = (ListView) a.findViewById(R.id.listView);
		Talk.scrollTo(a, list, "收藏11" + tag);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Each poll selects the last row again, because the count can grow between polls.
				list.setSelection(list.getCount() - 1);
				return list.getCount() > 11;
			}
		});
		// Back at the top, the long click lands on a first-page row after the next page has been
		// appended, which is the case this test checks.
		list.setSelection(0);
		Talk.row(a, "收藏11" + tag).performLongClick();
		Talk.idle();
		Talk.pickInDialog(0);
		// ids.get(11) is the last weibo posted, the newest stow.
		final Object newest = ids.get(11);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !TalkState.stows("10003").contains(newest);
			}
		});
		// The oldest stow must still be present, which shows the removal did not hit a different
		// row.
		assertTrue(TalkState.stows("10003").contains(ids.get(0)));
	}

	@Test
	public void mentionsOfMe() throws Exception {
		String text = "@王五 明天一起看盘 " + System.nanoTime();
		Talk.post(Talk.LI, text);
		Talk.login(Talk.WANG);
		// Before the page opens, the mention count for 10003 is an Integer; after the page shows
		// the mention, it must be 0.
		assertTrue(MeState.user("10003").get("newAtme") instanceof Integer);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.MENTIONME, null);
		Talk.scrollTo(a, (ListView) a.findViewById(R.id.listView), text);
		assertEquals(0, MeState.user("10003").get("newAtme"));
	}

	@Test
	public void commentsToMeAndByMeAndTheReplyThread() throws Exception {
		String tag = " " + System.nanoTime();
		Map<String, Object> w = Talk.post(Talk.WANG, "我的持仓思路" + tag);
		Map<String, Object> c = comment(Talk.LI, w, "仓位太重了" + tag);
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.COMMENT, null);
		View row = StubServerRule.waitText(a, "仓位太重了" + tag);
		// Climbs from the text view to the ListView's direct child, the row that holds the reply
		// control.
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.tv_reply_comment).performClick();
		ConversationActivity thread = Talk.open(ConversationActivity.class);
		EditText edit = (EditText) thread.findViewById(R.id.edit_dialogue);
		// The conversation editor is prefilled with the reply prefix for the commenter, and the
		// test appends to it rather than replacing it.
		assertEquals("回复@小李看盘", edit.getText().toString());
		edit.append(" 已经减仓" + tag);
		thread.findViewById(R.id.button_send).performClick();
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return TalkState.comment("已经减仓") != null;
			}
		});
		// The reply sent from the conversation is stored as an answer to the earlier comment c.
		assertEquals(c.get("comment_id"), TalkState.comment("已经减仓" + tag).get("reply_comment_id"));

		// The second tab was filled when the page opened; pulling it down shows the reply.
		((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1);
		// The fragments of the page's tabs are children of the page's first fragment, so each
		// CommentByMeFragment among them is refreshed.
		for (Fragment f : a.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
			if (f instanceof CommentByMeFragment) {
				((CommentByMeFragment) f).refresh();
			}
		}
		StubServerRule.waitText(a, "已经减仓" + tag);
	}
}
