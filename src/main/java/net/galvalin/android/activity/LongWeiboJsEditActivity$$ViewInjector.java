/*
 * Looks up each view that LongWeiboJsEditActivity needs by resource id through a ButterKnife
 * Finder and stores it in the matching package-visible field. The reset method nulls those same
 * fields.
 */
package net.galvalin.android.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.view.scrollview.WScrollview;
import net.galvalin.android.view.webview.JsWebViewEdit;

public class LongWeiboJsEditActivity$$ViewInjector {
  /**
   * Each findRequiredView call takes the source (the activity or a root view) and an id. The
   * quoted text names the field for the error raised when the view is absent. The result is cast
   * to the field's type, so an id that points to a different widget class fails here with a
   * ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.LongWeiboJsEditActivity target, Object source) {
    View view;
    // Nineteen fields are bound in all, and reset clears the same nineteen, so a field added to
    // one method belongs in the other too.
    view = finder.findRequiredView(source, R.id.wscrollview, "field 'mScrollview'");
    target.mScrollview = (WScrollview) view;
    view = finder.findRequiredView(source, R.id.et_article_title, "field 'mArticleTitle'");
    target.mArticleTitle = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_article_summary, "field 'mArticleSummary'");
    target.mArticleSummary = (EditText) view;
    view = finder.findRequiredView(source, R.id.js_webview, "field 'mJsWebView'");
    target.mJsWebView = (JsWebViewEdit) view;
    view = finder.findRequiredView(source, R.id.cb_synch_blog, "field 'mSinaChk'");
    target.mSinaChk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.btn_price, "field 'mPriceBtn'");
    target.mPriceBtn = (Button) view;
    view = finder.findRequiredView(source, R.id.font_view, "field 'mFontView'");
    target.mFontView = (LinearLayout) view;
    // Each formatting option binds its row layout and its checkbox separately; the activity
    // listens on the row and toggles the checkbox itself.
    view = finder.findRequiredView(source, R.id.lin_bold, "field 'mBoldView'");
    target.mBoldView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_bold, "field 'mBoldChk'");
    target.mBoldChk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lin_italic, "field 'mItalicView'");
    target.mItalicView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_italic, "field 'mItalicChk'");
    target.mItalicChk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lin_h1, "field 'mH1View'");
    target.mH1View = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_h1, "field 'mH1Chk'");
    target.mH1Chk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lin_h2, "field 'mH2View'");
    target.mH2View = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_h2, "field 'mH2Chk'");
    target.mH2Chk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lin_h3, "field 'mH3View'");
    target.mH3View = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_h3, "field 'mH3Chk'");
    target.mH3Chk = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.lin_h4, "field 'mH4View'");
    target.mH4View = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.chk_h4, "field 'mH4Chk'");
    target.mH4Chk = (CheckBox) view;
  }

  /**
   * Drops every bound reference so the target no longer holds views; a bound field read after this
   * is null.
   */
  public static void reset(net.galvalin.android.activity.LongWeiboJsEditActivity target) {
    target.mScrollview = null;
    target.mArticleTitle = null;
    target.mArticleSummary = null;
    target.mJsWebView = null;
    target.mSinaChk = null;
    target.mPriceBtn = null;
    target.mFontView = null;
    target.mBoldView = null;
    target.mBoldChk = null;
    target.mItalicView = null;
    target.mItalicChk = null;
    target.mH1View = null;
    target.mH1Chk = null;
    target.mH2View = null;
    target.mH2Chk = null;
    target.mH3View = null;
    target.mH3Chk = null;
    target.mH4View = null;
    target.mH4Chk = null;
  }
}
