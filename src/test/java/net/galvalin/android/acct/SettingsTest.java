/*
 * Exercises the profile and settings screens of a freshly created, logged-in user against the stub
 * server. Each test opens ProfileEditActivity, taps a row by its text through row and builds the
 * activity that row starts; changes are made by typing, clicking, answering dialogs or returning
 * activity results, then AcctState is polled until the server holds the new values. The privacy
 * and push tests pause their ActivityController and then wait for the saved values. The user set
 * in setUp supplies the uid for every state check.
 */
package net.galvalin.android.acct;

import static net.galvalin.android.acct.Acct.click;
import static net.galvalin.android.acct.Acct.next;
import static net.galvalin.android.acct.Acct.open;
import static net.galvalin.android.acct.Acct.start;
import static net.galvalin.android.acct.Acct.type;
import static net.galvalin.android.acct.Acct.waitState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ContentEditActivity;
import net.galvalin.android.activity.LoginActivity;
import net.galvalin.android.activity.MessageNotifyActivity;
import net.galvalin.android.activity.ModifyPasswordActivity;
import net.galvalin.android.activity.MyInformationActivity;
import net.galvalin.android.activity.PrivacySettingActivity;
import net.galvalin.android.activity.ProfileEditActivity;
import net.galvalin.android.activity.RegisterActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AcctState;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private User user;

	@Before
	public void setUp() throws Exception {
		StubServerRule.start();
		// newUser creates the account with password secret1, which the password test's
		// old-password checks rely on.
		user = Acct.newUser();
	}

	/** Taps the settings row that shows text (its XML onClick), once the profile has loaded. */
	private static Intent row(final ProfileEditActivity p, final String text, Class<?> next) throws Exception {
		final Intent[] found = new Intent[1];
		// The tap is repeated on each poll: until the profile loads, a row may start nothing or
		// start its screen with a null user extra, and such an intent is taken off the queue
		// before the row is tapped again.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				Acct.find(p, text).performClick();
				found[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return found[0] != null && (!found[0].hasExtra("net.galvalin.intent.user")
						|| found[0].getSerializableExtra("net.galvalin.intent.user") != null);
			}
		});
		assertEquals(next.getName(), found[0].getComponent().getClassName());
		return found[0];
	}

	private static void tapSheet(String text) {
		// Idling first lets the sheet opened by the preceding click show, and idling after lets
		// the tapped item take effect.
		shadowOf(Looper.getMainLooper()).idle();
		// Only the latest dialog is searched, so the sheet must be the last dialog shown.
		Acct.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the text editor the row starts, types text, confirms, and hands the result back. */
	private static void edit(MyInformationActivity info, int row, String text) throws Exception {
		click(info, row);
		// The row starts the editor for a result, and the same intent is used below to match the
		// result handed back.
		Intent intent = shadowOf(info).getNextStartedActivityForResult().intent;
		ContentEditActivity e = open(intent);
		type(e, R.id.edit, text);
		// Confirming through the menu item sets the editor's result intent, which is then
		// delivered to info as if the editor had returned.
		shadowOf(e).clickMenuItem(R.id.detail_menu_ok);
		shadowOf(info).receiveResult(intent, Activity.RESULT_OK, shadowOf(e).getResultIntent());
	}

	@Test
	public void editNicknameGenderAndIntroductionAndSaveThem() throws Exception {
		final MyInformationActivity info = open(row(start(ProfileEditActivity.class), "我的资料", MyInformationActivity.class));
		assertEquals(user.getUname(), ((TextView) info.findViewById(R.id.tv_nickname)).getText().toString());
		String name = Acct.unique("新名");
		edit(info, R.id.layout_nickname, name);
		edit(info, R.id.layout_intro, "长线持有");
		click(info, R.id.layout_sex);
		tapSheet("女");
		shadowOf(info).clickMenuItem(R.id.detail_menu_save);
		// The save is asynchronous, so the test waits for the new name before reading comment and
		// gender; 女 is expected to be stored as gender 0.
		waitState(user.getUid(), "uname", name);
		assertEquals("长线持有", AcctState.get(user.getUid(), "comment"));
		assertEquals("0", AcctState.get(user.getUid(), "gender"));
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return info.isFinishing();
			}
		});
	}

	@Test
	public void changeTheAvatar() throws Exception {
		// With all three permissions granted up front, picking a source starts no permission
		// request, so the next started intent is the capture itself.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		final MyInformationActivity info = open(row(start(ProfileEditActivity.class), "我的资料", MyInformationActivity.class));
		click(info, R.id.layout_avatar);
		tapSheet("系统拍照");
		Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
		File photo = new File(MaiboApp.getInstance().getCacheDir(), "photo.jpg");
		// A 40x40 JPEG in the cache is returned as the captured photo's Uri.
		Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(photo));
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// Receiving the photo starts a crop for a result that names its output file in
		// EXTRA_OUTPUT; a 20x20 JPEG is written there before the crop result is returned with no
		// data.
		Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
		Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(out.getPath()));
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return AcctState.hasImage("/data/uploads/avatar/" + user.getUid() + "/big.jpg");
			}
		});
	}

	@Test
	public void eachAvatarSourceAsksItsPermissionAndOpensWhatItSays() throws Exception {
		MyInformationActivity info = open(row(start(ProfileEditActivity.class), "我的资料", MyInformationActivity.class));
		click(info, R.id.layout_avatar);
		tapSheet("相册选取");
		// Without granted permissions each source asks for one first, the gallery
		// READ_EXTERNAL_STORAGE and the camera CAMERA; grantAsked answers yes and runs the app's
		// handler, which then starts the promised activity.
		assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, StubServerRule.grantAsked(info)[0]);
		assertEquals(Intent.ACTION_PICK, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
		click(info, R.id.layout_avatar);
		tapSheet("系统拍照");
		assertEquals(Manifest.permission.CAMERA, StubServerRule.grantAsked(info)[0]);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(info).getNextStartedActivityForResult().intent.getAction());
	}

	@Test
	public void changePasswordAndAWrongOldPasswordIsRefused() throws Exception {
		ModifyPasswordActivity a = open(row(start(ProfileEditActivity.class), "修改密码", ModifyPasswordActivity.class));
		type(a, R.id.edit_orgpassword, "wrong12");
		type(a, R.id.edit_newpassword, "secret2");
		type(a, R.id.edit_repassword, "secret2");
		click(a, R.id.btn_modify_password);
		Acct.waitToast("原密码错误");
		assertEquals("secret1", AcctState.get(user.getUid(), "password"));
		// The wrong old password must leave secret1 stored; the new and repeat fields keep
		// secret2, so only the old password is retyped.
		type(a, R.id.edit_orgpassword, "secret1");
		click(a, R.id.btn_modify_password);
		Acct.waitToast("密码修改成功");
		assertEquals("secret2", AcctState.get(user.getUid(), "password"));
	}

	private static void waitChecked(final Activity a, final int id) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((RadioButton) a.findViewById(id)).isChecked();
			}
		});
	}

	@Test
	public void privacySettingsSavedAndReadBack() throws Exception {
		Intent intent = row(start(ProfileEditActivity.class), "隐私设置", PrivacySettingActivity.class);
		ActivityController<PrivacySettingActivity> c = Robolectric.buildActivity(PrivacySettingActivity.class, intent).setup();
		waitChecked(c.get(), R.id.rb_comment_all_people);
		click(c.get(), R.id.rb_comment_focused_people);
		// The wait below checks that weibo_comment reached 1 after the pause, the value tied to
		// focused people.
		c.pause();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Integer.valueOf(1).equals(((Map<?, ?>) AcctState.get(user.getUid(), "privacy")).get("weibo_comment"));
			}
		});
		// With the local privacySetting preferences cleared, the reopened screen can show focused
		// people only by reading the value back from the server.
		RuntimeEnvironment.getApplication().getSharedPreferences("privacySetting", 0).edit().clear().commit();
		PrivacySettingActivity again = open(intent);
		waitChecked(again, R.id.rb_comment_focused_people);
		assertTrue(((RadioButton) again.findViewById(R.id.rb_message_all_people)).isChecked());
	}

	private void waitPrivacy(final String key, final int value) throws Exception {
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Integer.valueOf(value).equals(((Map<?, ?>) AcctState.get(user.getUid(), "privacy")).get(key));
			}
		});
	}

	@Test
	public void aPrivacyChangeAfterComingBackIsSavedToo() throws Exception {
		Intent intent = row(start(ProfileEditActivity.class), "隐私设置", PrivacySettingActivity.class);
		ActivityController<PrivacySettingActivity> c = Robolectric.buildActivity(PrivacySettingActivity.class, intent).setup();
		waitChecked(c.get(), R.id.rb_comment_all_people);
		click(c.get(), R.id.rb_comment_focused_people);
		c.pause();
		waitPrivacy("weibo_comment", 1);
		// Resuming and pausing again checks that a second change on the same screen is sent too,
		// not only the first.
		c.resume();
		click(c.get(), R.id.rb_message_focused_people);
		c.pause();
		waitPrivacy("message", 1);
	}

	private static int setting(User u, String key) {
		// app_setting is a map of integer flags in the server's state; a missing key gives null,
		// and unboxing it throws.
		return (Integer) ((Map<?, ?>) AcctState.get(u.getUid(), "app_setting")).get(key);
	}

	@Test
	public void pushSettingsSavedAndReadBack() throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		// Known settings are put on the server before the screen opens, so its toggles start from
		// a fixed state.
		MaiboAPI.updateUserAppSetting(0, 1, 1, 1, 1, 1, 1, 0, 1, 1, r);
		r.await();
		Intent intent = row(start(ProfileEditActivity.class), "消息通知", MessageNotifyActivity.class);
		final ActivityController<MessageNotifyActivity> c = Robolectric.buildActivity(MessageNotifyActivity.class, intent).setup();
		// Waits for the sound row to be hidden, the state the preset settings are expected to load
		// to, before tapping.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return !c.get().findViewById(R.id.layout_message_sound).isShown();
			}
		});
		click(c.get(), R.id.tb_message_receiver);
		click(c.get(), R.id.tb_message_sound);
		// After the two taps and the pause the server is expected to hold voice 0 and offline_msg
		// 1.
		c.pause();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return setting(user, "voice") == 0 && setting(user, "offline_msg") == 1;
			}
		});
		// A second screen built from the same intent loads the saved settings; its sound row being
		// shown is the sign they have arrived.
		final ActivityController<MessageNotifyActivity> again = Robolectric.buildActivity(MessageNotifyActivity.class, intent).setup();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return again.get().findViewById(R.id.layout_message_sound).isShown();
			}
		});
		// read back as off, one tap turns sound on again
		click(again.get(), R.id.tb_message_sound);
		again.pause();
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return setting(user, "voice") == 1;
			}
		});
	}

	@Test
	public void bindAMobileNumber() throws Exception {
		final SimpleBackActivity a = open(row(start(ProfileEditActivity.class), "绑定手机", SimpleBackActivity.class));
		final String phone = Acct.mobile();
		type(a, R.id.edit_phonenumb, phone);
		click(a, R.id.button_get_code);
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// As in phone registration, the code is typed only once the server has recorded it
				// and the button is disabled.
				return StubServer.smsCode(phone) != null && !a.findViewById(R.id.button_get_code).isEnabled();
			}
		});
		type(a, R.id.edit_validate_code, StubServer.smsCode(phone));
		click(a, R.id.button_confirm);
		waitState(user.getUid(), "mobile", phone);
		StubServerRule.waitUntil(a::isFinishing);
	}

	@Test
	public void theAboutPage() throws Exception {
		SimpleBackActivity a = open(row(start(ProfileEditActivity.class), "关于", SimpleBackActivity.class));
		assertEquals("Galvalin 1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
	}

	@Test
	public void logOutClearsCookiesAndShowsTheLoginPage() throws Exception {
		// The login in setUp leaves cookies, so an empty store afterwards shows that logout
		// cleared them.
		assertFalse(MaiboApp.getInstance().getCookieStore().getCookies().isEmpty());
		ProfileEditActivity p = start(ProfileEditActivity.class);
		click(p, R.id.button_confirm);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		next(LoginActivity.class);
		assertTrue(MaiboApp.getInstance().getCookieStore().getCookies().isEmpty());
		assertFalse(UserInfoManager.getInstance().isLoggedIn());
	}

	@Test
	public void aVisitorWhoOpensAnAccountPageGetsTheVisitorDialog() throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		// Logging in through the open-platform call without an account gives a visitor, for whom
		// isTermUser holds and the profile screen hides the logout button.
		MaiboAPI.loginByOpenPlatform(0, "0", null, Acct.unique("imei"), "t", 100L, "galvalin", "", "1", null, r);
		UserInfoManager.getInstance().login(User.parse(r.await()));
		assertTrue(UserInfoManager.getInstance().isTermUser());
		ProfileEditActivity p = start(ProfileEditActivity.class);
		assertFalse(p.findViewById(R.id.button_confirm).isShown());
		// A visitor who taps an account row gets a dialog instead of a screen; its register button
		// opens RegisterActivity and closes the dialog.
		Acct.find(p, "修改密码").performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		d.findViewById(R.id.button_register).performClick();
		next(RegisterActivity.class);
		assertFalse(d.isShowing());
	}
}
