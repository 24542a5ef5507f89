// Stand-in backend, RANK area (mod Rank/Viewpoint): profit and host rankings, viewpoints with their comments, likes and sales.
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RankHandler {
	private final State st;

	RankHandler(State st) {
		this.st = st;
	}

	/** A list of the seed, created when absent: "viewpoints" (long weibos, see WeiboHandler) {weibo_id, uid, lwb_title, summary, content, pay_amount, ctime, cover?, cream, official, read, stocks[]}.
	 * A viewpoint gathers "likes", "buyers" (uids) and "comments"; a user "trackers" and "diggers" (uids). */
	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> list(String key) {
		if (!st.seed.containsKey(key)) {
			st.seed.put(key, new ArrayList<Map<String, Object>>());
		}
		return (List<Map<String, Object>>) st.seed.get(key);
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> uids(Map<String, Object> m, String key) {
		if (!(m.get(key) instanceof List)) {
			m.put(key, new ArrayList<T>());
		}
		return (List<T>) m.get(key);
	}

	private static int num(Map<String, Object> m, String key) {
		Object v = m.get(key);
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	private static String uid(Map<String, Object> u) {
		return u == null ? "" : (String) u.get("uid");
	}

	/** Users following uid (MeHandler keeps whom each user follows). */
	private int followers(String uid) {
		int n = 0;
		for (Map<String, Object> u : st.users.values()) {
			n += MeHandler.follows(u).contains(uid) ? 1 : 0;
		}
		return n;
	}

	private String follow(Req r, String uid) {
		Map<String, Object> me = r.user();
		return me != null && MeHandler.follows(me).contains(uid) ? "follow" : "unfollow";
	}

	private String face(Req r, String uid) {
		return r.base() + "/data/uploads/avatar/" + uid + "/big.jpg";
	}

	// ---- profit rankings: returns of the traders' seeded trades, priced from the seeded history ----

	@SuppressWarnings("unchecked")
	private List<Object> closes(String code) {
		List<Object> c = new ArrayList<Object>();
		for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("stocks")) {
			if (code.equals(s.get("code"))) {
				for (List<Object> day : (List<List<Object>>) s.get("history")) {
					c.add(day.get(4));
				}
			}
		}
		return c;
	}

	/** uid's return in % from the seeded "trades" (StockHandler's {uid, code, type 1 buy / 2 sell, price, number}): for catalog 4
	 * (total) the bought stocks' value now plus what sales brought, against their cost; for 1 day, 2 week, 3 month the change of
	 * the open positions over that many trading days. Null for a user who never traded. */
	private Double profit(String uid, int catalog) {
		Map<String, Integer> open = new LinkedHashMap<String, Integer>();
		double cost = 0, got = 0;
		for (Map<String, Object> t : list("trades")) {
			if (uid.equals(t.get("uid"))) {
				int n = num(t, "number") * (num(t, "type") == 2 ? -1 : 1);
				open.put((String) t.get("code"), (open.containsKey(t.get("code")) ? open.get(t.get("code")) : 0) + n);
				double amount = ((Number) t.get("price")).doubleValue() * Math.abs(n);
				cost += n > 0 ? amount : 0;
				got += n < 0 ? amount : 0;
			}
		}
		if (cost == 0) {
			return null;
		}
		int back = catalog == 1 ? 2 : catalog == 2 ? 6 : 22;
		double now = 0, then = 0;
		for (Map.Entry<String, Integer> e : open.entrySet()) {
			List<Object> c = closes(e.getKey());
			now += e.getValue() * ((Number) c.get(c.size() - 1)).doubleValue();
			then += e.getValue() * ((Number) c.get(Math.max(0, c.size() - back))).doubleValue();
		}
		return catalog == 4 ? ((now + got) / cost - 1) * 100 : then == 0 ? 0 : (now / then - 1) * 100;
	}

	/** A trader's figures from the seeded trades and closes: {trades per trading day, share of the sells above the average cost,
	 * Sharpe ratio and deviation in % of the daily returns of the open positions}. */
	private double[] figures(String uid) {
		Map<String, double[]> held = new LinkedHashMap<String, double[]>();
		double trades = 0, sells = 0, wins = 0;
		for (Map<String, Object> t : list("trades")) {
			if (uid.equals(t.get("uid"))) {
				double[] h = held.containsKey(t.get("code")) ? held.get(t.get("code")) : new double[2];
				double n = num(t, "number"), px = ((Number) t.get("price")).doubleValue(), avg = h[0] == 0 ? 0 : h[1] / h[0];
				boolean sell = num(t, "type") == 2;
				sells += sell ? 1 : 0;
				wins += sell && px > avg ? 1 : 0;
				h[0] += sell ? -n : n;
				h[1] += sell ? -n * avg : n * px;
				held.put((String) t.get("code"), h);
				trades++;
			}
		}
		double[] value = new double[closes(held.keySet().iterator().next()).size()];
		for (Map.Entry<String, double[]> e : held.entrySet()) {
			List<Object> c = closes(e.getKey());
			for (int i = 0; i < value.length; i++) {
				value[i] += e.getValue()[0] * ((Number) c.get(i)).doubleValue();
			}
		}
		double sum = 0, squares = 0, days = value.length - 1;
		for (int i = 1; i < value.length; i++) {
			double d = value[0] == 0 ? 0 : value[i] / value[i - 1] - 1;
			sum += d;
			squares += d * d;
		}
		double mean = sum / days, sd = Math.sqrt(Math.max(0, squares / days - mean * mean));
		return new double[] {trades / value.length, sells == 0 ? 0 : wins / sells, sd == 0 ? 0 : mean / sd, sd * 100};
	}

	private static String percent(double v) {
		return String.format("%s%.2f%%", v > 0 ? "+" : "", v);
	}

	private List<Map<String, Object>> profitRows(Req r, int catalog) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Map<String, Object> me = r.user();
		for (Map<String, Object> u : st.users.values()) {
			Double p = profit(uid(u), catalog);
			if (p == null) {
				continue;
			}
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", uid(u));
			m.put("uName", u.get("uname"));
			m.put("uSex", "0".equals(u.get("gender")) ? "女" : "男");
			m.put("num", followers(uid(u)));
			m.put("is_followed", follow(r, uid(u)));
			m.put("isIronFans", uids(u, "trackers").contains(uid(me)) ? 1 : 0);
			m.put("yield", percent(p));
			m.put("value", p);
			double[] f = figures(uid(u));
			m.put("tradingNumRatio", f[0]);
			m.put("tradingNumStr", "交易频率");
			m.put("profitRatio", f[1]);
			m.put("profitPer", "胜率");
			m.put("sharpRatio", f[2]);
			m.put("sharp", "夏普比率");
			m.put("tradingNum", String.valueOf(list("trades").stream().filter(t -> uid(u).equals(t.get("uid"))).count()));
			m.put("profitRatioAvg", percent(p));
			m.put("waveMotion", String.format("%.2f%%", f[3]));
			rows.add(m);
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> (Double) m.get("value")).reversed());
		return rows;
	}

	/** {lastestTime (s), list} with the page (1-based) of rows. */
	private Object page(Req r, List<Map<String, Object>> rows) {
		int limit = r.num("limit") > 0 ? r.num("limit") : 20;
		int from = Math.max(0, r.num("page") - 1) * limit;
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("lastestTime", System.currentTimeMillis() / 1000);
		data.put("list", rows.subList(Math.min(from, rows.size()), Math.min(from + limit, rows.size())));
		return ok("", data);
	}

	public Object getProfitRankList(Req r) {
		return page(r, profitRows(r, r.num("catalog")));
	}

	private Object track(Req r, boolean on) {
		Map<String, Object> u = st.users.get(r.get("uid"));
		if (u == null) {
			return no("用户不存在");
		}
		List<String> t = uids(u, "trackers");
		t.remove(uid(r.me()));
		if (on) {
			t.add(uid(r.me()));
		}
		return ok(on ? "跟踪成功" : "已取消跟踪", null);
	}

	public Object stockDoTrack(Req r) {
		return track(r, true);
	}

	public Object stockCancelTrack(Req r) {
		return track(r, false);
	}

	// ---- host rankings: popularity by followers, comments and likes; activity by posts; online hours are the hours posted in ----

	private List<Map<String, Object>> byAuthor(String uid) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : list("viewpoints")) {
			if (uid.equals(v.get("uid"))) {
				l.add(v);
			}
		}
		return l;
	}

	private List<Map<String, Object>> hostRows(Req r, boolean active) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : st.users.values()) {
			if (!Boolean.TRUE.equals(u.get("isHost"))) {
				continue;
			}
			List<Map<String, Object>> posts = byAuthor(uid(u));
			int msgs = 0, likes = uids(u, "diggers").size();
			Set<Integer> hours = new HashSet<Integer>();
			for (Map<String, Object> v : posts) {
				msgs += uids(v, "comments").size();
				likes += uids(v, "likes").size();
				hours.add(num(v, "ctime") / 3600);
			}
			int fans = followers(uid(u));
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("uid", uid(u));
			m.put("uname", u.get("uname"));
			m.put("uSex", "0".equals(u.get("gender")) ? "女" : "男");
			m.put("num", active ? posts.size() * 10 + msgs : fans * 10 + msgs * 2 + likes * 3);
			Double p = profit(uid(u), 4);
			m.put("yield", p == null ? "" : percent(p));
			m.put("isPraied", uids(u, "diggers").contains(uid(r.user())) ? 1 : 0);
			m.put("isFollowed", follow(r, uid(u)));
			m.put("latestWeibo", posts.isEmpty() ? "" : posts.get(posts.size() - 1).get("lwb_title"));
			m.put("follower", fans);
			m.put("leaveMsg", msgs);
			m.put("totalDig", likes);
			m.put("avgWb", posts.size());
			m.put("avgCmt", msgs);
			m.put("onlineHours", hours.size());
			rows.add(m);
		}
		rows.sort(Comparator.comparing((Map<String, Object> m) -> (Integer) m.get("num")).reversed());
		for (String[] k : new String[][] {{"follower", "followerRatio"}, {"leaveMsg", "leaveMsgRatio"}, {"totalDig", "praisedsRatio"},
				{"avgWb", "avgWbRatio"}, {"avgCmt", "avgCmtRatio"}, {"onlineHours", "onlineHoursRatio"}}) {
			int max = 1;
			for (Map<String, Object> m : rows) {
				max = Math.max(max, num(m, k[0]));
			}
			for (Map<String, Object> m : rows) {
				m.put(k[1], num(m, k[0]) / (double) max);
			}
		}
		return rows;
	}

	public Object getLiveHostPopularRanking(Req r) {
		return page(r, hostRows(r, false));
	}

	public Object getLiveHostActiveRanking(Req r) {
		return page(r, hostRows(r, true));
	}

	public Object getActiveLiveHostList(Req r) {
		return page(r, hostRows(r, true));
	}

	/** The hosts' live rooms taking part in an activity (all hosts, by popularity). */
	public Object getActiveLiveList(Req r) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : hostRows(r, false)) {
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			m.put("liveUid", h.get("uid"));
			m.put("liveName", h.get("uname"));
			m.put("livePopular", h.get("num"));
			l.add(m);
		}
		return ok("", l);
	}

	/** The users who posted most, as profiles. */
	public Object getActiveUserList(Req r) {
		List<Map<String, Object>> users = new ArrayList<Map<String, Object>>(st.users.values());
		users.sort(Comparator.comparing((Map<String, Object> u) -> byAuthor(uid(u)).size()).reversed());
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : users.subList(0, Math.min(users.size(), r.num("limit") > 0 ? r.num("limit") : 10))) {
			l.add(st.profile(u));
		}
		return ok("", l);
	}

	private Object dig(Req r) {
		Map<String, Object> u = st.users.get(r.get("uid"));
		if (u == null) {
			return no("用户不存在");
		}
		List<String> d = uids(u, "diggers");
		if (d.contains(uid(r.me()))) {
			return no("您已经赞过了");
		}
		d.add(uid(r.me()));
		return ok("点赞成功", null);
	}

	public Object praiseUser(Req r) {
		return dig(r);
	}

	public Object userPraise(Req r) {
		return dig(r);
	}

	public Object getRankingList(Req r) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> popular = hostRows(r, false), active = hostRows(r, true);
		data.put("liveHostPopular", max(popular.isEmpty() ? 0 : popular.get(0).get("num")));
		data.put("liveHostActive", max(active.isEmpty() ? 0 : active.get(0).get("num")));
		String[] keys = {"cggsDayProfit", "cggsWeekProfit", "cggsMonthProfit", "cggsTotalProfit"};
		for (int c = 1; c <= 4; c++) {
			List<Map<String, Object>> rows = profitRows(r, c);
			data.put(keys[c - 1], max(rows.isEmpty() ? "" : rows.get(0).get("yield")));
		}
		return ok("", data);
	}

	private static Map<String, Object> max(Object v) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("maxValue", v);
		return m;
	}

	// ---- viewpoints: long weibos by hosts, free or with a price ----

	private Map<String, Object> vp(Req r) {
		for (Map<String, Object> v : list("viewpoints")) {
			if (num(v, "weibo_id") == r.num("weibo_id")) {
				return v;
			}
		}
		throw new StubServer.Fail(1, "观点不存在或已删除");
	}

	private boolean canView(Map<String, Object> v, Map<String, Object> me) {
		return num(v, "pay_amount") == 0 || me != null && (uid(me).equals(v.get("uid")) || uids(v, "buyers").contains(uid(me)));
	}

	/** Paid viewpoints taken off sale are listed only to their author. */
	private List<Map<String, Object>> listed(Req r, Comparator<Map<String, Object>> order) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : list("viewpoints")) {
			if (num(v, "pay_amount") == 0 || !Integer.valueOf(0).equals(v.get("issale")) || uid(r.user()).equals(v.get("uid"))) {
				l.add(v);
			}
		}
		l.sort(order);
		return l;
	}

	private static int hot(Map<String, Object> v) {
		return num(v, "read") + uids(v, "likes").size() * 5 + uids(v, "comments").size() * 3 + uids(v, "buyers").size() * 10;
	}

	private static final Comparator<Map<String, Object>> NEWEST = Comparator.comparing((Map<String, Object> v) -> num(v, "ctime")).reversed();
	private static final Comparator<Map<String, Object>> HOT = Comparator.comparing(RankHandler::hot).reversed();
	private static final Comparator<Map<String, Object>> SALE = Comparator.comparing((Map<String, Object> v) -> uids(v, "buyers").size()).reversed();

	/** A viewpoint as ArticleItem reads it; the body only for readers who may see it. */
	private Map<String, Object> item(Req r, Map<String, Object> v) {
		Map<String, Object> author = st.users.get(v.get("uid"));
		boolean paid = num(v, "pay_amount") > 0;
		String cover = v.get("cover") == null || "".equals(v.get("cover")) ? "/data/uploads/viewpoint/" + v.get("weibo_id") + ".png" : (String) v.get("cover");
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("weibo_id", v.get("weibo_id"));
		m.put("uid", v.get("uid"));
		m.put("title", v.get("lwb_title"));
		m.put("summary", v.get("summary"));
		m.put("content", canView(v, r.user()) ? ((String) v.get("content")).replaceAll("<[^>]+>", "") : "");
		m.put("face", face(r, (String) v.get("uid")));
		m.put("author", author == null ? "" : author.get("uname"));
		m.put("read", num(v, "read"));
		m.put("img", cover.startsWith("http") ? cover : r.base() + cover);
		m.put("time", num(v, "ctime"));
		m.put("price", num(v, "pay_amount"));
		m.put("comment", uids(v, "comments").size());
		m.put("sale", uids(v, "buyers").size());
		m.put("good", uids(v, "likes").size());
		m.put("features", paid ? "charge" : num(v, "cream") == 1 ? "cream" : num(v, "official") == 1 ? "official" : "");
		return m;
	}

	private List<Map<String, Object>> items(Req r, List<Map<String, Object>> l, int max) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> v : l.subList(0, Math.min(max, l.size()))) {
			out.add(item(r, v));
		}
		return out;
	}

	public Object getViewpointIndex(Req r) {
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("banner", items(r, listed(r, HOT), 3));
		data.put("lists", items(r, listed(r, NEWEST), 20));
		return ok("", data);
	}

	private Map<String, Object> child(Req r, String type, String title, Comparator<Map<String, Object>> order, int max) {
		List<Map<String, Object>> l = listed(r, order);
		if ("sale".equals(type)) {
			l.removeIf(v -> num(v, "pay_amount") == 0);
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("title", title);
		m.put("type", type);
		m.put("list", items(r, l, max));
		return m;
	}

	public Object getViewpointTop(Req r) {
		String type = r.get("type");
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		int max = "all".equals(type) ? 3 : 50;
		if ("all".equals(type) || "sale".equals(type)) {
			data.add(child(r, "sale", "付费观点", SALE, max));
		}
		if ("all".equals(type) || "popular".equals(type)) {
			data.add(child(r, "popular", "热门观点", HOT, max));
		}
		if ("all".equals(type) || "newest".equals(type)) {
			data.add(child(r, "newest", "最新观点", NEWEST, max));
		}
		return ok("", data);
	}

	public Object getHotViewpointIds(Req r) {
		return ok("", items(r, listed(r, HOT), 10));
	}

	@SuppressWarnings("unchecked")
	public Object getViewpointWeibo(Req r) {
		Map<String, Object> v = vp(r), me = r.user();
		String author = (String) v.get("uid");
		v.put("read", num(v, "read") + 1);
		Map<String, Object> a = item(r, v);
		boolean paid = num(v, "pay_amount") > 0;
		a.put("content", canView(v, me) ? v.get("content") : "");
		a.put("charge", paid ? 1 : 0);
		a.put("ispaid", me != null && uids(v, "buyers").contains(uid(me)) ? 1 : 0);
		a.put("issale", Integer.valueOf(0).equals(v.get("issale")) ? 0 : 1);
		a.put("islike", uids(v, "likes").contains(uid(me)) ? 1 : 0);
		a.put("like", uids(v, "likes").size());
		a.put("comments", uids(v, "comments").size());
		a.put("cream", num(v, "cream"));
		a.put("official", num(v, "official"));
		a.put("isfollow", "follow".equals(follow(r, author)) ? 1 : 0);
		a.put("isFavorited", me != null && uids(me, "stows").contains(v.get("weibo_id")) ? 1 : 0);
		a.put("author_dynamic", byAuthor(author).size());
		a.put("author_viewpoint", byAuthor(author).size());
		a.put("author_fans", followers(author));
		a.put("share_url", r.base() + "/longweibo/detail/" + v.get("weibo_id"));
		List<Map<String, Object>> more = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> o : byAuthor(author)) {
			if (o != v) {
				more.add(item(r, o));
			}
		}
		List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("stocks")) {
			List<Object> c = closes((String) s.get("code"));
			if (uids(v, "stocks").contains(s.get("code")) && !c.isEmpty()) {
				double first = ((Number) c.get(0)).doubleValue(), last = ((Number) c.get(c.size() - 1)).doubleValue();
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("code", s.get("code"));
				m.put("stock_name", s.get("name"));
				m.put("original_price", first);
				m.put("price", last);
				m.put("return", percent((last / first - 1) * 100));
				stocks.add(m);
			}
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("article", a);
		data.put("relateViewpoint", more);
		data.put("relateStock", stocks);
		return ok("", data);
	}

	/** Ten comments a page, newest first. */
	public Object getViewpointComments(Req r) {
		List<Map<String, Object>> c = new ArrayList<Map<String, Object>>(uids(vp(r), "comments"));
		c.sort(Comparator.comparing((Map<String, Object> m) -> num(m, "comment_id")).reversed());
		int from = Math.max(0, r.num("page") - 1) * 10;
		List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : c.subList(Math.min(from, c.size()), Math.min(from + 10, c.size()))) {
			Map<String, Object> u = st.users.get(m.get("uid"));
			Map<String, Object> o = new LinkedHashMap<String, Object>(m);
			o.put("uname", u == null ? "" : u.get("uname"));
			o.put("face", face(r, (String) m.get("uid")));
			lists.add(o);
		}
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		data.put("lists", lists);
		return ok("", data);
	}

	public Object commentViewpoint(Req r) {
		Map<String, Object> v = vp(r), me = r.me();
		if (!canView(v, me)) {
			return no("订阅后才能评论");
		}
		if (r.get("content").isEmpty()) {
			return no("评论内容不能为空");
		}
		int id = 1;
		for (Map<String, Object> o : list("viewpoints")) {
			for (Map<String, Object> m : RankHandler.<Map<String, Object>>uids(o, "comments")) {
				id = Math.max(id, num(m, "comment_id") + 1);
			}
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("comment_id", id);
		c.put("uid", uid(me));
		c.put("content", r.get("content"));
		c.put("reply_id", r.num("comment_id"));
		c.put("ctime", System.currentTimeMillis() / 1000);
		uids(v, "comments").add(c);
		return ok("评论成功", null);
	}

	public Object likeViewpointWeibo(Req r) {
		List<String> likes = uids(vp(r), "likes");
		if (likes.contains(uid(r.me()))) {
			return no("您已经赞过了");
		}
		likes.add(uid(r.me()));
		return ok("点赞成功", null);
	}

	/** Pays the price from the reader's coins ("amount", then the given "givenAmount"); the server gives no coins. */
	public Object buyViewpoint(Req r) {
		Map<String, Object> v = vp(r), me = r.me();
		if (canView(v, me)) {
			return no("您已订阅该观点");
		}
		if (Integer.valueOf(0).equals(v.get("issale"))) {
			return no("该观点已下架");
		}
		int price = num(v, "pay_amount"), given = Math.min(price, num(me, "givenAmount"));
		if (num(me, "amount") + num(me, "givenAmount") < price) {
			return no("余额不足，请先充值");
		}
		me.put("givenAmount", num(me, "givenAmount") - given);
		me.put("amount", num(me, "amount") - (price - given));
		uids(v, "buyers").add(uid(me));
		return ok("订阅成功", null);
	}

	private Map<String, Object> mine(Req r) {
		Map<String, Object> v = vp(r);
		if (!uid(r.me()).equals(v.get("uid"))) {
			throw new StubServer.Fail(1, "只能操作自己的观点");
		}
		return v;
	}

	public Object saleViewpointWeibo(Req r) {
		Map<String, Object> v = mine(r);
		boolean onSale = !Integer.valueOf(0).equals(v.get("issale"));
		v.put("issale", onSale ? 0 : 1);
		return ok(onSale ? "已下架" : "已上架", null);
	}

	public Object deleteLwb(Req r) {
		list("viewpoints").remove(mine(r));
		return ok("删除成功", null);
	}
}
