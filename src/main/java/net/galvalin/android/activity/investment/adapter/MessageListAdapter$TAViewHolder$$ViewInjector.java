/*
 * Binds the time, avatar and message views of a message row to the fields of
 * MessageListAdapter.TAViewHolder and clears them again. The message view is cast to
 * EmojiTextView. reset leaves the holder's padding value unchanged.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;

import net.galvalin.android.phone.R;

// Code-generated "injector" for adapter MessageListAdapter.TAViewHolder
public class MessageListAdapter$TAViewHolder$$ViewInjector {
  public static void inject(butterknife.ButterKnife.Finder finder, final net.galvalin.android.activity.investment.adapter.MessageListAdapter.TAViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'dateTime'");
    target.dateTime = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'face'");
    target.face = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'message'");
    target.message = (net.galvalin.android.widget.EmojiTextView) view;
  }

  public static void reset(net.galvalin.android.activity.investment.adapter.MessageListAdapter.TAViewHolder target) {
    target.dateTime = null;
    target.face = null;
    target.message = null;
  }
}
