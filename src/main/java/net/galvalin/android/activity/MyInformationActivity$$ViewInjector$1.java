package net.galvalin.android.activity;

import android.view.View;

/**
 * Forwards the avatar row click to the activity's onClick.
 */
final class MyInformationActivity$$ViewInjector$1 implements View.OnClickListener {
	final MyInformationActivity activity;

	MyInformationActivity$$ViewInjector$1(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
