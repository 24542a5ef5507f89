/*
 * Binds the section header, the name text and the delete icon of a PortfolioCompareAdapter row
 * holder by id, and reset clears them. ButterKnife locates this class by the holder's name when
 * ButterKnife.inject runs. A row layout lacking any of the three ids makes inject fail.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class PortfolioCompareAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PortfolioCompareAdapter.ViewHolder target, Object source) {
    target.groupView = (TextView) finder.findRequiredView(source, R.id.tv_section, "field 'group'");
    target.nameView = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'name'");
    target.deleteView = (ImageView) finder.findRequiredView(source, R.id.iv_delete, "field 'delete'");
  }

  public static void reset(PortfolioCompareAdapter.ViewHolder target) {
    target.groupView = null;
    target.nameView = null;
    target.deleteView = null;
  }
}
