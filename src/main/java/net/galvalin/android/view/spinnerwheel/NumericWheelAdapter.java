package net.galvalin.android.view.spinnerwheel;

import android.content.Context;

/**
 * Wheel items for the whole numbers from min to max; item i is min + i.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int min;
    private final int max;

    public NumericWheelAdapter(Context context, int min, int max) {
        super(context);
        this.min = min;
        this.max = max;
    }

    @Override
    public int getItemsCount() {
        return max - min + 1;
    }

    @Override
    protected CharSequence getItemText(int index) {
        return String.valueOf(min + index);
    }
}
