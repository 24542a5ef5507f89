/*
 * Binds four views of the privacy screen to the activity's fields by id: the two radio groups and
 * the two "all people" radio buttons. findRequiredView is given a field description to use in its
 * error when a view is missing.
 */
package net.galvalin.android.activity;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PrivacySettingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.PrivacySettingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_comment_set, "field 'layoutComment'");
    target.layoutComment = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.layout_message_set, "field 'layoutMessage'");
    target.layoutMessage = (android.widget.RadioGroup) view;
    view = finder.findRequiredView(source, R.id.rb_message_all_people, "field 'rbMessageForALl'");
    target.rbMessageForALl = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.rb_comment_all_people, "field 'rbCommentForALl'");
    target.rbCommentForALl = (android.widget.RadioButton) view;
  }

  /**
   * Drops the four view references so the activity no longer holds the views.
   */
  public static void reset(net.galvalin.android.activity.PrivacySettingActivity target) {
    target.layoutComment = null;
    target.layoutMessage = null;
    target.rbMessageForALl = null;
    target.rbCommentForALl = null;
  }
}
