/*
 * Keeps label TextViews as the first children, in the same order as the labels list, with the
 * input field, once created, as the last child. onMeasure and onLayout walk the children with the
 * same row-wrapping rule, so the measured height and the placed positions agree. Editing is off
 * until getInputView is called: it adds the field and makes every label, existing and later,
 * removable by a tap. getLabels turns any typed text into a label before reading.
 */
package net.galvalin.android.view.viewgroup;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out in wrapping rows. getInputView adds a field after them for editing: a space or
 * the done key turns its text into a label, delete in the empty field removes the last label, and
 * a tapped label is removed.
 */
public class LabelView extends ViewGroup implements View.OnClickListener {

    /**
     * Entry i is also child i; every addition and removal keeps both in step.
     */
    private final List<TextView> labels = new ArrayList<TextView>();
    private EditText inputView;
    /**
     * 6dp, e.g. 12px at density 2, used for spacing, label padding and the field's minimum width.
     */
    private final int gap;

    public LabelView(Context context) {
        this(context, null);
    }

    public LabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (6 * getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces all labels; blank entries are skipped by addLabel.
     */
    public void setLabels(String[] texts) {
        clearLabels();
        for (String text : texts) {
            addLabel(text);
        }
    }

    public String[] getLabels() {
        if (inputView != null) {
            // Pending text becomes a label first: labels a and b with " c " typed give a, b, c and
            // an empty field.
            addLabel(inputView.getText().toString());
            inputView.setText("");
        }
        String[] texts = new String[labels.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = labels.get(i).getText().toString();
        }
        return texts;
    }

    /**
     * The input field stays.
     */
    public void clearLabels() {
        for (TextView label : labels) {
            removeView(label);
        }
        labels.clear();
    }

    public TextView getInputView() {
        if (inputView == null) {
            inputView = new EditText(getContext());
            inputView.setSingleLine();
            inputView.setBackgroundDrawable(null);
            // Ten gaps, that is 60dp.
            inputView.setMinWidth(gap * 10);
            inputView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            inputView.setImeOptions(EditorInfo.IME_ACTION_DONE);
            inputView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any editor action, not only done, commits the text; returning true marks it
                    // handled.
                    addLabel(v.getText().toString());
                    v.setText("");
                    return true;
                }
            });
            inputView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Only the key-down counts, so one press removes one label; with text in the
                    // field, delete edits the text as usual.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                            && inputView.length() == 0 && !labels.isEmpty()) {
                        removeView(labels.remove(labels.size() - 1));
                        return true;
                    }
                    return false;
                }
            });
            inputView.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The first space splits off a label: "ab cd" becomes label ab and field "cd".
                    // Changing s here runs this again, so "a b c" yields labels a and b and leaves
                    // c; a leading space is simply deleted.
                    int space = s.toString().indexOf(' ');
                    if (space >= 0) {
                        addLabel(s.subSequence(0, space).toString());
                        s.delete(0, space + 1);
                    }
                }
            });
            // Labels added before editing was on get their tap listener now.
            for (TextView label : labels) {
                label.setOnClickListener(this);
            }
            addView(inputView);
        }
        return inputView;
    }

    private void addLabel(String text) {
        // Whitespace-only text adds nothing.
        text = text.trim();
        if (text.length() == 0) {
            return;
        }
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setTextColor(0xff18b4ed);
        label.setBackgroundColor(0xffe8f6fd);
        label.setPadding(gap, gap / 2, gap, gap / 2);
        // Labels respond to taps only once the input field exists.
        if (inputView != null) {
            label.setOnClickListener(this);
        }
        labels.add(label);
        // Index labels.size() - 1 puts it after the other labels and before the input field.
        addView(label, labels.size() - 1);
    }

    @Override
    public void onClick(View v) {
        labels.remove(v);
        removeView(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child may be as wide as the inner width and as tall as it likes.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.UNSPECIFIED);
            // A new row starts when the child would pass the right edge, unless the row is empty,
            // so an over-wide child gets a row alone: inner width 300, gap 12 and three 100px
            // children give x 112, then 224, and the third wraps.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // x includes the gap after each child.
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // Rows above plus the last row: two rows of 40px with a 12px gap give 92 before padding.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * Must repeat onMeasure's wrap rule with the sizes it measured, or children land in other rows
     * than were measured.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(),
                    getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
