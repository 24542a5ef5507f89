/*
 * Formats y-axis fractions as whole percentages with thousands grouping: 0.1234 becomes "12%" and
 * 125.5 becomes "12,550%".
 */
package net.galvalin.android.activity.portfolio;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class YieldValueFormatter implements YAxisValueFormatter {
    private DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");

    @Override
    public final String getFormattedValue(final float value) {
        return new StringBuilder().append(decimalFormat.format(value * 100)).append("%").toString();
    }
}
