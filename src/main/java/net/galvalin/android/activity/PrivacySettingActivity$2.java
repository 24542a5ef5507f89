package net.galvalin.android.activity;

import android.widget.RadioGroup;

import net.galvalin.android.entity.Privacy;

class PrivacySettingActivity$2 implements RadioGroup.OnCheckedChangeListener {
    final PrivacySettingActivity activity;

    PrivacySettingActivity$2(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Events before loading come from applying the initial state and are ignored.
        if (activity.loaded) {
            // The first edit copies the known state, so the comment setting keeps its value.
            // privacy is non-null because loaded is only set when it is.
            if (activity.modifiedPrivacy == null) {
                activity.modifiedPrivacy = new Privacy();
                activity.modifiedPrivacy.setMessage(activity.privacy.getMessage());
                activity.modifiedPrivacy.setWeiboComment(activity.privacy.getWeiboComment());
            }
            // 0 means everyone; any other button stores 1.
            if (checkedId == activity.rbMessageForALl.getId()) {
                activity.modifiedPrivacy.setMessage(0);
            } else {
                activity.modifiedPrivacy.setMessage(1);
            }
        }
    }
}
