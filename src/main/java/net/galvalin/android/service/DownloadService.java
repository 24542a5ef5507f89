/*
 * Drives one DownloadManager from two entry points: start intents and a bound binder. onCreate
 * creates the manager, so both paths share the same instance for the service's life. onStart
 * accepts only intents with action ACTION_DOWNLOAD_SERVICE and dispatches on the integer extra
 * "type". The types toggle or stop the queue, or add, start or pause a task named by the "url"
 * extra. onBind returns a DownloadServiceImpl whose methods call the same manager.
 */
package net.galvalin.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

public class DownloadService extends Service {
	
	/**
	 * Assigned in onCreate, which Android runs before onStart or onBind, so later uses see a
	 * non-null manager.
	 */
	private DownloadManager downloadManager = null;
	@Override
	public IBinder onBind(Intent arg0) {
		// Returns a fresh stub each time this method is called.
		return new DownloadServiceImpl();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		downloadManager = new DownloadManager(this);
	}
	
	@Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        if (intent != null && "net.galvalin.android.ACTION_DOWNLOAD_SERVICE".equals(intent.getAction())) {
            // A missing "type" extra yields -1, which matches no case, so the intent is ignored.
            switch (intent.getIntExtra("type", -1)) {
                // 开始或暂停队列
                case 2: {
                    // Toggle: a running queue is paused, otherwise it is started, the same rule as
                    // toggleDownload.
                    if (!downloadManager.isRunning()) {
                        downloadManager.startQueue();
                    }
                    else {
                        downloadManager.pauseQueue();
                    }
                    break;
                }

                // 停止队列
                case 7: {
                    downloadManager.stopQueue();
                    break;
                }

                // 添加下载任务
                case 6: {
                    String url = intent.getStringExtra("url");
                    // TextUtils.isEmpty is true for null as well as "", so a missing URL is
                    // skipped.
                    if (!TextUtils.isEmpty(url)) {
                        // The hasTask check keeps the same URL from being queued twice.
                        if (!downloadManager.hasTask(url)) {
                            downloadManager.addTask(url);
                        }
                    }
                    break;
                }

                // 开始下载任务
                case 3: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.startTask(url);
                    }
                    break;
                }

                // 暂停下载任务
                case 5: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                        downloadManager.pauseTask(url);
                    }
                    break;
                }

                // 停止下载任务
                case 4: {
                    String url = intent.getStringExtra("url");
                    if (!TextUtils.isEmpty(url)) {
                    }
                    break;
                }
            }
        }
    }
	
	/**
	 * Being an inner class, it reaches the enclosing service's downloadManager.
	 */
	private class DownloadServiceImpl extends IDownloadService.Stub {
        @Override
        public final void toggleDownload() throws RemoteException {
        	if (!downloadManager.isRunning()) {
        		downloadManager.startQueue();
        	}
        	else {
        		downloadManager.pauseQueue();
        	}
        }

        @Override
        public final void addDownload(String url) throws RemoteException {
        	// Passes the URL straight to addTask, without the empty check or hasTask lookup done
        	// in onStart.
        	downloadManager.addTask(url);
        }
    }
}
