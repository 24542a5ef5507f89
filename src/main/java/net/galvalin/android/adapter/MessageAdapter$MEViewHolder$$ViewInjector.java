/*
 * Binds the views of MessageAdapter's row for the user's own messages. inject looks up the time,
 * message, avatar, progress and warning views by id in source and casts each to its field's type,
 * and reset clears those fields to null.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.URLTextView;

public class MessageAdapter$MEViewHolder$$ViewInjector
{
  /**
   * Each lookup fails when its id is missing from source; the quoted text names the field in that
   * failure.
   */
  public static void inject(ButterKnife.Finder finder, MessageAdapter.MEViewHolder target, Object source)
  {
    target.dateTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'dateTime'"));
    target.message = ((URLTextView)finder.findRequiredView(source, R.id.tv_message, "field 'message'"));
    target.face = ((ImageView)finder.findRequiredView(source, R.id.iv_userface, "field 'face'"));
    target.progressBar = ((ProgressBar)finder.findRequiredView(source, R.id.pb_loading, "field 'bar'"));
    target.warnIcon = ((ImageView)finder.findRequiredView(source, R.id.iv_img, "field 'warn'"));
  }

  public static void reset(MessageAdapter.MEViewHolder target)
  {
    target.dateTime = null;
    target.message = null;
    target.face = null;
    target.progressBar = null;
    target.warnIcon = null;
  }
}
