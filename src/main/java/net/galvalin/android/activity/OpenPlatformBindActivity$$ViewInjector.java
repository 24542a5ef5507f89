/*
 * Binds the avatar image, the confirm button and the account and password inputs to the bind
 * screen's fields. reset sets all four to null. No click listeners are set here; the activity sets
 * its own on the confirm button.
 */
package net.galvalin.android.activity;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class OpenPlatformBindActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, OpenPlatformBindActivity activity, Object obj) {
		activity.avatarView = (ImageView) finder.findRequiredView(obj, R.id.iv_userface, "field 'mIvAvatar'");
		activity.confirmButton = (Button) finder.findRequiredView(obj, R.id.button_confirm, "field 'mButtonBind'");
		activity.accountEdit = (ClearableEditText) finder.findRequiredView(obj, R.id.edit_email, "field 'mEditGalvalin'");
		activity.passwordEdit = (ClearableEditText) finder.findRequiredView(obj, R.id.edit_password, "field 'mEditPassword'");
	}

	public static void reset(OpenPlatformBindActivity activity) {
		activity.avatarView = null;
		activity.confirmButton = null;
		activity.accountEdit = null;
		activity.passwordEdit = null;
	}
}
