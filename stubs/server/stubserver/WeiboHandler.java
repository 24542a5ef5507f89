// Stand-in backend, TALK area (mod Weibo, Message, Viewpoint, Stock, Html): weibos, comments, likes, forwards, favourites,
// topics, mentions, reports, VIP weibos, long weibos and their images, the comment thread page.
package stubserver;

import static stubserver.MeHandler.list;
import static stubserver.MeHandler.num;
import static stubserver.StubServer.no;
import static stubserver.StubServer.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Weibos live in the seed's "weibos" list ({weibo_id, uid, content, ctime, type, type_data, transpond_id, is_weibo_vip, isTop,
 * diggers}), long weibos in its "viewpoints" list ({weibo_id, lwb_id, uid, lwb_title, summary, content, label, pay_amount,
 * ctime, cover, buyers}), so other areas find them there. User keys kept here: weibo_count, stows (weibo ids), newComment, newAtme,
 * newWeiboCount (weibos posted by those the user follows since the feed's first page was last read). */
public class WeiboHandler {
	private static final Pattern MENTION = Pattern.compile("@([^\\s@:：,，#]+)");
	/** Words the content check refuses (code 24100). */
	private static final String[] BANNED = {"敏感词", "违禁"};
	private final State st;
	/** {comment_id, weibo_id, uid, content, ctime, reply_comment_id, reply_uid}: the seed's "comments". */
	private final List<Map<String, Object>> comments;
	/** {from, type, object_id, uid}: the seed's "reports". */
	private final List<Map<String, Object>> reports;
	private int nextId = 1;
	private int nextComment = 1;

	WeiboHandler(State st) {
		this.st = st;
		for (String key : new String[] {"weibos", "viewpoints"}) {
			for (Map<String, Object> w : list(st.seed, key)) {
				nextId = Math.max(nextId, num(w.get("weibo_id")) + 1);
			}
		}
		for (Map<String, Object> w : weibos()) {
			w.put("ctime", now() - 600L * (nextId - num(w.get("weibo_id"))));
		}
		comments = list(st.seed, "comments");
		reports = list(st.seed, "reports");
		for (Map<String, Object> c : comments) {
			nextComment = Math.max(nextComment, num(c.get("comment_id")) + 1);
		}
		for (Map<String, Object> u : st.users.values()) {
			u.put("weibo_count", mine((String) u.get("uid"), -1).size());
		}
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private List<Map<String, Object>> weibos() {
		return list(st.seed, "weibos");
	}

	private Map<String, Object> weibo(int id) {
		for (String key : new String[] {"weibos", "viewpoints"}) {
			for (Map<String, Object> w : list(st.seed, key)) {
				if (num(w.get("weibo_id")) == id) {
					return w;
				}
			}
		}
		throw new StubServer.Fail(1, "微博不存在");
	}

	@SuppressWarnings("unchecked")
	private static Set<String> set(Map<String, Object> m, String key) {
		if (!(m.get(key) instanceof Set)) {
			m.put(key, new LinkedHashSet<String>());
		}
		return (Set<String>) m.get(key);
	}

	private String uname(Object uid) {
		Map<String, Object> u = st.users.get(String.valueOf(uid));
		return u == null ? "" : (String) u.get("uname");
	}

	/** Whether viewer may read a VIP weibo of author: their own, or a subscription to the author that has not expired. */
	private boolean canRead(Map<String, Object> viewer, Object author) {
		return viewer != null && (author.equals(viewer.get("uid")) || subscribedUntil(viewer, author) > now());
	}

	/** The latest end (seconds) of viewer's subscriptions to author; 0 when there was none. */
	private static long subscribedUntil(Map<String, Object> viewer, Object author) {
		long end = 0;
		for (Map<String, Object> s : list(viewer, "vip_subs")) {
			end = author.equals(s.get("host")) ? Math.max(end, ((Number) s.get("expire")).longValue()) : end;
		}
		return end;
	}

	/** A weibo as LongWeibo reads it, for viewer (null when logged out); a locked VIP weibo carries no content. */
	private Map<String, Object> view(Req r, Map<String, Object> w, boolean withOriginal) {
		Map<String, Object> viewer = r.user();
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		int id = num(w.get("weibo_id"));
		Object uid = w.get("uid");
		boolean vip = num(w.get("is_weibo_vip")) == 1;
		boolean show = !vip || canRead(viewer, uid);
		m.put("weibo_id", id);
		m.put("id", id);
		m.put("uid", uid);
		m.put("uname", uname(uid));
		m.put("ctime", w.get("ctime"));
		m.put("from", "Android");
		m.put("content", show ? w.get("content") : "");
		m.put("type", show ? w.get("type") : "0");
		m.put("type_data", show ? w.get("type_data") : null);
		m.put("is_weibo_vip", vip ? 1 : 0);
		m.put("weibo_vip_show", show ? 1 : 0);
		m.put("is_expire", !show && viewer != null && subscribedUntil(viewer, uid) > 0);
		m.put("isTop", num(w.get("isTop")));
		m.put("dig", set(w, "diggers").size());
		m.put("hasDigged", viewer != null && set(w, "diggers").contains(viewer.get("uid")));
		int transpond = 0;
		for (Map<String, Object> o : weibos()) {
			transpond += num(o.get("transpond_id")) == id ? 1 : 0;
		}
		m.put("comment", commentCount(id));
		m.put("transpond", transpond);
		m.put("is_followed", viewer != null && MeHandler.follows(viewer).contains(uid) ? "follow" : "unfollow");
		m.put("w3gUrl", r.base() + "/space/" + uid + "?weibo_id=" + id);
		int original = num(w.get("transpond_id"));
		m.put("transpond_id", original);
		if (original > 0 && withOriginal) {
			try {
				m.put("transpond_data", view(r, weibo(original), false));
			} catch (StubServer.Fail deleted) {
				m.put("transpond_data", null);
			}
		}
		if (w.containsKey("lwb_title")) {
			m.put("lwb_id", String.valueOf(id));
			m.put("lwb_title", w.get("lwb_title"));
			m.put("pay_amount", num(w.get("pay_amount")));
			m.put("canRead", num(w.get("pay_amount")) <= 0 || viewer != null && (uid.equals(viewer.get("uid"))
					|| list(w, "buyers").contains(viewer.get("uid"))) ? 1 : 0);
			m.put("subscribeCount", list(w, "buyers").size());
		}
		return m;
	}

	private int commentCount(int id) {
		int n = 0;
		for (Map<String, Object> c : comments) {
			n += num(c.get("weibo_id")) == id ? 1 : 0;
		}
		return n;
	}

	/** Newest first (sort 1: most liked and commented first), those after max_id (older) or else from page on, at most limit. */
	private Object page(final Req r, List<Map<String, Object>> all) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>(all);
		Collections.sort(rows, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int hot = r.num("sort") == 1 ? heat(b) - heat(a) : 0;
				return hot != 0 ? hot : num(b.get("weibo_id")) - num(a.get("weibo_id"));
			}

			private int heat(Map<String, Object> w) {
				return set(w, "diggers").size() + commentCount(num(w.get("weibo_id")));
			}
		});
		int max = r.num("max_id");
		int since = r.num("since_id");
		int limit = r.num("limit") > 0 ? r.num("limit") : 10;
		int skip = max <= 0 ? Math.max(0, r.num("page") - 1) * limit : 0;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : rows) {
			int id = num(w.get("weibo_id"));
			if ((max <= 0 || id < max) && id > since && out.size() < limit && skip-- <= 0) {
				out.add(view(r, w, true));
			}
		}
		return ok("", out);
	}

	/** uid's weibos: -1 all, 0 ordinary, 1 VIP. */
	private List<Map<String, Object>> mine(String uid, int vip) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			if (uid.equals(w.get("uid")) && (vip < 0 || num(w.get("is_weibo_vip")) == vip)) {
				out.add(w);
			}
		}
		return out;
	}

	/** Everyone's weibos, newest first; the first page clears the reader's new-weibo count. */
	public Object getWeiboList(Req r) {
		if (r.num("max_id") <= 0 && r.user() != null) {
			r.user().put("newWeiboCount", 0);
		}
		return page(r, weibos());
	}

	public Object getWeiboDetail(Req r) {
		return ok("", view(r, weibo(r.num("weibo_id")), true));
	}

	/** A host's live room and a user's home page: type 0 ordinary weibos, 1 VIP weibos, 2 long weibos. */
	public Object getLiveWeiboList(Req r) {
		String uid = r.get("uid");
		if (r.num("type") < 2) {
			return page(r, mine(uid, r.num("type")));
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : list(st.seed, "viewpoints")) {
			if (uid.equals(w.get("uid"))) {
				out.add(w);
			}
		}
		return page(r, out);
	}

	/** The hosts' weibos naming a stock (its code or name), newest first. */
	public Object getExpertWeiboList(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			Map<String, Object> u = st.users.get(String.valueOf(w.get("uid")));
			boolean stock = false;
			for (Map<String, Object> s : list(st.seed, "stocks")) {
				stock |= ((String) w.get("content")).contains((String) s.get("code")) || ((String) w.get("content")).contains((String) s.get("name"));
			}
			if (stock && u != null && Boolean.TRUE.equals(u.get("isHost"))) {
				out.add(w);
			}
		}
		return page(r, out);
	}

	/** The weibos naming a stock (its code or name); type 1: the hosts' only. */
	public Object getStockWeiboList(Req r) {
		String code = r.get("stock_code");
		String name = code;
		for (Map<String, Object> s : list(st.seed, "stocks")) {
			name = code.equals(s.get("code")) ? (String) s.get("name") : name;
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			String c = (String) w.get("content");
			Map<String, Object> u = st.users.get(String.valueOf(w.get("uid")));
			if ((c.contains(code) || c.contains(name)) && (r.num("type") != 1 || u != null && Boolean.TRUE.equals(u.get("isHost")))) {
				out.add(w);
			}
		}
		// an empty first page or a page past the last answers not ok, which the stock page shows as the list's end
		if (out.size() <= (r.num("page") - 1) * (r.num("limit") > 0 ? r.num("limit") : 10)) {
			throw new StubServer.Fail(1, "没有更多了");
		}
		return page(r, out);
	}

	/** The weibos whose content holds name or code, newest first, page by page (page, limit). */
	Object naming(Req r, String name, String code) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			String c = (String) w.get("content");
			if (c.contains(name) || c.contains(code)) {
				out.add(w);
			}
		}
		return page(r, out);
	}

	public Object checkContent(Req r) {
		for (String word : BANNED) {
			if (r.get("content").contains(word)) {
				return StubServer.reply(24100, "内容包含敏感词", null);
			}
		}
		return ok("", null);
	}

	/** Each @name that is a user counts as a new mention for them. */
	private void mention(String content, Object from) {
		Matcher m = MENTION.matcher(content);
		while (m.find()) {
			Map<String, Object> u = st.find(m.group(1));
			if (u != null && !u.get("uid").equals(from) && m.group(1).equals(u.get("uname"))) {
				u.put("newAtme", num(u.get("newAtme")) + 1);
			}
		}
	}

	private Map<String, Object> add(Map<String, Object> me, String content, int transpondId, boolean vip) {
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("weibo_id", nextId++);
		w.put("uid", me.get("uid"));
		w.put("content", content);
		w.put("ctime", now());
		w.put("type", "0");
		w.put("transpond_id", transpondId);
		w.put("is_weibo_vip", vip ? 1 : 0);
		weibos().add(w);
		me.put("weibo_count", mine((String) me.get("uid"), -1).size());
		for (Map<String, Object> u : st.users.values()) {
			if (MeHandler.follows(u).contains(me.get("uid"))) {
				u.put("newWeiboCount", num(u.get("newWeiboCount")) + 1);
			}
		}
		mention(content, me.get("uid"));
		return w;
	}

	private static Map<String, Object> id(String key, Object value) {
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		d.put(key, value);
		return d;
	}

	/** vip_only is for hosts; an image makes the weibo type "1" with one picture. */
	public Object postWeibo(Req r) {
		Map<String, Object> me = r.me();
		if (r.get("content").isEmpty()) {
			return no("微博内容不能为空");
		}
		boolean vip = r.num("vip_only") == 1;
		if (vip && !Boolean.TRUE.equals(me.get("isHost"))) {
			return no("只有播主可以发布VIP微博");
		}
		Map<String, Object> w = add(me, r.get("content"), 0, vip);
		byte[] image = r.files.get("image");
		if (image != null) {
			String path = "/data/uploads/weibo/" + w.get("weibo_id") + ".png";
			st.images.put(path, image);
			Map<String, Object> media = new LinkedHashMap<String, Object>();
			media.put("attach_id", w.get("weibo_id"));
			for (String k : new String[] {"picurl", "thumburl", "thumbmiddleurl"}) {
				media.put(k, r.base() + path);
			}
			List<Map<String, Object>> medias = new ArrayList<Map<String, Object>>();
			medias.add(media);
			w.put("type", "1");
			w.put("type_data", medias);
		}
		return ok("发布成功", id("weibo_id", String.valueOf(w.get("weibo_id"))));
	}

	public Object submitTranspond(Req r) {
		Map<String, Object> original = weibo(r.num("weibo_id"));
		if (num(original.get("is_weibo_vip")) == 1) {
			return no("VIP微博不能转发");
		}
		Map<String, Object> w = add(r.me(), r.get("content"), r.num("weibo_id"), false);
		return ok("转发成功", id("weibo_id", w.get("weibo_id")));
	}

	/** A comment, or a reply when comment_id names one; sync 1 also forwards the weibo with the text. */
	public Object postComment(Req r) {
		Map<String, Object> me = r.me();
		Map<String, Object> w = weibo(r.num("weibo_id"));
		if (r.get("content").isEmpty()) {
			return no("评论内容不能为空");
		}
		Map<String, Object> c = new LinkedHashMap<String, Object>();
		c.put("comment_id", nextComment++);
		c.put("weibo_id", w.get("weibo_id"));
		c.put("uid", me.get("uid"));
		c.put("content", r.get("content"));
		c.put("ctime", now());
		Set<Object> notify = new LinkedHashSet<Object>();
		notify.add(w.get("uid"));
		for (Map<String, Object> to : comments) {
			if (r.num("comment_id") > 0 && num(to.get("comment_id")) == r.num("comment_id")) {
				c.put("reply_comment_id", to.get("comment_id"));
				c.put("reply_uid", to.get("uid"));
				notify.add(to.get("uid"));
			}
		}
		comments.add(c);
		notify.remove(me.get("uid"));
		for (Object uid : notify) {
			Map<String, Object> u = st.users.get(String.valueOf(uid));
			u.put("newComment", num(u.get("newComment")) + 1);
		}
		mention(r.get("content"), me.get("uid"));
		if (r.num("sync") == 1 && num(w.get("is_weibo_vip")) == 0) {
			add(me, r.get("content"), num(w.get("weibo_id")), false);
		}
		return ok("评论成功", id("comment_id", c.get("comment_id")));
	}

	public Object postCommentWithStringId(Req r) {
		return postComment(r);
	}

	public Object submitWeiboComment(Req r) {
		return postComment(r);
	}

	/** A review of a portfolio's weibo is a comment on it. */
	public Object reviewPortfolio(Req r) {
		return postComment(r);
	}

	@SuppressWarnings("unchecked")
	private Map<String, Object> commentView(Req r, Map<String, Object> c) {
		Map<String, Object> m = new LinkedHashMap<String, Object>(c);
		m.put("uname", uname(c.get("uid")));
		m.put("timestamp", c.get("ctime"));
		Map<String, Object> w = null;
		try {
			w = weibo(num(c.get("weibo_id")));
		} catch (StubServer.Fail deleted) {
			// the weibo is gone; the comment shows alone
		}
		m.put("weibo_uid", w == null ? 0 : Integer.parseInt((String) w.get("uid")));
		m.put("status", w == null ? null : view(r, w, false));
		m.put("user", id("uid", c.get("uid")));
		((Map<String, Object>) m.get("user")).put("uname", m.get("uname"));
		return m;
	}

	/** Newest first; max_id is a comment id. */
	private Object comments(Req r, List<Map<String, Object>> all) {
		int max = r.num("max_id");
		int limit = r.num("limit") > 0 ? r.num("limit") : 10;
		int skip = r.num("page") > 1 ? (r.num("page") - 1) * limit : 0;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = all.size() - 1; i >= 0 && out.size() < limit; i--) {
			Map<String, Object> c = all.get(i);
			if ((max <= 0 || num(c.get("comment_id")) < max) && num(c.get("comment_id")) > r.num("since_id") && skip-- <= 0) {
				out.add(commentView(r, c));
			}
		}
		return ok("", out);
	}

	public Object getWeiboComments(Req r) {
		List<Map<String, Object>> of = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments) {
			if (num(c.get("weibo_id")) == r.num("weibo_id")) {
				of.add(c);
			}
		}
		return comments(r, of);
	}

	/** Comments by others on the session user's weibos or replying to them; reading clears the badge. */
	public Object getCommentsToMe(Req r) {
		Map<String, Object> me = r.me();
		Object uid = me.get("uid");
		List<Map<String, Object>> to = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments) {
			Map<String, Object> w = null;
			for (Map<String, Object> o : weibos()) {
				w = num(o.get("weibo_id")) == num(c.get("weibo_id")) ? o : w;
			}
			if (!uid.equals(c.get("uid")) && (uid.equals(c.get("reply_uid")) || w != null && uid.equals(w.get("uid")))) {
				to.add(c);
			}
		}
		me.put("newComment", 0);
		return comments(r, to);
	}

	public Object getCommentsByMe(Req r) {
		Object uid = r.me().get("uid");
		List<Map<String, Object>> by = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> c : comments) {
			if (uid.equals(c.get("uid"))) {
				by.add(c);
			}
		}
		return comments(r, by);
	}

	/** Weibos naming the session user (@name); reading clears the badge. */
	public Object getAtMeList(Req r) {
		Map<String, Object> me = r.me();
		List<Map<String, Object>> at = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			if (((String) w.get("content")).contains("@" + me.get("uname"))) {
				at.add(w);
			}
		}
		me.put("newAtme", 0);
		return page(r, at);
	}

	public Object deleteComment(Req r) {
		Object uid = r.me().get("uid");
		for (Map<String, Object> c : comments) {
			if (num(c.get("comment_id")) == r.num("comment_id")) {
				if (!uid.equals(c.get("uid")) && !uid.equals(weibo(num(c.get("weibo_id"))).get("uid"))) {
					return no("不能删除别人的评论");
				}
				comments.remove(c);
				return ok("删除成功", null);
			}
		}
		return no("评论不存在");
	}

	private Map<String, Object> own(Req r) {
		Map<String, Object> w = weibo(r.num("weibo_id"));
		if (!w.get("uid").equals(r.me().get("uid"))) {
			throw new StubServer.Fail(1, "只能操作自己的微博");
		}
		return w;
	}

	public Object deleteWeibo(Req r) {
		Map<String, Object> w = own(r);
		weibos().remove(w);
		list(st.seed, "viewpoints").remove(w);
		for (int i = comments.size() - 1; i >= 0; i--) {
			if (num(comments.get(i).get("weibo_id")) == num(w.get("weibo_id"))) {
				comments.remove(i);
			}
		}
		r.me().put("weibo_count", mine((String) w.get("uid"), -1).size());
		return ok("删除成功", null);
	}

	public Object changeTopWeibo(Req r) {
		Map<String, Object> w = own(r);
		int top = num(w.get("isTop")) == 1 ? 0 : 1;
		w.put("isTop", top);
		return ok(top == 1 ? "置顶成功" : "已取消置顶", id("isTop", top));
	}

	public Object digWeibo(Req r) {
		if (!set(weibo(r.num("weibo_id")), "diggers").add((String) r.me().get("uid"))) {
			return no("已经赞过了");
		}
		return ok("赞成功", null);
	}

	@SuppressWarnings("unchecked")
	private List<Integer> stows(Map<String, Object> u) {
		if (!(u.get("stows") instanceof List)) {
			u.put("stows", new ArrayList<Integer>());
		}
		return (List<Integer>) u.get("stows");
	}

	public Object stowWeibo(Req r) {
		weibo(r.num("weibo_id"));
		List<Integer> stows = stows(r.me());
		if (stows.contains(r.num("weibo_id"))) {
			return no("已经收藏过了");
		}
		stows.add(0, r.num("weibo_id"));
		return ok("收藏成功", null);
	}

	public Object deleteStow(Req r) {
		return stows(r.me()).remove(Integer.valueOf(r.num("weibo_id"))) ? ok("已取消收藏", null) : no("未收藏");
	}

	/** The session user's favourites, last stowed first, after the one whose id is max_id. */
	public Object loadMoreStow(Req r) {
		List<Integer> stows = stows(r.me());
		int from = r.num("max_id") > 0 ? stows.indexOf(r.num("max_id")) + 1 : 0;
		int limit = r.num("limit") > 0 ? r.num("limit") : 10;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int i = from; i < stows.size() && out.size() < limit; i++) {
			try {
				out.add(view(r, weibo(stows.get(i)), true));
			} catch (StubServer.Fail deleted) {
				// a deleted weibo drops out of the favourites
			}
		}
		return ok("", out);
	}

	public Object doDenounce(Req r) {
		Map<String, Object> report = new LinkedHashMap<String, Object>();
		report.put("from", r.me().get("uid"));
		report.put("type", r.get("type"));
		report.put("object_id", r.get("object_id"));
		report.put("uid", r.get("uid"));
		reports.add(report);
		return ok("举报成功，我们会尽快处理", null);
	}

	/** Weibos containing #code#, newest (sort 0) or most liked and commented (sort 1) first; the system topic is the config's. */
	public Object getTopics(Req r) {
		final String topic = "#" + r.get("topic_code") + "#";
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> w : weibos()) {
			if (((String) w.get("content")).contains(topic)) {
				rows.add(0, view(r, w, true));
			}
		}
		if (r.num("sort_type") == 1) {
			Collections.sort(rows, new Comparator<Map<String, Object>>() {
				public int compare(Map<String, Object> a, Map<String, Object> b) {
					return num(b.get("dig")) + num(b.get("comment")) - num(a.get("dig")) - num(a.get("comment"));
				}
			});
		}
		int limit = r.num("limit") > 0 ? r.num("limit") : 10;
		int from = Math.min(rows.size(), Math.max(0, r.num("page") - 1) * limit);
		Map<String, Object> d = new LinkedHashMap<String, Object>();
		Object sys = ((Map<?, ?>) ((Map<?, ?>) st.seed.get("config")).get("topic")).get("sys");
		d.put("topic", topic);
		d.put("type", topic.equals(sys) ? "sys" : "user");
		d.put("intro", "");
		d.put("banner", "");
		d.put("total", rows.size());
		d.put("list", rows.subList(from, Math.min(rows.size(), from + limit)));
		return ok("", d);
	}

	/** A long weibo's picture; the editor puts filePath in place of the local one. */
	public Object uploadImage(Req r) {
		r.me();
		byte[] image = r.files.get("image");
		if (image == null) {
			return no("请选择图片");
		}
		int aid = st.images.size() + 1;
		String path = "/data/uploads/lwb/" + aid + ".png";
		st.images.put(path, image);
		Map<String, Object> info = new LinkedHashMap<String, Object>();
		info.put("aid", aid);
		info.put("filePath", r.base() + path);
		info.put("key", "image");
		Map<String, Object> d = id("status", 1);
		d.put("info", info);
		return ok("上传成功", d);
	}

	/** Only a host may set a price. */
	public Object publishLwb(Req r) {
		Map<String, Object> me = r.me();
		if (r.get("title").isEmpty() || r.get("content").isEmpty()) {
			return no("标题和正文不能为空");
		}
		if (r.num("price") > 0 && !Boolean.TRUE.equals(me.get("isHost"))) {
			return no("只有播主可以设置价格");
		}
		Map<String, Object> w = new LinkedHashMap<String, Object>();
		w.put("weibo_id", nextId++);
		w.put("uid", me.get("uid"));
		w.put("lwb_id", String.valueOf(w.get("weibo_id")));
		w.put("lwb_title", r.get("title"));
		w.put("summary", r.get("summary"));
		w.put("content", r.get("content"));
		w.put("label", r.get("label"));
		w.put("pay_amount", r.num("price"));
		w.put("ctime", now());
		w.put("cover", r.get("cover"));
		list(st.seed, "viewpoints").add(w);
		return ok("发布成功", id("lwb_id", String.valueOf(w.get("weibo_id"))));
	}

	/** The thread of a comment: what it replies to, itself, and the replies to it, oldest first. */
	public Object commentConversation(Req r) {
		r.me();
		int id = r.num("commentId");
		Set<Integer> thread = new LinkedHashSet<Integer>();
		for (int at = id; at > 0 && thread.add(at); ) {
			int up = 0;
			for (Map<String, Object> c : comments) {
				up = num(c.get("comment_id")) == at ? num(c.get("reply_comment_id")) : up;
			}
			at = up;
		}
		StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>对话</title></head><body><ul>");
		for (Map<String, Object> c : comments) {
			if (thread.contains(num(c.get("comment_id"))) || num(c.get("reply_comment_id")) == id) {
				s.append("<li><b>").append(esc(uname(c.get("uid")))).append("</b>: ").append(esc((String) c.get("content"))).append("</li>");
			}
		}
		return s.append("</ul></body></html>").toString();
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
