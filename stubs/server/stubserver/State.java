// Stand-in backend: the in-memory state, seeded from seed.json (users, stocks, indexes).
package stubserver;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class State {
	/** The whole seed; "stocks" and "indexes" are lists of {id, code, fullCode, name, initials (stocks), industry, history[[date, open, high, low, close, volume]]}. */
	final Map<String, Object> seed;
	/** uid -> user: uid, uname, email, mobile, password, gender "1"/"0", comment, isHost, plus whatever other areas keep. */
	final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	final Map<String, String> sessions = new HashMap<String, String>();
	/** mobile -> last SMS code issued (register, reset, bind). */
	final Map<String, String> sms = new HashMap<String, String>();
	/** "loginType:openId" -> uid of the account it is bound to. */
	final Map<String, String> binds = new HashMap<String, String>();
	/** path -> bytes of uploaded images. */
	final Map<String, byte[]> images = new HashMap<String, byte[]>();
	String captcha;
	private int nextUid = 10001;
	private final Random random = new Random();

	@SuppressWarnings("unchecked")
	State(File seedFile) throws IOException {
		seed = StubServer.JSON.readValue(seedFile, Map.class);
		for (Map<String, Object> u : (List<Map<String, Object>>) seed.get("users")) {
			users.put((String) u.get("uid"), new LinkedHashMap<String, Object>(u));
			nextUid = Math.max(nextUid, Integer.parseInt((String) u.get("uid")) + 1);
		}
		// the seeded market is the latest one: its days move on by whole weeks, the last seeded day to the latest same weekday before today
		List<List<Object>> h = (List<List<Object>>) ((List<Map<String, Object>>) seed.get("stocks")).get(0).get("history");
		long weeks = Math.floorDiv(LocalDate.now().toEpochDay() - LocalDate.parse((String) h.get(h.size() - 1).get(0)).toEpochDay() - 1, 7);
		for (String k : new String[] {"stocks", "indexes"}) {
			for (Map<String, Object> s : (List<Map<String, Object>>) seed.get(k)) {
				for (List<Object> day : (List<List<Object>>) s.get("history")) {
					day.set(0, later(day.get(0), weeks));
				}
			}
		}
		for (String[] k : new String[][] {{"trades", "time"}, {"news", "date"}}) {
			for (Map<String, Object> m : (List<Map<String, Object>>) seed.get(k[0])) {
				m.put(k[1], later(m.get(k[1]), weeks));
			}
		}
	}

	/** A seeded "yyyy-MM-dd[ HH:mm]" weeks later. */
	private static String later(Object date, long weeks) {
		return LocalDate.parse(((String) date).substring(0, 10)).plusWeeks(weeks) + ((String) date).substring(10);
	}

	/** The user whose e-mail, mobile or name is account, or null. */
	Map<String, Object> find(String account) {
		for (Map<String, Object> u : users.values()) {
			if (!account.isEmpty() && (account.equals(u.get("email")) || account.equals(u.get("mobile")) || account.equals(u.get("uname")))) {
				return u;
			}
		}
		return null;
	}

	Map<String, Object> addUser(String uname, String email, String mobile, String password, String gender) {
		Map<String, Object> u = new LinkedHashMap<String, Object>();
		u.put("uid", String.valueOf(nextUid++));
		u.put("uname", uname);
		u.put("email", email);
		u.put("mobile", mobile);
		u.put("password", password);
		u.put("gender", "0".equals(gender) ? "0" : "1");
		u.put("comment", "");
		u.put("isHost", false);
		users.put((String) u.get("uid"), u);
		return u;
	}

	/** A user as the app reads it: the keys of User.parse (open_id, gender...) and of User's Jackson mapping (uid, sex...);
	 * the password and nested values (privacy, settings) stay out. */
	Map<String, Object> profile(Map<String, Object> u) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (String k : new String[] {"weibo_count", "favorite_count", "followers_count", "followed_count", "stock_count"}) {
			m.put(k, 0);
		}
		m.putAll(u);
		m.remove("password");
		m.values().removeIf(v -> v instanceof Map || v instanceof java.util.Collection);
		m.put("open_id", u.get("uid"));
		m.put("sex", "1".equals(u.get("gender")) ? "男" : "女");
		m.put("is_active", 1);
		m.put("bindMobile", u.get("mobile") == null || "".equals(u.get("mobile")) ? 0 : 1);
		m.put("expires_in", 86400);
		return m;
	}

	String token() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
	}

	/** n random digits. */
	String code(int n) {
		StringBuilder s = new StringBuilder();
		while (s.length() < n) {
			s.append(random.nextInt(10));
		}
		return s.toString();
	}
}
