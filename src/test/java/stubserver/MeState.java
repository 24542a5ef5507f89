// Test-only view into the stand-in server's state for the ME tests (coins stand for a payment made elsewhere).
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MeState {
	private MeState() {
	}

	public static Map<String, Object> user(String uid) {
		return StubServer.current.state.users.get(uid);
	}

	public static boolean follows(String uid, String other) {
		synchronized (StubServer.current.state) {
			return MeHandler.follows(user(uid)).contains(other);
		}
	}

	/** The user's charge orders ({outTradeNo, channel, amount, status}). */
	public static List<Map<String, Object>> orders(String uid) {
		synchronized (StubServer.current.state) {
			return new ArrayList<Map<String, Object>>(MeHandler.list(user(uid), "charge_orders"));
		}
	}

	/** Ends the user's VIP subscriptions, as their time running out would. */
	public static void lapse(String uid) {
		synchronized (StubServer.current.state) {
			for (Map<String, Object> s : MeHandler.list(user(uid), "vip_subs")) {
				s.put("expire", System.currentTimeMillis() / 1000 - 1);
			}
		}
	}

	public static void give(String uid, int coins, int beans) {
		synchronized (StubServer.current.state) {
			user(uid).put("amount", coins);
			user(uid).put("beans", beans);
		}
	}
}
