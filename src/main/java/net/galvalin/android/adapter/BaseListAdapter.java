/*
 * Keeps a list of items and leaves row creation and binding to subclasses. getView creates a row
 * and its holder once, stores the holder as the row's tag, and takes it back from the tag when the
 * row is reused. The holder's position is updated before each bind, so a reused row's holder
 * matches the row it now shows. clear and addAll change the list and notify in one step.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.base.BaseCellHolder;

/**
 * List adapter over items of type T whose rows keep a BaseCellHolder as their tag; the holder's
 * position is set before each bind.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final LayoutInflater inflater;
    /**
     * Owned here but handed out live by getItems; changes made through that reference need a
     * notifyDataSetChanged from the caller.
     */
    private final List<T> items = new ArrayList<T>();

    public BaseListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract View createItemView();

    protected abstract BaseCellHolder createHolder(View view);

    protected abstract View bindView(int position, View convertView, BaseCellHolder holder);

    public final List<T> getItems() {
        return items;
    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void addAll(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseCellHolder holder;
        if (convertView == null) {
            convertView = createItemView();
            holder = createHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BaseCellHolder) convertView.getTag();
        }
        holder.position = position;
        return bindView(position, convertView, holder);
    }
}
