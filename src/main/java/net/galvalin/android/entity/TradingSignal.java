package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * No parse method of its own; values arrive through the Jackson mappings below or the setters.
 */
public class TradingSignal extends BaseEntity {

	/**
	 * The label has a fixed default of 买卖信号 until it is replaced.
	 */
	private String label = "买卖信号";

	/**
	 * The probabilities bind from buy_prob, sell_prob and hold_prob and are kept as strings. Any
	 * arithmetic on them needs parsing first.
	 */
	@JsonProperty("buy_prob")
	private String buyRatio;
	@JsonProperty("sell_prob")
	private String sellRatio;
	@JsonProperty("hold_prob")
	private String holdRatio;
	private String signal;
	private String img;
	private String msg;

	/**
	 * @return the msg
	 */
	public String getMsg() {
		return msg;
	}

	/**
	 * @param msg
	 *            the msg to set
	 */
	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * @return the img
	 */
	public String getImg() {
		return img;
	}

	/**
	 * @param img
	 *            the img to set
	 */
	public void setImg(String img) {
		this.img = img;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the signal
	 */
	public String getSignal() {
		return signal;
	}

	/**
	 * @param signal
	 *            the signal to set
	 */
	public void setSignal(String signal) {
		this.signal = signal;
	}

	/**
	 * @return the buyRatio
	 */
	public String getBuyRatio() {
		return buyRatio;
	}

	/**
	 * @param buyRatio
	 *            the buyRatio to set
	 */
	public void setBuyRatio(String buyRatio) {
		this.buyRatio = buyRatio;
	}

	/**
	 * @return the sellRatio
	 */
	public String getSellRatio() {
		return sellRatio;
	}

	/**
	 * @param sellRatio
	 *            the sellRatio to set
	 */
	public void setSellRatio(String sellRatio) {
		this.sellRatio = sellRatio;
	}

	/**
	 * @return the holdRatio
	 */
	public String getHoldRatio() {
		return holdRatio;
	}

	/**
	 * @param holdRatio
	 *            the holdRatio to set
	 */
	public void setHoldRatio(String holdRatio) {
		this.holdRatio = holdRatio;
	}

}
