/*
 * Adapts list items to rows of list_item_weibo. A row's WeiboViewHolder is reused when its tag
 * holds one; otherwise a new row is inflated and tagged. Binding of LongWeibo items is delegated
 * to bindWeibo with the Activity given to the constructor.
 */
package net.galvalin.android.activity.moodindex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;

public class MoodIndexExpertWeiboAdapter extends ListBaseAdapter {

    private Activity activity;

    public MoodIndexExpertWeiboAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    protected final View getItemView(int position, View view, ViewGroup parent) {

        WeiboViewHolder holder;
        // The instanceof check also rejects rows tagged with other holder types, which are
        // replaced by a freshly inflated row.
        if (view != null && view.getTag() != null && view.getTag() instanceof WeiboViewHolder) {
            holder = (WeiboViewHolder) view.getTag();
        } else {
            view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_weibo, null);
            holder = new WeiboViewHolder(view);
            view.setTag(holder);
        }
        Object o = getItem(position);
        // Null or non-LongWeibo items skip binding, and the row is returned as is.
        if (o != null && (o instanceof LongWeibo)) {
            LongWeibo weibo = (LongWeibo) o;
            bindWeibo(activity, holder, weibo);
        }
        return view;
    }
}
