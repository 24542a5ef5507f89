/*
 * Drives the login and registration screens end to end against the stub server: fields are typed,
 * buttons clicked, and the test waits for the next started activity or a toast before checking the
 * signed-in user in UserInfoManager or the stored account in AcctState. setUp starts the shared
 * server and logs out, so each test begins signed out. smsSteps and phoneLogin hold the captcha,
 * SMS code and phone login steps; weixin and bind hold the third-party path, where the weibo, QQ
 * and WeChat buttons are expected to open the bind screen with platform ids 2, 3 and 4.
 */
package net.galvalin.android.acct;

import static net.galvalin.android.acct.Acct.click;
import static net.galvalin.android.acct.Acct.next;
import static net.galvalin.android.acct.Acct.open;
import static net.galvalin.android.acct.Acct.start;
import static net.galvalin.android.acct.Acct.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import java.util.concurrent.Callable;

import com.weixin.sdk.WeixinLogin;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.LoginActivity;
import net.galvalin.android.activity.MainActivity;
import net.galvalin.android.activity.MobileEditUserInfoActivity;
import net.galvalin.android.activity.MobileRegisterActivity;
import net.galvalin.android.activity.OpenPlatformBindActivity;
import net.galvalin.android.activity.PhoneLoginActivity;
import net.galvalin.android.activity.RegisterActivity;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.phone.R;
import net.galvalin.android.phone.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AcctState;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

	@Before
	public void setUp() {
		StubServerRule.start();
		// A user left logged in by an earlier test would otherwise show up in the uid checks.
		UserInfoManager.getInstance().logout();
	}

	@Test
	public void registerByEmail() throws Exception {
		String name = Acct.unique("邮箱");
		String email = Acct.unique("mail") + "@acct.test";
		RegisterActivity a = start(RegisterActivity.class);
		type(a, R.id.edit_account, name);
		type(a, R.id.edit_email, email);
		type(a, R.id.edit_password, "secret1");
		click(a, R.id.button_confirm);
		next(MainActivity.class);
		// AcctState.find maps the email to the uid the server created, which must equal the uid
		// the app now holds.
		assertEquals(AcctState.find(email), UserInfoManager.getInstance().getUid());
		assertEquals(name, UserInfoManager.getInstance().getUname());
	}

	/** Captcha image, SMS code (step 1 done once the countdown runs), then the phone's screen for step 1-2 and the account screen for step 3. */
	private MobileEditUserInfoActivity smsSteps(Intent intent, final String phone) throws Exception {
		final MobileRegisterActivity a = open(intent);
		// The captcha is typed only once its image has arrived as a BitmapDrawable, so the captcha
		// request has finished first.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return a.findViewById(R.id.iv_view_code).getBackground() instanceof BitmapDrawable;
			}
		});
		type(a, R.id.edit_phonenumb, phone);
		type(a, R.id.edit_view_code, StubServer.captcha());
		click(a, R.id.button_get_code);
		// Both must hold: the server has recorded a code for this phone, and the get-code button
		// is disabled because the countdown has started.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return StubServer.smsCode(phone) != null && !a.findViewById(R.id.button_get_code).isEnabled();
			}
		});
		type(a, R.id.edit_validate_code, StubServer.smsCode(phone));
		click(a, R.id.button_confirm);
		return open(next(MobileEditUserInfoActivity.class));
	}

	@Test
	public void registerByPhone() throws Exception {
		String phone = Acct.mobile();
		String name = Acct.unique("手机");
		MobileEditUserInfoActivity b = smsSteps(MobileRegisterActivity.createIntent(RuntimeEnvironment.getApplication()), phone);
		type(b, R.id.edit_account, name);
		type(b, R.id.edit_password, "secret1");
		click(b, R.id.button_confirm);
		next(MainActivity.class);
		assertEquals(AcctState.find(phone), UserInfoManager.getInstance().getUid());
		// The name typed on the second screen must reach the server's record for the uid the phone
		// maps to.
		assertEquals(name, AcctState.get(AcctState.find(phone), "uname"));
	}

	@Test
	public void confirmingWhileTheCodeIsBeingSentOpensNoNextScreen() throws Exception {
		MobileRegisterActivity a = open(MobileRegisterActivity.createIntent(RuntimeEnvironment.getApplication()));
		// Unlike smsSteps, nothing waits for the send reply: confirm is clicked straight after
		// get-code with the code 123456.
		StubServerRule.waitUntil(() -> a.findViewById(R.id.iv_view_code).getBackground() instanceof BitmapDrawable);
		type(a, R.id.edit_phonenumb, Acct.mobile());
		type(a, R.id.edit_view_code, StubServer.captcha());
		click(a, R.id.button_get_code);
		// a code typed and confirmed before the send reply arrives
		type(a, R.id.edit_validate_code, "123456");
		click(a, R.id.button_confirm);
		// Once the button is disabled the send reply has been handled, so any screen the early
		// confirm had started would now be queued.
		StubServerRule.waitUntil(() -> !a.findViewById(R.id.button_get_code).isEnabled());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void resetPasswordByPhone() throws Exception {
		String phone = Acct.mobile();
		String uid = AcctState.add(Acct.unique("重置"), "", phone, "secret1");
		MobileEditUserInfoActivity b = smsSteps(MobileRegisterActivity.createResetIntent(RuntimeEnvironment.getApplication()), phone);
		// In the reset flow the account field is hidden, so only the new password is typed.
		assertFalse(b.findViewById(R.id.edit_account).isShown());
		type(b, R.id.edit_password, "newpass2");
		click(b, R.id.button_confirm);
		Acct.waitToast("密码重置成功");
		assertEquals("newpass2", AcctState.get(uid, "password"));
		assertTrue(b.isFinishing());
	}

	@Test
	public void logInByEmail() throws Exception {
		LoginActivity a = start(LoginActivity.class);
		type(a, R.id.edit_email, "wang@stub.test");
		type(a, R.id.edit_password, "123456");
		click(a, R.id.button_login);
		next(MainActivity.class);
		assertEquals("10003", UserInfoManager.getInstance().getUid());
	}

	private PhoneLoginActivity phoneLogin(String password) throws Exception {
		click(start(LoginActivity.class), R.id.button_login_phone);
		PhoneLoginActivity a = open(next(PhoneLoginActivity.class));
		// With 123456 this login succeeds; any other password gets the server's refusal.
		type(a, R.id.edit_phonenumb, "13800000003");
		type(a, R.id.edit_password, password);
		click(a, R.id.button_confirm);
		return a;
	}

	@Test
	public void logInByPhone() throws Exception {
		phoneLogin("123456");
		next(MainActivity.class);
		assertEquals("10003", UserInfoManager.getInstance().getUid());
	}

	@Test
	public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		PhoneLoginActivity a = phoneLogin("654321");
		Acct.waitToast("密码错误");
		assertFalse(UserInfoManager.getInstance().isLoggedIn());
		assertFalse(a.isFinishing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	/** Binds the third-party account of the bind page to a new account; returns its uid once the main page opens. */
	private static String bind(Intent bind) throws Exception {
		String name = Acct.unique("绑定");
		String uid = AcctState.add(name, "", "", "secret1");
		Activity a = open(bind);
		type(a, R.id.edit_email, name);
		type(a, R.id.edit_password, "secret1");
		click(a, R.id.button_confirm);
		next(MainActivity.class);
		return uid;
	}

	/** The WeChat button of the login screen, and WeChat's answer back to the app. */
	private static void weixin(LoginActivity login) throws Exception {
		click(login, R.id.button_login_weixin);
		open(next(WXEntryActivity.class));
	}

	@Test
	public void signInWithWeiboQqOrWeixinAndBindTheAccount() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.button_login_weibo);
		// Each platform button opens the bind screen with its id in platformId; 0 is the default
		// for a missing extra, so a missing id fails the check.
		assertEquals(2, next(OpenPlatformBindActivity.class).getIntExtra("platformId", 0));
		click(login, R.id.button_login_qq);
		assertEquals(3, next(OpenPlatformBindActivity.class).getIntExtra("platformId", 0));
		// WeChat goes through WXEntryActivity first, whose answer then opens the bind screen.
		weixin(login);
		Intent bind = next(OpenPlatformBindActivity.class);
		assertEquals(4, bind.getIntExtra("platformId", 0));

		String uid = bind(bind);
		assertEquals(uid, UserInfoManager.getInstance().getUid());
		// The server records the binding under platformId:openId, here 4 followed by the openId
		// the bind intent carries.
		assertEquals(uid, AcctState.bound("4:" + bind.getStringExtra("openId")));
		assertTrue("Back from the main page would return to the login screen", login.isFinishing());
	}

	@Test
	public void aWeixinLoginBroadcastFromAnotherAppSignsNothingIn() throws Exception {
		start(LoginActivity.class);
		// The broadcast carries a made-up login model from outside the app's own flow and must
		// start no activity.
		Intent forged = new Intent("net.galvalin.intent.action_WEIXINLOGIN");
		forged.putExtra("net.galvalin.intent.Model", new WeixinLogin("forged_1"));
		RuntimeEnvironment.getApplication().sendBroadcast(forged);
		// There is no condition to wait for, so the looper runs 100 times with 20 ms sleeps, about
		// 2 s, giving the broadcast time to act.
		for (int i = 0; i < 100; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void secondWeixinSignInOnTheSameDeviceLogsStraightIn() throws Exception {
		weixin(start(LoginActivity.class));
		String uid = bind(next(OpenPlatformBindActivity.class));
		UserInfoManager.getInstance().logout();
		// The second WeChat login on the same device is expected to skip the bind screen and open
		// the main screen as the bound uid.
		weixin(start(LoginActivity.class));
		next(MainActivity.class);
		assertEquals(uid, UserInfoManager.getInstance().getUid());
	}
}
