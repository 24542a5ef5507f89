package net.galvalin.android.widget;

import android.content.Context;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A message text whose web addresses are shown as links that open the browser.
 */
public class URLTextView extends TextView {

    public URLTextView(Context context) {
        super(context);
    }

    public URLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        setText(content);
        Linkify.addLinks(this, Linkify.WEB_URLS);
    }
}
