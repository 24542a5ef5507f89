/*
 * A button that hands clicks to its own listener and, when told to, runs a 60-second lockout with
 * a per-second label. The button registers itself as its click listener so clicks reach
 * OnCodeButtonClickListener; startCountDown disables it, focuses the optional code field and
 * starts a timer whose end calls stopCountDown, which re-enables the button and sets a retry
 * label.
 */
package net.galvalin.android.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The "get SMS code" button. A click goes to the listener; startCountDown then locks the button
 * for 60 seconds, shows the seconds left and moves the focus to the code field.
 */
public class CodeButton extends Button implements View.OnClickListener {

    public interface OnCodeButtonClickListener {
        void onCodeButtonClick(View v);
    }

    private OnCodeButtonClickListener listener;
    private EditText codeEdit;
    private CountDownTimer timer;

    public CodeButton(Context context) {
        this(context, null);
    }

    public CodeButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public CodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setText("获取验证码");
        // The button is its own click handler; callers receive clicks through
        // setOnCodeButtonClickListener.
        super.setOnClickListener(this);
    }

    public void setOnCodeButtonClickListener(OnCodeButtonClickListener l) {
        listener = l;
    }

    public void setCodeEdit(EditText edit) {
        codeEdit = edit;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onCodeButtonClick(v);
        }
    }

    public void startCountDown() {
        // Cancels any running timer first, so a second call restarts at 60 instead of leaving two
        // timers writing the label.
        stopCountDown();
        setEnabled(false);
        if (codeEdit != null) {
            codeEdit.requestFocus();
        }
        timer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long left) {
                // Rounds the remaining milliseconds up to whole seconds: 59,400 ms shows 60 and
                // 400 ms shows 1.
                setText((left + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                stopCountDown();
            }
        }.start();
    }

    public void stopCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText("重新获取");
    }
}
