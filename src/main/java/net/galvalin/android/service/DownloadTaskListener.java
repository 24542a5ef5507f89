/*
 * Callbacks for a task's start, pause and completion, plus errors passed as a Throwable.
 */
package net.galvalin.android.service;

public interface DownloadTaskListener {

	public void onTaskStart(DownloadTask task);

	public void onTaskPause(DownloadTask task);

	public void onTaskComplete(DownloadTask task);

	public void onError(Throwable e);

}
