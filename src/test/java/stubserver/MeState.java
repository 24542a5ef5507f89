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

	public static void give(String uid, int coins, int beans) {
		synchronized (StubServer.current.state) {
			user(uid).put("amount", coins);
			user(uid).put("beans", beans);
		}
	}
}
