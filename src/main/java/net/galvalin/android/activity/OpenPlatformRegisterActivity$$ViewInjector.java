/*
 * Binds the avatar image, the content text, the debugText field and the account input to the
 * register screen's fields. reset clears all four. Click listeners are set by the activity itself,
 * not here.
 */
package net.galvalin.android.activity;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.ClearableEditText;

public class OpenPlatformRegisterActivity$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, OpenPlatformRegisterActivity activity, Object obj) {
		activity.avatarView = (ImageView) finder.findRequiredView(obj, R.id.iv_userface, "field 'mIvAvatar'");
		activity.contentView = (TextView) finder.findRequiredView(obj, R.id.tv_content, "field 'mContent'");
		activity.debugText = (EditText) finder.findRequiredView(obj, R.id.tv_message, "field 'mDebugText'");
		activity.editText = (ClearableEditText) finder.findRequiredView(obj, R.id.edit_account, "field 'mEditText'");
	}

	public static void reset(OpenPlatformRegisterActivity activity) {
		activity.avatarView = null;
		activity.contentView = null;
		activity.debugText = null;
		activity.editText = null;
	}
}
