// Stand-in backend, start area (mod Config/Active/Message/User): app config, announcements and their pages, badge counts, reports, visits.
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfigHandler {
	private final State st;
	/** Reports sent by reportUser (the main screen sends its user at each start): {uid, content, reporter}. */
	final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();

	ConfigHandler(State st) {
		this.st = st;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> announces(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : (List<Map<String, Object>>) st.seed.get("announces")) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(a);
			m.put("act_img_url", r.base() + m.remove("act_img"));
			m.put("act_url", r.base() + m.remove("act_page"));
			m.put("share_title", a.get("act_title"));
			m.put("share_content", a.get("act_desc"));
			m.put("share_url", m.get("act_url"));
			out.add(m);
		}
		return out;
	}

	public Object getConfig(Req r) {
		return ok("", st.seed.get("config"));
	}

	/** The newest announcement; the app shows each image once per user. */
	public Object getAnnounce(Req r) {
		List<Map<String, Object>> a = announces(r);
		return a.isEmpty() ? no("暂无公告") : ok("", a.get(a.size() - 1));
	}

	public Object getActive(Req r) {
		return ok("", announces(r));
	}

	private Map<String, Object> announce(Req r) {
		for (Map<String, Object> a : announces(r)) {
			if (String.valueOf(a.get("act_id")).equals(r.get("act_id"))) {
				return a;
			}
		}
		throw new StubServer.Fail(1, "活动不存在");
	}

	public Object getActiveState(Req r) {
		Map<String, Object> a = announce(r);
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("type", a.get("act_type"));
		data.put("url", a.get("act_url"));
		return ok("", data);
	}

	/** The announcement's page (act_page): its text, and sign-up and log-in links that open the app's screens through the page's "GPP" bridge. */
	public Object active(Req r) {
		Map<String, Object> a = announce(r);
		String bridge = "<a href=\"javascript:GPP.callHandler('toNativeView','{&quot;view&quot;:&quot;%s&quot;}','')\">%s</a> ";
		return "<html><head><meta charset=\"utf-8\"><title>" + Web.esc((String) a.get("act_title")) + "</title></head><body><h1>"
				+ Web.esc((String) a.get("act_title")) + "</h1><p>" + Web.esc((String) a.get("act_desc")) + "</p><p>"
				+ String.format(bridge, "signUp", "注册") + String.format(bridge, "login", "登录") + "</p></body></html>";
	}

	/** Counts the session user's unread items: newMsg is raised by the ME handler (messages, new fans), newWeiboCount by the weibo handler (posts of those followed). */
	public Object getNewsNotify(Req r) {
		Map<String, Object> u = r.me();
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"newMsg", "newWeiboCount", "newStockDynamic", "newLiveDynamic", "lotteryCount", "newPkCount"}) {
			data.put(k, u.get(k) instanceof Number ? u.get(k) : 0);
		}
		long last = 0;
		for (Map<String, Object> a : announces(r)) {
			last = Math.max(last, ((Number) a.get("start_time")).longValue());
		}
		data.put("activityLastTime", last);
		return ok("", data);
	}

	public Object reportUser(Req r) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", r.get("uid"));
		m.put("content", r.get("content"));
		Map<String, Object> u = r.user();
		m.put("reporter", u == null ? "" : u.get("uid"));
		reports.add(m);
		return ok("", null);
	}

	/** A visit to uid's page (weibo or viewpoint detail) raises that user's visit count. */
	public Object addVisitorIp(Req r) {
		Map<String, Object> u = st.users.get(r.get("uid"));
		if (u == null) {
			return no("用户不存在");
		}
		u.put("visit_count", (u.get("visit_count") instanceof Number ? ((Number) u.get("visit_count")).intValue() : 0) + 1);
		return ok("", null);
	}
}
