// Stand-in for MPAndroidChart: a line chart drawn as polylines over x labels and y-axis labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends Chart<LineData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /** The plain chart draws no grid background. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /** Nothing is highlighted without touch input. */
    public void setHighlightIndicatorEnabled(boolean enabled) {
    }

    @Override
    protected void addLegendEntries(List<String> labels, List<Integer> colors) {
        for (ILineDataSet set : mData.getDataSets()) {
            labels.add(set.getLabel());
            colors.add(set.getColor());
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content, float density) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (ILineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getYVals()) {
                min = Math.min(min, e.getVal());
                max = Math.max(max, e.getVal());
            }
        }
        if (axisLeft.isStartAtZero() || axisRight.isStartAtZero()) {
            min = Math.min(min, 0);
            max = Math.max(max, 0);
        }
        if (max <= min) {
            max = min + 1;
        }
        paint.setTextSize(xAxis.getTextSize() * density);
        content.bottom -= paint.getFontSpacing();
        content.top += paint.getTextSize() / 2;
        for (YAxis axis : new YAxis[] {axisLeft, axisRight}) {
            if (!axis.isEnabled()) {
                continue;
            }
            boolean right = axis == axisRight;
            paint.setTextSize(axis.getTextSize() * density);
            paint.setTextAlign(right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float width = Math.max(paint.measureText(axis.getFormattedValue(min)), paint.measureText(axis.getFormattedValue(max)))
                    + 4 * density;
            float x = right ? content.right - width : content.left + width;
            int count = Math.max(2, axis.getLabelCount());
            for (int i = 0; i < count; i++) {
                float value = min + (max - min) * i / (count - 1);
                float y = content.bottom - content.height() * i / (count - 1);
                canvas.drawText(axis.getFormattedValue(value), right ? x + 2 * density : x - 2 * density,
                        y + paint.getTextSize() / 3, paint);
            }
            if (axis.isDrawAxisLineEnabled()) {
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            if (right) {
                content.right = x;
            } else {
                content.left = x;
            }
        }
        List<String> xVals = mData.getXVals();
        float step = content.width() / Math.max(1, xVals.size() - 1);
        paint.setTextSize(xAxis.getTextSize() * density);
        canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        // This stub draws exactly five x labels at quarter points: with 9 values, indices
        // (9−1)·i/4 give 0, 2, 4, 6, 8. MPAndroidChart spaces x labels by its own skip rules
        // instead.
        for (int i = 0; i < 5 && xVals.size() > 0; i++) {
            int index = (xVals.size() - 1) * i / 4;
            float x = content.left + index * step;
            paint.setColor(Color.BLACK);
            paint.setTextAlign(i == 0 ? Paint.Align.LEFT : i == 4 ? Paint.Align.RIGHT : Paint.Align.CENTER);
            canvas.drawText(xVals.get(index), x, content.bottom + paint.getFontSpacing(), paint);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (Entry e : set.getYVals()) {
                float x = content.left + e.getXIndex() * step;
                float y = content.bottom - (e.getVal() - min) / (max - min) * content.height();
                if (path.isEmpty()) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(Color.BLACK);
                    // Values are printed with String.valueOf, e.g. 12.5 as "12.5", where
                    // MPAndroidChart formats them through the data set's value formatter.
                    canvas.drawText(String.valueOf(e.getVal()), x, y - 4 * density, paint);
                }
            }
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            canvas.drawPath(path, paint);
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
