/*
 * Fills and clears the eight view fields of ViewPointAdapter.ViewHolder. inject looks up each view
 * by id through the ButterKnife Finder and casts it to the field's widget type. The source is the
 * inflated list_item_viewpoint row, passed in when the holder's constructor calls
 * ButterKnife.inject. reset sets the same eight fields back to null.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.viewpoint.adapter.ViewPointAdapter.ViewHolder target, Object source) {
    View view;
    // This lookup is required: when the id is absent from the row, ButterKnife raises an error
    // carrying the quoted description rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_content, "field 'image'");
    target.image = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_userface, "field 'face'");
    target.face = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_label, "field 'flag'");
    target.flag = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.name = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_label, "field 'label'");
    target.label = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_good, "field 'good'");
    target.good = (android.widget.TextView) view;
  }

  public static void reset(net.galvalin.android.activity.viewpoint.adapter.ViewPointAdapter.ViewHolder target) {
    target.image = null;
    target.face = null;
    target.flag = null;
    target.title = null;
    target.name = null;
    target.time = null;
    target.label = null;
    target.good = null;
  }
}
