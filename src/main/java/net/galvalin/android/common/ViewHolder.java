/*
 * Abstract list-row contract: subclasses build a position's View, possibly reusing convertView,
 * and report item type and data.
 */
package net.galvalin.android.common;

import android.content.Context;
import android.view.View;

public abstract class ViewHolder {
	public abstract View getView(Context ctx, int position, View convertView);

	public abstract int getItemType();

	public abstract Object getItem(int position);
}
