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
					if (String.valueOf(w.get("content")).contains(text) || String.valueOf(w.get("title")).contains(text)) {
						return w;
					}
				}
			}
			return null;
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
