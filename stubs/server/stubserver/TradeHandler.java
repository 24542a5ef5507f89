// Stand-in backend, broker area (mod Trade): the brokers of seed.json "traders", with pages on this server.
package stubserver;

import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TradeHandler {
	private final State st;

	TradeHandler(State st) {
		this.st = st;
	}

	/** type "1": the brokers one can open an account with; otherwise those one can trade with. */
	public Object getSecuritiesCompanyInfo(Req r) {
		return ok("", traders(r, "1".equals(r.get("type")) ? "open" : "trade"));
	}

	public Object getTraderList(Req r) {
		return ok("", traders(r, "open"));
	}

	/** The brokers whose flag is set, with the keys Trader reads. */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> traders(Req r, String flag) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : (List<Map<String, Object>>) st.seed.get("traders")) {
			if (Boolean.TRUE.equals(t.get(flag))) {
				String id = String.valueOf(t.get("id"));
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("name", t.get("name"));
				m.put("desc", t.get("desc"));
				m.put("imgUrl", r.base() + "/data/uploads/trader/" + id + ".png");
				m.put("openAccountUrl", r.base() + "/broker/open?id=" + id);
				m.put("tradeUrl", r.base() + "/broker/trade?id=" + id);
				m.put("openAccountApkName", t.get("apk"));
				m.put("tradeApkName", t.get("apk"));
				m.put("android_ca_params", "");
				out.add(m);
			}
		}
		return out;
	}
}
