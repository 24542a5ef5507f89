/*
 * Robolectric tests that drive the app's publishing screens (short weibo, picture, topic, VIP,
 * content check, forwarding and long weibo) and then look up the result in the server state
 * through TalkState. Each test starts the stub server, logs in a seeded user with Talk.login, and
 * opens a page through the app's own navigation or through StubServerRule.page. It then publishes
 * with Talk.send, or with a menu click followed by Talk.waitFor until the page finishes. Every
 * posted text carries part of System.nanoTime(), so TalkState.weibo's substring search finds this
 * run's post rather than an older one. Talk.idle runs between steps so that work posted to the
 * main looper is done before the next click or assertion.
 */
package net.galvalin.android.talk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TabWidget;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.LongWeiboJsEditActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MainTab;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.WeiboTransmitActivity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TalkState;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	@Before
	public void setUp() {
		// Runs before every test; TalkState reads StubServer.current, so the server must be up
		// before the first login.
		StubServerRule.start();
	}

	@Test
	public void publishAWeibo() throws Exception {
		Talk.login(Talk.WANG);
		// setup() takes the activity through create, start and resume, so the tab widget and
		// toolbar exist on return.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((TabWidget) main.findViewById(android.R.id.tabs)).getChildAt(MainTab.TALK.getIdx()).performClick();
		// Lets the TALK tab's content lay out before the toolbar menu action is fired.
		Talk.idle();
		((Toolbar) main.getToolbar()).getMenu().performIdentifierAction(R.id.menu_edit, 0);
		// The nanoTime suffix makes the text unique, so the later lookup cannot match a post from
		// another test.
		String text = "收盘后复盘 " + System.nanoTime();
		// Talk.open waits for the next started intent naming SimpleBackActivity, skipping any
		// other activity Main starts, and Talk.send presses publish and waits up to 10 s for the
		// page to finish.
		Talk.send(Talk.open(SimpleBackActivity.class), text);
		// Checks that the server stored the post under the expected uid.
		assertEquals("10003", TalkState.weibo(text).get("uid"));
	}

	@Test
	public void publishAWeiboWithAPicture() throws Exception {
		Talk.login(Talk.WANG);
		// Granted up front, so picking a source goes straight to its picker without a permission
		// round (compare the test below).
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOPUB, null);
		a.findViewById(R.id.ib_picture).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// Writes real image bytes to a cache file so the URI handed back points at a readable
		// picture.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "k.png");
		FileOutputStream out = new FileOutputStream(png);
		out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
		out.close();
		// The intent the page started is passed back with RESULT_OK and the file's URI, as if the
		// gallery had returned it.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Talk.idle();
		// The picture preview row is shown only once the returned image has been attached.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_img).getVisibility());
		String text = "K线截图 " + System.nanoTime();
		Talk.send(a, text);
		assertEquals("1", TalkState.weibo(text).get("type"));
	}

	@Test
	public void eachPictureSourceAsksItsPermissionThenOpens() throws Exception {
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOPUB, null);
		a.findViewById(R.id.ib_picture).performClick();
		// Nothing is granted here, so each choice must first ask for its own permission.
		Talk.pickInDialog(0);
		assertEquals(Manifest.permission.CAMERA, StubServerRule.grantAsked(a)[0]);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(a).getNextStartedActivity().getAction());
		// Each pick closes the dialog, so the picture button is pressed again before choosing item
		// 1.
		a.findViewById(R.id.ib_picture).performClick();
		Talk.pickInDialog(1);
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, StubServerRule.grantAsked(a)[0]);
		assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void aGalleryPictureInALongWeiboStaysInTheGallery() throws Exception {
		Talk.login(Talk.ZHANG);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		LongWeiboJsEditActivity editor = Robolectric.buildActivity(LongWeiboJsEditActivity.class,
				LongWeiboJsEditActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
		// Opens the same camera/gallery list dialog from the long-weibo editor's menu.
		shadowOf(editor).clickMenuItem(R.id.longweibo_menu_add_image);
		Talk.pickInDialog(1);
		File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "gallery.png");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
		out.close();
		shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		Talk.idle();
		// The picked gallery file must still exist after the editor has handled it.
		assertTrue(photo.exists());
	}

	@Test
	public void publishAWeiboWithATopic() throws Exception {
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOPUB, null);
		EditText edit = (EditText) a.findViewById(R.id.et_content);
		edit.setText("看好 ");
		// Puts the caret at the end, so the topic is inserted after "看好 ".
		edit.setSelection(edit.length());
		a.findViewById(R.id.ib_topic).performClick();
		// The placeholder's name is selected, so typing replaces it.
		edit.getText().replace(edit.getSelectionStart(), edit.getSelectionEnd(), "新能源" + System.nanoTime() % 1000);
		String text = edit.getText().toString();
		// E.g. a nanoTime ending in 417 gives "新能源417", so the text is "看好 #新能源417#"; the
		// remainder keeps it to one to three digits.
		assertTrue(text, text.matches("看好 #新能源\\d+#"));
		Talk.send(a, text);
		assertEquals("10003", TalkState.weibo(text).get("uid"));
	}

	@Test
	public void aHostPublishesAVipWeibo() throws Exception {
		Talk.login(Talk.ZHANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOPUB, null);
		// This checkbox must be visible for ZHANG, who posts here as host.
		View vip = a.findViewById(R.id.cb_synch_vip);
		assertEquals(View.VISIBLE, vip.getVisibility());
		vip.performClick();
		String text = "VIP：明天关注券商 " + System.nanoTime();
		Talk.send(a, text);
		Map<String, Object> w = TalkState.weibo(text);
		// The ticked box reaches the server as is_weibo_vip 1.
		assertEquals(1, w.get("is_weibo_vip"));
		// The same weibo is then fetched again as WANG.
		Talk.login(Talk.WANG);
		LongWeibo seen = Talk.weibo(w);
		// For WANG the detail comes back with VIP show 0 and empty content.
		assertEquals(0, seen.getWeiboVipShow());
		assertEquals("", seen.getContent());
	}

	@Test
	public void contentThatFailsTheCheckGetsItsDialog() throws Exception {
		Talk.login(Talk.WANG);
		SimpleBackActivity a = StubServerRule.page(SimpleBackPage.WEIBOPUB, null);
		String text = "这里有敏感词 " + System.nanoTime();
		((EditText) a.findViewById(R.id.et_content)).setText(text);
		// Publish is clicked directly rather than through Talk.send, because a rejected page does
		// not finish.
		shadowOf(a).clickMenuItem(R.id.detail_menu_pub);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Requiring isShowing keeps an earlier, dismissed dialog from satisfying the wait.
				return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
			}
		});
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
		assertEquals(a.getString(R.string.error_check_content), message.getText().toString());
		// A rejected text must not be stored at all.
		assertNull(TalkState.weibo(text));
	}

	@Test
	public void forwardAWeiboWithAComment() throws Exception {
		// Talk.post logs LI in to post, which is why WANG is logged in again on the next line.
		Map<String, Object> w = Talk.post(Talk.LI, "茅台缩量 " + System.nanoTime());
		Talk.login(Talk.WANG);
		Bundle args = new Bundle();
		// The full weibo from the detail call goes under the key the comment list page reads.
		args.putSerializable("net.galvalin.intent.weibo", Talk.weibo(w));
		SimpleBackActivity detail = StubServerRule.page(SimpleBackPage.WEIBOCOMMENTLIST, args);
		// StubServerRule.shown hands back the forward bar only once it is on screen, so the click
		// lands.
		StubServerRule.shown(detail.getWindow().getDecorView(), R.id.transpondLayout).performClick();
		final WeiboTransmitActivity forward = Talk.open(WeiboTransmitActivity.class);
		String text = "转给大家看看 " + System.nanoTime();
		((EditText) forward.findViewById(R.id.et_blog_transmit)).setText(text);
		shadowOf(forward).clickMenuItem(R.id.detail_menu_send);
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return forward.isFinishing();
			}
		});
		// The forward is stored with transpond_id equal to the original's weibo_id.
		assertEquals(w.get("weibo_id"), TalkState.weibo(text).get("transpond_id"));
	}

	@Test
	public void writeALongWeiboWithLabels() throws Exception {
		Talk.login(Talk.ZHANG);
		final LongWeiboJsEditActivity editor = Robolectric.buildActivity(LongWeiboJsEditActivity.class,
				LongWeiboJsEditActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
		// TalkState.weibo also matches lwb_title, so a unique title is enough to find the long
		// weibo later.
		String title = "券商板块的机会" + System.nanoTime() % 10000;
		((EditText) editor.findViewById(R.id.et_article_title)).setText(title);
		((EditText) editor.findViewById(R.id.et_article_summary)).setText("低估值叠加成交回暖");
		// The label menu opens the label page in a new SimpleBackActivity, which Talk.open builds.
		shadowOf(editor).clickMenuItem(R.id.longweibo_menu_label);
		SimpleBackActivity labels = Talk.open(SimpleBackActivity.class);
		labels.findViewById(R.id.label_group).performClick();
		// The focused view in the window holding the first empty text view is taken as the label
		// input.
		EditText input = (EditText) StubServerRule.waitText(labels, "").getRootView().findFocus();
		input.setText("券商 价值投资");
		shadowOf(labels).clickMenuItem(R.id.longweibo_menu_submit);
		// Idles so the editor gets the submitted labels before send is pressed.
		Talk.idle();
		shadowOf(editor).clickMenuItem(R.id.longweibo_menu_send);
		// The editor page answers with its HTML twice: for the content check, then for publishing.
		LongWeiboJsEditActivity.JsInteration page = (LongWeiboJsEditActivity.JsInteration)
				shadowOf((android.webkit.WebView) editor.findViewById(R.id.js_webview)).getJavascriptInterface("android");
		page.htmlContentCallback("<p>券商估值处于历史低位。</p>");
		// requestMode is private, so it is read through reflection.
		final Field mode = LongWeiboJsEditActivity.class.getDeclaredField("requestMode");
		mode.setAccessible(true);
		// Waits for requestMode to reach 1 before the second answer, so the two answers reach the
		// editor in separate states.
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return mode.getInt(editor) == 1;
			}
		});
		page.htmlContentCallback("<p>券商估值处于历史低位。</p>");
		Talk.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return editor.isFinishing();
			}
		});
		// The labels are stored as one space-separated string, exactly as typed.
		assertEquals("券商 价值投资", TalkState.weibo(title).get("label"));
	}
}
