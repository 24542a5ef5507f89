/*
 * Binds the four chart views of a StockDiagramFragment from a source view and clears them again.
 * Each lookup is a required one, so a layout that lacks one of these ids fails during inject.
 */
package net.galvalin.android.activity.stock.fragment;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class StockDiagramFragment$$ViewInjector {
    /**
     * Fills the time-line and K-line web views and the two tab labels from source. The quoted text
     * only describes the field when the lookup fails, and it names fields differently from the
     * ones assigned.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.activity.stock.fragment.StockDiagramFragment target, Object source) {
        target.timeLineWebView = (WebView) finder.findRequiredView(source, R.id.webviewTimeLine, "field 'mTimeWebView'");
        target.kLineWebView = (WebView) finder.findRequiredView(source, R.id.webviewKLine, "field 'mLineWebView'");
        target.firstTab = (TextView) finder.findRequiredView(source, R.id.tab1, "field 'mTab1'");
        target.secondTab = (TextView) finder.findRequiredView(source, R.id.tab2, "field 'mTab2'");
    }

    /**
     * Drops the four references so the fragment stops holding views it has released.
     */
    public static void reset(net.galvalin.android.activity.stock.fragment.StockDiagramFragment target) {
        target.timeLineWebView = null;
        target.kLineWebView = null;
        target.firstTab = null;
        target.secondTab = null;
    }
}
