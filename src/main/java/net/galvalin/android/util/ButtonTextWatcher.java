/*
 * Keeps a button's enabled state in step with an edit field. On each text change the button is
 * enabled when the field holds at least one character, and disabled when it is empty or null.
 */
package net.galvalin.android.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;

final class ButtonTextWatcher implements TextWatcher {
	final Button button;
	
	ButtonTextWatcher(final Button button) {
		this.button = button;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		this.button.setEnabled(!TextUtils.isEmpty(s));
	}
	
	@Override
	public final void afterTextChanged(Editable s) {
		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
}
