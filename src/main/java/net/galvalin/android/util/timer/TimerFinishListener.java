package net.galvalin.android.util.timer;

/**
 * UI 回调定时器方法时重新刷新定时器
 */
public interface TimerFinishListener {
	/**
	 * 定时器结束之后，重新开启定时器。
	 */
	void onTimerFinish();

}
