/*
 * Shows and edits two privacy choices, who may comment or forward and who may send private
 * messages, each held as an int where 0 means all people. onCreate fills privacy from the
 * "privacySetting" preferences or, failing that, from the server through PrivacyLoadHandler.
 * checkRadioButtons then mirrors that state into the radio groups and sets loaded. The two group
 * listeners record edits into modifiedPrivacy only once loaded is true. onPause sends
 * modifiedPrivacy to the server when it differs from privacy, and on success PrivacySaveHandler
 * caches it and makes it the new privacy.
 */
package net.galvalin.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Privacy;
import net.galvalin.android.entity.PrivacyResp;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class PrivacySettingActivity extends MaiBoActivity {


    RadioGroup layoutComment;//评论、转发设置

    RadioGroup layoutMessage;//私信设置



    RadioButton rbMessageForALl;
    RadioButton rbCommentForALl;

    /**
     * Becomes true once the radio groups show a known state; until then the listeners ignore check
     * changes.
     */
    boolean loaded = false;

    /**
     * privacy is the last known server state, and modifiedPrivacy holds the user's pending choice.
     * modifiedPrivacy is only created on the first edit after a load or a save.
     */
    Privacy privacy = null;
    Privacy modifiedPrivacy = null;

    // Stores the settings in the "privacySetting" preferences, or clears them when there are none
    static void savePrivacyCache(PrivacySettingActivity activity, Privacy privacy) {
        SharedPreferences share = activity.getSharedPreferences("privacySetting", MODE_PRIVATE);
        if (privacy != null) {
            share.edit().putInt("message", privacy.getMessage())
                    .putInt("weiboComment", privacy.getWeiboComment())
                    .commit();
        } else {
            // With the keys removed, the next onCreate reads -1 for both and asks the server
            // instead.
            share.edit().clear().commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(R.string.privacy_setting);

        if (privacy == null) {
            Privacy cached = null;
            SharedPreferences share = getSharedPreferences("privacySetting", MODE_PRIVATE);
            if (share != null) {
                int weiboComment = share.getInt("weiboComment", -1);
                int message = share.getInt("message", -1);
                // -1 is the default for a missing key, so the cache counts only if both keys hold
                // non-negative values; one missing key discards the other.
                if (weiboComment >= 0 && message >= 0) {
                    cached = new Privacy();
                    cached.setWeiboComment(weiboComment);
                    cached.setMessage(message);
                }
            }
            privacy = cached;
            if (privacy == null){
                // Only reached without a usable cache; the handler sets privacy, writes the cache
                // and calls checkRadioButtons.
                MaiboAPI.getPrivacy(new PrivacyLoadHandler(this));
            }

        }
        // If privacy is still null, nothing is checked and loaded stays false until the load
        // answer arrives.
        checkRadioButtons();

        // The listeners are attached after the first checkRadioButtons, so the checks made there
        // never reach them.
        layoutComment.setOnCheckedChangeListener(new CommentPrivacyListener(this));

        layoutMessage.setOnCheckedChangeListener(new MessagePrivacyListener(this));


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is sent if no edit was made or the choice matches the server state; for example,
        // message changed from 0 to 1 and back to 0 sends nothing.
        if (modifiedPrivacy != null && privacy != null) {
            if (modifiedPrivacy.getMessage() != privacy.getMessage()
                    || modifiedPrivacy.getWeiboComment() != privacy.getWeiboComment()) {

                MaiboAPI.savePrivacy(modifiedPrivacy.getMessage(), modifiedPrivacy.getWeiboComment(),
                        new PrivacySaveHandler(this));
            }
        }
    }


    /**
     * Maps 0 to the all-people button and any other value to the focused-people one.
     */
    final void checkRadioButtons() {
        if (privacy != null) {
            if (privacy.getWeiboComment() == 0) {
                layoutComment.check(R.id.rb_comment_all_people);
            } else {
                layoutComment.check(R.id.rb_comment_focused_people);
            }
            if (privacy.getMessage() == 0) {
                layoutMessage.check(R.id.rb_message_all_people);
            } else {
                layoutMessage.check(R.id.rb_message_focused_people);
            }
            // Set after the checks, so on the first load the check calls made here while the
            // listeners are attached are not taken as user edits.
            loaded = true;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }

    static class CommentPrivacyListener implements RadioGroup.OnCheckedChangeListener {
        final PrivacySettingActivity activity;

        CommentPrivacyListener(PrivacySettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (activity.loaded) {

                // Starting from a copy of privacy keeps the message value as it was while only the
                // comment value is edited; privacy is non-null here because loaded is only set
                // when it is.
                if (activity.modifiedPrivacy == null) {
                    activity.modifiedPrivacy = new Privacy();
                    activity.modifiedPrivacy.setMessage(activity.privacy.getMessage());
                    activity.modifiedPrivacy.setWeiboComment(activity.privacy.getWeiboComment());
                }
                // The all-people button stores 0, the other button 1.
                if (checkedId == activity.rbCommentForALl.getId()) {
                    activity.modifiedPrivacy.setWeiboComment(0);
                } else {
                    activity.modifiedPrivacy.setWeiboComment(1);
                }
            }

        }
    }

    static class MessagePrivacyListener implements RadioGroup.OnCheckedChangeListener {
        final PrivacySettingActivity activity;

        MessagePrivacyListener(PrivacySettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (activity.loaded) {
                if (activity.modifiedPrivacy == null) {
                    activity.modifiedPrivacy = new Privacy();
                    activity.modifiedPrivacy.setMessage(activity.privacy.getMessage());
                    activity.modifiedPrivacy.setWeiboComment(activity.privacy.getWeiboComment());
                }
                if (checkedId == activity.rbMessageForALl.getId()) {
                    activity.modifiedPrivacy.setMessage(0);
                } else {
                    activity.modifiedPrivacy.setMessage(1);
                }
            }
        }
    }

    static class PrivacySaveHandler extends AsyncHttpResponseHandler {
        final PrivacySettingActivity activity;

        PrivacySaveHandler(PrivacySettingActivity activity) {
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
            // On success the cache and privacy take the pending values, and modifiedPrivacy is
            // reset so the next edit copies from the new state.
            if (resp.isOk()) {
                PrivacySettingActivity.savePrivacyCache(activity, activity.modifiedPrivacy);
                activity.privacy = activity.modifiedPrivacy;
                activity.modifiedPrivacy = null;
            } else {
                TipsTool.showToast(R.string.account_setting_privacy_fail);
            }
        }
    }

    static class PrivacyLoadHandler extends AsyncHttpResponseHandler {
        final PrivacySettingActivity activity;

        PrivacyLoadHandler(PrivacySettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            PrivacyResp resp = PrivacyResp.parse(response);
            if (resp.isOk()) {
                if (resp != null && resp.getPrivacy() != null) {
                    activity.privacy = resp.getPrivacy();
                    // The fetched state is cached so that later opens skip the request.
                    PrivacySettingActivity.savePrivacyCache(activity, activity.privacy);
                    activity.checkRadioButtons();
                }
            } else {
                TipsTool.showToast(resp.getMessage());
            }
        }
    }
}
