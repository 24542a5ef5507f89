package net.galvalin.android.view.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener which kind of field inside it took the input focus:
 * INPUT_TEXT for a text field, INPUT_WEB for a web editor.
 */
public class WScrollview extends ScrollView {

    private static final int INPUT_TEXT = 1;
    private static final int INPUT_WEB = 2;

    public interface OnScrollViewListener {
        void setInputMode(int mode);
    }

    private OnScrollViewListener listener;

    public WScrollview(Context context) {
        super(context);
    }

    public WScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener l) {
        listener = l;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
        if (listener != null) {
            listener.setInputMode(focused instanceof WebView ? INPUT_WEB : INPUT_TEXT);
        }
    }
}
