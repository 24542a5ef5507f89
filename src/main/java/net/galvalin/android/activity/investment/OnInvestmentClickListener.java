/*
 * Callbacks for portfolio lists: a tag tap reports only its view, an item tap the list, row view
 * and position.
 */
package net.galvalin.android.activity.investment;

import android.view.View;
import android.widget.AdapterView;

public interface OnInvestmentClickListener {
	/**投资组合标签点击*/
	public void onTagClick(View view);

	public void onItemClick(AdapterView<?> parent, View view, int position);

}
