/*
 * Renders comment rows for the comment list fragments. getItemView reuses rows through a
 * ViewHolder stored in the view tag and fills in the commenter's name, avatar, text and time. It
 * also fills the media, author and text of the commented weibo, or clears them when the comment
 * has none. On each bind it attaches three click listeners that hold the adapter and the comment:
 * the avatar opens the commenter's home page, the weibo area opens the weibo, and reply opens
 * ConversationActivity.
 */
package net.galvalin.android.activity.comment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.activity.ConversationActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Comment;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.view.text.TweetTextView;
import net.galvalin.android.widget.ExpandGridView;

public class CommentsAdapter extends ListBaseAdapter
{
  /**
   * Used for inflating rows and loading images, and read by the listeners to start activities.
   */
  Activity activity;
  /**
   * A value of 1 takes the name from the comment itself. Any other value reads it from
   * comment.getUser(), which must then be non-null.
   */
  private int viewType;

  public CommentsAdapter(Activity activity, int type)
  {
    this.activity = activity;
    viewType = type;
  }

  @Override
  protected final View getItemView(int position, View view, ViewGroup viewGroup)
  {
	  ViewHolder holder = null;
	  // A view is reused only when its tag is a ViewHolder. Otherwise a new row is inflated and
	  // its holder is stored in the tag.
	  if ((view != null) && (view.getTag() != null) && ((view.getTag() instanceof ViewHolder)))
	  {
		holder = (ViewHolder) view.getTag();
	  }
	  else
       {
         view = getLayoutInflater(activity).inflate(R.layout.list_item_comment, null);
         holder = new ViewHolder(view);
         view.setTag(holder);
       }

    Object item = getItem(position);

    // Rows whose item is not a Comment are returned as inflated or recycled, without being filled.
    if ((item != null) && ((item instanceof Comment)))
    {
      Comment comment = (Comment)item;
      if (viewType == 1){
    	  holder.nameText.setText(comment.getUname());
      } else
        holder.nameText.setText(comment.getUser().getUname());

      ViewUtil.loadRoundAvatar(activity, comment.getUid(), holder.faceImage);
      holder.contentText.setHtmlText(comment.getContent());
      holder.dateText.setText(StringUtil.formatTime(comment.getCtime()));
      LongWeibo weibo = comment.getWeibo();
      // The media and weibo text views are bound when the comment has a weibo and cleared otherwise.
      if (weibo != null) {
    	  // bindMedia sets the image and grid for this weibo. The else branch hides both because a
    	  // recycled row may still show the previous weibo's media.
    	  WeiboUtil.bindMedia(activity, holder.contentImage, holder.imageGrid, weibo);
          holder.weiboNameText.setText(weibo == null ? "" : new StringBuilder().append("").append(weibo.getUname()).toString());
          holder.weiboContentText.setHtmlText(weibo == null ? "" : weibo.getContent());
      } else {
          holder.contentImage.setVisibility(View.GONE);
          holder.imageGrid.setVisibility(View.GONE);
          holder.weiboNameText.setText("");
          holder.weiboContentText.setHtmlText("");
      }

      // New listeners are attached on each bind, so a recycled row always acts on the comment now
      // at its position.
      holder.faceImage.setOnClickListener(new AvatarClickListener(this, comment));
      holder.weiboLayout.setOnClickListener(new WeiboClickListener(this, comment));
      holder.replyText.setOnClickListener(new ReplyClickListener(this, comment));
    }
    return view;
  }

  // Views below are bound by CommentsAdapter$ViewHolder$$ViewInjector
  static class ViewHolder
  {

	 ImageView faceImage;

	 TextView dateText;

	 TextView nameText;

	 TweetTextView contentText;

	 TextView weiboNameText;

	 TweetTextView weiboContentText;

	 View divider;

	 TextView replyText;

	 View weiboLayout;

	 ImageView contentImage;

	 ExpandGridView imageGrid;

	  /**
	   * Fills every view field from the row through the generated injector.
	   */
	  public ViewHolder(View view){
	    ButterKnife.inject(this, view);
	  }
  }

  static class AvatarClickListener implements View.OnClickListener
  {
    final CommentsAdapter adapter;
    final Comment comment;

    AvatarClickListener(CommentsAdapter adapter, Comment comment)
    {
      this.adapter = adapter;
      this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
      // Opens the home page of the comment's author by uid.
      ViewUtil.startHomePage(adapter.activity, comment.getUid());
    }
  }

  static class WeiboClickListener implements View.OnClickListener
  {
    final CommentsAdapter adapter;
    final Comment comment;

    WeiboClickListener(CommentsAdapter adapter, Comment comment)
    {
      this.adapter = adapter;
      this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
      // Reads the weibo when the click happens rather than at bind time.
      LongWeibo weibo = comment.getWeibo();
      WeiboUtil.openWeibo(adapter.activity, weibo);
    }
  }

  static class ReplyClickListener implements View.OnClickListener
  {
    final CommentsAdapter adapter;
    final Comment comment;

    ReplyClickListener(CommentsAdapter adapter, Comment comment)
    {
      this.adapter = adapter;
      this.comment = comment;
    }

    @Override
    public void onClick(View view)
    {
      // Passes the weibo id, the comment id and the commenter's name so the conversation opens as
      // a reply to this comment.
      Intent intent = new Intent(adapter.activity, ConversationActivity.class);
      intent.putExtra("net.galvalin.intent.weibo_id", comment.getWeiboId());
      intent.putExtra("net.galvalin.intent.ID", comment.getId());
      intent.putExtra("net.galvalin.intent.ref_uname", comment.getUname());
      adapter.activity.startActivity(intent);
    }
  }
}
