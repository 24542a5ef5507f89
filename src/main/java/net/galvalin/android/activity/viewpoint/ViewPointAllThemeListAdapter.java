/*
 * Supplies row views for the theme list and recycles them through a ViewHolder stored as each
 * row's tag. getItemView inflates list_item_all_theme only when no convertView is passed in. Items
 * are ThemeItem objects: the title is set as text, and Picasso loads the thumbnail, showing a
 * placeholder drawable until it arrives.
 */
package net.galvalin.android.activity.viewpoint;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.ThemeItem;
import net.galvalin.android.phone.R;

public class ViewPointAllThemeListAdapter extends ListBaseAdapter {

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh;

        Context context = parent.getContext();
        if (convertView == null) {
            convertView = getLayoutInflater(context).inflate(R.layout.list_item_all_theme, null, false);
            vh = new ViewHolder(convertView);
            // The tag lets a recycled row skip the findViewById lookups that inject performs.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // With a null item, the row is returned unchanged and keeps whatever it showed before.
        ThemeItem item = (ThemeItem) getItem(position);

        if (item != null) {
            vh.titleText.setText(item.getTitle());
            // fit() resizes the image to thumbImage's measured size, so the decoded bitmap matches
            // the view rather than the source image.
            Picasso.with(context)
                    .load(item.getThemeThumb())
                    .placeholder(R.drawable.bg_viewpoint_theme_big)
                    .fit()
                    .into(vh.thumbImage);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView thumbImage;

        TextView titleText;

        TextView infoText;

        Button followButton;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
