/*
 * RefreshTimer calls onRefresh each time its countdown finishes while it is not stopped.
 */
package net.galvalin.android.util.timer;

public interface OnTimerRefreshListener {
	void onRefresh();
}
