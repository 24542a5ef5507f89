/*
 * Plain holder for one market index's code, name and daily price points; unlike the sibling
 * entities it extends nothing and has no parse method, so callers fill it through setters.
 */
package net.galvalin.android.entity;

/**
 * 大盘指标
 */
public class StockIndex {
	private String indexCode;// 指数代码
	private String indexName;// 证券简称
	/**
	 * All price fields are float and start at 0 until set, so an unset index cannot be told apart
	 * from one whose values are truly zero.
	 */
	private float preclospx;// 昨日收盘指数
	private float openpx;// 开盘指数
	private float highpx;// 最高价
	private float lowpx;// 最低价
	private float lastpx;// 收盘指数

	public String getIndexCode() {
		return indexCode;
	}

	public void setIndexCode(String indexCode) {
		this.indexCode = indexCode;
	}

	public String getIndexName() {
		return indexName;
	}

	public void setIndexName(String indexName) {
		this.indexName = indexName;
	}

	public float getPreclospx() {
		return preclospx;
	}

	public void setPreclospx(float preclospx) {
		this.preclospx = preclospx;
	}

	public float getOpenpx() {
		return openpx;
	}

	public void setOpenpx(float openpx) {
		this.openpx = openpx;
	}

	public float getHighpx() {
		return highpx;
	}

	public void setHighpx(float highpx) {
		this.highpx = highpx;
	}

	public float getLowpx() {
		return lowpx;
	}

	public void setLowpx(float lowpx) {
		this.lowpx = lowpx;
	}

	public float getLastpx() {
		return lastpx;
	}

	public void setLastpx(float lastpx) {
		this.lastpx = lastpx;
	}
}
