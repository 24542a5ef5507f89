/*
 * Shows one comment thread in a web view and lets the user post a reply into it. onCreate reads
 * the referenced user, weibo id and comment id from the intent. It then signs the thread URL with
 * the comment id, syncs cookies for it and POSTs to it. sendMessage submits the typed reply, and
 * onResponse reloads the page and clears the input when the parsed result is ok.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.Map;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.HttpUtility;
import net.galvalin.android.util.NetUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class ConversationActivity extends AbsWebViewCommonActivity {
    EditText inputEdit;
    Button sendButton;
    WebView webView;

    private String refUname;
    private int weiboId;
    private int commentId;

    @Override
    public final int getLayoutId() {
        return R.layout.v2_activity_conversation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refUname = getIntent().getStringExtra("net.galvalin.intent.ref_uname");
        weiboId = getIntent().getIntExtra("net.galvalin.intent.weibo_id", -1);
        // Both ids default to -1 when the intent omits them, and that value is passed on
        // unchanged.
        commentId = getIntent().getIntExtra("net.galvalin.intent.ID", -1);

        // Injection has to come before the calls below, which all use inputEdit, sendButton or
        // webView.
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.conversation);

        ViewUtil.setupWebView(webView, mLoading);
        ViewUtil.enableButtonOnInput(inputEdit, sendButton);

        if (!TextUtils.isEmpty(refUname)) {
            // Prefixes the reply with an @ mention of the user being answered and moves the cursor
            // past it.
            inputEdit.setText("回复@" + refUname);
            inputEdit.setSelection(inputEdit.getText().length());
        }

        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);

        String urlSign = HttpUtility.getInstance().signUrl(MaiboAPI.buildWebUrl("/index.php?app=csi&mod=Html&act=commentConversation"),
                params);
        // Cookies are synced for the exact signed URL before the page is requested with it.
        syncCookies(urlSign);

        webView.postUrl(urlSign, NetUtil.getPostData());
    }

    public void sendMessage(View v) {
        MaiboAPI.submitWeiboComment(weiboId, inputEdit.getText().toString(), commentId, 1, responseHandler);
    }

    @Override
    public final void onResponse(String json) {
        super.onResponse(json);
        CommonEntity res = CommonEntity.parse(json);
        if (res.isOk()) {
            // On success the thread is refreshed so the new reply shows, and the input is emptied
            // for the next one.
            webView.reload();
            inputEdit.setText("");
        } else {
            TipsTool.showToast(res.getMessage());
        }
    }
}
