// Test-only view into the stand-in server's state for the account tests.
package stubserver;

import java.util.Map;

public final class AcctState {
	private AcctState() {
	}

	/** A new user straight into the state (no SMS or captcha steps); returns its uid. */
	public static String add(String uname, String email, String mobile, String password) {
		synchronized (StubServer.current.state) {
			return (String) StubServer.current.state.addUser(uname, email, mobile, password, "1").get("uid");
		}
	}

	/** The user's value under key (uname, password, gender, comment, mobile, privacy, app_setting...). */
	public static Object get(String uid, String key) {
		synchronized (StubServer.current.state) {
			Object v = StubServer.current.state.users.get(uid).get(key);
			return v instanceof Map ? new java.util.HashMap<Object, Object>((Map<?, ?>) v) : v;
		}
	}

	public static String find(String account) {
		synchronized (StubServer.current.state) {
			Map<String, Object> u = StubServer.current.state.find(account);
			return u == null ? null : (String) u.get("uid");
		}
	}

	/** The uid a third-party account ("loginType:openId") is bound to. */
	public static String bound(String key) {
		synchronized (StubServer.current.state) {
			return StubServer.current.state.binds.get(key);
		}
	}

	public static boolean hasImage(String path) {
		synchronized (StubServer.current.state) {
			return StubServer.current.state.images.containsKey(path);
		}
	}
}
