/*
 * Forwards the TextWatcher callbacks of one EditText to a TextWatcherListener: onTextChanged hands
 * over the bound view with its whole current text as a String, afterTextChanged passes the
 * Editable straight through, and beforeTextChanged is dropped.
 */
package net.galvalin.android.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Passes an EditText's changes to a listener together with the view and its current text.
 */
public class TextWatcherAdapter implements TextWatcher {

    public interface TextWatcherListener {
        void onTextChanged(EditText view, String text);

        void afterTextChanged(Editable s);
    }

    private final EditText view;
    private final TextWatcherListener listener;

    public TextWatcherAdapter(EditText editText, TextWatcherListener listener) {
        this.view = editText;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole sequence is converted, not just the changed range, so the listener always gets
        // the full text.
        listener.onTextChanged(view, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.afterTextChanged(s);
    }
}
