/*
 * Keeps refreshing while the given view is pressed: each finish refreshes and restarts the timer,
 * then stops it once the view is released.
 */
package net.galvalin.android.util.timer;

import android.view.View;

public class OnViewLongPressRefreshTimer extends RefreshTimer {
	private View view;

	public OnViewLongPressRefreshTimer(OnTimerRefreshListener refreshListener, View view) {
		super(refreshListener);
		this.view = view;
	}

	@Override
	public final void onTimerFinish() {
		super.onTimerFinish();
		if (!view.isPressed()) {
			stopTimer();
		}
	}
}
