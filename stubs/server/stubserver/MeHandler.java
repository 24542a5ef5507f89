// Stand-in backend, ME area (mod User/Message/IVAS/Config/Html): user centre, follows, fans notices, private messages,
// coin and bean accounts, charge orders (always unpaid), VIP weibo prices and subscriptions, best apps, their web logs.
package stubserver;

import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** User keys kept here: follows (Set of uids), followed_count, followers_count, newMsg, amount (coins bought), givenAmount,
 * beans, vip_price (VIPWeiboPrice keys), vip_subs (List of {host, weibo_id, plan, cost, ctime, expire}),
 * charge_orders (List of {outTradeNo, channel, amount, status}; nothing here ever marks one paid). */
public class MeHandler {
	private static final List<String> PAY_TYPES = Arrays.asList("10", "50", "100", "500");
	private final State st;
	/** Private messages: {message_id, from_uid, to_uid, content, ctime, timestmap, read, deleted (Set of uids)}. */
	final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	/** New-fan notices: {notify_id, uid (the fan), to, read}. */
	final List<Map<String, Object>> notifies = new ArrayList<Map<String, Object>>();
	private int nextId = 1;

	MeHandler(State st) {
		this.st = st;
	}

	static int num(Object v) {
		return v instanceof Number ? ((Number) v).intValue() : 0;
	}

