/*
 * Holds one index data point with every value kept as a string: price, volumn, timestamp, rdate
 * and clock. MoodIndexLine.getIndexLine finds entries by comparing clock with a chart label such
 * as "09:30".
 */
package net.galvalin.android.entity;

public class IndexLine extends BaseEntity {
	private String price;
	private String volumn;
	private String timestamp;
	private String rdate;
	private String clock;
	
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getVolumn() {
		return volumn;
	}
	public void setVolumn(String volumn) {
		this.volumn = volumn;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public String getRdate() {
		return rdate;
	}
	public void setRdate(String rdate) {
		this.rdate = rdate;
	}
	public String getClock() {
		return clock;
	}
	public void setClock(String clock) {
		this.clock = clock;
	}
}
