package net.galvalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountApiTest {

	@BeforeClass
	public static void server() {
		StubServerRule.start();
	}

	@Test
	public void registerThenLogInByEmail() throws Exception {
		StubServerRule.Reply reg = new StubServerRule.Reply();
		MaiboAPI.register("新用户", "new@stub.test", "secret1", reg);
		assertTrue(CommonEntity.parse(reg.await()).isOk());

		StubServerRule.Reply login = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", "new@stub.test", "secret1", 0, "", "", "", "", null, null, null, login);
		User user = User.parse(login.await());
		assertTrue(user.isOk());
		assertEquals("新用户", user.getUname());

		StubServerRule.Reply wrong = new StubServerRule.Reply();
		MaiboAPI.opLogin(0, "", "", "new@stub.test", "nope", 0, "", "", "", "", null, null, null, wrong);
		CommonEntity refused = CommonEntity.parse(wrong.await());
		assertFalse(refused.isOk());
		assertEquals("密码错误", refused.getMessage());
	}
}
