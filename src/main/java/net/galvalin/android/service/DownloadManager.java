package net.galvalin.android.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.StorageUtils;

/**
 * DownloadService's queue: one task per URL, saved under StorageUtils.apkDirectory. While the
 * queue runs, its tasks download one after another; a task can also be started or paused alone.
 */
public class DownloadManager implements DownloadTaskListener {
	private final List<DownloadTask> tasks = new ArrayList<DownloadTask>();
	private boolean running;

	public DownloadManager(Context context) {
	}

	public synchronized boolean isRunning() {
		return running;
	}

	public synchronized boolean hasTask(String url) {
		return find(url) != null;
	}

	public synchronized void addTask(String url) {
		tasks.add(new DownloadTask(url, StorageUtils.apkDirectory, this));
		next();
	}

	public synchronized void startQueue() {
		running = true;
		next();
	}

	public synchronized void pauseQueue() {
		running = false;
		for (DownloadTask task : tasks) {
			task.pause();
		}
	}

	public synchronized void stopQueue() {
		pauseQueue();
		tasks.clear();
	}

	public synchronized void startTask(String url) {
		DownloadTask task = find(url);
		if (task != null) {
			task.start();
		}
	}

	public synchronized void pauseTask(String url) {
		DownloadTask task = find(url);
		if (task != null) {
			task.pause();
		}
	}

	private DownloadTask find(String url) {
		for (DownloadTask task : tasks) {
			if (task.getUrl().equals(url)) {
				return task;
			}
		}
		return null;
	}

	/** While the queue runs and no task is downloading, starts the first task. */
	private void next() {
		if (!running || tasks.isEmpty()) {
			return;
		}
		for (DownloadTask task : tasks) {
			if (task.isRunning()) {
				return;
			}
		}
		tasks.get(0).start();
	}

	@Override
	public void onTaskStart(DownloadTask task) {
	}

	@Override
	public void onTaskPause(DownloadTask task) {
	}

	@Override
	public synchronized void onTaskComplete(DownloadTask task) {
		tasks.remove(task);
		next();
	}

	@Override
	public synchronized void onError(Throwable e) {
		running = false;
	}
}
