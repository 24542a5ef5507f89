/*
 * Callback for a send button, which receives the edited text, and a flag button.
 */
package net.galvalin.android.emoji;

import android.text.Editable;

public interface OnSendClickListener {
    void onClickSendButton(Editable e);
    void onClickFlagButton();
}
