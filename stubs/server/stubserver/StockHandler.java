// Stand-in backend, stock area (mod Stock/Mood, a trader's positions, user search): quotes, charts, capital flow and mood
// computed from the seeded history; followed stocks per user; news; a trader's holdings from the seeded trades.
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StockHandler {
	private static final double CAPITAL = 1000000;
	private final State st;
	private final PortfolioHandler portfolios;

	StockHandler(State st, PortfolioHandler portfolios) {
		this.st = st;
		this.portfolios = portfolios;
	}

	// ---- helpers ----

	static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> seed(String key) {
		Object v = st.seed.get(key);
		return v == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) v;
	}

	private static String f2(double v) {
		return String.format(Locale.US, "%.2f", v);
	}

	private static double r2(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static double num(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : 0;
	}

	private static long millis(String time) {
		try {
			return new SimpleDateFormat(time.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** The seeded stock whose code, full code or id is key. */
	private Map<String, Object> stock(String key) {
		for (Map<String, Object> s : seed("stocks")) {
			if (key.equals(s.get("code")) || key.equals(s.get("fullCode")) || key.equals(String.valueOf(s.get("id")))) {
				return s;
			}
		}
		throw new StubServer.Fail(1, "股票不存在");
	}

	@SuppressWarnings("unchecked")
	private static List<List<Object>> hist(Map<String, Object> s) {
		return (List<List<Object>>) s.get("history");
	}

	/** Column col (1 open, 2 high, 3 low, 4 close, 5 volume) of the day back days before the last. */
	private static double at(Map<String, Object> s, int back, int col) {
		List<List<Object>> h = hist(s);
		return num(h.get(Math.max(0, h.size() - 1 - back)).get(col));
	}

	private static double ratio(Map<String, Object> s) {
		return (at(s, 0, 4) / at(s, 1, 4) - 1) * 100;
	}

	private static String lastDate(Map<String, Object> s) {
		List<List<Object>> h = hist(s);
		return (String) h.get(h.size() - 1).get(0);
	}

	/** Beta of the stock's daily returns against the first index (上证指数). */
	private double beta(Map<String, Object> s) {
		Map<String, Object> idx = seed("indexes").get(0);
		int n = Math.min(hist(s).size(), hist(idx).size()) - 1;
		double[] a = new double[n], b = new double[n];
		double ma = 0, mb = 0, cov = 0, var = 0;
		for (int i = 0; i < n; i++) {
			a[i] = at(s, i, 4) / at(s, i + 1, 4) - 1;
			b[i] = at(idx, i, 4) / at(idx, i + 1, 4) - 1;
			ma += a[i] / n;
			mb += b[i] / n;
		}
		for (int i = 0; i < n; i++) {
			cov += (a[i] - ma) * (b[i] - mb);
			var += (b[i] - mb) * (b[i] - mb);
		}
		return var == 0 ? 1 : cov / var;
	}

	/** A stock's mood 0-100: 50 plus ten points per percent gained over the seeded days. */
	private static double senti(Map<String, Object> s) {
		double v = 50 + 10 * (at(s, 0, 4) / at(s, hist(s).size() - 1, 1) - 1) * 100;
		return r2(Math.max(0, Math.min(100, v)));
	}

	/** The last day's quote as StockSnap reads it; capital flow splits the day's value by where it closed in its range. */
	private Map<String, Object> snap(Map<String, Object> s) {
		double c = at(s, 0, 4), p = at(s, 1, 4), o = at(s, 0, 1), h = at(s, 0, 2), l = at(s, 0, 3), vol = at(s, 0, 5);
		double value = vol * (o + h + l + c) / 4, net = h > l ? value * (c - o) / (h - l) / 10 : 0;
		Map<String, Object> m = m("stockCode", s.get("code"), "tradeDate", lastDate(s), "ctime", millis(lastDate(s)),
				"preclosepx", p, "openpx", o, "highpx", h, "lowpx", l, "lastpx", c, "closepx", c, "volume", vol,
				"value", r2(value), "pxchg", r2(Math.abs(c - p)), "sign", c > p ? "+" : c < p ? "-" : "",
				"pxchgratio", f2(Math.abs(ratio(s))) + "%", "pxamplitude", f2((h - l) / p * 100) + "%");
		if (s.containsKey("shares")) {
			double shares = num(s.get("shares"));
			m.putAll(m("turnover", f2(vol / shares * 100) + "%", "total", String.valueOf(Math.round(c * shares)),
					"PE", f2(c / num(s.get("eps"))), "PB", f2(c / num(s.get("bps"))), "beta", f2(beta(s)),
					"hug_val", r2(net * 0.4), "big_val", r2(net * 0.3), "mid_val", r2(-net * 0.2), "sml_val", r2(-net * 0.5)));
		}
		return m;
	}

	/** An index as the STOCK tab's index strip reads it: prices times 10000, ratio times 100. */
	private Map<String, Object> indexSnap(Map<String, Object> s) {
		double c = at(s, 0, 4), p = at(s, 1, 4);
		return m("indexCode", s.get("code"), "indexName", s.get("name"), "lastpx", Math.round(c * 10000), "preclosepx", p,
				"calc", m("pxchg", Math.round((c - p) * 10000), "pxchgratio", Math.round(ratio(s) * 100)));
	}

	private List<Map<String, Object>> indexes() {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : seed("indexes")) {
			out.add(indexSnap(s));
		}
		return out;
	}

	private List<Map<String, Object>> news(String code) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> n : seed("news")) {
			if (code == null || code.equals(n.get("code"))) {
				out.add(n);
			}
		}
		return out;
	}

	private int focusCount(String code) {
		int n = 0;
		for (Map<String, Object> u : st.users.values()) {
			n += codes(u).contains(code) ? 1 : 0;
		}
		return n;
	}

	private int dynamicType(Map<String, Object> s) {
		double ratio = ratio(s);
		return ratio >= 9.9 ? 6 : ratio <= -9.9 ? 7 : Math.abs(ratio) >= 3 ? 3 : news((String) s.get("code")).isEmpty() ? 99 : 2;
	}

	/** A stock as Stock reads it (Jackson keys and parseStockSearch keys). */
	private Map<String, Object> row(Req r, Map<String, Object> s) {
		String code = (String) s.get("code");
		Map<String, Object> me = r.user();
		int trades = 0, holders = 0;
		for (Map<String, Object> u : st.users.values()) {
			int t = 0;
			for (Map<String, Object> tr : trades((String) u.get("uid"))) {
				t += code.equals(tr.get("code")) ? 1 : 0;
			}
			trades += t;
			holders += t > 0 ? 1 : 0;
		}
		return m("stockId", s.get("id"), "stockfocusid", s.get("id"), "stockCode", code, "fullStockCode", s.get("fullCode"),
				"stockName", s.get("name"), "industry", s.get("industry"), "price", at(s, 0, 4), "stockPrice", snap(s),
				"followed", me != null && codes(me).contains(code) ? 1 : 0, "dynamicType", dynamicType(s),
				"dynamicNum", focusCount(code), "status_text", "已收盘", "halt_status", 0, "is_shhk", 0, "is_financing", 0,
				"focuseNum", focusCount(code), "holdingNum", holders, "tradingNum", trades, "visitedCount", num(s.get("visits")));
	}

	/** A stock as PortfolioStock reads it (the stock-picking lists). */
	private Map<String, Object> pick(Map<String, Object> s) {
		double c = at(s, 0, 4);
		return m("stockName", s.get("name"), "stockCode", s.get("code"), "price", c, "lastpx", c,
				"pxchg", r2(c - at(s, 1, 4)), "pxchgRatio", r2(ratio(s)), "status", 0,
				"marketValue", Math.round(c * num(s.get("shares"))), "senti", senti(s), "beta", r2(beta(s)));
	}

	// ---- followed stocks per user: codes in the user's order, seeded from "focused" ----

	@SuppressWarnings("unchecked")
	private List<String> codes(Map<String, Object> u) {
		if (!(u.get("stocks") instanceof List)) {
			Object seeded = ((Map<String, Object>) st.seed.get("focused")).get(u.get("uid"));
			u.put("stocks", new ArrayList<String>(seeded == null ? Collections.<String>emptyList() : (List<String>) seeded));
		}
		return (List<String>) u.get("stocks");
	}

	/** The user of the uid parameter, or the session user, or null. */
	private Map<String, Object> owner(Req r) {
		Map<String, Object> u = st.users.get(r.get("uid"));
		return u == null ? r.user() : u;
	}

	/** The followed stocks of the uid parameter, or of the session user, or none. */
	private List<Map<String, Object>> focused(Req r) {
		Map<String, Object> u = owner(r);
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String code : u == null ? Collections.<String>emptyList() : codes(u)) {
			out.add(row(r, stock(code)));
		}
		return out;
	}

	private Object follow(Req r, Map<String, Object> s, boolean add) {
		Map<String, Object> me = r.me();
		List<String> codes = codes(me);
		String code = (String) s.get("code");
		if (add == codes.contains(code)) {
			return no(add ? "已在自选股中" : "不在自选股中");
		}
		if (add) {
			codes.add(code);
		} else {
			codes.remove(code);
		}
		me.put("stock_count", codes.size());
		return ok(add ? "添加自选成功" : "已取消自选", null);
	}

	public Object addFocusedStock(Req r) {
		return follow(r, stock(r.get("stock_code")), true);
	}

	public Object deleteFocusedStock(Req r) {
		return follow(r, stock(r.get("stock_code")), false);
	}

	public Object cancelFocusStock(Req r) {
		return deleteFocusedStock(r);
	}

	public Object stockAdd(Req r) {
		return follow(r, stock(r.get("stock_id")), true);
	}

	public Object stockRemove(Req r) {
		return follow(r, stock(r.get("stock_id")), false);
	}

	/** ids: stock ids (stockfocusid) in the new order, comma separated. */
	public Object setFocusStockOrder(Req r) {
		List<String> codes = codes(r.me()), order = new ArrayList<String>();
		for (String id : r.get("ids").split(",")) {
			if (!id.trim().isEmpty() && codes.contains(stock(id.trim()).get("code"))) {
				order.add((String) stock(id.trim()).get("code"));
			}
		}
		for (String c : new ArrayList<String>(codes)) {
			if (!order.contains(c)) {
				order.add(c);
			}
		}
		codes.clear();
		codes.addAll(order);
		return ok("排序已保存", null);
	}

	/** The rows after the one whose stockfocusid is start, at most limit. */
	public Object getFocusedStockList(Req r) {
		List<Map<String, Object>> all = focused(r);
		int from = 0;
		for (int i = 0; i < all.size(); i++) {
			from = String.valueOf(all.get(i).get("stockfocusid")).equals(r.get("start")) ? i + 1 : from;
		}
		int limit = r.num("limit") > 0 ? r.num("limit") : all.size();
		return ok("", m("idxInfos", indexes(), "list", all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))));
	}

	/** The STOCK tab: indexes, followed stocks and portfolios, and the market mood (times in seconds). */
	public Object getFocusedList(Req r) {
		double sum = 0;
		for (Map<String, Object> s : seed("indexes")) {
			sum += ratio(s);
		}
		long mood = Math.round(Math.max(0, Math.min(100, 50 + 20 * sum / seed("indexes").size())));
		String msg = mood < 40 ? "市场情绪低迷，谨慎操作" : mood < 60 ? "市场情绪平稳" : "市场情绪高涨";
		Map<String, Object> u = owner(r);
		return ok("", m("idxInfos", indexes(), "stock_list", focused(r),
				"profolio_list", u == null ? new ArrayList<Object>() : portfolios.followedRows(u),
				"moodindex", m("img", "cloudy", "latest", String.valueOf(mood), "msg", msg),
				"current_upadte", millis(lastDate(seed("indexes").get(0))) / 1000, "next_upadte", System.currentTimeMillis() / 1000 + 1800));
	}

	public Object getFocusedMoodList(Req r) {
		return getFocusedList(r);
	}

	public Object getMyFocusedStock(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String code : codes(r.me())) {
			out.add(pick(stock(code)));
		}
		return ok("", out);
	}

	// ---- quotes and charts ----

	/** Each detail request counts as a visit. */
	public Object getStockDetail(Req r) {
		Map<String, Object> s = stock(r.get("stock_code").isEmpty() ? r.get("stock_id") : r.get("stock_code"));
		s.put("visits", (int) num(s.get("visits")) + 1);
		return ok("", m("stockInfo", row(r, s), "refreshInterval", 5));
	}

	/** The last day as 5-minute points [time, price, volume]: open, then the low or high touched first, then close. */
	public Object getTimeSharing(Req r) {
		Map<String, Object> s = stock(r.get("stock_code"));
		double o = at(s, 0, 1), h = at(s, 0, 2), l = at(s, 0, 3), c = at(s, 0, 4);
		double[] legs = c >= o ? new double[] {o, l, h, c} : new double[] {o, h, l, c};
		List<Object> points = new ArrayList<Object>();
		for (int i = 0; i <= 48; i++) {
			int leg = Math.min(2, i / 16);
			double t = (i - leg * 16) / 16.0, px = legs[leg] + (legs[leg + 1] - legs[leg]) * t;
			int min = 9 * 60 + 30 + i * 5 + (i > 24 ? 90 : 0);
			points.add(Arrays.asList(String.format("%02d:%02d", min / 60, min % 60), r2(px), Math.round(at(s, 0, 5) / 49)));
		}
		Map<String, Object> snap = snap(s), price = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"sign", "pxchg", "pxchgratio", "openpx", "highpx", "lowpx", "lastpx", "preclosepx", "volume", "value"}) {
			price.put(k, String.valueOf(snap.get(k)));
		}
		price.put("ctime", snap.get("ctime"));
		Map<String, Object> me = r.user();
		return ok("", m("stockInfo", m("stockId", s.get("id"), "stockCode", s.get("code"), "stockName", s.get("name"),
				"price", String.valueOf(c), "priceInfo", price), "timeSharingplan", m("data", toJson(points)),
				"followed", me != null && codes(me).contains(s.get("code")) ? 1 : 0));
	}

	private static String toJson(Object o) {
		try {
			return StubServer.JSON.writeValueAsString(o);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Daily rows [date, open, high, low, close, volume] from from_date to to_date; this reply carries code 200 and the rows in message. */
	public Object getKLine(Req r) {
		List<Object> rows = new ArrayList<Object>();
		for (List<Object> d : hist(stock(r.get("stock_code")))) {
			String day = ((String) d.get(0)).replace("-", "");
			if (day.compareTo(r.get("from_date")) >= 0 && (r.get("to_date").isEmpty() || day.compareTo(r.get("to_date")) <= 0)) {
				rows.add(d);
			}
		}
		return StubServer.reply(200, toJson(rows), null);
	}

	/** Each seeded close; Trend takes the yields against the first label it shows. */
	private Object trend(Map<String, Object> s) {
		List<List<Object>> h = hist(s);
		String[] labels = new String[h.size()];
		double[] values = new double[h.size()];
		for (int i = 0; i < h.size(); i++) {
			labels[i] = (String) h.get(i).get(0);
			values[i] = num(h.get(i).get(4));
		}
		return ok("", m("name", s.get("name"), "id", s.get("code"), "labels", labels, "values", values, "type", s.containsKey("shares") ? "STOCK" : ""));
	}

	public Object getStockTrend(Req r) {
		return trend(stock(r.get("code")));
	}

	public Object getIndexTrend(Req r) {
		for (Map<String, Object> s : seed("indexes")) {
			if (r.get("code").equals(s.get("code")) || r.get("code").equals(s.get("fullCode"))) {
				return trend(s);
			}
		}
		return no("指数不存在");
	}

	/** The market quotation groups: gainers, losers and turnover (in 10,000 lots). */
	public Object getStockQuotation(Req r) {
		List<Map<String, Object>> stocks = new ArrayList<Map<String, Object>>(seed("stocks"));
		Map<String, Object> data = new LinkedHashMap<String, Object>();
		Collections.sort(stocks, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(ratio(b), ratio(a));
			}
		});
		data.put("rise", quoteRows(stocks, 0));
		Collections.reverse(stocks);
		data.put("fall", quoteRows(stocks, 0));
		Collections.sort(stocks, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(at(b, 0, 5), at(a, 0, 5));
			}
		});
		data.put("deal", quoteRows(stocks, 1));
		return ok("", data);
	}

	public Object getHotStockList(Req r) {
		return getStockQuotation(r);
	}

	private List<Object> quoteRows(List<Map<String, Object>> stocks, int deal) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> s : stocks) {
			Map<String, Object> snap = snap(s);
			out.add(m("stockId", s.get("id"), "stockCode", s.get("code"), "fullStockCode", s.get("fullCode"),
					"stockName", s.get("name"), "dynamicType", dynamicType(s), "dynamicRelationId", 0, "dynamicTime", 0,
					"dynamicNum", deal == 1 ? Math.round(at(s, 0, 5) / 1000000) : focusCount((String) s.get("code")),
					"stockPrice", m("sign", snap.get("sign"), "lastpx", String.valueOf(snap.get("lastpx")), "pxchgratio", snap.get("pxchgratio"))));
		}
		return out;
	}

	// ---- news ----

	public Object getStockNews(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> n : news((String) stock(r.get("stock_code")).get("code"))) {
			out.add(m("pubTime", n.get("date"), "title", n.get("title")));
		}
		return ok("", out);
	}

	public Object getStockWeiboNews(Req r) {
		return getStockNews(r);
	}

	/** All news with its mood score; newsSign says whether the score is above or below neutral. */
	public Object getNewsList(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> n : news(null)) {
			out.add(m("date", n.get("date"), "newsTitle", n.get("title"), "from", n.get("from"),
					"newsSign", num(n.get("mood")) >= 50 ? "+" : "-", "newsMood", String.valueOf(n.get("mood"))));
		}
		return ok("", m("newsCount", out.size(), "newsList", out));
	}

	// ---- search and stock picking ----

	private Object search(Req r, String keyword, boolean byIndustry) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> s : seed("stocks")) {
			boolean hit = byIndustry ? keyword.equals(s.get("industry")) : ((String) s.get("name")).contains(keyword)
					|| ((String) s.get("fullCode")).contains(keyword.toLowerCase()) || keyword.equals(s.get("industry"))
					|| ((String) s.get("initials")).contains(keyword.toUpperCase());
			if (hit) {
				out.add(row(r, s));
			}
		}
		return ok("", out);
	}

	public Object searchStock(Req r) {
		return search(r, r.get("keyword"), false);
	}

	public Object searchStockByName(Req r) {
		return searchStock(r);
	}

	public Object searchStockByIndustry(Req r) {
		return search(r, r.get("stock_tag"), true);
	}

	/** Sectors (industry or concept) ordered by the day's traded value, each with its stocks. */
	private Object heat(Req r, String key) {
		final Map<String, Double> value = new LinkedHashMap<String, Double>();
		Map<String, List<Object>> stocks = new LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> s : seed("stocks")) {
			String k = (String) s.get(key);
			value.put(k, (value.containsKey(k) ? value.get(k) : 0) + at(s, 0, 5) * at(s, 0, 4));
			if (!stocks.containsKey(k)) {
				stocks.put(k, new ArrayList<Object>());
			}
			stocks.get(k).add(pick(s));
		}
		List<String> names = new ArrayList<String>(value.keySet());
		Collections.sort(names, new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return Double.compare(value.get(b), value.get(a));
			}
		});
		List<Object> out = new ArrayList<Object>();
		for (String n : names.subList(0, Math.min(names.size(), r.num("limit") > 0 ? r.num("limit") : names.size()))) {
			out.add(m("name", n, "data", stocks.get(n)));
		}
		return ok("", out);
	}

	public Object findByPlateHeat(Req r) {
		return heat(r, "industry");
	}

	public Object findByConceptHeat(Req r) {
		return heat(r, "concept");
	}

	private Object top(Req r, final String key) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> s : seed("stocks")) {
			rows.add(pick(s));
		}
		final int sign = "1".equals(r.get("desc")) ? -1 : 1;
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return sign * Double.compare(num(a.get(key)), num(b.get(key)));
			}
		});
		return ok("", rows.subList(0, Math.min(rows.size(), r.num("limit") > 0 ? r.num("limit") : rows.size())));
	}

	public Object findTopStocksByBeta(Req r) {
		return top(r, "beta");
	}

	public Object findTopStocksBySenti(Req r) {
		return top(r, "senti");
	}

	// ---- user search ----

	private Map<String, Object> host(Req r, Map<String, Object> u) {
		String uid = (String) u.get("uid");
		Map<String, Object> me = r.user();
		int fans = 0;
		for (Map<String, Object> x : st.users.values()) {
			fans += MeHandler.follows(x).contains(uid) ? 1 : 0;
		}
		return m("uid", uid, "uname", u.get("uname"), "uSex", u.get("gender"), "num", fans, "follower", fans,
				"yield", f2(account(uid)[2]) + "%", "latestWeibo", u.get("comment"),
				"isFollowed", me != null && MeHandler.follows(me).contains(uid) ? "follow" : "unfollow");
	}

	public Object searchUser(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> u : st.users.values()) {
			if (!r.get("keyword").isEmpty() && ((String) u.get("uname")).contains(r.get("keyword"))) {
				out.add(host(r, u));
			}
		}
		return ok("", m("list", out));
	}

	/** Hosts by fans, and users with trades by their trading yield. */
	public Object getUserSearchBefore(Req r) {
		List<Map<String, Object>> hosts = new ArrayList<Map<String, Object>>(), traders = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> u : st.users.values()) {
			if (Boolean.TRUE.equals(u.get("isHost"))) {
				hosts.add(host(r, u));
			}
			if (!trades((String) u.get("uid")).isEmpty()) {
				traders.add(host(r, u));
			}
		}
		Collections.sort(hosts, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(num(b.get("num")), num(a.get("num")));
			}
		});
		Collections.sort(traders, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return Double.compare(Double.parseDouble(((String) b.get("yield")).replace("%", "")),
						Double.parseDouble(((String) a.get("yield")).replace("%", "")));
			}
		});
		return ok("", m("livePopular", hosts, "profitTotal", traders));
	}

	// ---- stock track: a trader's positions from the seeded trades (type 1 buy, 2 sell); RankHandler keeps the "trackers" ----

	private List<Map<String, Object>> trades(String uid) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> t : seed("trades")) {
			if (uid.equals(t.get("uid"))) {
				out.add(t);
			}
		}
		return out;
	}

	/** Per stock code: {number, cost, firstBought, lastSold, realized profit, sold cost, sold number}, over uid's trades. */
	private Map<String, double[]> positions(String uid) {
		Map<String, double[]> pos = new LinkedHashMap<String, double[]>();
		for (Map<String, Object> t : trades(uid)) {
			String code = (String) t.get("code");
			double[] p = pos.containsKey(code) ? pos.get(code) : new double[7];
			double n = num(t.get("number")), px = num(t.get("price"));
			if (num(t.get("type")) == 1) {
				p[2] = p[0] == 0 ? millis((String) t.get("time")) : p[2];
				p[0] += n;
				p[1] += n * px;
			} else {
				double avg = p[1] / p[0];
				p[4] += n * (px - avg);
				p[5] += n * avg;
				p[6] += n;
				p[1] -= n * avg;
				p[0] -= n;
				p[3] = millis((String) t.get("time"));
			}
			pos.put(code, p);
		}
		return pos;
	}

	/** {market value, total revenue, yield %, sells, winning sells} of uid's account, which starts from CAPITAL. */
	private double[] account(String uid) {
		double[] a = new double[5];
		for (Map.Entry<String, double[]> e : positions(uid).entrySet()) {
			double[] p = e.getValue();
			double mv = p[0] * at(stock(e.getKey()), 0, 4);
			a[0] += mv;
			a[1] += p[4] + mv - p[1];
		}
		for (Map<String, Object> t : trades(uid)) {
			a[3] += num(t.get("type")) == 2 ? 1 : 0;
		}
		for (double[] p : positions(uid).values()) {
			a[4] += p[4] > 0 ? 1 : 0;
		}
		a[2] = a[1] / CAPITAL * 100;
		return a;
	}

	private Map<String, Object> userInfo(Req r, Map<String, Object> u) {
		String uid = (String) u.get("uid");
		double[] a = account(uid);
		Map<String, Object> me = r.user();
		return m("uid", uid, "userName", u.get("uname"), "userFace", "", "totalAsset", r2(CAPITAL + a[1]),
				"holdingRatio", f2(a[0] / (CAPITAL + a[1]) * 100) + "%", "totalRevenue", r2(a[1]), "yield", f2(a[2]) + "%",
				"tradingTimes", trades(uid).size(), "odds", a[3] == 0 ? "0%" : Math.round(a[4] / a[3] * 100) + "%",
				"isIronFans", me != null && u.get("trackers") instanceof List && ((List<?>) u.get("trackers")).contains(me.get("uid")) ? 1 : 0);
	}

	private static String signed(double v) {
		return (v > 0 ? "+" : "") + f2(v);
	}

	/** Open positions (held) or closed ones, as StockHold reads them (times in seconds). */
	private List<Map<String, Object>> holdings(String uid, boolean held) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, double[]> e : positions(uid).entrySet()) {
			double[] p = e.getValue();
			Map<String, Object> s = stock(e.getKey());
			if (held != p[0] > 0 || !held && p[5] == 0) {
				continue;
			}
			double c = at(s, 0, 4), cost = held ? p[1] : p[5], profit = held ? p[0] * c - p[1] : p[4];
			long end = held ? millis(lastDate(s)) : (long) p[3];
			out.add(m("listId", s.get("id"), "stockId", s.get("id"), "stockCode", s.get("code"), "fullStockCode", s.get("fullCode"),
					"stockName", s.get("name"), "price", f2(c), "costing", held ? f2(p[1] / p[0]) : f2(p[5] / p[6]),
					"number", String.valueOf((long) (held ? p[0] : p[6])), "costTotal", f2(cost), "maketValue", f2(p[0] * c),
					"profit", signed(profit), "profitRatio", signed(profit / cost * 100) + "%", "pxchg", r2(Math.abs(c - at(s, 1, 4))),
					"pxchgRatio", f2(Math.abs(ratio(s))) + "%", "sign", c >= at(s, 1, 4) ? "+" : "-",
					"firstBoughtTime", (long) p[2] / 1000, "lastSoldTime", (long) p[3] / 1000, "holdingDays", (end - (long) p[2]) / 86400000 + 1));
		}
		return out;
	}

	private Map<String, Object> trader(Req r) {
		Map<String, Object> u = st.users.get(r.get("uid"));
		if (u == null) {
			throw new StubServer.Fail(1, "用户不存在");
		}
		return u;
	}

	public Object getStockHolding(Req r) {
		Map<String, Object> u = trader(r);
		return ok("", m("userInfo", userInfo(r, u), "holdings", holdings((String) u.get("uid"), true)));
	}

	/** Closed positions, page by page (page from 1). */
	public Object getStockHistory(Req r) {
		Map<String, Object> u = trader(r);
		List<Map<String, Object>> all = holdings((String) u.get("uid"), false);
		int limit = r.num("limit") > 0 ? r.num("limit") : 20, from = Math.max(0, r.num("page") - 1) * limit;
		return ok("", m("userInfo", userInfo(r, u), "holdings", all.subList(Math.min(from, all.size()), Math.min(from + limit, all.size()))));
	}

	/** The trades of one stock by uid (times in seconds); a sell carries its profit against the average cost. */
	public Object stockTrackDetail(Req r) {
		String code = (String) stock(r.get("stock_id")).get("code");
		List<Object> out = new ArrayList<Object>();
		double n = 0, cost = 0;
		for (Map<String, Object> t : trades(trader(r).get("uid").toString())) {
			if (!code.equals(t.get("code"))) {
				continue;
			}
			double q = num(t.get("number")), px = num(t.get("price")), avg = n == 0 ? 0 : cost / n, profit = q * (px - avg);
			boolean buy = num(t.get("type")) == 1;
			n += buy ? q : -q;
			cost += buy ? q * px : -q * avg;
			out.add(m("stockId", r.num("stock_id"), "stockCode", code, "type", (int) num(t.get("type")),
					"trading_time", millis((String) t.get("time")) / 1000, "price", f2(px), "number", String.valueOf((long) q),
					"profit", buy ? "" : signed(profit), "profitRatio", buy ? "" : signed((px / avg - 1) * 100) + "%"));
		}
		Collections.reverse(out);
		return ok("", out);
	}
}
