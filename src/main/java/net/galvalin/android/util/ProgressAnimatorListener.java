/*
 * Pins a circular progress bar's value at both ends of an animation. It is reset to 0 when the
 * animation starts and set to the exact target when it ends, whatever value the last frame
 * reported; cancel and repeat change nothing.
 */
package net.galvalin.android.util;

import com.nineoldandroids.animation.Animator;

import net.galvalin.android.widget.HoloCircularProgressBar;

final class ProgressAnimatorListener implements Animator.AnimatorListener {
	final HoloCircularProgressBar progressBar;
	final float targetProgress;
	
	ProgressAnimatorListener(HoloCircularProgressBar progressBar, float deg) {
		this.progressBar = progressBar;
		this.targetProgress = deg;
	}
	
	@Override
	public void onAnimationStart(Animator animator) {
		progressBar.setProgress(0);

	}

	@Override
	public void onAnimationEnd(Animator animator) {
		progressBar.setProgress(targetProgress);
	}

	@Override
	public void onAnimationCancel(Animator animator) {
	}

	@Override
	public void onAnimationRepeat(Animator animator) {
		
	}
}
