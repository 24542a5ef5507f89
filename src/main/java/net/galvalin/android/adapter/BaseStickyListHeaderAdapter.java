/*
 * Base for sticky-header list adapters that can show one of three tab modes. It holds the current
 * mode and the owning activity. Setting a mode refreshes the list and then tells an optional
 * listener.
 */
package net.galvalin.android.adapter;

import android.app.Activity;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.view.stickylist.StickyListHeadersAdapter;

public abstract class BaseStickyListHeaderAdapter extends ListBaseAdapter
		implements StickyListHeadersAdapter {

	/**
	 * Starts on the first tab until setDisplayMode is called.
	 */
	public DisplayMode displayMode = DisplayMode.TAB_ONE;
	protected DislayModeChangeListener displayModeListener;
	public Activity activity;

	public static enum DisplayMode {
		TAB_ONE, TAB_TWO, TAB_THREE;
		private DisplayMode() {
		}
	}

	public static interface DislayModeChangeListener {
		public abstract void onDisplayModeChanged(DisplayMode dm);
	}

	public BaseStickyListHeaderAdapter(Activity act) {
		activity = act;
	}

	public BaseStickyListHeaderAdapter(Activity act,
			DislayModeChangeListener dslModeListener) {
		activity = act;
		displayModeListener = dslModeListener;
	}

	public final DisplayMode getDisplayMode() {
		return displayMode;
	}

	/**
	 * The mode is stored and the list refreshed before the listener runs, so the listener already
	 * sees the new mode. With the one-argument constructor there is no listener, and only the
	 * refresh happens.
	 */
	public void setDisplayMode(DisplayMode dm) {
		displayMode = dm;
		notifyDataSetChanged();
		if (displayModeListener != null) {
			displayModeListener.onDisplayModeChanged(displayMode);
		}
	}
}
