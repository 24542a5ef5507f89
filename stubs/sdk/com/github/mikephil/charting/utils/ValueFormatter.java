// Stand-in for MPAndroidChart: turns a chart value into label text.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
