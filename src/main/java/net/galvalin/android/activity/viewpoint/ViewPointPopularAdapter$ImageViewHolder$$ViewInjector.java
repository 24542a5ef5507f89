/*
 * Fills an ImageViewHolder's four view fields by looking up required views by resource id within a
 * source, and reset sets the same four fields back to null. ImageViewHolder's constructor passes
 * its row view through ButterKnife.inject.
 */
package net.galvalin.android.activity.viewpoint;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointPopularAdapter$ImageViewHolder$$ViewInjector {
	/**
	 * Each lookup passes a field description, which findRequiredView uses to name the field when
	 * the layout lacks that id.
	 */
	public static void inject(ButterKnife.Finder finder, final ViewPointPopularAdapter.ImageViewHolder target, Object source) {
		target.ivTheme = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme'");
		target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		target.tvAuthor = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
		target.tvReadCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
	}

	/**
	 * Clears only the four fields that inject sets.
	 */
	public static void reset(ViewPointPopularAdapter.ImageViewHolder target) {
		target.ivTheme = null;
		target.tvTitle = null;
		target.tvAuthor = null;
		target.tvReadCount = null;
	}
}
