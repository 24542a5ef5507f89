package net.galvalin.android.activity;

import android.view.View;

/**
 * Forwards the gender row click to the activity's onClick.
 */
final class MyInformationActivity$$ViewInjector$3 implements View.OnClickListener {
	final MyInformationActivity activity;

	MyInformationActivity$$ViewInjector$3(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onClick(view);
	}
}
