/*
 * Binds the feedback list, reply input and send button by id onto the activity, and nulls them
 * again on reset.
 */
package net.galvalin.android.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class FeedbackActivity$$ViewInjector {
  /**
   * Each view is required, so all three fields are non-null once this returns; onCreate relies on
   * that when it sets the adapter and click listener.
   */
  public static void inject(ButterKnife.Finder finder, final FeedbackActivity target, Object source) {
    target.listView = (ListView) finder.findRequiredView(source, R.id.umeng_fb_reply_list, "field 'mListView'");
    target.replyEdit = (EditText) finder.findRequiredView(source, R.id.umeng_fb_reply_content, "field 'mEditText'");
    target.sendButton = (Button) finder.findRequiredView(source, R.id.umeng_fb_send, "field 'mButton'");
  }

  public static void reset(FeedbackActivity target) {
    target.listView = null;
    target.replyEdit = null;
    target.sendButton = null;
  }
}
