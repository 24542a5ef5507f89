// Stand-in backend: the plain HTML pages that MaiboAPI.buildWebUrl names, and PNG images (placeholder, captcha).
package stubserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

class Web {
	/** Seven-segment digits: segment bits a..g for 0-9, and each segment's rectangle in a 12x24 cell. */
	private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
	private static final int[][] SEGMENTS = {{0, 0, 12, 3}, {9, 0, 3, 12}, {9, 12, 3, 12}, {0, 21, 12, 3},
			{0, 12, 3, 12}, {0, 0, 3, 12}, {0, 11, 12, 3}};

	/** A page naming the act (or path), its parameters and the session user. */
	static String page(Req r, String path) {
		String title = r.act.isEmpty() ? path : r.act;
		StringBuilder s = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(esc(title))
				.append("</title></head><body><h1>").append(esc(title)).append("</h1><p>").append(esc(path)).append("</p><ul>");
		for (Map.Entry<String, String> e : new TreeMap<String, String>(r.p).entrySet()) {
			s.append("<li>").append(esc(e.getKey())).append(": ").append(esc(e.getValue())).append("</li>");
		}
		Map<String, Object> u = r.user();
		return s.append("</ul><p>").append(u == null ? "未登录" : "当前用户: " + esc((String) u.get("uname")))
				.append("</p></body></html>").toString();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A w x h PNG, light grey, with digits drawn as dark seven-segment shapes. */
	static byte[] png(int w, int h, String digits) throws IOException {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(new Color(0xDDDDDD));
		g.fillRect(0, 0, w, h);
		g.setColor(new Color(0x334466));
		for (int i = 0; i < digits.length(); i++) {
			int bits = DIGITS[digits.charAt(i) - '0'];
			for (int k = 0; k < 7; k++) {
				if ((bits >> k & 1) != 0) {
					int[] q = SEGMENTS[k];
					g.fillRect(6 + 18 * i + q[0], (h - 24) / 2 + q[1], q[2], q[3]);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
