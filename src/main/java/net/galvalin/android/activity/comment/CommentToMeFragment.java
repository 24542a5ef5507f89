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

/**
 * Paged list of comments received by the current user, with its own per-user cache key.
 */
public class CommentToMeFragment extends BaseListFragment
{
  private CommentList responseData;

  @Override
  protected final ListBaseAdapter createAdapter()
  {
    return new CommentsAdapter(getActivity(), catalog);
  }

  @Override
  protected final String getCacheKey()
  {
	  // For example, uid 42 gives "comment_list_to_42".
	  return new StringBuffer("comment_list_to_").append(UserInfoManager.getInstance().getUid()).toString();
  }

  @Override
  protected final void requestData()
  {
    MaiboAPI.getCommentsToMe(this.pageInfo.getP(), this.responseHandler);
  }

  @Override
  protected final BaseEntity parseResponse(String response)
    throws Exception
  {
    this.responseData = CommentList.parse(response);
    return this.responseData;
  }

  @Override
  protected final BaseEntity restoreData(Serializable serializable)
  {
    this.responseData = ((CommentList)serializable);
    return this.responseData;
  }

  @Override
  protected final List<?> getItems()
  {
    if (this.responseData != null)
      return this.responseData.getCommentList();
    return null;
  }

  @Override
  protected final void onDataLoaded(List<?> list)
  {
    super.onDataLoaded(list);
    // Only a refresh broadcasts the update action, not a next-page load.
    if (this.pageInfo.isRefresh())
      ViewUtil.sendBroadcastAction(getActivity(), "net.galvalin.intent.action.ME_NOTIFY_UPDATE");
  }
}
