/*
 * Base for cell holders that carry the list position of the row they fill.
 */
package net.galvalin.android.adapter.base;

/**
 * 有位置标识的基cell
 */
public class BaseCellHolder {

    public int position;
}
