/*
 * Shows comments addressed to the current user as a paged list. It follows the same pattern as the
 * list of the user's own comments: the base list fragment drives loading, and parseEntity or
 * entityFromCache store a CommentList that getEntityList reads. Unlike that list, showing a
 * refreshed first page also broadcasts a notification update.
 */
package net.galvalin.android.activity.comment;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommentList;
import net.galvalin.android.fragment.BaseListFragment;
import net.galvalin.android.util.ViewUtil;

public class CommentToMeFragment extends BaseListFragment
{
  private CommentList responseData;

  @Override
  protected final ListBaseAdapter createAdapter()
  {
    return new CommentsAdapter(getActivity(), catalog);
  }

  @Override
  protected final String getCachePrefix()
  {
	  // A key of the form "comment_list_to_" plus the uid keeps this cache apart from the by-me
	  // list and from other accounts.
	  return new StringBuffer("comment_list_to_").append(UserInfoManager.getInstance().getUid()).toString();
  }

  @Override
  protected final void loadFromNetwork()
  {
    MaiboAPI.getCommentsToMe(this.page.getP(), this.responseHandler);
  }

  @Override
  protected final BaseEntity parseEntity(String response)
    throws Exception
  {
    this.responseData = CommentList.parse(response);
    return this.responseData;
  }

  @Override
  protected final BaseEntity entityFromCache(Serializable serializable)
  {
    this.responseData = ((CommentList)serializable);
    return this.responseData;
  }

  @Override
  protected final List<?> getEntityList()
  {
    // Returns null until a response or the cache has been parsed.
    if (this.responseData != null)
      return this.responseData.getCommentList();
    return null;
  }

  @Override
  protected final void showList(List<?> list)
  {
    super.showList(list);
    // Broadcasts only on refresh, not when further pages are appended.
    if (this.page.isRefresh())
      ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.ME_NOTIFY_UPDATE");
  }
}
