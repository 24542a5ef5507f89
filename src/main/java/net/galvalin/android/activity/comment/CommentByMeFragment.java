/*
 * Shows the current user's comments as a paged list. BaseListFragment drives loading, caching and
 * display, and this class supplies the adapter, a per-user cache key, the page request and the
 * parsing. Both parseEntity and entityFromCache store the CommentList in responseData, and
 * getEntityList reads the rows from it, so the two must run first.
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

public class CommentByMeFragment extends BaseListFragment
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
	  // The key includes the uid, for example uid 42 gives "comment_list_by_42", so each account
	  // keeps its own cache.
	  return new StringBuffer("comment_list_by_").append(UserInfoManager.getInstance().getUid()).toString();
  }

  @Override
  protected final void loadFromNetwork()
  {
	   // Requests the page number currently tracked by the base class's page object.
	   MaiboAPI.getCommentsByMe(this.page.getP(), this.responseHandler);
  }

  @Override
  protected final BaseEntity parseEntity(String response)
    throws Exception
  {
    // Kept in a field so getEntityList can read the list whether it came from a fresh response or from
    // the cache.
    this.responseData = CommentList.parse(response);
    return this.responseData;
  }

  @Override
  protected final BaseEntity entityFromCache(Serializable serializable)
  {
    // The cached object has to be a CommentList, otherwise the cast throws.
    this.responseData = ((CommentList)serializable);
    return this.responseData;
  }

  @Override
  protected final List<?> getEntityList()
  {
    // Returns null until either a response or the cache has been parsed.
    if (this.responseData != null)
      return this.responseData.getCommentList();
    return null;
  }

  @Override
  protected final void showList(List<?> list)
  {
    super.showList(list);
  }

  @Override
  protected final void onError(String message)
  {
    super.onError(message);
  }
}
