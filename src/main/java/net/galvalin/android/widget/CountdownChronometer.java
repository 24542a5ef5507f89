package net.galvalin.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Chronometer;

/**
 * A Chronometer that counts down to the wall-clock time given to setBase. The time text takes
 * days, hours, minutes and seconds left as format arguments 1 to 4 and is put into the "%s" of
 * setFormat. When the time is up it stops and calls the complete listener.
 */
public class CountdownChronometer extends Chronometer implements Chronometer.OnChronometerTickListener {

    private long target;
    private String timeFormat = "%2$02d:%3$02d:%4$02d";
    private OnChronometerTickListener completeListener;

    public CountdownChronometer(Context context) {
        this(context, null);
    }

    public CountdownChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnChronometerTickListener(this);
    }

    @Override
    public void setBase(long targetMillis) {
        target = targetMillis;
        super.setBase(targetMillis);
        updateCountdown();
    }

    public void setTimeFormat(String format) {
        timeFormat = format;
    }

    public void setOnCompleteListener(OnChronometerTickListener listener) {
        completeListener = listener;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (updateCountdown() <= 0) {
            stop();
            if (completeListener != null) {
                completeListener.onChronometerTick(this);
            }
        }
    }

    private long updateCountdown() {
        long left = Math.max(0, (target - System.currentTimeMillis() + 999) / 1000);
        String time = String.format(timeFormat, left / 86400, left % 86400 / 3600, left % 3600 / 60, left % 60);
        String format = getFormat();
        setText(format != null ? String.format(format, time) : time);
        return left;
    }
}
