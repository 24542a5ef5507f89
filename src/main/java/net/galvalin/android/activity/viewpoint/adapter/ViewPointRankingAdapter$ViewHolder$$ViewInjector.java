/*
 * Wires the nine views of a ranking article row into a ViewPointRankingAdapter.ViewHolder. inject
 * resolves each id through the ButterKnife finder and casts it to the field's type, and reset sets
 * every field back to null.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointRankingAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ViewPointRankingAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, so a layout missing
    // any of these ids cannot yield a half-filled holder.
    view = finder.findRequiredView(source, R.id.iv_content, "field 'image'");
    target.image = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'face'");
    target.face = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.iv_label, "field 'flag'");
    target.flag = (ImageView) view;
    
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_label, "field 'label'");
    target.label = (TextView) view;
    
    view = finder.findRequiredView(source, R.id.tv_good, "field 'good'");
    target.good = (TextView) view;
    
    // line is kept as a plain View, so no cast is applied.
    view = finder.findRequiredView(source, R.id.view_line, "field 'line'");
    target.line = view;
  }

  /**
   * Clearing every field drops the holder's references to the row's views.
   */
  public static void reset(ViewPointRankingAdapter.ViewHolder target) {
    target.image = null;
    target.face = null;
    target.flag = null;
    target.title = null;
    target.name = null;
    target.time = null;
    target.label = null;
    target.good = null;
    target.line = null;
  }
}
