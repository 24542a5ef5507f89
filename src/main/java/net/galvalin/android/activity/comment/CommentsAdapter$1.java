package net.galvalin.android.activity.comment;

import android.view.View;

import net.galvalin.android.entity.Comment;
import net.galvalin.android.util.ViewUtil;

/**
 * On an avatar click, opens the commenter's home page by uid.
 */
class CommentsAdapter$1 implements View.OnClickListener
  {
    final CommentsAdapter adapter;
    final Comment comment;

    CommentsAdapter$1(CommentsAdapter adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
      ViewUtil.startHomePage(adapter.activity, comment.getUid());
    }
}
