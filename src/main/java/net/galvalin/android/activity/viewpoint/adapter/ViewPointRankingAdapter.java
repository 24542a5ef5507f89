/*
 * Feeds an expandable list of ranked viewpoint articles. Each group is an ArticleChild shown as a
 * header with its title, and each child is one of that group's ArticleItem rows. addGroup appends
 * groups into one ArticleGroup held by the adapter, clearData empties it, and all position lookups
 * read from that list. getChildView fills a recycled row according to the group's type ("sale",
 * "popular" or any other) and makes the row open ViewPointDetailActivity for its article when
 * tapped.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.adapter.base.ExpandListBaseAdapter;
import net.galvalin.android.entity.ArticleChild;
import net.galvalin.android.entity.ArticleGroup;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;

public class ViewPointRankingAdapter extends ExpandListBaseAdapter {

    /**
     * Holds every group shown. It is created here and never replaced; addGroup only fills it and
     * clearData only empties it.
     */
    private ArticleGroup articleGroup = new ArticleGroup();
    private Context context;

    public ViewPointRankingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends the children of ag rather than replacing the held ones, so passing the same group
     * twice shows its entries twice; a null ag is ignored. It does not call notifyDataSetChanged
     * itself.
     */
    public final void addGroup(ArticleGroup ag) {
        if (ag != null)
            articleGroup.getArticleChildList().addAll(ag.getArticleChildList());
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        // Gives the number of ArticleItem rows under the group at groupPosition, or 0 when the
        // position is at or past the end or its entry is null; with two groups held, groupPosition
        // 2 yields 0.
        return groupPosition < articleGroup.getArticleChildList().size() && articleGroup != null && articleGroup.getArticleChildList() != null && articleGroup.getArticleChildList().get(groupPosition) != null ?
                articleGroup.getArticleChildList().get(groupPosition).getArticleItemList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A position at or past the end gives null, which getContentView and getChildView treat as
        // nothing to bind.
        Object object = null;
        if (articleGroup != null)
            object = groupPosition < articleGroup.getArticleChildList().size() ?
                    articleGroup.getArticleChildList().get(groupPosition) : null;
        return object;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        ArticleItem articleItem = null;

        // Only groupPosition is range-checked here; childPosition is expected to be below
        // getChildrenCount(groupPosition).
        articleItem = groupPosition < articleGroup.getArticleChildList().size() && articleGroup != null && articleGroup.getArticleChildList() != null && articleGroup.getArticleChildList().get(groupPosition) != null ?
                articleGroup.getArticleChildList().get(groupPosition).getArticleItemList().get(childPosition) : null;

        return articleItem;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions within a group, so children of different groups share ids, and
        // hasStableIds reports false.
        return childPosition;
    }


    @Override
    public final int getItemCount() {
        // Counts the ArticleChild groups held, not the ArticleItem rows under them.
        return articleGroup != null && articleGroup.getArticleChildList() != null ? articleGroup.getArticleChildList().size() : 0;
    }


    @Override
    public final void clearData() {
        // Empties the shared list and then notifies, so all headers and rows disappear together.
        articleGroup.getArticleChildList().clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    protected final View getContentView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
        HeaderHolder holder;
        // A convertView is reused only if its tag is a HeaderHolder; a child row's view carries a
        // ViewHolder tag, so a freshly inflated header replaces it.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HeaderHolder)) {
            convertView = getInflater(context).inflate(R.layout.list_item_viewpoint_ranking, parent, false);
            holder = new HeaderHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        Object object = getGroup(groupPosition);
        // If the position has no ArticleChild, a reused view keeps the title it showed before.
        if (object != null && object instanceof ArticleChild) {
            ArticleChild articleChild = (ArticleChild) object;
            holder.titleView.setText(articleChild.getTitle());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;

        // Same reuse rule as the header: only a view tagged with a ViewHolder is recycled;
        // otherwise list_item_viewpoint is inflated and tagged.
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = getInflater(parent.getContext()).inflate(R.layout.list_item_viewpoint, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The divider is shown on every row, whatever its type.
        viewHolder.line.setVisibility(View.VISIBLE);

        Object o = getGroup(groupPosition);
        Object object = getChild(groupPosition, childPosition);

        // Binding happens only when the child is an ArticleItem and its group is an ArticleChild;
        // otherwise the returned view keeps its previous contents and click listener.
        if (object != null && object instanceof ArticleItem) {
            final ArticleItem item = (ArticleItem) object;

            if (o != null && o instanceof ArticleChild) {
                ArticleChild articleChild = (ArticleChild) o;

                // Each branch sets the visibility of every optional view, because a recycled row
                // may still carry the state of a row of another type.
                if ("sale".equals(articleChild.getType())) {

                    // URLUtil.isNetworkUrl accepts only http and https addresses, so an empty or
                    // other theme picture hides the image instead of loading it.
                    if (URLUtil.isNetworkUrl(item.getThemePic())) {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        Picasso.with(parent.getContext())
                                .load(item.getThemePic())
                                .into(viewHolder.image);
                    } else {
                        viewHolder.image.setVisibility(View.GONE);
                    }

                    viewHolder.title.setText(item.getTitle());

                    viewHolder.name.setText(item.getAuthorName());

                    // The author picture goes through the app's circle transform before it reaches
                    // the face view.
                    Picasso.with(parent.getContext())
                            .load(item.getAuthorPic())
                            .transform(MaiboApp.getInstance().getCircleTransform())
                            .into(viewHolder.face);

                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.time.setText(StringUtil.formatTime(item.getCtime()));

                    viewHolder.label.setVisibility(View.VISIBLE);
                    // Sale rows use the label for the price, written after a yuan sign.
                    viewHolder.label.setText("￥" + item.getPrice());
                    viewHolder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);

                    // A flag of 0 hides the marker; any other value shows the new badge.
                    if (item.getFlag() == 0) {
                        viewHolder.flag.setVisibility(View.GONE);
                    } else {
                        viewHolder.flag.setVisibility(View.VISIBLE);
                        viewHolder.flag.setImageResource(R.drawable.ic_viewpoint_new);
                    }

                    // INVISIBLE rather than GONE keeps the good view's space, so the row layout
                    // does not shift when it is empty.
                    if (item.getGood() == 0) {
                        viewHolder.good.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.good.setVisibility(View.VISIBLE);
                        viewHolder.good.setText(R.string.viewpoint_good_comment);
                        viewHolder.good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_good_comment, 0, 0, 0);

                    }
                } else if ("popular".equals(articleChild.getType())) {

                    if (URLUtil.isNetworkUrl(item.getThemePic())) {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        Picasso.with(parent.getContext())
                                .load(item.getThemePic())
                                .into(viewHolder.image);
                    } else {
                        viewHolder.image.setVisibility(View.GONE);
                    }

                    viewHolder.title.setText(item.getTitle());

                    viewHolder.name.setText(item.getAuthorName());

                    Picasso.with(parent.getContext())
                            .load(item.getAuthorPic())
                            .transform(MaiboApp.getInstance().getCircleTransform())
                            .into(viewHolder.face);

                    viewHolder.time.setVisibility(View.VISIBLE);
                    viewHolder.time.setText(StringUtil.formatTime(item.getCtime()));

                    // The comment count shows only when positive; it is passed through
                    // StringUtil.formatNumberComma into the viewpoint_comment_format string, and
                    // otherwise the label is removed.
                    if (item.getComment() > 0) {
                        viewHolder.label.setVisibility(View.VISIBLE);
                        viewHolder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);
                        viewHolder.label.setText(parent.getContext().getString(R.string.viewpoint_comment_format, StringUtil.formatNumberComma(item.getComment())));
                    } else
                        viewHolder.label.setVisibility(View.GONE);

                    viewHolder.flag.setVisibility(View.GONE);

                    // A nonzero rise value shows the rising-fast text with its icon; 0 leaves the
                    // space blank.
                    if (item.getRise() == 0) {
                        viewHolder.good.setVisibility(View.INVISIBLE);
                    } else {
                        viewHolder.good.setVisibility(View.VISIBLE);
                        viewHolder.good.setText(R.string.viewpoint_rise_fast);
                        viewHolder.good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_rise_fast, 0, 0, 0);
                    }
                } else {
                    if (URLUtil.isNetworkUrl(item.getThemePic())) {
                        viewHolder.image.setVisibility(View.VISIBLE);
                        Picasso.with(parent.getContext())
                                .load(item.getThemePic())
                                .into(viewHolder.image);
                    } else {
                        viewHolder.image.setVisibility(View.GONE);
                    }

                    viewHolder.title.setText(item.getTitle());

                    viewHolder.name.setText(item.getAuthorName());

                    // Rows of any other type hide the time view and show the formatted creation
                    // time inside the label instead.
                    viewHolder.time.setVisibility(View.GONE);

                    viewHolder.label.setVisibility(View.VISIBLE);
                    viewHolder.label.setBackgroundResource(R.drawable.ic_viewpoint_blue_label);
                    viewHolder.label.setText(StringUtil.formatTime(item.getCtime()));

                    viewHolder.flag.setVisibility(View.GONE);
                    viewHolder.good.setVisibility(View.INVISIBLE);

                    Picasso.with(parent.getContext())
                            .load(item.getAuthorPic())
                            .transform(MaiboApp.getInstance().getCircleTransform())
                            .into(viewHolder.face);
                }

                // item is final so the listener captures this row's article, and the listener is
                // set again on each successful bind, so a recycled view opens the article it now
                // shows.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        parent.getContext().startActivity(ViewPointDetailActivity.newIntent(parent.getContext(), item.toArticleDetail(), item.getWeiboId(), item.getTitle()));
                    }
                });
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as not selectable; taps on a row go to the click listener set in
        // getChildView.
        return false;
    }


    /**
     * Holds the views of one article row. The constructor lets ButterKnife fill the fields by id
     * through the generated injector, which assigns them directly, so they must stay non-private.
     */
    static class ViewHolder {
        ImageView image;

        ImageView face;

        ImageView flag;

        TextView title;

        TextView name;

        TextView time;

        TextView label;

        TextView good;

        View line;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds the header's title view, which ButterKnife fills in the constructor.
     */
    static class HeaderHolder {

        TextView titleView;

        public HeaderHolder(View view) {
            ButterKnife.inject(this, view);
        }

    }
}
