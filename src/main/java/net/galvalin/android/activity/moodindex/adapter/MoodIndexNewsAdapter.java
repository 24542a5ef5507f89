/*
 * Turns IndexNews items into rows of list_item_indexnews that show title, date, source and a
 * signed mood score. Rows are recycled through a NewsViewHolder stored in the view tag, whose
 * constructor binds the four text views once at inflation.
 */
package net.galvalin.android.activity.moodindex.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.IndexNews;
import net.galvalin.android.phone.R;

public class MoodIndexNewsAdapter extends ListBaseAdapter {

    @Override
    protected final View getItemView(int position, View view, ViewGroup parent) {

        NewsViewHolder holder;
        // A row is reused only if its tag is a NewsViewHolder; anything else gets a newly inflated
        // row and holder.
        if (view != null && view.getTag() != null && view.getTag() instanceof NewsViewHolder) {
            holder = (NewsViewHolder) view.getTag();
        } else {
            view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_indexnews, null);
            holder = new NewsViewHolder(view);
            view.setTag(holder);
        }
        Object o = getItem(position);
        // Null items or other item types leave the row unchanged.
        if (o != null && (o instanceof IndexNews)) {
            IndexNews news = (IndexNews) o;
            String time = news.getDate();

            String title = news.getNewsTitle();
            holder.titleView.setText(title);
            holder.timeView.setText(time);
            holder.fromView.setText(news.getFrom());

            String sign = news.getNewsSign();
            // Sign and score are joined before formatting: sign "+" and mood "12" give "+12",
            // which fills the moodindex_scores_format string resource.
            String mood = sign + news.getNewsMood();
            holder.moodIndexView.setText(parent.getContext().getString(R.string.moodindex_scores_format, mood));
        }

        return view;
    }


    /**
     * Holds the row's text views, so getItemView avoids repeated lookups on recycled rows.
     */
    static class NewsViewHolder {

        TextView titleView;
        TextView timeView;
        TextView fromView;
        TextView moodIndexView;

        public NewsViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
