package net.galvalin.android.activity.comment;

import android.content.Intent;
import android.view.View;

import net.galvalin.android.activity.ConversationActivity;
import net.galvalin.android.entity.Comment;

/**
 * On a reply click, opens the conversation, passing the weibo id, the comment id and the commenter
 * name as the reply target.
 */
class CommentsAdapter$3 implements View.OnClickListener
  {
    final CommentsAdapter adapter;
    final Comment comment;

    CommentsAdapter$3(CommentsAdapter adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
      }

    @Override
    public void onClick(View view)
    {
      Intent intent = new Intent(adapter.activity, ConversationActivity.class);
      intent.putExtra("net.galvalin.intent.weibo_id", comment.getWeiboId());
      intent.putExtra("net.galvalin.intent.ID", comment.getId());
      intent.putExtra("net.galvalin.intent.ref_uname", comment.getUname());
      adapter.activity.startActivity(intent);
    }
  }
