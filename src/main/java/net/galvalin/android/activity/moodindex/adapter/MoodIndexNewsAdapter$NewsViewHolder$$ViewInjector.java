/*
 * Binds the four TextView fields of MoodIndexNewsAdapter.NewsViewHolder by id from the given row
 * view, and reset clears all four. NewsViewHolder's constructor runs the binding, so each holder
 * is filled once, when its row is inflated.
 */
package net.galvalin.android.activity.moodindex.adapter;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MoodIndexNewsAdapter$NewsViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.moodindex.adapter.MoodIndexNewsAdapter.NewsViewHolder target, Object source) {
    // A missing id makes findRequiredView fail with the quoted description in its message.
    target.titleView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_indexnews_title, "field 'tvTitle'");
    target.timeView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_indexnews_time, "field 'tvTime'");
    target.fromView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_indexnews_from, "field 'tvFrom'");
    target.moodIndexView = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_moodindex, "field 'tvMoodIndex'");
  }

  public static void reset(net.galvalin.android.activity.moodindex.adapter.MoodIndexNewsAdapter.NewsViewHolder target) {
    target.titleView = null;
    target.timeView = null;
    target.fromView = null;
    target.moodIndexView = null;
  }
}
