// Stand-in for MPAndroidChart: a pie chart drawn as wedges around a hole, with slice labels and a centre text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawSliceText = true;
    private boolean drawCenterText = true;
    private CharSequence centerText = "";
    private int centerTextColor = Color.BLACK;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The chart takes no touch input, so it never rotates. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** Percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    /** Percent of the pie radius; the ring between it and the hole is half transparent. */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    @Override
    protected void addLegendEntries(List<String> labels, List<Integer> colors) {
        for (int i = 0; i < mData.getXVals().size(); i++) {
            labels.add(mData.getXVals().get(i));
            colors.add(mData.getDataSet().getColor(i));
        }
    }

    @Override
    protected void drawData(Canvas canvas, RectF content, float density) {
        PieDataSet set = mData.getDataSet();
        float total = 0;
        for (Entry e : set.getYVals()) {
            total += Math.abs(e.getVal());
        }
        float radius = Math.min(content.width(), content.height()) / 2;
        float cx = content.centerX();
        float cy = content.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float labelRadius = radius * (1 + Math.min(holeRadius, 100) / 100) / 2;
        float angle = 270;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getYVals().size() && total > 0; i++) {
            Entry e = set.getYVals().get(i);
            float sweep = 360 * Math.abs(e.getVal()) / total;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float tx = cx + (float) (labelRadius * Math.cos(mid));
            float ty = cy + (float) (labelRadius * Math.sin(mid));
            paint.setColor(Color.WHITE);
            if (drawSliceText && e.getXIndex() < mData.getXVals().size()) {
                canvas.drawText(mData.getXVals().get(e.getXIndex()), tx, ty, paint);
                ty += paint.getFontSpacing();
            }
            if (set.isDrawValuesEnabled()) {
                // Each value is printed with String.valueOf and no value formatter, so 3 shows as
                // 3.0, while MPAndroidChart passes slice values through the data set's value
                // formatter.
                canvas.drawText(String.valueOf(e.getVal()), tx, ty, paint);
            }
            angle += sweep;
        }
        paint.setColor(Color.argb(105, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        if (drawCenterText && centerText != null && centerText.length() > 0) {
            paint.setColor(centerTextColor);
            canvas.drawText(centerText.toString(), cx, cy + paint.getTextSize() / 3, paint);
        }
    }
}
