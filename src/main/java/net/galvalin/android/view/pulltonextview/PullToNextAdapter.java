/*
 * Holds the list of page fragments and the FragmentManager that PullToNextLayout uses to swap them
 * in; the manager field is package-visible for that layout.
 */
package net.galvalin.android.view.pulltonextview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a PullToNextLayout: one fragment per page, shown through the fragment manager.
 */
public class PullToNextAdapter {

    final FragmentManager fragmentManager;
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public PullToNextAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setFragments(List<Fragment> fragments) {
        // The list is kept as given, not copied, and null makes getCount return 0.
        this.fragments = fragments;
    }

    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    public Fragment getItem(int position) {
        // Positions outside 0..getCount()-1 throw from List.get.
        return fragments.get(position);
    }
}
