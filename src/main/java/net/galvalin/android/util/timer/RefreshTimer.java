/*
 * Calls the listener roughly every 160 ms by running a one-shot CustomTimer and, on each finish,
 * refreshing and then starting a fresh countdown until stopTimer sets the stopped flag.
 */
package net.galvalin.android.util.timer;

public class RefreshTimer implements TimerFinishListener {
	private long timeoutMillis = 160;
	private long intervalMillis = 1000;
	private CustomTimer timer;
	private boolean stopped;
	private OnTimerRefreshListener refreshListener;

	public RefreshTimer(OnTimerRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	public final void startTimer() {
		if (timer == null) {
			timer = new CustomTimer(timeoutMillis, intervalMillis);
			timer.setFinishListener(this);
		} else {
			timer.cancel();
		}
		stopped = false;
		timer.start();
	}

	public final void stopTimer() {
		stopped = true;
		if (timer != null) {
			timer.cancel();
		}
		timer = null;
	}

	@Override
	public void onTimerFinish() {
		if (stopped) {
			return;
		}
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
		// Checked again because onRefresh may itself call stopTimer, and restarting here would
		// undo that stop.
		if (!stopped) {
			startTimer();
		}
	}
}
