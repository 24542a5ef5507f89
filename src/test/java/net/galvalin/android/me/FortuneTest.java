/*
 * Tests the fortune centre, the charge centre and the bean exchange page under Robolectric. In
 * each test a new user registers through Me.register after setUp has started the stub server.
 * MeState works on the server side: it gives a user balances and reads the orders that user has
 * placed, while account fetches the account through the API. Payments run through pay, which waits
 * for the server to record one more order, and answer, which runs the started payment activity and
 * returns its result to the charge centre.
 */
package net.galvalin.android.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.unionpay.uppay.PayActivity;
import com.zaltedex.smc.HybridClientActivity;

import java.util.Map;
import java.util.concurrent.Callable;

import net.galvalin.android.StubServerRule;
import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.ReadBeanActivity;
import net.galvalin.android.activity.SimpleBackActivity;
import net.galvalin.android.activity.VIPWeiboSubscribeLogByMeActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.MeState;

@RunWith(RobolectricTestRunner.class)
public class FortuneTest {

	@Before
	public void setUp() {
		// Invest.login starts the server itself, but these tests register through Me.register, so
		// the server is started here before each test.
		StubServerRule.start();
	}

	private static Account account() throws Exception {
		StubServerRule.Reply r = new StubServerRule.Reply();
		MaiboAPI.getIvasAccount(r);
		return Account.parse(r.await());
	}

	@Test
	public void fortuneCentreShowsBalances() throws Exception {
		User a = Me.register();
		// Gives 30 coins and 20 beans, which the page then shows as the two balances.
		MeState.give(a.getUid(), 30, 20);
		SimpleBackActivity p = StubServerRule.page(SimpleBackPage.FORTUNECENTER, null);
		Me.waitId(p, R.id.tv_maibo_coin, "30");
		assertEquals("20", ((TextView) p.findViewById(R.id.tv_read_bean)).getText().toString());
		assertTrue(p.findViewById(R.id.layout_exchange).isShown());
		p.findViewById(R.id.layout_blog_account).performClick();
		// Tapping the blog account entry starts the subscription log activity.
		assertEquals(VIPWeiboSubscribeLogByMeActivity.class.getName(), StubServerRule.next().getComponent().getClassName());
	}

	/** Pays 50 coins through the channel and waits for the server's order. */
	private static void pay(ChargeCenterActivity c, int channel, final User a, final int orders) throws Exception {
		c.findViewById(channel).performClick();
		c.findViewById(R.id.button_pay).performClick();
		// orders is the expected total of the user's server orders, 1 to 4 in the channel test, so
		// each call waits for exactly one new order.
		StubServerRule.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return MeState.orders(a.getUid()).size() == orders;
			}
		});
	}

	/** Runs the payment app the charge centre started and hands its answer back. */
	private static void answer(ChargeCenterActivity c, Class<? extends Activity> payApp) throws Exception {
		Intent request = StubServerRule.next();
		assertEquals(payApp.getName(), request.getComponent().getClassName());
		Activity app = Robolectric.buildActivity(payApp, request).setup().get();
		// The payment activity is built from the request, and its result code and intent are
		// passed back as it set them. The charge centre must treat that as a cancel and show the
		// cancel toast.
		shadowOf(c).receiveResult(request, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
		assertEquals(c.getString(R.string.pay_mode_cancel), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void chargingThroughEachChannelEndsUnpaidAndAddsNoCoins() throws Exception {
		User a = Me.register();
		ChargeCenterActivity c = Robolectric.buildActivity(ChargeCenterActivity.class).setup().get();
		StubServerRule.waitText(c, "微信支付");
		// Selects the 50-coin option once, and all four payments below reuse it.
		c.findViewById(R.id.cb_maibo_coin50).performClick();
		pay(c, R.id.rb_pay_mode_weixin, a, 1);
		// The first channel starts an activity whose class name ends with .wxapi.WXEntryActivity.
		// No result is fed back for it.
		assertTrue(StubServerRule.next().getComponent().getClassName().endsWith(".wxapi.WXEntryActivity"));
		pay(c, R.id.rb_pay_mode_unionpay, a, 2);
		answer(c, PayActivity.class);
		pay(c, R.id.rb_pay_mode_zaltedex, a, 3);
		answer(c, HybridClientActivity.class);
		pay(c, R.id.rb_pay_mode_alipay, a, 4);
		// Every order is for 50 and still unpaid, and the account's total plus given amount is 0,
		// so no coins were credited.
		for (Map<String, Object> o : MeState.orders(a.getUid())) {
			assertEquals(50, o.get("amount"));
			assertEquals("unpaid", o.get("status"));
		}
		Account acc = account();
		assertEquals(0, acc.getTotalAmount() + acc.getGivenAmount());
	}

	@Test
	public void beanPageExchangesCoinsForBeans() throws Exception {
		User a = Me.register();
		MeState.give(a.getUid(), 5, 0);
		// the ME tab opens the bean page with the account it holds
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBeanActivity.class)
				.putExtra("net.galvalin.intent.account", account());
		ReadBeanActivity b = Robolectric.buildActivity(ReadBeanActivity.class, intent).setup().get();
		EditText coins = (EditText) b.findViewById(R.id.et_exchang_maibo_coin);
		// Six is more than the five coins given, so the exchange is refused with the input tip.
		coins.setText("6");
		b.findViewById(R.id.tv_exchang_read_bean).performClick();
		assertEquals("请输入正确的脉搏币数", ShadowToast.getTextOfLatestToast());
		coins.setText("3");
		// Three coins show as 30 beans, ten beans per coin. After confirming, the beans read 30
		// and the coin balance reads 5 - 3 = 2, both on screen and on the server.
		Me.waitId(b, R.id.tv_exchang_read_bean, "可兑换30阅读豆");
		b.findViewById(R.id.tv_exchang_read_bean).performClick();
		Me.clickOk();
		Me.waitId(b, R.id.tv_read_bean, "30");
		assertEquals("脉搏币余额：2", ((TextView) b.findViewById(R.id.tv_maibo_coin)).getText().toString());
		assertEquals(2, account().getTotalAmount());
	}

	@Test
	public void beanPageRefusesAnAmountTooLongForANumber() throws Exception {
		User a = Me.register();
		MeState.give(a.getUid(), 5, 0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadBeanActivity.class)
				.putExtra("net.galvalin.intent.account", account());
		ReadBeanActivity b = Robolectric.buildActivity(ReadBeanActivity.class, intent).setup().get();
		((EditText) b.findViewById(R.id.et_exchang_maibo_coin)).setText("99999999999");
		// Eleven digits exceed Integer.MAX_VALUE (2147483647), and the page gives the same input
		// tip as for an amount above the balance.
		b.findViewById(R.id.tv_exchang_read_bean).performClick();
		assertEquals("请输入正确的脉搏币数", ShadowToast.getTextOfLatestToast());
	}
}
