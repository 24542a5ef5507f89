package net.galvalin.android.activity;

import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

/**
 * Handles the save sent from onPause, with the loading indicator shown for the length of the
 * request.
 */
class PrivacySettingActivity$3 extends AsyncHttpResponseHandler {
    final PrivacySettingActivity activity;

    PrivacySettingActivity$3(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        super.onStart();
        activity.startLoad();
    }

    @Override
    public final void onFinish() {
        super.onFinish();
        activity.stopLoad();
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        CommonEntity resp = CommonEntity.parse(response);
        // On success the sent choice becomes the known state and is cached for the next visit. On
        // failure the known state is unchanged, so a later onPause sends the choice again.
        if (resp.isOk()) {
            PrivacySettingActivity.savePrivacyCache(activity, activity.modifiedPrivacy);
            activity.privacy = activity.modifiedPrivacy;
        } else {
            TipsTool.showToast(R.string.account_setting_privacy_fail);
        }
    }
}
