// Stand-in for the Umeng feedback SDK: receives the developer replies of a sync.
package com.umeng.fb;

import com.umeng.fb.model.Reply;

import java.util.List;

public interface SyncListener {
    void onReceiveDevReply(List<Reply> replies);
}
