/*
 * start sets running and launches a worker thread that executes run(), while pause only clears the
 * flag, which the copy loop checks before each read. The worker field lets an old thread tell
 * itself apart from the current one after a pause and restart. runLock makes a restarted thread
 * wait until the old one has left run. The listener hears start, then complete, pause or, on an
 * IOException, error.
 */
package net.galvalin.android.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.galvalin.android.util.Utils;

/**
 * One download of the DownloadManager queue: fetches url into a file of dir on its own thread.
 * A paused task keeps its part file and resumes it with a Range request.
 */
public class DownloadTask implements Runnable {
	private final String url;
	private final File file;
	private final DownloadTaskListener listener;
	private volatile boolean running;
	private volatile Thread worker;
	private final Object runLock = new Object();

	public DownloadTask(String url, String dir, DownloadTaskListener listener) {
		this.url = url;
		this.file = new File(dir, Utils.getFileNameFromUrl(url));
		this.listener = listener;
	}

	public String getUrl() {
		return url;
	}

	public File getFile() {
		return file;
	}

	public boolean isRunning() {
		return running;
	}

	public synchronized void start() {
		if (!running) {
			running = true;
			worker = new Thread(this);
			worker.start();
		}
	}

	public void pause() {
		running = false;
	}

	@Override
	public void run() {
		synchronized (runLock) {
			listener.onTaskStart(this);
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				if (file.length() > 0) {
					// Resumes from the current file length; for example, 4096 bytes on disk sends
					// "bytes=4096-".
					conn.setRequestProperty("Range", "bytes=" + file.length() + "-");
				}
				InputStream in = conn.getInputStream();
				OutputStream out;
				try {
					// Appends only on a 206 Partial Content reply; any other code, such as 200,
					// rewrites the file from the start.
					out = new FileOutputStream(file, conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL);
				} catch (IOException e) {
					in.close();
					conn.disconnect();
					throw e;
				}
				try {
					byte[] buffer = new byte[8192];
					// Stops on pause, when a newer thread has taken over, or when read returns no
					// more bytes.
					for (int n; running && worker == Thread.currentThread() && (n = in.read(buffer)) > 0; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				if (running && worker == Thread.currentThread()) {
					running = false;
					listener.onTaskComplete(this);
				} else {
					listener.onTaskPause(this);
				}
			} catch (IOException e) {
				// An old thread leaves the flag alone, because the flag now belongs to the newer
				// run.
				if (worker == Thread.currentThread()) {
					running = false;
				}
				listener.onError(e);
			}
		}
	}
}
