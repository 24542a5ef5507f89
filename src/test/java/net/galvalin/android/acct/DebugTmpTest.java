package net.galvalin.android.acct;
import android.content.Intent;
import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class DebugTmpTest {
	@Test public void t() throws Exception {
		StubServerRule.start();
		Class<?>[] cs = {ForgetPasswordActivity.class, FeedbackActivity.class, PhoneRegisterActivity.class, PhoneLoginValidateActivity.class,
			PhonePwdResetValidateActivity.class, PhoneLoginInfoAddActivity.class, PhoneLoginPwdResetActivity.class, OpenPlatformRegisterActivity.class, ContentEditActivity.class};
		for (Class<?> c : cs) {
			try {
				Robolectric.buildActivity((Class) c, new Intent().putExtra("net.galvalin.intent.Text", "13800000001").putExtra("platformId", 2)).setup();
				System.out.println("STARTED " + c.getSimpleName());
			} catch (Throwable e) { System.out.println("FAILED " + c.getSimpleName() + " " + e); }
		}
	}
}
