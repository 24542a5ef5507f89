/*
 * Replaces the bracketed codes in any text it is given with EmojiSpan images before TextView
 * stores it. Each match of the pattern gets a span sized to the current text size, and non-empty
 * text is always stored as spannable.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galvalin.android.emoji.EmojiSpan;

/**
 * A TextView that shows the emoji codes in its text, such as "[微笑]", as emoji images.
 */
public class EmojiTextView extends TextView {

    /**
     * Matches a bracket pair holding at least one character and no bracket of its own; in "[[a]"
     * only "[a]" matches.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]]+\\]");

    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Null and empty text skip the scan and keep the caller's buffer type.
        if (text == null || text.length() == 0) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        Matcher m = EMOJI.matcher(text);
        while (m.find()) {
            EmojiSpan span = new EmojiSpan(m.group(), (int) getTextSize(), 0);
            // codes with no emoji stay as text
            if (span.getDrawable() != null) {
                builder.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(builder, BufferType.SPANNABLE);
    }
}
