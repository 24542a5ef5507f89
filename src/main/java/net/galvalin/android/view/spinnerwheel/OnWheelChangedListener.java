package net.galvalin.android.view.spinnerwheel;

/**
 * Hears each change of a wheel's current item.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
