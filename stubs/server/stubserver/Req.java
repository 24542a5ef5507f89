// Stand-in backend: one request's form parameters (query, urlencoded or multipart body), cookies and session user.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Req {
	final Map<String, String> p = new HashMap<String, String>();
	final Map<String, String> cookies = new HashMap<String, String>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final HttpExchange ex;
	final State st;
	final String act;

	Req(HttpExchange ex, State st) throws IOException {
		this.ex = ex;
		this.st = st;
		form(ex.getRequestURI().getRawQuery());
		String body = new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			multipart(body, "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		} else {
			form(body);
		}
		String c = ex.getRequestHeaders().getFirst("Cookie");
		for (String kv : c == null ? new String[0] : c.split(";\\s*")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				cookies.put(kv.substring(0, i).trim(), kv.substring(i + 1).trim());
			}
		}
		act = get("act");
	}

	private void form(String s) throws IOException {
		for (String kv : s == null || s.isEmpty() ? new String[0] : s.split("&")) {
			int i = kv.indexOf('=');
			p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"),
					i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	/** body is the raw bytes as ISO-8859-1 text, so file parts keep their bytes. */
	private void multipart(String body, String boundary) {
		for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
			int h = part.indexOf("\r\n\r\n");
			int n = part.indexOf("name=\"");
			if (h < 0 || n < 0 || n > h) {
				continue;
			}
			String name = part.substring(n + 6, part.indexOf('"', n + 6));
			byte[] value = part.substring(h + 4, Math.max(h + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
			if (part.substring(0, h).contains("filename=")) {
				files.put(name, value);
			} else {
				p.put(name, new String(value, StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0; ) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	String get(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	int num(String key) {
		try {
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The "http://host:port" this request came to, for absolute URLs in replies. */
	String base() {
		return "http://" + ex.getRequestHeaders().getFirst("Host");
	}

	/** The user of the PHPSESSID cookie, or null. */
	Map<String, Object> user() {
		String uid = st.sessions.get(cookies.get("PHPSESSID"));
		return uid == null ? null : st.users.get(uid);
	}

	/** The session user; a request without one is refused. */
	Map<String, Object> me() {
		Map<String, Object> u = user();
		if (u == null) {
			throw new StubServer.Fail(2, "请先登录");
		}
		return u;
	}

	/** Starts a session for u: PHPSESSID finds it later; accessToken and paoid are what User reads. */
	String login(Map<String, Object> u) {
		String token = st.token();
		st.sessions.put(token, (String) u.get("uid"));
		cookie("PHPSESSID", token);
		cookie("accessToken", token);
		cookie("paoid", (String) u.get("uid"));
		return token;
	}

	void cookie(String name, String value) {
		ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
	}
}
