/*
 * Binds the twelve view fields of MoodIndexDetailActivity by looking each one up by id in the
 * given source and casting it to the field's type; reset sets the same twelve fields back to null.
 * MoodIndexDetailActivity.onCreate starts this binding through ButterKnife.inject(this) right
 * after its super call, so the fields can be used from that point on.
 */
package net.galvalin.android.activity.moodindex;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class MoodIndexDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.moodindex.MoodIndexDetailActivity target, Object source) {
    // findRequiredView fails with an error that quotes the description when the id is absent, so
    // every view listed here must exist in the layout. The quoted names only feed that message and
    // need not match the field names.
    target.leftButton = (android.widget.Button) finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.rightButton = (android.widget.Button) finder.findRequiredView(source, R.id.button2, "field 'button2'");
    // The icon, text and time ids come from the support design library's R class, not from the
    // app's own R.
    target.iconView = (android.widget.ImageView) finder.findRequiredView(source, android.support.design.R.id.icon, "field 'icon'");
    target.summaryView = (android.widget.TextView) finder.findRequiredView(source, android.support.design.R.id.text, "field 'text'");
    target.messageView = (android.widget.TextView) finder.findRequiredView(source, R.id.message, "field 'message'");
    target.updateTimeView = (android.widget.TextView) finder.findRequiredView(source, android.support.design.R.id.time, "field 'curUpdate'");
    target.webView = (android.webkit.WebView) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.progressBar = (android.widget.ProgressBar) finder.findRequiredView(source, R.id.progress_bar, "field 'mPb'");
    target.countdownView = (net.galvalin.android.widget.CountdownChronometer) finder.findRequiredView(source, R.id.tv_countdown, "field 'mCountdown'");
    // detailView and bottomView are kept as plain View, so no cast is applied.
    target.detailView = finder.findRequiredView(source, R.id.moodindex_detail, "field 'moodindexDetail'");
    target.bottomView = finder.findRequiredView(source, R.id.moodindex_bottom, "field 'moodindexBottom'");
    target.scrollView = (android.widget.ScrollView) finder.findRequiredView(source, R.id.scroll_moodindex_detail, "field 'mScrollView'");
  }

  public static void reset(net.galvalin.android.activity.moodindex.MoodIndexDetailActivity target) {
    target.leftButton = null;
    target.rightButton = null;
    target.iconView = null;
    target.summaryView = null;
    target.messageView = null;
    target.updateTimeView = null;
    target.webView = null;
    target.progressBar = null;
    target.countdownView = null;
    target.detailView = null;
    target.bottomView = null;
    target.scrollView = null;
  }
}
