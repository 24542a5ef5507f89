/*
 * Plain holder for three float quote figures (change, change ratio and amplitude), with getters
 * and setters and no parsing of its own; each reads 0 until set.
 */
package net.galvalin.android.entity;

/**
 * 行情涨跌数据实体
 * 
 * 
 */
public class Calc extends BaseEntity {

	// 股票的涨跌值
	private float pxchg;

	// 股票的涨跌比率
	private float pxchgratio;

	// 振幅
	private float pxamplitude;

	public float getPxchg() {
		return pxchg;
	}

	public void setPxchg(float pxchg) {
		this.pxchg = pxchg;
	}

	public float getPxchgratio() {
		return pxchgratio;
	}

	public void setPxchgratio(float pxchgratio) {
		this.pxchgratio = pxchgratio;
	}

	public float getPxamplitude() {
		return pxamplitude;
	}

	public void setPxamplitude(float pxamplitude) {
		this.pxamplitude = pxamplitude;
	}
}
