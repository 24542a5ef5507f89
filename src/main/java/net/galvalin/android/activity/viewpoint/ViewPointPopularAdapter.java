/*
 * Builds the rows of a popular-articles list from ArticleItem entries in one of two layouts.
 * getItemViewType picks the layout from the item's type, and getItemView either inflates a fresh
 * row or reuses a recycled one whose tag holds the matching holder. Each holder keeps its row's
 * widgets, which Butter Knife fills when the holder is built. Picture rows show only a theme
 * image, title, author and read count. Text rows add area, article count, author avatar, a
 * coloured read count, body text and an optional feature label.
 */
package net.galvalin.android.activity.viewpoint;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.widget.CircularImageView;

/**
 * 观点热门列表适配器
 */
public class ViewPointPopularAdapter extends ListBaseAdapter {

    
    /**
     * Must cover every value getItemViewType returns, which is 0 or 1 here. The list uses this
     * count to keep recycled rows of the two layouts apart.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item falls through to type 0, the text layout.
        ArticleItem item = (ArticleItem) getItem(position);
        if (null != item && item.getType() == 1) {
            return 1;
        }
        return 0;
    }
    
    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        View vi = null;
        if (getItemViewType(position) == 1) {
            ImageViewHolder mViewHolder = null;
            Context mContext = parent.getContext();
            
            // A recycled view is reused only when its tag is a holder of the needed class. Any
            // other convertView is dropped and a new row is inflated.
            if (convertView == null || convertView.getTag() == null
                    || !(convertView.getTag() instanceof ImageViewHolder)) {
                // The row is inflated without a parent, so the layout's own root layout parameters
                // are not applied at this point.
                vi = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_viewpoint_popular_image, null, false);
                mViewHolder = new ImageViewHolder(vi);
                vi.setTag(mViewHolder);
            } else {
                vi = convertView;
                mViewHolder = (ImageViewHolder) convertView.getTag();
            }

            ArticleItem item = (ArticleItem) getItem(position);
            // With a null item the row is returned without new content, so a recycled row still
            // shows whatever it last displayed.
            if (null != item) {
                Picasso.with(mContext).load(item.getThemePic()).placeholder(R.drawable.bg_viewpoint_theme_big).fit()
                        .into(mViewHolder.ivTheme);
                
                mViewHolder.tvTitle.setText(item.getTitle());
                mViewHolder.tvAuthor.setText(item.getAuthorName());
                // The read count is passed as the format argument of the viewpoint_read_count
                // string.
                mViewHolder.tvReadCount.setText(mContext.getResources().getString(
                        R.string.viewpoint_read_count, item.getReadCount()));
            }
        } else {
            ViewHolder mViewHolder = null;
            Context mContext = parent.getContext();
            
            if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
                vi = getLayoutInflater(mContext).inflate(R.layout.list_item_viewpoint_popular, null, false);
                mViewHolder = new ViewHolder(vi);
                vi.setTag(mViewHolder);
            } else {
                vi = convertView;
                mViewHolder = (ViewHolder) vi.getTag();
            }
    
            ArticleItem item = (ArticleItem) getItem(position);
            if (null != item) {
                mViewHolder.tvArea.setText(item.getThemeName());
                mViewHolder.tvArticleCount.setText(mContext.getResources().getString(R.string.viewpoint_article_count, item.getArticleCount()));
                Picasso.with(mContext).load(item.getThemePic()).placeholder(R.drawable.bg_viewpoint_theme).fit()
                        .into(mViewHolder.ivTheme);
                
                mViewHolder.tvTitle.setText(item.getTitle());
                Picasso.with(mContext).load(item.getAuthorPic()).placeholder(R.drawable.ic_user_big_default).fit()
                        .into(mViewHolder.ivUserface);
                mViewHolder.tvAuthor.setText(item.getAuthorName());
    
                // Colours the first N characters of the formatted string, where N is the digit
                // count of the read count. For example, a read count of 1234 colours characters 0
                // to 4. This lines up with the number only while the string resource places the
                // count first.
                int read = item.getReadCount();
                String s = mContext.getResources().getString(R.string.viewpoint_read_count, read);
                SpannableString spannableString = new SpannableString(s);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(
                        R.color.blue_00BBFE)), 0, String.valueOf(read).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    
                mViewHolder.tvReadCount.setText(spannableString);
    
                String features = item.getFeatures();
                // An empty or null features value hides the whole label; a value other than the
                // three known ones below hides it too.
                mViewHolder.llLabel.setVisibility(StringUtil.isEmpty(features) ? View.GONE : View.VISIBLE);
                // The full content is set first; the "charge" branch below replaces it with the
                // summary. Both texts are passed through StringUtil.format, trimmed and parsed as
                // HTML.
                mViewHolder.tvContent.setText(Html.fromHtml(StringUtil.format(item.getContent()).trim()));
                // Each known feature value sets the label's background, icon and text together.
                // Every branch writes all three, so a recycled row never keeps another feature's
                // style.
                if ("charge".equals(features)) {
                    mViewHolder.llLabel.setBackgroundResource(R.drawable.bg_label_sub);
                    mViewHolder.ivLabel.setImageResource(R.drawable.ic_label_sub);
                    mViewHolder.tvLabel.setText("订阅");
                    mViewHolder.tvContent.setText(Html.fromHtml(StringUtil.format(item.getSummary()).trim()));
                } else if ("cream".equals(features)) {
                    mViewHolder.llLabel.setBackgroundResource(R.drawable.bg_label_essence);
                    mViewHolder.ivLabel.setImageResource(R.drawable.ic_label_essence);
                    mViewHolder.tvLabel.setText("精华");
                } else if ("official".equals(features)) {
                    mViewHolder.llLabel.setBackgroundResource(R.drawable.bg_label_offical);
                    mViewHolder.ivLabel.setImageResource(R.drawable.ic_label_offical);
                    mViewHolder.tvLabel.setText("官方");
                } else {
                    // Needed for non-empty values that match none of the three cases; the
                    // visibility line above would otherwise have left the label shown.
                    mViewHolder.llLabel.setVisibility(View.GONE);
                }
    
            }
        }

        return vi;
    }
    
    /**
     * Holds the widgets of a picture row. The row view stores this holder as its tag, which is how
     * getItemView finds these widgets again on reuse.
     */
    static class ImageViewHolder {
        ImageView ivTheme;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvReadCount;

        public ImageViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
    
    /**
     * Holds the widgets of a text row. rlTheme is bound here but this adapter does not use it.
     */
    static class ViewHolder {
        RelativeLayout rlTheme;
        ImageView ivTheme;
        TextView tvArea;
        TextView tvArticleCount;
        TextView tvTitle;
        CircularImageView ivUserface;
        TextView tvAuthor;
        TextView tvReadCount;
        TextView tvContent;
        LinearLayout llLabel;
        ImageView ivLabel;
        TextView tvLabel;

        public ViewHolder(View v) {
            ButterKnife.inject(this, v);
        }
    }
    
    
    
}
