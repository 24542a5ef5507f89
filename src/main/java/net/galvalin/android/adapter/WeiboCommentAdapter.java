/*
 * Fills each comment row of a list owned by a WeiboCommentListFragment, reusing a ViewHolder
 * stored as the row's tag. getItemView binds avatar, name, time and HTML content from a Comment.
 * It shows the comment icon only in the first row and wires taps back to the fragment: avatar
 * opens the author's home page, a click on the row replies, and a long press reports. Items come
 * from ListBaseAdapter through getItem, and the fragment's activity supplies both the inflater and
 * the context for avatar loading.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Comment;
import net.galvalin.android.fragment.WeiboCommentListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.text.TweetTextView;

/**
 * 微吧评论
 */
public class WeiboCommentAdapter extends ListBaseAdapter {

    /**
     * Source of the Activity and receiver of the reply and report callbacks, so it must stay
     * attached while rows are drawn.
     */
    WeiboCommentListFragment fragment;

    public WeiboCommentAdapter(WeiboCommentListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public long getItemId(int position) {
        // Uses the Comment's own id as the stable id, falling back to the position when getItem
        // returns null.
        return getItem(position) != null ? ((Comment) getItem(position))
                .getId() : position;
    }

    @Override
    protected final View getItemView(final int position, View convertView,
                                     ViewGroup p) {
        final ViewHolder vh;
        // A recycled view is reused only if its tag is already a ViewHolder; otherwise a fresh row
        // is inflated and tagged.
        if (convertView == null || convertView.getTag() == null
                || !(convertView.getTag() instanceof ViewHolder)) {
            // Inflating with a null parent means the row's root layout params come from the list
            // rather than from the XML root.
            convertView = getLayoutInflater(fragment.getActivity()).inflate(
                    R.layout.list_item_weibocomment, null);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        Object item = getItem(position);
        // A null or non-Comment item leaves the row unbound, so a recycled view keeps whatever it
        // last showed.
        if (null != item && item instanceof Comment) {
            final Comment comment = (Comment) item;

            ViewUtil.loadRoundAvatar(fragment.getActivity(),comment.getUid(), vh.avatar);
            vh.name.setText(comment.getUname());
            vh.time.setText(StringUtil.formatTime(comment.getCtime()));
            vh.content.setHtmlText(comment.getContent());

            // 仅第一条显示评论图标
            if(position == 0){
                vh.ivComment.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so text in later rows lines
                // up with the first row.
                vh.ivComment.setVisibility(View.INVISIBLE);
            }

            // 头像点击事件
            vh.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.startHomePage(fragment.getActivity(), comment.getUid());
                }
            });

            // Listeners are replaced on every bind, so a recycled row always reports its current
            // position rather than the one it was first created for.
            vh.commentLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes the adapter position; the fragment resolves which comment that is.
                    fragment.replyToComment(position);
                }
            });
            // 长按评论
            vh.commentLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    fragment.reportComment(position);
                    // Returning true consumes the long press, so no normal click follows on
                    // release.
                    return true;
                }
            });
        }
        return convertView;
    }

    /**
     * Holds one row's child views so a recycled row skips repeated lookups; ButterKnife.inject
     * fills the fields from the view in the constructor.
     */
    static class ViewHolder {

        ImageView ivComment;
        ImageView avatar;
        TextView name;
        TextView time;
        TweetTextView content;
        View commentLayout;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
