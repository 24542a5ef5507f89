// Stand-in backend, portfolio area (mod Portfolio, plus isTrade, getGrassRootList and the compare search):
// portfolios per user with holdings and cash, adjust records, follows, VIP subscriptions (never granted: no broker order is found).
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PortfolioHandler {
	static final double CAPITAL = 1000000;

	/** One portfolio: shares per stock code, cash, followers, subscribers and its adjust records. */
	static class P {
		/** start: the seeded day it began on (seeded ones the first, created ones the last, today). */
		int id, start;
		String name, uid, idea = "", source = "";
		int vip;
		boolean open = true;
		long created, adjusted;
		double cash;
		List<Integer> tags = new ArrayList<Integer>();
		Map<String, Long> shares = new LinkedHashMap<String, Long>();
		Set<String> followers = new LinkedHashSet<String>();
		Set<String> subscribers = new LinkedHashSet<String>();
		List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
	}

	private final State st;
	private final WeiboHandler weibos;
	private final Map<Integer, P> ports = new LinkedHashMap<Integer, P>();
	/** code -> seeded stock / index ({code, name, industry, history}). */
	private final Map<String, Map<String, Object>> stocks = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> indexes = new LinkedHashMap<String, Map<String, Object>>();
	/** request_time of a risk calculation -> its stock codes. */
	private final Map<String, String> calcs = new HashMap<String, String>();
	private final List<String> dates = new ArrayList<String>();
	private int nextId = 1;

	@SuppressWarnings("unchecked")
	PortfolioHandler(State st, WeiboHandler weibos) {
		this.st = st;
		this.weibos = weibos;
		for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("stocks")) {
			stocks.put((String) s.get("code"), s);
		}
		for (Map<String, Object> s : (List<Map<String, Object>>) st.seed.get("indexes")) {
			indexes.put((String) s.get("code"), s);
		}
		for (List<Object> day : (List<List<Object>>) stocks.values().iterator().next().get("history")) {
			dates.add((String) day.get(0));
		}
		List<Map<String, Object>> seeded = (List<Map<String, Object>>) st.seed.get("portfolios");
		for (Map<String, Object> s : seeded == null ? new ArrayList<Map<String, Object>>() : seeded) {
			P p = add((String) s.get("uid"), (String) s.get("name"), (String) s.get("idea"));
			p.start = 0;
			p.vip = ((Number) s.get("vip")).intValue();
			p.tags.addAll((List<Integer>) s.get("tags"));
			// "from": the holdings bought on the first seeded day, then adjusted to "shares" now
			Map<String, Long> shares = seedShares((Map<String, Object>) s.get("shares"));
			p.shares = s.containsKey("from") ? seedShares((Map<String, Object>) s.get("from")) : shares;
			p.cash = CAPITAL;
			for (Map.Entry<String, Long> e : p.shares.entrySet()) {
				p.cash -= price(e.getKey(), 0) * e.getValue();
			}
			if (s.containsKey("from")) {
				double cost = 0;
				for (Map.Entry<String, Long> e : shares.entrySet()) {
					cost += price(e.getKey(), last()) * e.getValue();
				}
				adjust(p, shares, value(p, last()) - cost);
			}
			for (String uid : (List<String>) s.get("followers")) {
				follow(p, st.users.get(uid));
			}
		}
	}

	private static Map<String, Long> seedShares(Map<String, Object> seed) {
		Map<String, Long> shares = new LinkedHashMap<String, Long>();
		for (Map.Entry<String, Object> e : seed.entrySet()) {
			shares.put(e.getKey(), ((Number) e.getValue()).longValue());
		}
		return shares;
	}

	private static Map<String, Object> m(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	private P add(String uid, String name, String idea) {
		P p = new P();
		p.id = nextId++;
		p.uid = uid;
		p.name = name;
		p.idea = idea == null ? "" : idea;
		p.created = System.currentTimeMillis();
		p.start = last();
		ports.put(p.id, p);
		return p;
	}

	private P get(Req r) {
		P p = ports.get(r.num("portfolio_id"));
		if (p == null) {
			throw new StubServer.Fail(1, "组合不存在");
		}
		return p;
	}

	private P own(Req r) {
		P p = get(r);
		if (!p.uid.equals(r.me().get("uid"))) {
			throw new StubServer.Fail(1, "只能修改自己的组合");
		}
		return p;
	}

	private static String code(P p) {
		return String.format("ZH%06d", p.id);
	}

	@SuppressWarnings("unchecked")
	private static double close(Map<String, Object> s, int day) {
		List<List<Object>> h = (List<List<Object>>) s.get("history");
		return ((Number) h.get(Math.min(day, h.size() - 1)).get(4)).doubleValue();
	}

	/** Closing price of a stock on a seeded day (0 = first); the last day is the current price. */
	private double price(String code, int day) {
		Map<String, Object> s = stocks.get(code);
		return s == null ? 0 : close(s, day);
	}

	private int last() {
		return dates.size() - 1;
	}

	private double value(P p, int day) {
		double v = p.cash;
		for (Map.Entry<String, Long> e : p.shares.entrySet()) {
			v += price(e.getKey(), day) * e.getValue();
		}
		return v;
	}

	/** Net value per seeded day, 1 on the portfolio's first day and before it. */
	private double[] nav(P p) {
		double[] nav = new double[dates.size()];
		for (int i = 0; i < nav.length; i++) {
			nav[i] = value(p, Math.max(i, p.start)) / value(p, p.start);
		}
		return nav;
	}

	private static double[] returns(double[] v) {
		double[] r = new double[v.length - 1];
		for (int i = 1; i < v.length; i++) {
			r[i - 1] = v[i] / v[i - 1] - 1;
		}
		return r;
	}

	private static double mean(double[] x) {
		double s = 0;
		for (double d : x) {
			s += d;
		}
		return x.length == 0 ? 0 : s / x.length;
	}

	private static double cov(double[] x, double[] y) {
		double mx = mean(x), my = mean(y), s = 0;
		for (int i = 0; i < x.length; i++) {
			s += (x[i] - mx) * (y[i] - my);
		}
		return x.length == 0 ? 0 : s / x.length;
	}

	private static float pct(double ratio) {
		return (float) (Math.round(ratio * 10000) / 100.0);
	}

	private Map<String, Object> user(String uid) {
		Map<String, Object> u = st.users.get(uid);
		return u == null ? new HashMap<String, Object>() : u;
	}

	private boolean canSee(P p, Map<String, Object> me) {
		return p.vip == 0 || me != null && (p.uid.equals(me.get("uid")) || p.subscribers.contains(me.get("uid")));
	}

	private List<String> industries(P p) {
		List<String> list = new ArrayList<String>();
		for (String code : p.shares.keySet()) {
			String industry = (String) stocks.get(code).get("industry");
			if (!list.contains(industry)) {
				list.add(industry);
			}
		}
		return list;
	}

	/** A portfolio as PortfolioItem reads it (returns are percents). */
	private Map<String, Object> item(P p, Map<String, Object> me) {
		double[] nav = nav(p);
		double[] r = returns(nav);
		double[] idx = returns(closes(indexes.values().iterator().next()));
		double peak = 0, drawdown = 0, sd = Math.sqrt(cov(r, r));
		for (double v : nav) {
			peak = Math.max(peak, v);
			drawdown = Math.min(drawdown, v / peak - 1);
		}
		double total = nav[last()] - 1;
		boolean sub = me != null && p.subscribers.contains(me.get("uid"));
		return m("portfolioId", p.id, "portfolioName", p.name, "userName", user(p.uid).get("uname"), "galvalinId", p.uid,
				"totalPopularity", p.followers.size(), "portfolioIdea", p.idea,
				"followed", me != null && p.followers.contains(me.get("uid")) ? 1 : 0, "creatorId", p.vip == 1 ? 1 : 0,
				"creatorName", p.vip == 1 ? "安信证券" : "", "createdDate", p.created, "activateDate", p.created,
				"runDays", (System.currentTimeMillis() - p.created) / 86400000L, "activated", true,
				"netValue", nav[last()], "beta", cov(idx, idx) == 0 ? 0 : cov(r, idx) / cov(idx, idx), "sharps", sd == 0 ? 0 : mean(r) / sd,
				"drawDowns7", pct(drawdown), "volas7", pct(sd), "returnDaily", pct(r[r.length - 1]), "returnWeek", pct(total),
				"returnMonth", pct(total), "returnTotal", pct(total), "industries", industries(p), "vip", p.vip,
				"isShow", sub ? 2 : 0, "validityDate", sub ? System.currentTimeMillis() / 1000 + 30 * 86400 : 0, "open", p.open);
	}

	private double[] closes(Map<String, Object> s) {
		double[] c = new double[dates.size()];
		for (int i = 0; i < c.length; i++) {
			c[i] = close(s, i);
		}
		return c;
	}

	/** The net-value line from the later of the portfolio's first day and from. */
	private Map<String, Object> trend(P p, String from) {
		int start = Math.max(p.start, dates.indexOf(from));
		return m("name", p.name, "id", String.valueOf(p.id), "type", "PORTFOLIO", "labels", dates.subList(start, dates.size()),
				"values", Arrays.copyOfRange(nav(p), start, dates.size()));
	}

	/** The net-value line as InvestmentProfit reads it, from the portfolio's first day. */
	private Map<String, Object> profit(P p) {
		return m("name", p.name, "labels", dates.subList(p.start, dates.size()), "values",
				Arrays.copyOfRange(nav(p), p.start, dates.size()), "portfolio_code", code(p), "full_portfolio_code", code(p));
	}

	/** A stock row as PortfolioStock reads it. */
	private Map<String, Object> stock(String code, long shares, double total) {
		Map<String, Object> s = stocks.get(code);
		double px = close(s, last()), prev = close(s, last() - 1);
		return m("stockCode", code, "stockName", s.get("name"), "price", px, "lastpx", px, "pxchg", px - prev,
				"pxchgRatio", pct(px / prev - 1), "stockCount", shares, "percent", total == 0 ? 0 : pct(px * shares / total),
				"marketValue", px * ((Number) ((List<?>) ((List<?>) s.get("history")).get(last())).get(5)).doubleValue(),
				"senti", pct(px / prev - 1) * 10, "status", 0);
	}

	/** Stocks grouped by industry (IndutryStock), with the cash group last when cash is given. */
	private List<Map<String, Object>> groups(Map<String, Long> shares, double total, boolean hide, Double cash) {
		Map<String, List<Map<String, Object>>> byIndustry = new LinkedHashMap<String, List<Map<String, Object>>>();
		for (Map.Entry<String, Long> e : shares.entrySet()) {
			String industry = (String) stocks.get(e.getKey()).get("industry");
			if (!byIndustry.containsKey(industry)) {
				byIndustry.put(industry, new ArrayList<Map<String, Object>>());
			}
			if (!hide) {
				byIndustry.get(industry).add(stock(e.getKey(), e.getValue(), total));
			}
		}
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (Map.Entry<String, List<Map<String, Object>>> e : byIndustry.entrySet()) {
			list.add(m("name", e.getKey(), "data", e.getValue()));
		}
		if (cash != null) {
			list.add(m("name", "现金", "data", new ArrayList<Object>()));
		}
		return list;
	}

	private List<Map<String, Object>> page(Req r, List<P> list, Map<String, Object> me) {
		int limit = r.num("limit") > 0 ? r.num("limit") : 20, from = Math.max(0, r.num("page") - 1) * limit;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = from; i < Math.min(list.size(), from + limit); i++) {
			out.add(item(list.get(i), me));
		}
		return out;
	}

	private List<P> sorted(final String key, final Map<String, Object> me) {
		List<P> list = new ArrayList<P>(ports.values());
		Collections.sort(list, new Comparator<P>() {
			public int compare(P a, P b) {
				return Double.compare(rank(b), rank(a));
			}

			private double rank(P p) {
				return "hot".equals(key) || "rec".equals(key) ? p.followers.size() : "adjust".equals(key) ? p.adjusted
						: "spirit".equals(key) ? (Double) item(p, me).get("sharps") : nav(p)[last()];
			}
		});
		return list;
	}

	@SuppressWarnings("unchecked")
	private List<Integer> followed(Map<String, Object> u) {
		if (!(u.get("followedPortfolios") instanceof List)) {
			u.put("followedPortfolios", new ArrayList<Integer>());
		}
		return (List<Integer>) u.get("followedPortfolios");
	}

	/** The portfolios u follows, in u's order, as the STOCK tab's 精选组合 rows (Stock) read them: net value and the day's change. */
	List<Map<String, Object>> followedRows(Map<String, Object> u) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Integer id : followed(u)) {
			P p = ports.get(id);
			Map<String, Object> i = item(p, u);
			float day = (Float) i.get("returnDaily");
			out.add(m("stockId", p.id, "stockCode", code(p), "fullStockCode", code(p), "stockName", p.name, "is_vip", p.vip,
					"stockPrice", m("lastpx", i.get("netValue"), "sign", day > 0 ? "+" : day < 0 ? "-" : "", "pxchgratio", Math.abs(day) + "%")));
		}
		return out;
	}

	private void follow(P p, Map<String, Object> u) {
		p.followers.add((String) u.get("uid"));
		if (!followed(u).contains(p.id)) {
			followed(u).add(p.id);
		}
	}

	/** Sets the holdings to the given shares at the current prices and records what changed. */
	private void adjust(P p, Map<String, Long> shares, double cash) {
		double total = value(p, last());
		List<Map<String, Object>> details = new ArrayList<Map<String, Object>>();
		Set<String> codes = new LinkedHashSet<String>(p.shares.keySet());
		codes.addAll(shares.keySet());
		for (String code : codes) {
			long from = p.shares.containsKey(code) ? p.shares.get(code) : 0, to = shares.containsKey(code) ? shares.get(code) : 0;
			if (from != to) {
				double px = price(code, last());
				details.add(m("type", from == 0 ? "ADDED" : to == 0 ? "SOLD" : to > from ? "BOUGHT" : "REDUCED",
						"stockCode", code, "stockName", stocks.get(code).get("name"), "price", px, "orgShares", from, "shares", to,
						"orgPosition", pct(px * from / total), "newPosition", pct(px * to / total)));
			}
		}
		p.shares = shares;
		p.cash = cash;
		if (!details.isEmpty()) {
			p.adjusted = System.currentTimeMillis();
			p.records.add(0, m("reallocatedTime", p.adjusted, "details", details));
		}
	}

	// ---- portfolio home and lists ----

	public Object getPortfolioIndex(Req r) {
		List<Map<String, Object>> goods = new ArrayList<Map<String, Object>>();
		for (P p : sorted("hot", null).subList(0, Math.min(3, ports.size()))) {
			goods.add(m("portfolio_id", p.id, "portfolio_name", p.name, "title", p.name, "jumpUrl", "", "topic_id", 0,
					"pic", r.base() + "/data/uploads/portfolio_banner/" + p.id + ".png"));
		}
		List<Map<String, Object>> plates = new ArrayList<Map<String, Object>>();
		String[][] codes = {{"galvalin_myself", "我的组合"}, {"spirit", "精选组合"}, {"money", "收益排行"}, {"hot", "人气组合"},
				{"adjust", "最新调仓"}};
		for (String[] c : codes) {
			plates.add(m("plateCode", c[0], "name", c[1], "plateUrl", r.base() + "/data/uploads/portfolio_plate/" + c[0] + ".png"));
		}
		return ok("", m("rec", goods, "plates", plates, "vipPortfolioSwitch", 1));
	}

	/** Recommended portfolios, most followed first; filter = tag ids (any of them). */
	public Object findByRecommendation(Req r) {
		List<P> list = sorted("rec", r.user());
		if (!r.get("filter").isEmpty()) {
			List<P> tagged = new ArrayList<P>();
			for (P p : list) {
				for (String tag : r.get("filter").split(",")) {
					if (p.tags.contains(Integer.valueOf(tag.trim())) && !tagged.contains(p)) {
						tagged.add(p);
					}
				}
			}
			list = tagged;
		}
		return ok("", page(r, list, r.user()));
	}

	/** type: create / follow (the uid's, default the session user), spirit, money, hot, adjust, vip, vipsub. */
	public Object getPortfolioList(Req r) {
		String type = r.get("type");
		Map<String, Object> me = r.user();
		boolean mine = Arrays.asList("create", "follow", "vipsub").contains(type);
		Map<String, Object> u = !mine ? null : r.get("uid").isEmpty() || "null".equals(r.get("uid")) ? r.me() : user(r.get("uid"));
		List<P> list = new ArrayList<P>();
		if ("follow".equals(type)) {
			for (Integer id : followed(u)) {
				list.add(ports.get(id));
			}
		} else {
			for (P p : sorted(type, me)) {
				if ("create".equals(type) ? p.uid.equals(u.get("uid")) : "vip".equals(type) ? p.vip == 1
						: "vipsub".equals(type) ? p.subscribers.contains(u.get("uid")) : !"adjust".equals(type) || p.adjusted > 0) {
					list.add(p);
				}
			}
		}
		return ok("", page(r, list, me));
	}

	public Object searchPortfolio(Req r) {
		List<P> list = new ArrayList<P>();
		String k = r.get("keyword");
		for (P p : ports.values()) {
			if (!k.isEmpty() && (p.name.contains(k) || code(p).contains(k.toUpperCase()))) {
				list.add(p);
			}
		}
		return ok("", page(r, list, r.user()));
	}

	// ---- one portfolio ----

	public Object getPortfolioInfo(Req r) {
		P p = get(r);
		Map<String, Object> me = r.user(), info = item(p, me);
		double total = value(p, last());
		info.put("portfolioTrend", trend(p, ""));
		info.put("indexTrend", new ArrayList<Object>());
		info.put("industryStocks", groups(p.shares, total, !canSee(p, me), p.cash));
		List<Map<String, Object>> proportion = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : groups(p.shares, total, false, null)) {
			double v = 0;
			for (Object s : (List<?>) g.get("data")) {
				v += ((Number) ((Map<?, ?>) s).get("percent")).doubleValue();
			}
			proportion.add(m("industry", g.get("name"), "percent", v));
		}
		proportion.add(m("industry", "现金", "percent", pct(p.cash / total)));
		info.put("industryProportion", proportion);
		info.put("surplusCash", p.cash);
		info.put("totalAssets", total);
		return ok("", info);
	}

	public Object getPortfolioAdjustRecord(Req r) {
		P p = get(r);
		if (!canSee(p, r.user())) {
			return no("订阅后才能查看调仓记录");
		}
		int limit = r.num("limit") > 0 ? r.num("limit") : 15, from = Math.max(0, r.num("page") - 1) * limit;
		return ok("", m("portfolioId", p.id, "portfolioName", p.name, "reallocCount", p.records.size(),
				"reallocRecords", p.records.subList(Math.min(from, p.records.size()), Math.min(from + limit, p.records.size()))));
	}

	public Object updatePortfolioIdea(Req r) {
		own(r).idea = r.get("idea");
		return ok("组合理念已保存", null);
	}

	public Object investmentFollow(Req r) {
		follow(get(r), r.me());
		return ok("关注成功", null);
	}

	public Object cancelFollowPortfolio(Req r) {
		P p = get(r);
		Map<String, Object> u = r.me();
		p.followers.remove(u.get("uid"));
		followed(u).remove(Integer.valueOf(p.id));
		return ok("已取消关注", null);
	}

	public Object investmentRemove(Req r) {
		return cancelFollowPortfolio(r);
	}

	/** ids: the followed portfolios in their new order; ids not followed are ignored. */
	public Object setFollowedPortfolioOrder(Req r) {
		List<Integer> list = followed(r.me()), order = new ArrayList<Integer>();
		for (String id : r.get("ids").split(",")) {
			if (!id.trim().isEmpty() && list.contains(Integer.valueOf(id.trim()))) {
				order.add(Integer.valueOf(id.trim()));
			}
		}
		for (Integer id : list) {
			if (!order.contains(id)) {
				order.add(id);
			}
		}
		list.clear();
		list.addAll(order);
		return ok("排序已保存", null);
	}

	/** The broker-order check for a VIP subscription: no broker order is ever found here. */
	public Object isTrade(Req r) {
		r.me();
		return reply(m("isTrade", 0, "black", false), "未查到该订单的成交记录，无法订阅");
	}

	private static Map<String, Object> reply(Object data, String message) {
		return StubServer.reply(0, message, data);
	}

	// ---- create ----

	public Object validatePortfolioName(Req r) {
		r.me();
		for (P p : ports.values()) {
			if (p.name.equals(r.get("name"))) {
				return no("组合名称已存在");
			}
		}
		return ok("", null);
	}

	public Object getStockAllocation(Req r) {
		Map<String, Long> shares = new LinkedHashMap<String, Long>();
		for (String code : r.get("stock_codes").split(",")) {
			if (stocks.containsKey(code.trim())) {
				shares.put(code.trim(), 0L);
			}
		}
		return ok("", m("industryStocks", groups(shares, CAPITAL, false, null), "surplusCash", CAPITAL));
	}

	public Object getStockDayLine(Req r) {
		calcs.put(r.get("request_time"), r.get("stock_codes"));
		return ok("计算中", null);
	}

	/** Weights inverse to each stock's daily volatility over the seeded days. */
	public Object getPortfolioByParams(Req r) {
		String codes = calcs.get(r.get("request_time"));
		if (codes == null) {
			return no("没有该计算请求");
		}
		Map<String, Double> inv = new LinkedHashMap<String, Double>();
		double sum = 0;
		for (String code : codes.split(",")) {
			if (stocks.containsKey(code)) {
				double[] ret = returns(closes(stocks.get(code)));
				double w = 1 / Math.max(1e-6, Math.sqrt(cov(ret, ret)));
				inv.put(code, w);
				sum += w;
			}
		}
		List<List<String>> weights = new ArrayList<List<String>>();
		for (Map.Entry<String, Double> e : inv.entrySet()) {
			weights.add(Arrays.asList(e.getKey(), String.format("%.4f", e.getValue() / sum)));
		}
		return ok("", m("ret", 0, "msg", "", "data", weights));
	}

	/** params: CreatePortfolio JSON; with an id the owner's portfolio is adjusted to these holdings. */
	@SuppressWarnings("unchecked")
	public Object savePortfolio(Req r) throws java.io.IOException {
		Map<String, Object> u = r.me(), c = StubServer.JSON.readValue(r.get("params"), Map.class);
		Map<String, Long> shares = new LinkedHashMap<String, Long>();
		double cost = 0;
		for (Map<String, Object> s : (List<Map<String, Object>>) c.get("stockPortfolios")) {
			String code = (String) ((Map<String, Object>) s.get("stock")).get("stockCode");
			long n = ((Number) s.get("referenceQuantity")).longValue();
			if (stocks.containsKey(code) && n > 0) {
				shares.put(code, n);
				cost += n * price(code, last());
			}
		}
		if (shares.size() < 3) {
			return no("组合至少需要3只股票");
		}
		if (cost > CAPITAL) {
			return no("资金不足");
		}
		P p;
		if (c.get("id") != null) {
			p = ports.get(Integer.valueOf(c.get("id").toString()));
			if (p == null || !p.uid.equals(u.get("uid"))) {
				return no("只能调整自己的组合");
			}
			adjust(p, shares, value(p, last()) - cost);
		} else {
			for (P o : ports.values()) {
				if (o.name.equals(c.get("portfolioName"))) {
					return no("组合名称已存在");
				}
			}
			p = add((String) u.get("uid"), (String) c.get("portfolioName"), (String) c.get("portfolioIdea"));
			p.source = c.get("source") == null ? "" : (String) c.get("source");
			p.cash = CAPITAL - cost;
			p.shares = shares;
		}
		return ok("保存成功", String.valueOf(p.id));
	}

	public Object getProtfolioTagList(Req r) {
		return ok("", st.seed.get("portfolioTags"));
	}

	// ---- compare: search and trends ----

	public Object findStockOrIndexOrPortfolio(Req r) {
		String k = r.get("keyword");
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (String[] kind : new String[][] {{"MARKET", "i"}, {"STOCK", "s"}}) {
			for (Map<String, Object> s : (kind[1].equals("i") ? indexes : stocks).values()) {
				if (!k.isEmpty() && (((String) s.get("name")).contains(k) || ((String) s.get("code")).contains(k))) {
					list.add(m("type", kind[0], "code", s.get("code"), "name", s.get("name")));
				}
			}
		}
		for (P p : ports.values()) {
			if (!k.isEmpty() && (p.name.contains(k) || code(p).contains(k.toUpperCase()))) {
				list.add(m("type", "PORTFOLIO", "code", String.valueOf(p.id), "name", p.name));
			}
		}
		return ok("", list);
	}

	public Object getPortfolioTrend(Req r) {
		P p = ports.get(Integer.valueOf(r.get("code").replace("ZH", "")));
		return p == null ? no("组合不存在") : ok("", trend(p, r.get("time")));
	}

	// ---- grassroots contest (mod Rank) ----

	public Object getGrassRootList(Req r) {
		double best = -1; // no return is below -100%
		Set<String> creators = new LinkedHashSet<String>();
		for (P p : ports.values()) {
			best = Math.max(best, nav(p)[last()] - 1);
			creators.add(p.uid);
		}
		List<Object> list = new ArrayList<Object>();
		if (r.num("page") <= 1) {
			list.add(m("act_id", 1, "act_title", "草根股神", "act_desc", "晒出你的组合，收益最高者当选草根股神", "act_status", 1,
					"act_img_url", r.base() + "/data/uploads/grassroot/1.png", "act_url", r.base() + "/index.php?app=csi&mod=Html&act=grassRoot",
					"share_url", r.base() + "/index.php?app=csi&mod=Html&act=grassRoot", "share_title", "草根股神", "share_content", "晒出你的组合",
					"high_return", String.format("%.2f%%", best * 100), "join_count", creators.size(), "start_time", java.time.LocalDate.parse(dates.get(0)).toEpochDay() * 86400));
		}
		return ok("", list);
	}

	// ---- the older Investment screens (snake_case Investment entity) ----

	private Map<String, Object> investment(P p, Map<String, Object> me) {
		Map<String, Object> i = item(p, me);
		double total = value(p, last());
		List<Map<String, Object>> groups = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> g : groups(p.shares, total, !canSee(p, me), null)) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Object o : (List<?>) g.get("data")) {
				Map<?, ?> s = (Map<?, ?>) o;
				list.add(m("stockCode", s.get("stockCode"), "stockName", s.get("stockName"), "price", s.get("price"),
						"pxchgRatio", s.get("pxchgRatio"), "ratio", Math.round(((Number) s.get("percent")).doubleValue())));
			}
			groups.add(m("industry", g.get("name"), "list", list));
		}
		return m("portfolio_id", p.id, "portfolio_name", p.name, "name", p.name, "portfolio_code", code(p),
				"full_portfolio_code", code(p), "yield_ratio_total", i.get("returnTotal"), "is_vip", p.vip, "uid", p.uid,
				"uname", i.get("userName"), "desc", p.idea, "ctime", p.created / 1000, "followedCount", p.followers.size(),
				"followed", i.get("followed"), "beta", i.get("beta"), "sharpe", i.get("sharps"), "value", i.get("netValue"),
				"d_profit_ratio", i.get("returnDaily"), "m_profit_ratio", i.get("returnMonth"), "stocks", groups,
				"profit", profit(p));
	}

	public Object getInvestmentList(Req r) {
		Map<String, Object> me = r.user();
		String uid = "galvalin_myself".equals(r.get("plate_id")) ? (String) r.me().get("uid") : r.get("uid");
		List<String> tags = r.get("tags").isEmpty() ? null : Arrays.asList(r.get("tags").split(","));
		List<Object> list = new ArrayList<Object>();
		for (P p : sorted("rec", me)) {
			boolean tagged = tags == null;
			for (Integer t : p.tags) {
				tagged |= tags != null && tags.contains(String.valueOf(t));
			}
			if ((uid.isEmpty() || p.uid.equals(uid)) && tagged && !String.valueOf(p.id).equals(r.get("exclude_id"))) {
				list.add(investment(p, me));
			}
		}
		int limit = r.num("limit") > 0 ? r.num("limit") : 20, from = Math.max(0, r.num("page") - 1) * limit;
		return ok("", m("list", list.subList(Math.min(from, list.size()), Math.min(from + limit, list.size())),
				"rec", new ArrayList<Object>(), "plates", new ArrayList<Object>(), "tags", new ArrayList<Object>(), "pk_invitation", 0));
	}

	public Object getInvestmentInfo(Req r) {
		return ok("", investment(get(r), r.user()));
	}

	public Object getSearchInvestment(Req r) {
		List<Object> list = new ArrayList<Object>();
		for (P p : ports.values()) {
			if (!r.get("keyword").isEmpty() && (p.name.contains(r.get("keyword")) || code(p).contains(r.get("keyword").toUpperCase()))) {
				list.add(investment(p, r.user()));
			}
		}
		return ok("", list);
	}

	/** stock_ratios: percents of the portfolio's current value, one per stock_codes entry. */
	public Object investmentAdjust(Req r) {
		P p = own(r);
		String[] codes = r.get("stock_codes").split(","), ratios = r.get("stock_ratios").split(",");
		double total = value(p, last()), cash = total;
		Map<String, Long> shares = new LinkedHashMap<String, Long>();
		for (int i = 0; i < codes.length && i < ratios.length; i++) {
			double px = price(codes[i], last());
			long n = px == 0 ? 0 : (long) (total * Double.parseDouble(ratios[i]) / 100 / px / 100) * 100;
			if (n > 0) {
				shares.put(codes[i], n);
				cash -= n * px;
			}
		}
		if (cash < 0) {
			return no("仓位超过满仓");
		}
		if (!r.get("name").isEmpty()) {
			p.name = r.get("name");
		}
		adjust(p, shares, cash);
		return ok("调仓成功", investment(p, r.user()));
	}

	public Object investmentEdit(Req r) {
		P p = own(r);
		p.name = r.get("name").isEmpty() ? p.name : r.get("name");
		p.idea = r.get("desc");
		return ok("修改成功", null);
	}

	public Object getAvaliableInvestmentCount(Req r) {
		int n = 0;
		for (P p : ports.values()) {
			n += p.uid.equals(r.me().get("uid")) ? 1 : 0;
		}
		return ok("", m("portfolioRemain", Math.max(0, 10 - n)));
	}

	public Object investmentPreAdd(Req r) {
		r.me();
		return ok("", m("isHalt", 0, "haltStocks", new ArrayList<Object>()));
	}

	public Object investmentAdd(Req r) {
		P p = add((String) r.me().get("uid"), r.get("name"), r.get("desc"));
		p.cash = CAPITAL;
		adjust(p, new LinkedHashMap<String, Long>(), CAPITAL);
		r.p.put("portfolio_id", String.valueOf(p.id));
		return investmentAdjust(r);
	}

	public Object getInvestmentProfit(Req r) {
		List<Object> list = new ArrayList<Object>();
		for (String c : r.get("codes").split(",")) {
			P p = c.isEmpty() ? null : ports.get(Integer.valueOf(c.replaceAll("\\D", "")));
			if (p != null) {
				list.add(profit(p));
			}
		}
		return ok("", list);
	}

	/** The weibos that name the portfolio (its name or code). */
	public Object getInvestmentWeiboList(Req r) {
		P p = get(r);
		return weibos.naming(r, p.name, code(p));
	}

	/** Lists this stand-in keeps no entries for: score history, portfolio messages. */
	public Object getInvestmentScoreList(Req r) {
		return ok("", new ArrayList<Object>());
	}

	public Object getInvestmentMessageList(Req r) {
		return ok("", new ArrayList<Object>());
	}

	public Object investmentShare(Req r) {
		return ok("", null);
	}

	/** Portfolio red packets: none are given out. */
	public Object showInvestmentBonus(Req r) {
		return no("暂无红包");
	}

	public Object getInvestmentBonus(Req r) {
		return ok("红包已领完", m("bean_count", 0, "act_rank", 0, "act_result", "红包已领完"));
	}

	/** No PK is ever started here (nothing in the app creates one). */
	public Object getPkInfo(Req r) {
		return no("PK不存在");
	}

	public Object facePk(Req r) {
		return no("PK不存在");
	}
}
