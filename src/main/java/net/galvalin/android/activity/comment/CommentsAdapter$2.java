package net.galvalin.android.activity.comment;

import android.view.View;

import net.galvalin.android.entity.Comment;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.util.WeiboUtil;

/**
 * On a click, opens the comment's embedded weibo. The weibo is read from the held comment at click
 * time.
 */
class CommentsAdapter$2 implements View.OnClickListener
{
    final CommentsAdapter adapter;
    final Comment comment;

    CommentsAdapter$2(CommentsAdapter adapter, Comment comment)
    {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
      LongWeibo weibo = comment.getWeibo();
      WeiboUtil.openWeibo(adapter.activity, weibo);
    }
  }
