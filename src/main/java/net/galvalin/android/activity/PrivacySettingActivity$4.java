package net.galvalin.android.activity;

import net.galvalin.android.entity.PrivacyResp;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.util.TipsTool;

/**
 * Handles the fetch made when the preferences hold no complete settings.
 */
class PrivacySettingActivity$4 extends AsyncHttpResponseHandler {
    final PrivacySettingActivity activity;

    PrivacySettingActivity$4(PrivacySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(String response) {
        super.onSuccess(response);
        PrivacyResp resp = PrivacyResp.parse(response);
        if (resp.isOk()) {
            if (resp != null && resp.getPrivacy() != null) {
                // Caches the settings first, then checks the buttons; that call also sets loaded,
                // which turns on edit tracking.
                activity.privacy = resp.getPrivacy();
                PrivacySettingActivity.savePrivacyCache(activity, activity.privacy);
                activity.checkRadioButtons();
            }
        } else {
            TipsTool.showToast(resp.getMessage());
        }
    }
}