	private static void add(Map<String, Object> u, String key, int n) {
		u.put(key, Math.max(0, num(u.get(key)) + n));
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	private Map<String, Object> user(String uid) {
		Map<String, Object> u = st.users.get(uid);
		if (u == null) {
			throw new StubServer.Fail(1, "用户不存在");
		}
		return u;
	}

	@SuppressWarnings("unchecked")
	static Set<String> follows(Map<String, Object> u) {
		if (!(u.get("follows") instanceof Set)) {
			u.put("follows", new LinkedHashSet<String>());
		}
		return (Set<String>) u.get("follows");
	}

	/** The items after the one whose idKey is max_id (all from the start when max_id is 0), at most limit. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, String idKey, Req r) {
		int max = r.num("max_id");
		int limit = r.num("limit") > 0 ? r.num("limit") : 20;
		int from = max > 0 ? all.size() : 0;
		for (int i = 0; max > 0 && i < all.size(); i++) {
			if (String.valueOf(max).equals(String.valueOf(all.get(i).get(idKey)))) {
				from = i + 1;
			}
		}
		return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(from + limit, all.size())));
	}

	public Object getUserCenter(Req r) {
		Map<String, Object> u = st.users.containsKey(r.get("uid")) ? st.users.get(r.get("uid")) : r.me();
		Map<String, Object> p = st.profile(u);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("uname", p.get("uname"));
		d.put("sex", p.get("sex"));
		d.put("comment", p.get("comment"));
		d.put("weiboCount", p.get("weibo_count"));
		d.put("stockCount", p.get("stock_count"));
		d.put("followedCount", follows(u).size());
		d.put("followersCount", fans((String) u.get("uid")).size());
		d.put("isHost", Boolean.TRUE.equals(u.get("isHost")));
		d.put("accountState", 0);
		d.put("givenAmount", num(u.get("givenAmount")));
		d.put("totalAmount", num(u.get("amount")));
		d.put("beans", num(u.get("beans")));
		return ok("", d);
	}

	// ---- follows and fans ----

	private List<String> fans(String uid) {
		List<String> out = new ArrayList<String>();
		for (Map<String, Object> u : st.users.values()) {
			if (follows(u).contains(uid)) {
				out.add((String) u.get("uid"));
			}
		}
		return out;
	}

	/** A row of UserList: the user, and whether the session user follows them. */
	private Map<String, Object> row(Req r, String uid) {
		Map<String, Object> u = st.users.get(uid);
		Map<String, Object> me = r.user();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("uid", uid);
		m.put("follow_id", Integer.parseInt(uid));
		m.put("uname", u.get("uname"));
		m.put("comment", u.get("comment"));
		m.put("isHost", Boolean.TRUE.equals(u.get("isHost")));
		m.put("is_followed", me != null && follows(me).contains(uid) ? "follow" : "unfollow");
		return m;
	}

	private Object users(Req r, List<String> uids) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String uid : uids) {
			rows.add(row(r, uid));
		}
		return ok("", page(rows, "follow_id", r));
	}

	/** Whom uid follows, newest first. */
	public Object getFocusedListByUid(Req r) {
		List<String> uids = new ArrayList<String>(follows(user(r.get("uid"))));
		Collections.reverse(uids);
		return users(r, uids);
	}

	public Object getFocusedUserListByUid(Req r) {
		return getFocusedListByUid(r);
	}

	/** uid's fans. */
	public Object getFollowListByUid(Req r) {
		return users(r, fans(user(r.get("uid")).get("uid").toString()));
	}

	/** flag "follow" or "unfollow"; a new follow leaves a fans notice for the one followed. */
	public Object updateRelationship(Req r) {
		Map<String, Object> me = r.me();
		Map<String, Object> other = user(r.get("uid"));
		String uid = (String) other.get("uid");
		if (uid.equals(me.get("uid"))) {
			return no("不能关注自己");
		}
		boolean follow = "follow".equals(r.get("flag"));
		if (follow ? !follows(me).add(uid) : !follows(me).remove(uid)) {
			return no(follow ? "已关注" : "未关注");
		}
		me.put("followed_count", follows(me).size());
		other.put("followers_count", fans(uid).size());
		if (follow) {
			Map<String, Object> n = new LinkedHashMap<String, Object>();
			n.put("notify_id", nextId++);
			n.put("uid", me.get("uid"));
			n.put("to", uid);
			n.put("read", false);
			notifies.add(n);
			add(other, "newMsg", 1);
		}
		return ok(follow ? "关注成功" : "已取消关注", null);
	}

	public Object userFollow(Req r) {
		return updateRelationship(r);
	}

	// ---- notices and private messages ----

	private int unread(List<Map<String, Object>> list, String to) {
		int n = 0;
		for (Map<String, Object> m : list) {
			n += to.equals(m.get("to")) && !Boolean.TRUE.equals(m.get("read")) ? 1 : 0;
		}
		return n;
	}

	/** Unread counts; comment and atme are the counters the weibo handlers keep (newComment, newAtme). */
	public Object getNotifyCount(Req r) {
		Map<String, Object> me = r.me();
		String uid = (String) me.get("uid");
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("message", unread(messages, uid));
		d.put("notify", unread(notifies, uid));
		d.put("comment", num(me.get("newComment")));
		d.put("atme", num(me.get("newAtme")));
		d.put("act_ann", 0);
		d.put("portfolio_msg", 0);
		return ok("", d);
	}

	/** New fans of the session user, newest first; reading them clears their part of the badge. */
	public Object getNotifyList(Req r) {
		Map<String, Object> me = r.me();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = notifies.size() - 1; i >= 0; i--) {
			Map<String, Object> n = notifies.get(i);
			if (me.get("uid").equals(n.get("to")) && st.users.containsKey(n.get("uid"))) {
				if (!Boolean.TRUE.equals(n.put("read", true))) {
					add(me, "newMsg", -1);
				}
				Map<String, Object> m = row(r, (String) n.get("uid"));
				m.put("notify_id", n.get("notify_id"));
				rows.add(m);
			}
		}
		return ok("", page(rows, "notify_id", r));
	}

	/** Sends to uid; a user whose privacy "message" is 1 takes messages only from users they follow. */
	@SuppressWarnings("unchecked")
	public Object sendMessage(Req r) {
		Map<String, Object> me = r.me();
		Map<String, Object> to = user(r.get("uid"));
		if (r.get("content").isEmpty()) {
			return no("私信内容不能为空");
		}
		if (to == me) {
			return no("不能给自己发私信");
		}
		Object privacy = to.get("privacy");
		if (privacy instanceof Map && num(((Map<String, Object>) privacy).get("message")) == 1 && !follows(to).contains(me.get("uid"))) {
			return no("对方只接收关注的人的私信");
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("message_id", nextId++);
		m.put("from_uid", me.get("uid"));
		m.put("to", to.get("uid"));
		m.put("content", r.get("content"));
		m.put("ctime", now());
		m.put("timestmap", System.currentTimeMillis() / 1000);
		m.put("read", false);
		m.put("deleted", new LinkedHashSet<String>());
		messages.add(m);
		add(to, "newMsg", 1);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("id", m.get("message_id"));
		return ok("发送成功", d);
	}

	private static boolean between(Map<String, Object> m, Object a, Object b) {
		return a.equals(m.get("from_uid")) && b.equals(m.get("to")) || b.equals(m.get("from_uid")) && a.equals(m.get("to"));
	}

	/** The session user's dialogue with ref_uid: the newest limit messages older than max_id, oldest first. */
	@SuppressWarnings("unchecked")
	public Object getMessageDialog(Req r) {
		Map<String, Object> me = r.me();
		String uid = (String) me.get("uid");
		int max = r.num("max_id");
		int limit = r.num("limit") > 0 ? r.num("limit") : 20;
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = messages.size() - 1; i >= 0 && rows.size() < limit; i--) {
			Map<String, Object> m = messages.get(i);
			if (between(m, uid, r.get("ref_uid")) && !((Set<String>) m.get("deleted")).contains(uid)
					&& (max <= 0 || num(m.get("message_id")) < max)) {
				if (uid.equals(m.get("to")) && !Boolean.TRUE.equals(m.put("read", true))) {
					add(me, "newMsg", -1);
				}
				Map<String, Object> row = new LinkedHashMap<String, Object>(m);
				row.remove("deleted");
				rows.add(0, row);
			}
		}
		return ok("", rows);
	}

	/** Deletes the message from the session user's side of the dialogue. */
	@SuppressWarnings("unchecked")
	public Object deleteMessage(Req r) {
		Object uid = r.me().get("uid");
		for (Map<String, Object> m : messages) {
			if (num(m.get("message_id")) == r.num("message_id") && (uid.equals(m.get("from_uid")) || uid.equals(m.get("to")))) {
				((Set<String>) m.get("deleted")).add((String) uid);
				return ok("删除成功", null);
			}
		}
		return no("私信不存在");
	}

	// ---- coins, beans and charging ----

	private Map<String, Object> account(Map<String, Object> u) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("uid", Integer.parseInt((String) u.get("uid")));
		d.put("amount", num(u.get("amount")));
		d.put("givenAmount", num(u.get("givenAmount")));
		d.put("accountState", 0);
		d.put("isVip", 0);
		d.put("beans", num(u.get("beans")));
		return d;
	}

	public Object getIvasAccount(Req r) {
		return ok("", account(r.me()));
	}

	public Object getIvasAccountInfo(Req r) {
		return getIvasAccount(r);
	}

	public Object getAccount(Req r) {
		return getIvasAccount(r);
	}

	public Object getPayOpen(Req r) {
		return ok("", Arrays.asList("weixinpay", "unionpay", "zaltedex", "alipay"));
	}

	/** Creates an unpaid order; the payment itself happens (or not) in the payment app, and no coins are added here. */
	private Map<String, Object> order(Req r, String channel) {
		Map<String, Object> me = r.me();
		if (!PAY_TYPES.contains(r.get("pay_type"))) {
			throw new StubServer.Fail(1, "充值金额错误");
		}
		Map<String, Object> o = new LinkedHashMap<String, Object>();
		o.put("outTradeNo", channel + System.currentTimeMillis() + nextId++);
		o.put("channel", channel);
		o.put("amount", Integer.parseInt(r.get("pay_type")));
		o.put("status", "unpaid");
		list(me, "charge_orders").add(o);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put("outTradeNo", o.get("outTradeNo"));
		d.put("returnUrl", r.base() + "/index.php?app=csi&mod=Html&act=payResult");
		return d;
	}

	public Object weixinPay(Req r) {
		Map<String, Object> d = order(r, "weixinpay");
		d.put("returnURL", d.remove("returnUrl"));
		d.put("prepayId", "wx" + d.get("outTradeNo"));
		d.put("noncestr", st.token());
		d.put("timeStamp", System.currentTimeMillis() / 1000);
		d.put("sign", st.token());
		return ok("", d);
	}

	public Object unionPay(Req r) {
		Map<String, Object> d = order(r, "unionpay");
		d.put("tn", st.code(18));
		return ok("", d);
	}

	public Object zalteDex(Req r) {
		Map<String, Object> d = order(r, "zaltedex");
		d.put("orderInfo", "out_trade_no=" + d.get("outTradeNo") + "&amount=" + r.get("pay_type"));
		return ok("", d);
	}

	public Object aliPay(Req r) {
		return ok("", order(r, "alipay"));
	}

	/** Coins to beans, 1 coin = 10 beans; given coins are spent first. */
	public Object exchangeMbbToBeans(Req r) {
		Map<String, Object> me = r.me();
		int n = r.num("amount");
		int given = num(me.get("givenAmount"));
		if (n <= 0 || n > given + num(me.get("amount"))) {
			return no("脉搏币余额不足");
		}
		me.put("givenAmount", Math.max(0, given - n));
		add(me, "amount", -Math.max(0, n - given));
		add(me, "beans", n * 10);
		return ok("兑换成功", null);
	}

	/** All beans back to coins, 10 beans = 1 coin, rounded up as the app's offer shows. */
	public Object exchangeBeanToCoin(Req r) {
		Map<String, Object> me = r.me();
		int beans = num(me.get("beans"));
		if (beans <= 0) {
			return no("没有可兑换的阅读豆");
		}
		me.put("beans", 0);
		add(me, "amount", (beans + 9) / 10);
		return ok("兑换成功", null);
	}

	// ---- VIP weibo prices and subscriptions ----

	/** Plan prefixes in VIPWeiboPrice: day, month (plan 1) and season (plan 3). */
	private static String prefix(int plan) {
		return plan == 1 ? "plans_" : plan == 3 ? "season_plans_" : "";
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> price(Map<String, Object> host) {
		if (!(host.get("vip_price") instanceof Map)) {
			host.put("vip_price", new LinkedHashMap<String, Object>());
		}
		return (Map<String, Object>) host.get("vip_price");
	}

	/** A host's prices; the *_set switches say whether the plan exists at all (hosts only), the others whether it is open. */
	public Object queryWeiboPrice(Req r) {
		Map<String, Object> host = user(r.get("uid"));
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		for (int plan : new int[] {0, 1, 3}) {
			String p = prefix(plan);
			d.put(p + "pay_switch", num(price(host).get(p + "pay_switch")));
			d.put(p + "pay_coin", num(price(host).get(p + "pay_coin")));
			d.put(p + "pay_switch_set", Boolean.TRUE.equals(host.get("isHost")) ? 1 : 0);
		}
		return ok("", d);
	}

	public Object vipWeiboPriceQuery(Req r) {
		return queryWeiboPrice(r);
	}

	/** open 0 closes the plan and keeps its price; open 1 opens it, at price when one is given. */
	private Object setPrice(Req r, int plan, int open) {
		Map<String, Object> me = r.me();
		if (!Boolean.TRUE.equals(me.get("isHost"))) {
			return no("只有认证主播才能设置VIP价格");
		}
		String p = prefix(plan);
		if (open == 1 && !r.get("price").isEmpty()) {
			if (r.num("price") <= 0) {
				return no("价格错误");
			}
			price(me).put(p + "pay_coin", r.num("price"));
		}
		if (open == 1 && num(price(me).get(p + "pay_coin")) <= 0) {
			return no("请先设置价格");
		}
		price(me).put(p + "pay_switch", open);
		return ok("设置成功", null);
	}

	public Object setVipPrice(Req r) {
		return setPrice(r, 0, 1);
	}

	public Object setVipPlansPrice(Req r) {
		return setPrice(r, r.num("plan") == 3 ? 3 : 1, r.num("open"));
	}

	public Object vipWeiboOnedayIdentityPrice(Req r) {
		return setPrice(r, 0, 1);
	}

	public Object vipWeiboOnemonthIdentityPrice(Req r) {
		return setPrice(r, 1, r.num("open"));
	}

	@SuppressWarnings("unchecked")
	static List<Map<String, Object>> list(Map<String, Object> u, String key) {
		if (!(u.get(key) instanceof List)) {
			u.put(key, new ArrayList<Map<String, Object>>());
		}
		return (List<Map<String, Object>>) u.get(key);
	}

	/** Buys a plan of the weibo's author with coins bought (amount); without enough of them nothing is bought. */
	private Object buy(Req r, int plan) {
		Map<String, Object> me = r.me();
		String hostUid = author(r.num("weibo_id"));
		if (hostUid == null || !st.users.containsKey(hostUid)) {
			return no("微博不存在");
		}
		Map<String, Object> host = st.users.get(hostUid);
		String p = prefix(plan);
		int cost = num(price(host).get(p + "pay_coin"));
		if (num(price(host).get(p + "pay_switch")) != 1 || cost <= 0) {
			return no("该订阅暂未开通");
		}
		if (num(me.get("amount")) < cost) {
			return no("脉搏币余额不足，请先充值");
		}
		add(me, "amount", -cost);
		Map<String, Object> s = new LinkedHashMap<String, Object>();
		s.put("host", hostUid);
		s.put("weibo_id", r.num("weibo_id"));
		s.put("plan", plan);
		s.put("cost", cost);
		s.put("ctime", now());
		s.put("expire", System.currentTimeMillis() / 1000 + 86400L * (plan == 0 ? 1 : plan * 30));
		list(me, "vip_subs").add(s);
		return ok("订阅成功", null);
	}

	public Object buyVip(Req r) {
		return buy(r, 0);
	}

	public Object buyVipPlan(Req r) {
		return buy(r, r.num("plan") == 3 ? 3 : 1);
	}

	public Object vipWeiboOnedayBuy(Req r) {
		return buy(r, 0);
	}

	public Object vipWeoboOnemonthBuy(Req r) {
		return buy(r, 1);
	}

	/** The author of a weibo, from the weibo area's seed lists ({weibo_id, uid}). */
	@SuppressWarnings("unchecked")
	private String author(int weiboId) {
		for (String key : new String[] {"weibos", "viewpoints"}) {
			Object list = st.seed.get(key);
			for (Map<String, Object> w : list instanceof List ? (List<Map<String, Object>>) list : new ArrayList<Map<String, Object>>()) {
				if (num(w.get("weibo_id")) == weiboId) {
					return String.valueOf(w.get("uid"));
				}
			}
		}
		return null;
	}

	// ---- best apps ----

	@SuppressWarnings("unchecked")
	public Object getBestAppList(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> a : (List<Map<String, Object>>) st.seed.get("best_apps")) {
			Map<String, Object> m = new LinkedHashMap<String, Object>(a);
			m.put("url", r.base() + a.get("url"));
			m.put("appIcon", r.base() + a.get("appIcon"));
			out.add(m);
		}
		return ok("", out);
	}

	// ---- web pages (mod Html) ----

	private static String esc(Object s) {
		return String.valueOf(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
	}

	private static String html(String title, List<String> rows) {
		StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(title)
				.append("</title></head><body><h1>").append(title).append("</h1><ul>");
		for (String row : rows) {
			s.append("<li>").append(row).append("</li>");
		}
		return s.append(rows.isEmpty() ? "<li>暂无记录</li>" : "").append("</ul></body></html>").toString();
	}

	/** The session user's dialogues, then their follows and fans to start one with; a tap opens the chat through the page's "android" bridge. */
	public Object messageOfMe(Req r) {
		Object uid = r.me().get("uid");
		Set<String> seen = new LinkedHashSet<String>();
		for (int i = messages.size() - 1; i >= 0; i--) {
			Map<String, Object> m = messages.get(i);
			if (uid.equals(m.get("from_uid")) || uid.equals(m.get("to"))) {
				seen.add((String) (uid.equals(m.get("to")) ? m.get("from_uid") : m.get("to")));
			}
		}
		seen.addAll(follows(r.me()));
		seen.addAll(fans((String) uid));
		List<String> rows = new ArrayList<String>();
		for (String ref : seen) {
			String name = esc(st.users.get(ref).get("uname"));
			rows.add("<a href=\"javascript:android.clickOnAndroid('0','" + ref + "','" + name + "')\">" + name + "</a>");
		}
		return html("私信", rows);
	}

	/** Subscriptions of one plan bought by the session user (toHost false) or bought from them (toHost true). */
	private String subsPage(Req r, int plan, boolean toHost) {
		Object uid = r.me().get("uid");
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> u : st.users.values()) {
			for (Map<String, Object> s : list(u, "vip_subs")) {
				if (num(s.get("plan")) == plan && (toHost ? uid.equals(s.get("host")) : u.get("uid").equals(uid))) {
					Object who = st.users.get(toHost ? u.get("uid") : s.get("host")).get("uname");
					rows.add(esc(s.get("ctime")) + " " + esc(who) + " " + s.get("cost") + "脉搏币");
				}
			}
		}
		return html(toHost ? "订阅我的" : "我的订阅", rows);
	}

	public Object vipTradingRecordOfMe(Req r) {
		return subsPage(r, 0, false);
	}

	public Object vipPlansTradingRecordOfMe(Req r) {
		return subsPage(r, 1, false);
	}

	public Object vipSeasonTradingRecordOfMe(Req r) {
		return subsPage(r, 3, false);
	}

	public Object vipTradingRecordOfHost(Req r) {
		return subsPage(r, 0, true);
	}

	public Object vipPlansTradingRecordOfHost(Req r) {
		return subsPage(r, 1, true);
	}

	public Object vipSeasonTradingRecordOfHost(Req r) {
		return subsPage(r, 3, true);
	}

	/** Long weibos (viewpoints) the session user bought: their "buyers" hold the uid. */
	public Object longWeiboTradingRecordOfMe(Req r) {
		Object uid = r.me().get("uid");
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> v : list(st.seed, "viewpoints")) {
			if (v.get("buyers") instanceof List && ((List<?>) v.get("buyers")).contains(uid)) {
				rows.add(esc(v.get("lwb_title")) + " " + num(v.get("pay_amount")) + "脉搏币");
			}
		}
		return html("长微博订阅记录", rows);
	}

	/** The session user's charge orders with their state. */
	public Object payRecord(Req r) {
		List<String> rows = new ArrayList<String>();
		for (Map<String, Object> o : list(r.me(), "charge_orders")) {
			rows.add(o.get("outTradeNo") + " " + o.get("amount") + "脉搏币 " + ("unpaid".equals(o.get("status")) ? "未支付" : "已支付"));
		}
		return html("充值记录", rows);
	}
}
