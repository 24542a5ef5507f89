/*
 * Looks up the date and content text views of a feedback reply row by id and assigns them to a
 * FeedbackAdapter.ViewHolder; reset nulls both.
 */
package net.galvalin.android.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FeedbackAdapter$ViewHolder$$ViewInjector {
  /**
   * findRequiredView fails when an id is absent, so both fields are set once this returns.
   */
  public static void inject(ButterKnife.Finder finder, final FeedbackAdapter.ViewHolder target, Object source) {
    target.dateView = (TextView) finder.findRequiredView(source, R.id.umeng_fb_reply_date, "field 'umeng_fb_reply_date'");
    target.contentView = (TextView) finder.findRequiredView(source, R.id.umeng_fb_reply_content, "field 'umeng_fb_reply_content'");
  }

  public static void reset(FeedbackAdapter.ViewHolder target) {
    target.dateView = null;
    target.contentView = null;
  }
}
