/*
 * Runs an in-app feedback chat on the Umeng feedback SDK's default conversation. Text typed into
 * the input is added to that conversation as a user reply, and the conversation is then synced.
 * Both the local send and any non-empty batch of developer replies from a sync post an empty
 * message to a Handler, which refreshes the list adapter. The adapter is built on the same
 * conversation object that replies are added to.
 */
package net.galvalin.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.lang.ref.WeakReference;
import java.util.List;

import net.galvalin.android.adapter.FeedbackAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.phone.R;

public class FeedbackActivity extends MaiBoActivity {
    ListView listView;
    EditText replyEdit;
    Button sendButton;

    Conversation conversation;
    FeedbackAdapter adapter;
    /**
     * Created during construction on the main thread, so its messages are handled there and
     * notifyDataSetChanged runs on the UI thread.
     */
    FeedbackHandler handler = new FeedbackHandler(this);

    @Override
    public final int getLayoutId() {
        return R.layout.umeng_fb_activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        setTitle(R.string.umeng_fb_title);

        FeedbackAgent agent = new FeedbackAgent(this);
        conversation = agent.getDefaultConversation();

        adapter = new FeedbackAdapter(this, conversation);
        listView.setAdapter(adapter);

        // The activity itself is the click listener; onClick below handles the send.
        sendButton.setOnClickListener(this);

        syncReplies();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String content = replyEdit.getText().toString();
        if (!TextUtils.isEmpty(content)) {
            if (UserInfoManager.getInstance().isLoggedIn()) {
                // When logged in, the text is tagged with the user's uid. For example, uid 42 and
                // "hi" give "#{来自42的反馈}#hi".
                content = "#{来自" + UserInfoManager.getInstance().getUid() + "的反馈}#" + content;
            }

            // The input is cleared before the reply is stored; content already holds a copy of the
            // text.
            replyEdit.getEditableText().clear();
            conversation.addUserReply(content);
            // Refreshes the list at once for the local reply, before the sync reports anything.
            handler.sendMessage(new Message());
            syncReplies();
        }
    }

    private void syncReplies() {
        conversation.sync(new DevReplyListener(this));
    }

    class FeedbackHandler extends Handler {
        private final WeakReference<Activity> activityRef;

        public FeedbackHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    static class DevReplyListener implements SyncListener {
        final FeedbackActivity activity;

        DevReplyListener(FeedbackActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onReceiveDevReply(List<Reply> replies) {
            // Null or empty reply lists trigger no refresh.
            if (replies == null || replies.size() <= 0) {
                return;
            }
            activity.handler.sendMessage(new Message());
        }
    }
}
