/*
 * Fills the twelve view fields of the text-row ViewHolder by looking up each required view by
 * resource id within a source, and reset nulls the same twelve fields. ViewHolder's constructor
 * passes the inflated list_item_viewpoint_popular row through ButterKnife.inject. Every id listed
 * here must exist in that layout. Each view is also cast to the field's widget type, so a view of
 * another class under one of these ids fails as soon as a row is built.
 */
package net.galvalin.android.activity.viewpoint;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class ViewPointPopularAdapter$ViewHolder$$ViewInjector {
	/**
	 * The order of the lookups does not matter, because each field is set on its own. Adding a
	 * field to ViewHolder needs a matching line here and in reset.
	 */
	public static void inject(ButterKnife.Finder finder, final ViewPointPopularAdapter.ViewHolder target, Object source) {
		target.rlTheme = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_theme, "field 'rlTheme'");
		target.ivTheme = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_theme, "field 'ivTheme'");
		target.tvArea = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
		target.tvArticleCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_article_count, "field 'tvArticleCount'");
		target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
		// This cast requires the layout's iv_userface view to be a CircularImageView, not a plain
		// ImageView.
		target.ivUserface = (net.galvalin.android.widget.CircularImageView) finder.findRequiredView(source, R.id.iv_userface, "field 'ivUserface'");
		target.tvAuthor = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
		target.tvReadCount = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_read_count, "field 'tvReadCount'");
		target.tvContent = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
		target.llLabel = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_label, "field 'llLabel'");
		target.ivLabel = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_label, "field 'ivLabel'");
		target.tvLabel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_label, "field 'tvLabel'");
	}

	/**
	 * After reset the holder no longer references its row's widgets.
	 */
	public static void reset(ViewPointPopularAdapter.ViewHolder target) {
		target.rlTheme = null;
		target.ivTheme = null;
		target.tvArea = null;
		target.tvArticleCount = null;
		target.tvTitle = null;
		target.ivUserface = null;
		target.tvAuthor = null;
		target.tvReadCount = null;
		target.tvContent = null;
		target.llLabel = null;
		target.ivLabel = null;
		target.tvLabel = null;
	}
}
