/*
 * Reads unread counters from a server reply: code and message from the top level, then six integer
 * counts from the data object, each through optInt, so absent keys count as 0.
 */
package net.galvalin.android.entity;

import org.json.JSONObject;

public class DynamicMessage extends BaseEntity {

	private int investmentCount;
	private int atme;
	private int notify;
	private int comment;
	private int messageCount;
	private int active;

	public int getComment() {
		return comment;
	}

	public void setComment(int comment) {
		this.comment = comment;
	}

	public int getInvestmentCount() {
		return investmentCount;
	}

	public void setInvestmentCount(int investmentCount) {
		this.investmentCount = investmentCount;
	}

	public int getAtme() {
		return atme;
	}

	public void setAtme(int atme) {
		this.atme = atme;
	}

	public int getNotify() {
		return notify;
	}

	public void setNotify(int notify) {
		this.notify = notify;
	}

	public int getMessageCount() {
		return messageCount;
	}

	public void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	/**
	 * A missing code or message, or text that is not JSON, falls into the catch and returns a
	 * fresh instance with every count 0. A missing or non-object data keeps code and message but
	 * leaves the counts at 0.
	 */
	public static DynamicMessage parse(String s) {
		DynamicMessage dynamic;

		try {
			dynamic = new DynamicMessage();
			JSONObject o = new JSONObject(s);
			dynamic.setCode(o.getInt("code"));
			dynamic.setMessage(o.getString("message"));
			// Keys inside data differ from the field names: message fills messageCount, act_ann
			// fills active and portfolio_msg fills investmentCount, so the inner message count
			// never touches the top-level message.
			JSONObject data = o.optJSONObject("data");
			if (data != null) {

				dynamic.setMessageCount(data.optInt("message"));

				dynamic.setActive(data.optInt("act_ann"));

				dynamic.setAtme(data.optInt("atme"));

				dynamic.setNotify(data.optInt("notify"));

				dynamic.setComment(data.optInt("comment"));

				dynamic.setInvestmentCount(data.optInt("portfolio_msg"));

			}

		} catch (Exception e) {
			dynamic = new DynamicMessage();
		}

		return dynamic;

	}
}
