// Stand-in for MPAndroidChart: a chart view that holds its data and draws it plainly, with legend and description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T> extends View {
    protected T mData;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend legend = new Legend();
    private String description = "Description";
    private String noDataText = "No chart data available.";

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This stub only stores the reference; MPAndroidChart's setData also works out the data's
     * minimum and maximum, which here is done on every draw instead.
     */
    public void setData(T data) {
        mData = data;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    /** The stand-in takes no touch input. */
    public void setTouchEnabled(boolean enabled) {
    }

    /** Adds one legend label and colour per line or slice. */
    protected abstract void addLegendEntries(List<String> labels, List<Integer> colors);

    protected abstract void drawData(Canvas canvas, RectF content, float density);

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(10 * density);
        if (mData == null) {
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        RectF content = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        if (description.length() > 0) {
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, content.right, content.bottom - paint.descent(), paint);
        }
        List<String> labels = new ArrayList<String>();
        List<Integer> colors = new ArrayList<Integer>();
        addLegendEntries(labels, colors);
        legend.draw(canvas, content, labels, colors, density);
        drawData(canvas, content, density);
    }
}
