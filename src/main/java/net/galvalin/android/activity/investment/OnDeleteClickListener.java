/*
 * Callback that receives the list position of an item whose delete action was clicked.
 */
package net.galvalin.android.activity.investment;

public interface OnDeleteClickListener {

    void onDeleteClick(int position);

}
