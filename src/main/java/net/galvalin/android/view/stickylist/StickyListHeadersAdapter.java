package net.galvalin.android.view.stickylist;

/**
 * An adapter that also gives each row's section header (the stickylistheaders library's interface).
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
