/*
 * Builds wheel item views that show getItemText, reusing a passed-in view by changing only its
 * text. It keeps its own observer list; subclasses call notifyDataChangedEvent after their data
 * changes, so registered wheels re-measure and redraw.
 */
package net.galvalin.android.view.spinnerwheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items that show a text: each item is the given layout (or a plain TextView when it is 0)
 * with getItemText put into its text view.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    private final Context context;
    private final int itemResourceId;
    private final int itemTextResourceId;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this(context, 0, 0);
    }

    /**
     * An itemResourceId of 0 gives a centred 18sp TextView; an itemTextResourceId of 0 means the
     * item's root view itself is the TextView.
     */
    protected AbstractWheelTextAdapter(Context context, int itemResourceId, int itemTextResourceId) {
        this.context = context;
        this.itemResourceId = itemResourceId;
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (itemResourceId == 0) {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                view = text;
            } else {
                // Passing false uses the parent only for layout params; the wheel passes null
                // here.
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            }
        }
        // With a layout but no text id, the inflated root must be a TextView for this cast.
        TextView text = (TextView) (itemTextResourceId == 0 ? view : view.findViewById(itemTextResourceId));
        text.setText(getItemText(index));
        return view;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // The same observer added twice is notified twice.
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        for (DataSetObserver observer : observers) {
            observer.onChanged();
        }
    }
}
