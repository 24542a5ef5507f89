package net.galvalin.android.activity;

import android.content.DialogInterface;

/**
 * Positive button of the exit dialog; it sends the logout request.
 */
class ProfileEditActivity$1 implements DialogInterface.OnClickListener {
    final ProfileEditActivity activity;

    ProfileEditActivity$1(ProfileEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProfileEditActivity.requestLogout(activity);
    }
}
