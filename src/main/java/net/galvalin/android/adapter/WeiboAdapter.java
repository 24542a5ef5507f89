/*
 * Shows LongWeibo entries as list rows, drawing each through bindWeiboDetail with the activity and
 * an optional source tag. Row ids are weibo ids. A long press on a row's weibo layout is reported
 * by position to a listener set with setOnLongClickListener.
 */
package net.galvalin.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;

/**
 * 微博列表适配器
 * 
 */
public class WeiboAdapter extends ListBaseAdapter {

    private Activity activity;

    public WeiboAdapter(Activity act) {
        activity = act;
    }

    @Override
    public long getItemId(int pos) {
        // Items must be LongWeibo objects; positions past the end fall back to the base id.
        return getItemCount() > pos ? ((LongWeibo) getItem(pos)).getWeibId() : super.getItemId(pos);
    }

    public final void setSourceTag(String str) {
        sourceTag = str;
    }

    public final void setOnLongClickListener(OnLongClickListener listener) {
        longClickListener = listener;
    }

    /**
     * Passed unchanged to bindWeiboDetail for every row; it stays null until setSourceTag is
     * called.
     */
    private String sourceTag;

    OnLongClickListener longClickListener;

    public interface OnLongClickListener {
        void onItemLongClick(int pos);
    }

    @Override
    protected final View getItemView(final int position, View convertView, ViewGroup parent) {
        WeiboViewHolder holder = null;
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof WeiboViewHolder)) {
            LayoutInflater layoutInflater = getLayoutInflater(activity);
            convertView = layoutInflater.inflate(R.layout.list_item_weibo, null);
            holder = new WeiboViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WeiboViewHolder) convertView.getTag();
        }
        Object itObj = getItem(position);
        if (itObj != null) {
            if (itObj instanceof LongWeibo) {
                bindWeiboDetail(activity, holder, (LongWeibo) itObj, true, sourceTag);
                // The listener is set again on each bind so a recycled row reports its current
                // position, not the one it was first built for.
                holder.weiboLayout.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (longClickListener != null) {
                            longClickListener.onItemLongClick(position);
                        }
                        // The press is consumed even with no listener set, so no normal click
                        // follows it.
                        return true;
                    }
                });
            }
        }
        return convertView;
    }

}
