// Test-only view into the stand-in server's weibo state for the TALK tests.
package stubserver;

import java.util.Map;

public final class TalkState {
	private TalkState() {
	}

	/** The stored weibo (or long weibo) whose content or title contains text, or null. */
	public static Map<String, Object> weibo(String text) {
		synchronized (StubServer.current.state) {
			for (String key : new String[] {"weibos", "viewpoints"}) {
				for (Map<String, Object> w : MeHandler.list(StubServer.current.state.seed, key)) {
					if (String.valueOf(w.get("content")).contains(text) || String.valueOf(w.get("lwb_title")).contains(text)) {
						return w;
					}
				}
			}
			return null;
		}
	}

	/** The stored comment whose content contains text, or null. */
	public static Map<String, Object> comment(String text) {
		synchronized (StubServer.current.state) {
			for (Map<String, Object> c : MeHandler.list(StubServer.current.state.seed, "comments")) {
				if (String.valueOf(c.get("content")).contains(text)) {
					return c;
				}
			}
			return null;
		}
	}

	/** The uids that liked a stored weibo. */
	public static java.util.Set<?> diggers(Map<String, Object> w) {
		synchronized (StubServer.current.state) {
			Object d = w.get("diggers");
			return d instanceof java.util.Set ? new java.util.HashSet<Object>((java.util.Set<?>) d) : new java.util.HashSet<Object>();
		}
	}

	/** The weibo ids uid has stowed. */
	public static java.util.List<?> stows(String uid) {
		synchronized (StubServer.current.state) {
			Object s = StubServer.current.state.users.get(uid).get("stows");
			return s instanceof java.util.List ? new java.util.ArrayList<Object>((java.util.List<?>) s) : new java.util.ArrayList<Object>();
		}
	}

	/** How many reports of (type, object id) the server holds. */
	public static int reports(String type, Object objectId) {
		synchronized (StubServer.current.state) {
			int n = 0;
			for (Map<String, Object> r : MeHandler.list(StubServer.current.state.seed, "reports")) {
				n += type.equals(r.get("type")) && String.valueOf(objectId).equals(r.get("object_id")) ? 1 : 0;
			}
			return n;
		}
	}
}
