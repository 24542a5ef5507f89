/*
 * Binds the conversation screen's reply input, send button and web view by id onto the activity,
 * and nulls all three on reset.
 */
package net.galvalin.android.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ConversationActivity$$ViewInjector {
  /**
   * Every lookup is required, so a layout without any of these ids stops the binding instead of
   * leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final ConversationActivity target, Object source) {
    target.inputEdit = (EditText) finder.findRequiredView(source, R.id.edit_dialogue, "field 'mEtInput'");
    target.sendButton = (Button) finder.findRequiredView(source, R.id.button_send, "field 'mConversation'");
    target.webView = (WebView) finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
  }

  public static void reset(ConversationActivity target) {
    target.inputEdit = null;
    target.sendButton = null;
    target.webView = null;
  }
}
