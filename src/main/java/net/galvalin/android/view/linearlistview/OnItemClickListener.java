/*
 * Called with the adapter position of a tapped LinearListView row.
 */
package net.galvalin.android.view.linearlistview;

public interface OnItemClickListener {
    void onItemClick(int position);
}
