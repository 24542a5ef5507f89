/*
 * Shows a two-person message thread and lets the user send and delete messages in it. Intent
 * extras name the two users, and historyHandler fills the list: first from onCreate, then with
 * older pages prepended when a scroll settles at the top. A send appends a row in status 1 at
 * once, and sendHandler later marks it sent or failed. A long press removes a message locally or
 * through the server via deleteHandler. All three handlers share the adapter, page and flag
 * fields, and each onFinish recomputes the adapter state and page cursor from the first row.
 */
package net.galvalin.android.activity;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import java.util.Date;
import java.util.List;

import net.galvalin.android.adapter.MessageAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.emoji.SoftKeyboardStateHelper;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.MessageList;
import net.galvalin.android.entity.Message_;
import net.galvalin.android.entity.Page;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class MessageDialogueActivity extends MaiBoActivity implements MessageAdapter.MessageOnClickListener, SoftKeyboardStateHelper.SoftKeyboardStateListener {
    ListView  listView;
    EditText  inputEdit;
    Button sendButton;

    /**
     * The current user's id comes from the intent or, when that extra is absent, from
     * UserInfoManager; refUid is the other party.
     */
    String uid;
    String refUid;
    private String refUname;
    MessageList messageList;
    /**
     * Trimmed input saved by sendMessage before the request, so sendHandler.onStart can copy it
     * into the new row after the box is cleared.
     */
    String content;

    Page page = new Page();

    MessageAdapter adapter;
    /**
     * The latest locally added outgoing row. While its status is 1, new sends and long-press
     * deletes are refused.
     */
    Message_ pendingMessage;
    /**
     * True only until the first history load finishes, so that load jumps to the newest row and
     * later older pages keep the user's place.
     */
    boolean autoScroll = true;

    /**
     * Position saved by onScroll, because onScrollStateChanged does not receive it.
     */
    int firstVisibleItem;


    AsyncHttpResponseHandler historyHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onFinish() {
            super.onFinish();
            // After prepends, row 0 holds the oldest loaded message, so its id becomes the cursor
            // given to page.stop; with an empty list the cursor stays 0.
            int maxId = 0;
            if (adapter.getItemCount() > 0) {
                maxId = (int) adapter.getItemId(0);
                adapter.setState(4);
            } else {
                adapter.setState(2);
            }

            page.stop(0, maxId);

            if (autoScroll) {
                // Selects the last row, for example index 19 of 20, so the thread opens on the
                // newest message.
                listView.setSelection(adapter.getCount() - 1);
                autoScroll = false;
            }
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);
            messageList = MessageList.parse(content);

            if (messageList.isOk()) {
                adapter.prependMessages((List) messageList.getMessageList());
                // Selecting the last prepended row keeps the user near their place: after 20 older
                // messages arrive, position 19 sits just above the previous top row.
                listView.setSelection(messageList.getMessageList().size() - 1);
            }
        }
    };

    private AsyncHttpResponseHandler sendHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            inputEdit.setText("");
            pendingMessage = new Message_();
            pendingMessage.setContent(content);
            pendingMessage.setMine(true);
            pendingMessage.setCtime(DateUtil.getFormatDate(new Date(), "yyyy-MM-dd HH:mm"));
            pendingMessage.setStatusMessage(1); // sending
            // The row appears before any reply. Later callbacks change this same object's status
            // and pass it to updateSentMessage.
            adapter.addMessage(pendingMessage);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            int maxId = 0;
            if (adapter.getItemCount() > 0) {
                maxId = (int) adapter.getItemId(0);
                adapter.setState(4);
            } else {
                adapter.setState(2);
            }
            // The cursor moves only when no history page is loading, since isStop is false between
            // loadPage and historyHandler's page.stop; historyHandler finishes an in-progress load
            // itself.
            if (page.isStop()) page.stop(0, maxId);
            listView.setSelection(adapter.getCount() - 1);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            pendingMessage.setStatusMessage(2); // failed
            adapter.updateSentMessage(pendingMessage);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);

            Message_ msg = Message_.parseMessageSend(content);
            if (msg.isOk()) {
                pendingMessage.setStatusMessage(0); // sent
                // Keeping the server id lets a later long press delete this message on the server.
                pendingMessage.setMessageId(msg.getMessageId());
            } else {
                pendingMessage.setStatusMessage(2); // failed
            }
            adapter.updateSentMessage(pendingMessage);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_dialogue;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the views it looks up by id must already exist by then.
        ButterKnife.inject(this);
        uid = getIntent().getStringExtra("net.galvalin.intent.uid");
        if (uid == null) uid = UserInfoManager.getInstance().getUid();
        refUid = getIntent().getStringExtra("net.galvalin.intent.ref_uid");
        refUname = getIntent().getStringExtra("net.galvalin.intent.ref_uname");
        setTitle(getString(R.string.message_dialog_with, refUname));

        ViewUtil.enableButtonOnInput(inputEdit, sendButton);

        adapter = new MessageAdapter(context, this);
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // An empty BitmapDrawable draws nothing, so a pressed row shows no highlight.
        listView.setSelector(new BitmapDrawable());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Device.hideSoftInput(MessageDialogueActivity.this,inputEdit);
            }
        });
        // infinite scroll setting
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                // Loads an older page only when scrolling settles at the top and page.isStop() is
                // true. loadPage() runs before the request, and the history onFinish calls page.stop().
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && firstVisibleItem == 0
                        && page.isStop()) { //加载更多的页面
                    page.loadPage();
                    MaiboAPI.getMessageDialog(uid, refUid, page.getLimit(), page.getMaxId(), historyHandler);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                MessageDialogueActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });
        // The first request uses the page's initial limit and cursor without calling loadPage, and
        // autoScroll makes its finish jump to the newest row.
        MaiboAPI.getMessageDialog(uid, refUid, page.getLimit(), page.getMaxId(), historyHandler);
    }

    public void sendMessage(View view) {
        // A second send while the previous row still has status 1 only shows a toast, so
        // pendingMessage is never replaced mid-request.
        if (pendingMessage != null && pendingMessage.getStatusMessage() == 1) {
            TipsTool.showToast(R.string.message_relax);
        } else {
            content = inputEdit.getText().toString().trim();
            MaiboAPI.sendMessage(refUid, content, sendHandler);
        }
    }

    @Override
    public void onEmojiPanelDismissed() {
    }

    @Override
    public void onMessageLongClick(int msgId) {
        // Long presses are ignored while a send is pending or a delete is in flight, so
        // pendingMessage and deleteMessageId keep their values.
        if (pendingMessage != null && pendingMessage.getStatusMessage() == 1) return;
        if (sending == true) return;
        // The received value goes to adapter.getItem, and only a Message_ item gets the delete
        // dialog.
        Object obj = adapter.getItem(msgId);
        if (obj != null && obj instanceof Message_) {
            final Message_ message = (Message_) obj;
            DialogUtils.showMessageDialog(this, R.string.message_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A failed row never received a server id, so it is dropped from the adapter
                    // without a request.
                    if (message.getStatusMessage() == 2) { //if local sent message
                        adapter.removeMessage(message);
                    } else {
                        // Stored in a field because deleteHandler.onSuccess needs it to remove the
                        // row, so only one delete is tracked at a time.
                        deleteMessageId = message.getMessageId();
                        MaiboAPI.deleteMessage(deleteMessageId, deleteHandler);
                    }
                }
            });
        }
    }

    int deleteMessageId;
    boolean sending;

    AsyncHttpResponseHandler deleteHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            super.onStart();
            // Stays true until onFinish, which blocks new long-press deletes in the meantime.
            sending = true;
        }

        @Override
        public void onFinish() {
            super.onFinish();
            sending = false;
            int maxId = 0;
            if (adapter.getItemCount() > 0) {
                maxId = (int) adapter.getItemId(0);
                adapter.setState(4);
            } else {
                adapter.setState(2);
            }

            if (page.isStop()) page.stop(0, maxId);
        }

        @Override
        public void onSuccess(String content) {
            super.onSuccess(content);

            CommonEntity commonEntity = CommonEntity.parse(content);
            if (commonEntity.isOk()) {
                // The row leaves the list only after the server confirms; otherwise the server's
                // message text is shown and the row stays.
                adapter.removeMessageById(deleteMessageId);
            } else {
                TipsTool.showToast(commonEntity.getMessage());
            }
        }
    };
}
