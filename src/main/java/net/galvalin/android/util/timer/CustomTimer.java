/*
 * A CountDownTimer used as a one-shot delay: ticks do nothing, and finishing only notifies the
 * listener last passed to setFinishListener, or nobody when none or null was set.
 */
package net.galvalin.android.util.timer;

import android.os.CountDownTimer;

public class CustomTimer extends CountDownTimer {

	private TimerFinishListener listener;

	/**
	 * @param millisInFuture           总的倒计时时间
	 * @param countDownInterval 每次减少的时间间隔
	 */
	public CustomTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		if(listener != null) listener.onTimerFinish();
	}

	public final void setFinishListener(TimerFinishListener listener) {
		this.listener = listener;
	}
}
