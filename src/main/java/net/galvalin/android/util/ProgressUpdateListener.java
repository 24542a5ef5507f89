/*
 * Copies each animation frame's value into the progress bar. The cast to Float holds because
 * ViewUtil.animateProgress builds the animator with ofFloat; any other value type would throw
 * ClassCastException.
 */
package net.galvalin.android.util;

import com.nineoldandroids.animation.ValueAnimator;

import net.galvalin.android.widget.HoloCircularProgressBar;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final HoloCircularProgressBar progressBar;
	
	ProgressUpdateListener(HoloCircularProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator valueAnimator) {
		progressBar.setProgress(
				((Float) valueAnimator.getAnimatedValue())
						.floatValue());
	}
}
