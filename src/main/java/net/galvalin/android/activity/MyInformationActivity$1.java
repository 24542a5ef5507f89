package net.galvalin.android.activity;

import net.galvalin.android.util.AndroidMPermissionUtil;
import net.galvalin.android.view.actionsheet.ActionSheet;

/**
 * Handles the avatar source sheet. idx follows the order of setOtherButtonTitles, and the cancel
 * button does not reach this method.
 */
class MyInformationActivity$1 implements ActionSheet.ActionSheetListener {
	final MyInformationActivity activity;

	MyInformationActivity$1(MyInformationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(int idx) {
		switch (idx) {
			case 0:
				// A false return opens the picker at once. On true nothing opens here.
				if (!AndroidMPermissionUtil.requestStoragePermission(activity,
						null)) {
					activity.openCamera();
				}
				break;
			case 1:
				if (!AndroidMPermissionUtil.requestCameraPermission(activity)) {
					activity.openGallery();
				}
				break;
			default:
				break;
		}
	}

	@Override
	public final void onCancel() {

	}
}
