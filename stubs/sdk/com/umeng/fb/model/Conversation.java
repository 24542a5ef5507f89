// Stand-in for the Umeng feedback SDK: user replies stay local and no developer reply arrives.
package com.umeng.fb.model;

import com.umeng.fb.SyncListener;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final List<Reply> replies = new ArrayList<Reply>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        replies.add(new Reply(content, "user_reply", System.currentTimeMillis()));
    }

    public void sync(SyncListener listener) {
        listener.onReceiveDevReply(new ArrayList<Reply>());
    }
}
