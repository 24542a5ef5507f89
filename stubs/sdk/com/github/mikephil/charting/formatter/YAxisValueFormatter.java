// Stand-in for MPAndroidChart: a formatter for y-axis labels.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ValueFormatter;

public interface YAxisValueFormatter extends ValueFormatter {
}
