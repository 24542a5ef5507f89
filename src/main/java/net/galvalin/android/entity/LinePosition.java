/*
 * Mutable pair of a position and a top value, held as public fields.
 */
package net.galvalin.android.entity;

public class LinePosition {
	public int position =0 ;
	public int top =0;
	public LinePosition(int position,int top ){
		this.position = position;
		this.top=top;
	}
	
}
