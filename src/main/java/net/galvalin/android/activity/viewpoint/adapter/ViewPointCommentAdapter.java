/*
 * Lays out the comment section under a viewpoint as one flat list of ArticleComment entries, where
 * each entry's type picks its row. Type 1 is the header, showing the comment count or an
 * empty-state prompt; types 2 and 3 are the bottom load-more row; every other type is a comment.
 * getItemViewType maps entries to those three row kinds, and getView inflates or reuses the
 * matching layout with its holder. Taps go to the listeners set beforehand. The header's count
 * assumes the list holds exactly one header and one bottom entry besides the comments.
 */
package net.galvalin.android.activity.viewpoint.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.entity.ArticleComment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;
import net.galvalin.android.widget.CircularImageView;

/**
 * 观点评论Adapter
 */
public class ViewPointCommentAdapter extends LinearBaseAdapter {
	/**
	 * 评论List
	 */
	private List<ArticleComment> comments = new ArrayList<ArticleComment>();
	/**
	 * OnClickListener
	 */
	private View.OnClickListener actionClickListener;

	/**
	 * OnItemClickListener
	 */
	OnItemClickListener itemClickListener;

	/**
	 * 设置评论操作按钮监听
	 * 
	 * @param actionClickListener
	 *            View.OnClickListener
	 */
	public final void setActionClickListener(View.OnClickListener actionClickListener) {
		this.actionClickListener = actionClickListener;
	}

	/**
	 * 设置Item监听
	 * 
	 * @param itemClickListener
	 *            OnItemClickListener
	 */
	public final void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	/**
	 * 设置评论数据
	 * 
	 * @param comments
	 *            List<ArticleComment>
	 */
	public final void setComments(List<ArticleComment> comments) {
		// The list is kept as given, not copied, so later changes by the caller appear on the next
		// redraw. It must not be null, since getCount calls size() on it.
		this.comments = comments;
	}

	@Override
	public int getCount() {
		// This count includes the header and bottom entries, not just comments.
		return comments.size();
	}

	@Override
	public Object getItem(int i) {
		return comments.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is just the position, so it follows the slot rather than the entry when entries
		// move.
		return i;
	}

	@Override
	public int getViewTypeCount() {
		// Must cover the three values getItemViewType returns: 0 for a comment, 1 for the header,
		// 2 for the bottom row.
		return 3;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		final int type = getItemViewType(position);

		if (type == 1) {
			final HeaderHolder holder;
			// A recycled row is reused only if its tag holds a HeaderHolder, so the cast below
			// cannot fail.
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof HeaderHolder)) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_viewpoint_comment_header, viewGroup, false);
				holder = new HeaderHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (HeaderHolder) convertView.getTag();
			}
			final Object obj = getItem(position);
			if (obj != null && obj instanceof ArticleComment) {
				final ArticleComment header = (ArticleComment) obj;
				// Subtracts the header and bottom entries. A list of header, three comments and
				// bottom gives 5 - 2 = 3. With no comments the result is 0, and the empty-state
				// view shows.
				final int count = getCount() - 2;
				if (count > 0) {
					holder.commentCountText.setText(viewGroup.getContext().getString(R.string.viewpoint_comment_count, count));
					holder.emptyCommentView.setVisibility(View.GONE);
				} else {
					// Whether the viewer may comment picks the action text, its color and whether
					// the comment icon shows. The click listener is attached only when there is
					// permission and a listener has been set.
					final boolean permission = header.isHavePermission();
					holder.emptyCommentView.setVisibility(View.VISIBLE);
					if (permission && actionClickListener != null) {
						holder.commentActionText.setOnClickListener(actionClickListener);
					}
					holder.commentCountText.setText(viewGroup.getContext().getString(R.string.viewpoint_comment_new));
					holder.commentActionText.setText(permission ? R.string.viewpoint_comment_action : R.string.viewpoint_sub_first_tip);
					holder.commentActionText.setTextColor(permission ? viewGroup.getContext().getResources().getColor(R.color.blue_1976d2) : viewGroup.getContext().getResources().getColor(R.color.gray_a0a0a0));
					holder.commentIcon.setVisibility(permission ? View.VISIBLE : View.GONE);
				}
			}
		} else if (type == 2) {
			final BottomHolder holder;
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof BottomHolder)) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_viewpoint_comment_bottom, viewGroup, false);
				holder = new BottomHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (BottomHolder) convertView.getTag();
			}
			final Object obj = getItem(position);
			if (obj != null && obj instanceof ArticleComment) {
				final ArticleComment bottom = (ArticleComment) obj;
				final int state = bottom.getType();
				// Type 2 shows the load-more text and keeps the row visible; type 3 sets the
				// no-more text but hides the whole row with GONE.
				holder.loadMoreText.setText(state == 2 ? R.string.load_more : R.string.loading_no_more);
				convertView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
				// A new listener is set on each bind, so it reports the bottom entry now shown,
				// not one from an earlier use of the recycled row.
				holder.loadMoreText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (itemClickListener != null) {
							itemClickListener.onLoadMoreClick(bottom);
						}
					}
				});
			}
		} else {
			final ViewHolder holder;
			if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
				convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_viewpoint_comment, viewGroup, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final Object obj = getItem(position);
			if (obj != null && obj instanceof ArticleComment) {
				final ArticleComment comment = (ArticleComment) obj;
				Picasso.with(viewGroup.getContext()).load(comment.getuPic()).into(holder.icon);
				holder.icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping the avatar opens the commenter's home page for that uid,
						// separately from the whole-row click below.
						ViewUtil.startHomePage(holder.icon.getContext(), comment.getUid());
					}
				});
				holder.contentText.setText(comment.getContent());
				holder.nameText.setText(comment.getuName());
				holder.timeText.setText(StringUtil.formatTime(comment.getTime()));
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick(comment);
						}
					}
				});
			}
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int i) {
		// Every entry is cast to ArticleComment, so the list must hold only those. For example,
		// type 1 gives 1, type 3 gives 2, and type 0 or any other value gives 0.
		final int type = ((ArticleComment) getItem(i)).getType();
		if (type == 1) {
			return 1;
		} else if (type == 2 || type == 3) {
			return 2;
		} else {
			return 0;
		}
	}

	/**
	 * 评论Item点击
	 */
	public interface OnItemClickListener {
		/**
		 * 加载更多评论
		 * 
		 * @param comment
		 *            ArticleComment
		 */
		void onLoadMoreClick(ArticleComment comment);

		/**
		 * 评论点击
		 * 
		 * @param comment
		 *            ArticleComment
		 */
		void onItemClick(ArticleComment comment);
	}

	/**
	 * HeaderHolder
	 */
	static class HeaderHolder {
		TextView commentCountText;
		LinearLayout emptyCommentView;
		TextView commentActionText;
		ImageView commentIcon;

		public HeaderHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * ViewHolder
	 */
	static class ViewHolder {
		RelativeLayout itemView;
		CircularImageView icon;
		TextView nameText;
		TextView contentText;
		TextView timeText;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * BottomHolder
	 */
	static class BottomHolder {
		TextView loadMoreText;

		public BottomHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
