// Stand-in for MPAndroidChart: the legend, drawn as a row below the chart or as a column beside a pie.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.List;

public class Legend extends ComponentBase {
    public enum LegendForm {
        SQUARE, CIRCLE, LINE
    }

    public enum LegendPosition {
        BELOW_CHART_LEFT, PIECHART_CENTER
    }

    public enum LegendDirection {
        LEFT_TO_RIGHT
    }

    private LegendForm form = LegendForm.SQUARE;
    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float formToTextSpace = 5f;
    private float xEntrySpace = 6f;

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public void setPosition(LegendPosition position) {
        this.position = position;
    }

    /** Entries always run left to right. */
    public void setDirection(LegendDirection direction) {
    }

    public void setFormToTextSpace(float space) {
        formToTextSpace = space;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    /** Draws the entries at the edge of content and takes their room out of it. */
    public void draw(Canvas canvas, RectF content, List<String> labels, List<Integer> colors, float density) {
        if (!enabled || labels.isEmpty()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize * density);
        paint.setStrokeWidth(2 * density);
        float formSize = textSize * density * 0.8f;
        float lineHeight = paint.getFontSpacing();
        float textGap = formToTextSpace * density;
        // PIECHART_CENTER here lays the entries out as a column at the right edge and narrows
        // content by that width, whereas MPAndroidChart draws a legend with this position in the
        // centre of the pie.
        boolean column = position == LegendPosition.PIECHART_CENTER;
        float x;
        float y;
        if (column) {
            float width = 0;
            for (String label : labels) {
                width = Math.max(width, paint.measureText(label));
            }
            x = content.right - width - formSize - textGap;
            y = content.centerY() - lineHeight * labels.size() / 2 + yOffset * density;
            content.right = x - xEntrySpace * density;
        } else {
            y = content.bottom - lineHeight - yOffset * density;
            x = content.left;
            content.bottom = y;
        }
        for (int i = 0; i < labels.size(); i++) {
            float centerY = y + lineHeight / 2;
            paint.setColor(colors.get(i));
            if (form == LegendForm.CIRCLE) {
                canvas.drawCircle(x + formSize / 2, centerY, formSize / 2, paint);
            } else if (form == LegendForm.LINE) {
                canvas.drawLine(x, centerY, x + formSize, centerY, paint);
            } else {
                canvas.drawRect(x, centerY - formSize / 2, x + formSize, centerY + formSize / 2, paint);
            }
            paint.setColor(textColor);
            canvas.drawText(labels.get(i), x + formSize + textGap, centerY + paint.getTextSize() / 3, paint);
            if (column) {
                y += lineHeight;
            } else {
                x += formSize + textGap + paint.measureText(labels.get(i)) + xEntrySpace * density;
            }
        }
    }
}
