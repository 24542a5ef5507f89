package net.galvalin.android.activity;

import android.widget.RadioGroup;

import net.galvalin.android.entity.Privacy;

class PrivacySettingActivity$1 implements RadioGroup.OnCheckedChangeListener {
    final PrivacySettingActivity activity;

    PrivacySettingActivity$1(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Events before loading come from applying the initial state and are ignored.
        if (activity.loaded) {

            // The first edit copies the known state, so the message setting keeps its value.
            // privacy is non-null here because loaded is only set when it is.
            if (activity.modifiedPrivacy == null) {
                activity.modifiedPrivacy = new Privacy();
                activity.modifiedPrivacy.setMessage(activity.privacy.getMessage());
                activity.modifiedPrivacy.setWeiboComment(activity.privacy.getWeiboComment());
            }
            // 0 means everyone; any other button stores 1.
            if (checkedId == activity.rbCommentForALl.getId()) {
                activity.modifiedPrivacy.setWeiboComment(0);
            } else {
                activity.modifiedPrivacy.setWeiboComment(1);
            }
        }

    }
}
