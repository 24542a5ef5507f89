/*
 * Renders GrassRoot activities as clickable cards showing an asynchronously loaded image, title,
 * content, a state badge, a highlighted high-return label, a highlighted join count and a start
 * time. Rows are reused through a tagged ViewHolder. Each bind of a GrassRoot rewrites every view,
 * so no earlier row's data remains. Tapping the card packs the activity and share fields into a
 * Bundle and opens the web view page through ViewUtil.startSimpleBack.
 */
package net.galvalin.android.adapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.GrassRoot;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class GrassRootAdapter extends ListBaseAdapter {

    class ViewHolder {
        TextView titleView;
        TextView contentView;
        ImageView iconView;
        ImageView stateView;
        TextView highReturnView;
        TextView joinCountView;
        TextView timeView;
        CardView cardView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected final View getItemView(int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // Only a tag of this adapter's ViewHolder type lets the row be reused; otherwise a new row
        // is inflated and tagged.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_activity_grassroots, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Object item = getItem(position);
        // Items that are not GrassRoot leave the row as it is, including any click listener from
        // an earlier bind.
        if (item == null || !(item instanceof GrassRoot))
            return convertView;
        final GrassRoot root = (GrassRoot) item;
        // fit() scales the image to the icon view's measured size, and the placeholder color shows
        // until the load finishes.
        Picasso.with(parent.getContext())
                .load(root.getActImgUrl())
                .fit()
                .placeholder(R.color.gray_F0F0F0)
                .into(holder.iconView);
        holder.titleView.setText(root.getActTitle());
        holder.contentView.setText(root.getActContent());

        //显示哪种活动
        if (root.getActState() == 1) {
            holder.stateView.setImageResource(R.drawable.ic_grassroot_ready);
        } else if (root.getActState() == 2) {
            holder.stateView.setImageResource(R.drawable.ic_grassroot_on);
        } else if (root.getActState() == 3) {
            holder.stateView.setImageResource(R.drawable.ic_grassroot_off);
        } else {
            holder.stateView.setImageResource(0);
        }

        // 设置高回报和参与人数的标签样式
        String formatString = parent.getContext().getString(R.string.high_return_format, root.getHighReturn());
        SpannableStringBuilder style = new SpannableStringBuilder(formatString);
        // The color runs from just after the first colon to the end. For formatted text "ab:cd" it
        // covers indices 3 to 5, which is "cd". With no colon, indexOf gives -1, the span starts
        // at 0 and the whole string is colored.
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff462b")),
                formatString.indexOf(":") + 1, formatString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.highReturnView.setText(style);

        String countText = parent.getContext().getString(R.string.join_count_format);
        // The count is placed before the suffix, so the span from 0 up to the suffix's first index
        // colors only the count. For example, a count of 25 colors indices 0 to 2.
        String joinFormatString = root.getJoinCount() + countText;
        style = new SpannableStringBuilder(joinFormatString);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#ff462b")),
                0, joinFormatString.indexOf(countText),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.joinCountView.setText(style);
        // INVISIBLE rather than GONE keeps the label's space, so cards with no joiners keep the
        // same layout as the others.
        holder.joinCountView.setVisibility(root.getJoinCount() > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.timeView.setText(root.getStartTime());
        // The listener is set again on every bind and captures this row's root, so a recycled card
        // opens the activity it currently shows.
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                // These keys are how the web view page receives the URL, title and share details,
                // so the page reading them must use the same strings.
                data.putString("net.galvalin.intent.url", root.getActUrl());
                data.putString("net.galvalin.intent.Title", root.getActTitle());
                data.putString("net.galvalin.intent.share_url", root.getShareUrl());
                data.putString("net.galvalin.intent.share_title", root.getShareTitle());
                data.putString("net.galvalin.intent.share_content", root.getShareContent());
                data.putString("net.galvalin.intent.share_img_url", root.getShareImgUrl());
                ViewUtil.startSimpleBack(parent.getContext(),
                        SimpleBackPage.WEBVIEW, data);
            }
        });
        return convertView;
    }
}
