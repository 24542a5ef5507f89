package net.galvalin.android.activity;

import android.widget.TextView;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.actionsheet.ActionSheet;

/**
 * Sets the gender text only. Nothing is sent until Save, which maps "男" to "1".
 */
class MyInformationActivity$2 implements ActionSheet.ActionSheetListener {
	final MyInformationActivity activity;

	MyInformationActivity$2(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int idx) {
		if (idx == 0) {
			((TextView) activity.findViewById(R.id.tv_sex)).setText("男");
		} else if (idx == 1) {
			((TextView) activity.findViewById(R.id.tv_sex)).setText("女");
		}
	}

	@Override
	public final void onCancel() {

	}
}
