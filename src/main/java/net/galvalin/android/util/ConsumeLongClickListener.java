/*
 * Swallows long presses by reporting each one as handled, so nothing else reacts to them.
 */
package net.galvalin.android.util;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {


	@Override
	public final boolean onLongClick(View v) {
		return true;
	}
}
