package net.galvalin.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Privacy;
import net.galvalin.android.phone.R;

public class PrivacySettingActivity extends MaiBoActivity {


    RadioGroup layoutComment;//评论、转发设置

    RadioGroup layoutMessage;//私信设置



    RadioButton rbMessageForALl;
    RadioButton rbCommentForALl;

    /**
     * Stays false until checkRadioButtons has applied a loaded privacy; until then the change
     * listeners ignore check events, so setting the initial buttons is not taken as a user edit.
     */
    boolean loaded = false;

    /**
     * privacy is the last known server state, and modifiedPrivacy holds the user's pending choice.
     * modifiedPrivacy is only created on the first edit.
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
                // -1 marks a missing key. The cache only counts when both values are present;
                // otherwise the settings are fetched from the server.
                if (weiboComment >= 0 && message >= 0) {
                    cached = new Privacy();
                    cached.setWeiboComment(weiboComment);
                    cached.setMessage(message);
                }
            }
            privacy = cached;
            if (privacy == null){
                MaiboAPI.getPrivacy(new PrivacySettingActivity$4(this));
            }

        }
        // With no cached value this does nothing yet; the fetch handler calls it again once the
        // settings arrive.
        checkRadioButtons();

        // Listeners are attached after the initial check, so that check does not reach them.
        layoutComment.setOnCheckedChangeListener(new PrivacySettingActivity$1(this));

        layoutMessage.setOnCheckedChangeListener(new PrivacySettingActivity$2(this));


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Changes are sent only when leaving the screen, and only if they differ from the last
        // known state.
        if (modifiedPrivacy != null && privacy != null) {
            if (modifiedPrivacy.getMessage() != privacy.getMessage()
                    || modifiedPrivacy.getWeiboComment() != privacy.getWeiboComment()) {

                MaiboAPI.savePrivacy(modifiedPrivacy.getMessage(), modifiedPrivacy.getWeiboComment(),
                        new PrivacySettingActivity$3(this));
            }
        }
    }


    /**
     * For both settings, 0 selects the everyone button and any other value selects the
     * followed-people button. loaded is set only after these checks.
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
            loaded = true;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_privacy_setting;
    }
}
