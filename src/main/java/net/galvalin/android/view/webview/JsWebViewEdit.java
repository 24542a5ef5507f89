/*
 * Each editor method becomes a call to the page function of that name through exec; calls made
 * before the page has finished loading wait and then run in call order. Size changes of the view
 * go to the size listener.
 */
package net.galvalin.android.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The rich-text editor of a long weibo, run by the editor page (assets longweibo/editor.html).
 * Each method calls the page function of the same name; requestHtmlContent and requestHtmlOnExit
 * make the page answer with android.htmlContentCallback(html) and android.htmlContent(html).
 */
public class JsWebViewEdit extends JsBridgeWebView {

    public interface OnWebviewSizeChangedListener {
        void onWebviewSizeChanged(int w, int h);
    }

    private OnWebviewSizeChangedListener sizeChangedListener;

    public JsWebViewEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWebviewSizeChangedListener(OnWebviewSizeChangedListener l) {
        sizeChangedListener = l;
    }

    @Override
    protected void onSizeChanged(int w, int h, int ow, int oh) {
        super.onSizeChanged(w, h, ow, oh);
        // Called after every size change with the new width and height in pixels.
        if (sizeChangedListener != null) {
            sizeChangedListener.onWebviewSizeChanged(w, h);
        }
    }

    public void setEditorPadding(int padding) {
        exec("setEditorPadding", padding);
    }

    public void initEditor() {
        exec("initEditor");
    }

    public void setPlaceholder(String text) {
        exec("setPlaceholder", text);
    }

    public void setHtml(String html) {
        exec("setHtml", html);
    }

    public void insertImage(String url, String alt, String path, int id) {
        // Strings arrive JSON-quoted and the id as a number: insertImage("u", "a", "p", 3) runs
        // insertImage("u","a","p",3).
        exec("insertImage", url, alt, path, id);
    }

    public void removeImage(String id) {
        // This id is a String, so the page gets it quoted, unlike the int ids of replaceImage and
        // refreshImage.
        exec("removeImage", id);
    }

    public void replaceImage(int id, String url) {
        exec("replaceImage", id, url);
    }

    public void refreshImage(int id) {
        exec("refreshImage", id);
    }

    public void requestHtmlContent() {
        // Nothing is returned here; the HTML comes back later through the page's callback.
        exec("requestHtmlContent");
    }

    public void requestHtmlOnExit() {
        exec("requestHtmlOnExit");
    }

    public void focusEditor() {
        // The view takes focus first so keys reach the WebView before the page focuses its editor.
        requestFocus();
        exec("focusEditor");
    }

    public void setBold() {
        exec("setBold");
    }

    public void setItalic() {
        exec("setItalic");
    }

    public void setBoldItalic() {
        exec("setBoldItalic");
    }

    public void setNormal() {
        exec("setNormal");
    }

    public void setHeading(int level) {
        exec("setHeading", level);
    }

    public void removeHeading() {
        exec("removeHeading");
    }
}
