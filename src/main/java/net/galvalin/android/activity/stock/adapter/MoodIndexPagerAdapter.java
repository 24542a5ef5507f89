/*
 * Supplies the two fixed pages of a recycling view pager: page 0 shows the mood index and every
 * other position shows the trading signal, both taken from the Focused object passed in. getView
 * reuses a recycled item view through the ViewHolder kept in its tag, then fills the icon and text
 * for that position. When the matching data is present, the text is styled and tapping the page
 * opens a detail screen. When it is absent, a built-in icon and message are shown instead.
 */
package net.galvalin.android.activity.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import net.galvalin.android.entity.Focused;
import net.galvalin.android.entity.MoodIndex;
import net.galvalin.android.entity.TradingSignal;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.recycleviewpager.RecyclingPagerAdapter;

public class MoodIndexPagerAdapter extends RecyclingPagerAdapter {

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;
    /**
     * May be null; getView checks it before each use and falls back to the default content.
     */
    private final Focused mFocused;

    public MoodIndexPagerAdapter(Context context, Focused focused) {
        mContext = context;
        mFocused = focused;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup container) {
        ViewHolder vh = null;
        // A new item view is inflated only when the pager has none to recycle; the holder is
        // stored in the tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.v2_viewpager_moodindex_item, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // 显示内容
        if (position == 0) {
            // Page 0 shows the mood index when it is present; otherwise it gets the cloudy icon
            // and the default mood message.
            if (mFocused != null && mFocused.getMoodIndex() != null) {
                MoodIndex moodIndex = mFocused.getMoodIndex();
                String prefix = moodIndex.getLatest();
                String suffix = moodIndex.getMsg();
                SpannableString wordtoSpan = new SpannableString(prefix + " " + suffix);
                // Doubles the size of only the prefix; for example, with prefix "62" and suffix
                // "calm" the text is "62 calm", and the span covers characters 0 to 2.
                wordtoSpan.setSpan(new RelativeSizeSpan(2f), 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.text.setText(wordtoSpan);
                Bitmap bmp = PackageUtil.getBitmapByResourceName(mContext, moodIndex.getImg());
                // When no bitmap resolves from the image name, the icon is left unchanged.
                if (bmp != null) {
                    vh.icon.setImageBitmap(bmp);
                }
                // The listener captures mFocused, so the detail screen receives the whole object
                // rather than only the mood index.
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ViewUtil.startMoodIndexDetail(mContext, R.string.moodindex, mFocused);
                    }

                });
            } else {
                vh.icon.setImageResource(R.drawable.cloudy);
                vh.text.setText(R.string.moodindex_msg);
            }
        } else {
            // Every position other than 0 takes this branch, which mirrors the mood index case but
            // uses the trading signal, its own detail title and its own fallback.
            if (mFocused != null && mFocused.getSignal() != null) {
                TradingSignal signal = mFocused.getSignal();
                String prefix = signal.getSignal();
                String suffix = signal.getMsg();
                SpannableString wordtoSpan = new SpannableString(prefix + " " + suffix);
                wordtoSpan.setSpan(new RelativeSizeSpan(2f), 0, prefix.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                vh.text.setText(wordtoSpan);
                Bitmap bmp = PackageUtil.getBitmapByResourceName(mContext, signal.getImg());
                if (bmp != null) {
                    vh.icon.setImageBitmap(bmp);
                }
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        ViewUtil.startMoodIndexDetail(mContext, R.string.moodindex_signal, mFocused);
                    }

                });
            } else {
                // Used when there is no Focused object or it carries no signal.
                vh.icon.setImageResource(R.drawable.up);
                vh.text.setText(R.string.moodindex_signal_ratio);
            }
        }

        return convertView;
    }

    @Override
    public int getCount() {
        // Fixed at two, which matches the two branches in getView.
        return 2;
    }

    /**
     * Holds the icon and text views looked up once per inflated item.
     */
    static class ViewHolder {
        ImageView icon;
        TextView text;

        public ViewHolder(View v) {
            icon = (ImageView) v.findViewById(R.id.icon);
            text = (TextView) v.findViewById(R.id.text);
        }
    }

}
