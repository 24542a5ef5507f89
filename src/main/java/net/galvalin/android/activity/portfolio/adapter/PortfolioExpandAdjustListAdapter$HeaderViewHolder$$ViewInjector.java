/*
 * Binds the date text, the time text, the expand arrow and the child column header of an
 * adjustment group header holder by id, and reset clears them. ButterKnife finds this class by the
 * holder's name when HeaderViewHolder calls ButterKnife.inject. A group layout missing any of the
 * four ids makes inject fail with the quoted field description.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioExpandAdjustListAdapter$HeaderViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioExpandAdjustListAdapter.HeaderViewHolder target, Object source) {
    target.dateView = (TextView) finder.findRequiredView(source, R.id.tv_section_date, "field 'tv_date'");
    target.timeView = (TextView) finder.findRequiredView(source, R.id.tv_section_time, "field 'tv_time'");
    target.expandIcon = (ImageView) finder.findRequiredView(source, R.id.iv_section, "field 'expand'");
    target.childHeaderView = (LinearLayout) finder.findRequiredView(source, R.id.child_header_view, "field 'childHeaderView'");
  }

  public static void reset(PortfolioExpandAdjustListAdapter.HeaderViewHolder target) {
    target.dateView = null;
    target.timeView = null;
    target.expandIcon = null;
    target.childHeaderView = null;
  }
}
