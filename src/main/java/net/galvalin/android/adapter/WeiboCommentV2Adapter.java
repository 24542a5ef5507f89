/*
 * Shows Comment items as rows in a comment list owned by a WeiboCommentListFragment, which
 * supplies the Activity for inflating and avatar loading and receives reply requests. getItemView
 * recycles or inflates a row and fills the avatar, name, time and content from the Comment at that
 * position. It then attaches clicks that open the commenter's home page or ask the fragment to
 * reply to that position.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Comment;
import net.galvalin.android.fragment.WeiboCommentListFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.EmojiTextView;

public class WeiboCommentV2Adapter extends ListBaseAdapter {
	private WeiboCommentListFragment mContext;

	public WeiboCommentV2Adapter(WeiboCommentListFragment contex) {
		this.mContext = contex;
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the comment's id as the row id when an item exists and falls back to the position
		// otherwise. For example, position 7 with no item gives id 7.
		return getItem(position) != null  ? (long) ((Comment) getItem(position)).getId() : position ;
	}

	@Override
	protected View getItemView(final int position, View container, ViewGroup parent) {
		final ViewHolder vh;
		if (container == null || container.getTag() == null
				|| !(container.getTag() instanceof ViewHolder)) {
			container = getLayoutInflater(mContext.getActivity())
					.inflate(R.layout.list_item_weibocomment, null);
			vh = new ViewHolder(container);
			container.setTag(vh);
		} else {
			vh = (ViewHolder) container.getTag();
		}

		Object item = getItem(position);
		// Rows with no Comment are returned unbound, so a recycled row keeps its previous content.
		if (item == null || !(item instanceof Comment)) return container;
		final Comment model = (Comment) item;

		ViewUtil.loadRoundAvatar(mContext.getActivity(),model.getUid(),vh.ivImg);
		vh.tvName.setText(model.getUname());
		vh.tvTime.setText(StringUtil.formatTime(model.getCtime()));
		// 评论内容
		vh.tvContent.setText(model.getContent());
		// Only the first row shows the comment icon. INVISIBLE keeps the icon's space, so every
		// row's content lines up.
		vh.ivComment.setVisibility(position == 0 ? View.VISIBLE:View.INVISIBLE);

		// Listeners are replaced on every bind, so a recycled row acts on its current comment and
		// position rather than the ones it showed before.
		vh.ivImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startHomePage(mContext.getActivity(), model.getUid());
			}
		});

		vh.commentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mContext.replyToComment(position);
			}
		});

		return container;
	}

	@SuppressWarnings("UnusedDeclaration")
	static class ViewHolder {
		@InjectView(R.id.iv_comment)		ImageView     	ivComment;
		@InjectView(R.id.layout_comment)	View     		commentLayout;
		@InjectView(R.id.tv_time)			TextView     	tvTime;
		@InjectView(R.id.iv_userface)     	ImageView     	ivImg;
		@InjectView(R.id.tv_content)   		EmojiTextView 	tvContent;
		@InjectView(R.id.tv_username)     	TextView     	tvName;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
