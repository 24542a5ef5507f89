/*
 * Binds MessageAdapter's row for other users' messages: inject fills the time, message and avatar
 * fields from views found by id in source, and reset nulls them again.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.URLTextView;

public class MessageAdapter$TAViewHolder$$ViewInjector
{
  /**
   * Uses the same ids as the own-message row for these three fields, but has no progress or
   * warning views.
   */
  public static void inject(ButterKnife.Finder finder, MessageAdapter.TAViewHolder target, Object source)
  {
    target.dateTime = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'dateTime'"));
    target.message = ((URLTextView)finder.findRequiredView(source, R.id.tv_message, "field 'message'"));
    target.face = ((ImageView)finder.findRequiredView(source, R.id.iv_userface, "field 'face'"));
  }

  public static void reset(MessageAdapter.TAViewHolder target)
  {
    target.dateTime = null;
    target.message = null;
    target.face = null;
  }
}
