package net.galvalin.android.activity;

import android.view.View;

/**
 * Forwards the nickname row click to the activity's onClick.
 */
final class MyInformationActivity$$ViewInjector$2 implements View.OnClickListener {
	final MyInformationActivity activity;

	MyInformationActivity$$ViewInjector$2(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
