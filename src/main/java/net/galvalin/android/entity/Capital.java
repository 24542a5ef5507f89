/*
 * Holds one pie-chart slice: a fixed position and signed value from the constructor, and a color
 * assigned later through setColor.
 */
package net.galvalin.android.entity;

/**
 * 资金流向饼图的一块：index 为饼图中的位置，value 为流入（正）或流出（负）
 */
public class Capital {

	private final int index;
	private final float value;
	private int color;

	public Capital(int index, float value) {
		this.index = index;
		this.value = value;
	}

	public int getIndex() {
		return index;
	}

	public float getValue() {
		return value;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
