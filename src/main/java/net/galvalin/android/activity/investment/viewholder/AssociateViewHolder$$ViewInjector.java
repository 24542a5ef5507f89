/*
 * Binds the catalog label, the "all" label and the MGridView of an AssociateViewHolder from a
 * layout, and reset clears all three fields. Each lookup is required, so a layout missing
 * tv_catalog, tv_catalog_all or gridview fails during inject.
 */
package net.galvalin.android.activity.investment.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.MGridView;

public class AssociateViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.investment.viewholder.AssociateViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_catalog, "field 'catalog'");
    target.catalog = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_catalog_all, "field 'catalogAll'");
    target.catalogAll = (TextView) view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'grid'");
    target.grid = (MGridView) view;
  }

  /**
   * Setting every bound field to null drops the holder's references to the views of its layout.
   */
  public static void reset(net.galvalin.android.activity.investment.viewholder.AssociateViewHolder target) {
    target.catalog = null;
    target.catalogAll = null;
    target.grid = null;
  }
}
