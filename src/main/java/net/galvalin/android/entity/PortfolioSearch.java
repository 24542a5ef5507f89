/*
 * Describes one search hit by type, code and name, and builds its code with a market prefix.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

public class PortfolioSearch implements Serializable {
	public static final String STOCK = "STOCK";
	public static final String PORTFOLIO = "PORTFOLIO";
	public static final String MARKET = "MARKET";

	private String type = STOCK;
	private String code = "40003";
	private String name = "xxxx";

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFormatCode() {
		String value = "";
		// A switch on a String throws NullPointerException when type is null.
		switch (type) {
		case STOCK:
			// Codes starting with 6 get SH, all others SZ: the default 40003 gives SZ40003.
			value = code.startsWith("6") ? "SH" + code : "SZ" + code;
			break;
		case PORTFOLIO:
			// Left-pads to six digits after ZH: 40003 becomes ZH040003, while 1234567 stays
			// ZH1234567.
			int len = code.length();
			if (len >= 6) {
				value = "ZH" + code;
			} else {
				int count = 6 - len;
				StringBuffer b = new StringBuffer("ZH");
				for (int i = 0; i < count; i++) {
					b.append("0");
				}
				value = b.append(code).toString();
			}
			break;
		default:
			// MARKET and any unknown type end here: only 000001 gets SH, so 399001 gives SZ399001.
			if ("000001".equals(code))
				value = "SH" + code;
			else
				value = "SZ" + code;
			break;
		}
		return value;
	}
}
