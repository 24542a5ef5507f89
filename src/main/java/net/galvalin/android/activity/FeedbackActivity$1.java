package net.galvalin.android.activity;

import android.os.Message;

import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Reply;

import java.util.List;

class FeedbackActivity$1 implements SyncListener {
  final FeedbackActivity activity;

  FeedbackActivity$1(FeedbackActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onReceiveDevReply(List<Reply> replies) {
    // A null or empty reply list triggers no refresh.
    if (replies == null || replies.size() <= 0) {
      return;
    }
    // The refresh is posted to the handler rather than done here.
    activity.handler.sendMessage(new Message());
  }
}
