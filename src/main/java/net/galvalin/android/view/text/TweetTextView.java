package net.galvalin.android.view.text;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows a weibo's HTML text; its links open when tapped.
 */
public class TweetTextView extends TextView {

    public TweetTextView(Context context) {
        super(context);
    }

    public TweetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlText(String html) {
        Spanned text = Html.fromHtml(html);
        setText(text);
        // only text with links takes the touches, so plain rows stay clickable in lists
        boolean hasLinks = text.getSpans(0, text.length(), URLSpan.class).length > 0;
        setMovementMethod(hasLinks ? LinkMovementMethod.getInstance() : null);
    }
}
