/*
 * Binds the view fields of LiveAdapter's long-weibo row holder. inject looks up each child of
 * source by id through the ButterKnife finder and casts it to the field's widget type, and reset
 * sets the same fields back to null.
 */
package net.galvalin.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class LiveAdapter$LongWeiboViewHolder$$ViewInjector
{
  /**
   * findRequiredView fails when the id is not found in source, and the quoted text is the field
   * label given in that failure.
   */
  public static void inject(ButterKnife.Finder finder, LiveAdapter.LongWeiboViewHolder target, Object source)
  {
    target.avatar = ((ImageView)finder.findRequiredView(source, R.id.iv_userface, "field 'userface'"));
    target.time = ((TextView)finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"));
    target.userName = ((TextView)finder.findRequiredView(source, R.id.tv_username, "field 'tvName'"));
    target.content = ((TextView)finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"));
    target.subscribeCount = ((TextView)finder.findRequiredView(source, R.id.tv_subscribe_count, "field 'tvCubscribe'"));
    target.subscribeButton = ((TextView)finder.findRequiredView(source, R.id.tv_subscribe, "field 'btnCubscribe'"));
  }

  public static void reset(LiveAdapter.LongWeiboViewHolder target)
  {
    target.avatar = null;
    target.time = null;
    target.userName = null;
    target.content = null;
    target.subscribeCount = null;
    target.subscribeButton = null;
  }
}
