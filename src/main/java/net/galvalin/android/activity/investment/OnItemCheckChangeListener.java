/*
 * Reports a row's check change with its check view, position and new state.
 */
package net.galvalin.android.activity.investment;

import android.view.View;

public interface OnItemCheckChangeListener {
	
	public void onItemCheckedChanged(View itemCheckView,int position, boolean isChecked);

}
