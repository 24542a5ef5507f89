// Stand-in for MPAndroidChart: a y axis; one value range serves both sides and labels sit outside the chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class YAxis extends ComponentBase {
    public enum AxisDependency {
        RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART
    }

    private boolean startAtZero = true;
    private boolean drawAxisLine = true;
    private int labelCount = 6;
    private ValueFormatter valueFormatter;

    public boolean isStartAtZero() {
        return startAtZero;
    }

    public void setStartAtZero(boolean enabled) {
        startAtZero = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public int getLabelCount() {
        return labelCount;
    }

    public void setLabelCount(int count) {
        labelCount = count;
    }

    public void setPosition(YAxisLabelPosition position) {
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedValue(float value) {
        // With no formatter set, labels use DecimalFormat "0.##", so 3 shows as 3 and 2.456 as
        // 2.46, whereas MPAndroidChart picks the decimal count from the axis range.
        return valueFormatter != null ? valueFormatter.getFormattedValue(value) : new DecimalFormat("0.##").format(value);
    }
}
