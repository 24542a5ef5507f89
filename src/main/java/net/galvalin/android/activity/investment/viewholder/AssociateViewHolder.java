/*
 * Holds the catalog title, the "all" link text and the grid of one associated-catalog block; the
 * constructor binds all three fields from the given view.
 */
package net.galvalin.android.activity.investment.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.phone.R;
import net.galvalin.android.widget.MGridView;

public class AssociateViewHolder {
	@InjectView(R.id.tv_catalog)
	public TextView catalog;
	@InjectView(R.id.tv_catalog_all)
	public TextView catalogAll;
	@InjectView(R.id.gridview)
	public MGridView grid;

	public AssociateViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
