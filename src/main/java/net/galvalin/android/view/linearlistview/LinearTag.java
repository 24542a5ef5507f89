package net.galvalin.android.view.linearlistview;

/**
 * Base of the row holders that LinearBaseAdapter rows keep as their tag.
 */
public class LinearTag {
}
