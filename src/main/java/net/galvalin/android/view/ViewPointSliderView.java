/*
 * A slider page that inflates its own banner layout, fills the title, author and read-count text
 * views from the stored strings, and passes the root and the theme image view to the base class's
 * bindEventAndShow; nothing here sets an image itself.
 */
package net.galvalin.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import net.galvalin.android.phone.R;

/**
 * A slider page showing a title, author and read count. Set them before the view is built, since getView
 * reads them only at that point.
 */
public class ViewPointSliderView extends BaseSliderView {
    private String title;
    private String author;
    private String readCount;

    public ViewPointSliderView(Context context) {
        super(context);
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setAuthor(String author) {
        this.author = author;
    }

    public final void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    @Override
    public final View getView() {
        // Inflated with no parent and no attach, so each getView call builds a new, unattached
        // view tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_viewpoint_banner, null, false);

        ImageView themeView = (ImageView) view.findViewById(R.id.iv_theme);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title), authorView = (TextView) view.findViewById(R.id.tv_author), readCountView = (TextView) view.findViewById(R.id.tv_read_count);

        // Fields that were never set are passed to setText as null.
        titleView.setText(title);
        authorView.setText(author);
        readCountView.setText(readCount);
        bindEventAndShow(view, themeView);
        return view;
    }
}
