/*
 * Binds the six view fields of WeiboCommentListFragment to views that the ButterKnife finder looks
 * up by id under source, and reset clears them again.
 */
package net.galvalin.android.fragment;

import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

/**
 * View绑定
 */
public class WeiboCommentListFragment$$ViewInjector {

    /**
     * Each field gets the required view with the matching id from source, and the text names the
     * field. The last view is cast to TextView, so tv_dig_count must be a TextView.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.WeiboCommentListFragment target, Object source) {
        target.transpondLayout = finder.findRequiredView(source, R.id.transpondLayout, "field 'trasmitLayout'");
        target.commentLayout = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
        target.praiseLayout = finder.findRequiredView(source, R.id.praiseLayout, "field 'praiseLayout'");
        target.moreLayout = finder.findRequiredView(source, R.id.moreLayout, "field 'moreLayout'");
        target.dividerView = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.praiseTextView = (TextView) finder.findRequiredView(source, R.id.tv_dig_count, "field 'praiseTextView'");
    }

    /**
     * After this the fragment holds no bound views, so inject must run again before any of these
     * fields is read.
     */
    public static void reset(net.galvalin.android.fragment.WeiboCommentListFragment target) {
        target.transpondLayout = null;
        target.commentLayout = null;
        target.praiseLayout = null;
        target.moreLayout = null;
        target.dividerView = null;
        target.praiseTextView = null;
    }
}
