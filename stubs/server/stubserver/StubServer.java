// Stand-in for the app's backend: answers MaiboAPI's index.php requests from in-memory state seeded from seed.json.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;

public class StubServer implements HttpHandler {
	static final ObjectMapper JSON = new ObjectMapper();
	static StubServer current;
	final State state;
	/** act -> {handler, method}: every public method(Req) of a handler answers the act of its name. */
	private final Map<String, Object[]> acts = new HashMap<String, Object[]>();
	private HttpServer http;

	StubServer(State state) {
		this.state = state;
		WeiboHandler weibos = new WeiboHandler(state);
		PortfolioHandler portfolios = new PortfolioHandler(state, weibos);
		for (Object h : new Object[] {new ConfigHandler(state), new AccountHandler(state), new TradeHandler(state), new MeHandler(state), weibos, new RankHandler(state), new StockHandler(state, portfolios), portfolios}) {
			for (Method m : h.getClass().getDeclaredMethods()) {
				Class<?>[] t = m.getParameterTypes();
				if (Modifier.isPublic(m.getModifiers()) && t.length == 1 && t[0] == Req.class) {
					acts.put(m.getName(), new Object[] {h, m});
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "stubs/server/seed.json");
		System.out.println("stub server on http://127.0.0.1:" + current.getPort());
	}

	public static StubServer start(int port) throws IOException {
		return start(port, "stubs/server/seed.json");
	}

	static StubServer start(int port, String seed) throws IOException {
		StubServer s = new StubServer(new State(new File(seed)));
		s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.http.createContext("/", s);
		s.http.start();
		return current = s;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** The last SMS code issued for a phone number (no SMS is sent), or null. */
	public static String smsCode(String mobile) {
		synchronized (current.state) {
			return current.state.sms.get(mobile);
		}
	}

	/** The digits of the last captcha image that sendSmsCode drew. */
	public static String captcha() {
		synchronized (current.state) {
			return current.state.captcha;
		}
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		Object out;
		try {
			Req r = new Req(ex, state);
			String path = ex.getRequestURI().getPath();
			synchronized (state) {
				Object[] a = acts.get(r.act);
				if (path.startsWith("/data/uploads/")) {
					out = state.images.containsKey(path) ? state.images.get(path) : Web.png(64, 64, "");
				} else if (!path.equals("/index.php") || "Html".equals(r.get("mod")) && a == null) {
					out = Web.page(r, path);
				} else if (a == null) {
					out = reply(404, "未实现: " + r.act, null);
				} else {
					out = ((Method) a[1]).invoke(a[0], r);
				}
			}
		} catch (Exception e) {
			Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
			out = c instanceof Fail ? reply(((Fail) c).code, c.getMessage(), null) : reply(500, "服务器错误: " + c, null);
			if (!(c instanceof Fail)) {
				c.printStackTrace();
			}
		}
		byte[] body = out instanceof byte[] ? (byte[]) out
				: out instanceof String ? ((String) out).getBytes(StandardCharsets.UTF_8) : JSON.writeValueAsBytes(out);
		ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
				: out instanceof String ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	/** The envelope the entities parse; data is left out when null. */
	static Map<String, Object> reply(int code, String message, Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("message", message);
		if (data != null) {
			m.put("data", data);
		}
		return m;
	}

	static Map<String, Object> ok(String message, Object data) {
		return reply(0, message, data);
	}

	static Map<String, Object> no(String message) {
		return reply(1, message, null);
	}

	/** Thrown anywhere in a handler to answer with a non-zero code. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String message) {
			super(message);
			this.code = code;
		}
	}
}
