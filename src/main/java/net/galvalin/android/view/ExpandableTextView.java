/*
 * Shows text cut to three lines with a trailing "..." and a toggle that animates the text view
 * between that height and its full height. setContent stores the full text and, after layout,
 * reads the real line count, hides the toggle when the text fits, and sizes the view.
 * updateContent rebuilds the shown string from the stored text by measuring characters. onClick
 * flips the expanded flag and animates the layout height over 200 ms; on collapse it truncates
 * only once the animation ends.
 */
package net.galvalin.android.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.galvalin.android.entity.Device;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    TextView contentView, actionView;
    /**
     * Line count of the full text, read after layout in setContent; the toggle, height and
     * ellipsis decisions all compare it with collapsedLines.
     */
    int lineCount;
    boolean expanded = false;
    int collapsedLines = 3;
    private Context context;
    private String text;
    /**
     * Set by updateContent when the expanded text measures wider than lineCount full lines, so
     * onClick reserves one more line of height.
     */
    private boolean hasExtraLine;

    public ExpandableTextView(Context context) {
        super(context);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_expand_textview, null, false);
        contentView = (TextView) view.findViewById(R.id.tv_content);
        actionView = (TextView) view.findViewById(R.id.tv_action);
        actionView.setOnClickListener(this);
        addView(view);
    }

    public final void setContent(String content) {
        text = content;
        contentView.setText(text);
        actionView.setText(expanded ? R.string.furl : R.string.expand);
        // Posted so the line count is read after the text view has laid out the full text; before
        // layout getLineCount returns 0.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                lineCount = contentView.getLineCount();
                actionView.setVisibility(lineCount > collapsedLines ? View.VISIBLE : View.GONE);
                // The cast requires contentView's parent in the inflated layout to be a
                // RelativeLayout. With 5 lines the height becomes 3 line heights; with 2 lines it
                // becomes 2.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                layoutParams.height = contentView.getLineHeight() * (lineCount > collapsedLines ? collapsedLines : lineCount);
                contentView.setLayoutParams(layoutParams);
                updateContent();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_action: {
                expanded = !expanded;

                int targetHeight;
                if (expanded) {
                    // Runs before the height is computed so that hasExtraLine reflects the
                    // expanded text.
                    updateContent();
                    int lines = hasExtraLine ? lineCount + 1 : lineCount;
                    targetHeight = contentView.getLineHeight() * lines;
                    contentView.setMaxLines(lines);
                } else {
                    targetHeight = contentView.getLineHeight() * collapsedLines;
                }

                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                // Starts from the current on-screen height, so a click during a running animation
                // continues from wherever the view is.
                ValueAnimator anim = ValueAnimator.ofInt(contentView.getHeight(), targetHeight);
                anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        layoutParams.height = (Integer) valueAnimator.getAnimatedValue();
                        contentView.setLayoutParams(layoutParams);
                    }
                });

                AnimatorSet set = new AnimatorSet();
                set.setDuration(200);
                set.play(anim);
                set.start();
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Truncation waits until the collapse has ended so the full text stays
                        // visible while the view shrinks; the toggle label also changes only here.
                        if (!expanded) {
                            contentView.setMaxLines(collapsedLines);
                            updateContent();
                        }
                        actionView.setText(expanded ? R.string.furl : R.string.expand);
                    }
                });
            }
            break;
        }
    }

    /**
     * Leaves the text whole when it fits in collapsedLines. Otherwise it walks the characters,
     * summing their widths against a budget of the visible line count times one line's width.
     * Example: budget 3000 px, "..." 30 px and every char 40 px; at char 74, 3000 - 2960 - 30 <
     * 40, so the collapsed text becomes the first 74 chars plus "...". When expanded it only flags
     * overflow and keeps the text whole.
     */
    final void updateContent() {
        String content = text;
        hasExtraLine = false;
        if (lineCount > collapsedLines) {
            // Line width is the screen width less three 16 dp margins, not the view's measured
            // width.
            float textWidth = (Device.getScreenWidth() - 2 * DensityUtils.dip2px(context, 16) - DensityUtils.dip2px(context, 16));
            int size = expanded ? lineCount : collapsedLines;
            int width = (int) (size * textWidth);
            Paint textPaint = new Paint();
            // Widths come from a separate Paint sized by DensityUtils.getTextSize, not from
            // contentView's own paint.
            textPaint.setTextSize(DensityUtils.getTextSize(context));
            float suffixWidth = textPaint.measureText("...");
            float readyWidth = 0;
            if (content != null) {
                char[] charArray = content.toCharArray();
                for (int i = 0; i < charArray.length; i++) {
                    float charWidth = textPaint.measureText(charArray, i, 1);
                    if (width - readyWidth - suffixWidth < charWidth) {
                        if (expanded) {
                            hasExtraLine = true;
                        } else {
                            content = content.subSequence(0, i) + "...";
                        }
                        break;
                    }
                    readyWidth += charWidth;
                }
            } else {
                content = "";
            }
        }
        contentView.setText(content);
    }
}
