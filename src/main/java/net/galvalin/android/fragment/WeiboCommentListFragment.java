/*
 * Shows a single weibo above its comments and handles what a reader or the weibo's author can do
 * with it. onCreate reads the weibo from the arguments, setupViews binds the views, adds the
 * header and registers with EventBus, and onActivityCreated fetches the full weibo when the one
 * passed in has no content. Clicks and menu items forward, comment on, like, report, share, delete
 * or pin the weibo, while replyToComment and reportComment act on a list position. Network results
 * come back through shared handler fields that edit the list or header, broadcast to other screens
 * or finish the activity.
 */
package net.galvalin.android.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.home.TalkViewPagerFragment;
import net.galvalin.android.adapter.WeiboCommentAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.common.WeiboViewHolder;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Comment;
import net.galvalin.android.entity.CommentList;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.util.WeiboUtil;
import net.galvalin.android.view.actionsheet.ActionSheet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one weibo as a non-selectable list header above its paged comments. BaseListFragment
 * drives loading and caching through getCachePrefix, loadFromNetwork, parseEntity,
 * entityFromCache and getEntityList.
 */
public class WeiboCommentListFragment extends BaseListFragment {

    /**
     * Replaced by the fetched copy in onActivityCreated when the passed weibo has no content.
     */
    LongWeibo weibo;
    /**
     * Copied once in onCreate; later requests keep using it even after weibo is replaced.
     */
    int weiboId;
    /**
     * commentId, refUname and commentPosition are set by replyToComment and read later by its
     * dialog buttons and by deleteCommentHandler.
     */
    int commentId;
    String refUname;
    int commentPosition;

    /**
     * These six fields are filled by the view injector from the fragment's own layout, not from
     * headerView.
     */
    View transpondLayout;
    View commentLayout;
    View praiseLayout;
    View moreLayout;
    View dividerView;
    TextView praiseTextView;

    /**
     * Inflated in setupViews; network callbacks look up its child views by id after it is built.
     */
    View headerView;
    private CommentList commentList;

    @Override
    protected final int getLayoutId() {
        return R.layout.weibo_comment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the report and share items do not
        // appear.
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            // Callers must pass the weibo under this key. Later code reads weibo without a null
            // check, starting with setupViews.
            weibo = (LongWeibo) getArguments().getSerializable("net.galvalin.intent.weibo");
            weiboId = weibo.getWeibId();
        }
    }

    @Override
    protected final void setupViews(View view) {

        // Set before any ActionSheet is built from the moreLayout click.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // 注解
        ButterKnife.inject(this, view);

        // 获取头布局
        headerView = mActivity.getLayoutInflater().inflate(R.layout.list_item_weibo, null);
        listView = (ListView) view.findViewById(R.id.listView);
        // 设置头布局
        listView.addHeaderView(headerView, null, false);
        // Returns early when the weibo has no content yet; onActivityCreated then fetches it and
        // calls this again.
        refreshWeiboHeader();

        // Only the weibo's author sees the more button and its divider.
        boolean isSelf = UserInfoManager.getInstance().isCurrentUser(weibo.getUid());
        ViewUtil.setVisible(moreLayout, isSelf);
        ViewUtil.setVisible(dividerView, isSelf);

        // All four clicks go to onClick, which tells them apart by view id.
        transpondLayout.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        praiseLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        super.setupViews(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The handler does nothing, so the result of this call is ignored.
        MaiboAPI.addVisitorIp(weibo.getUid(), "app_weibo_detail",
                new AsyncHttpResponseHandler() {});
        // An empty content means only part of the weibo was passed in, so the full one is fetched
        // by weiboId.
        if (TextUtils.isEmpty(weibo.getContent())) {
            MaiboAPI.getWeiboDetail(weiboId, new AsyncHttpResponseHandler() {
                @Override
                public final void onSuccess(String response) {
                    super.onSuccess(response);
                    LongWeibo temp = LongWeibo.parse(response);
                    if (temp.isOk()) {
                        // Keeps weiboId as is; only the header and later reads of weibo see the
                        // new data.
                        weibo = temp;
                        refreshWeiboHeader();
                    } else {
                        TipsTool.showToast(temp.getMessage());
                        // A failed fetch closes the screen after showing the server's message.
                        getActivity().finish();
                    }
                };

                @Override
                public final void onStart() {
                    super.onStart();
                    // 隐藏头布局
                    headerView.findViewById(R.id.layout_weibo).setVisibility(View.GONE);
                };

                @Override
                public final void onFinish() {
                    super.onFinish();
                    // 显示头布局
                    headerView.findViewById(R.id.layout_weibo).setVisibility(View.VISIBLE);
                };
            });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // 反注册EventBus
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called from setupViews and after the detail fetch; each call wraps the same headerView in a
     * new WeiboViewHolder and binds it again.
     */
    final void refreshWeiboHeader() {
        if (weibo == null || TextUtils.isEmpty(weibo.getContent())) {
            return;
        }
        WeiboViewHolder holder = new WeiboViewHolder(headerView);
        holder.weiboLayout.setBackgroundResource(0);// 设置微博背景为空
        holder.weiboLayout.setOnClickListener(this);// 设置微博背景点击事件
        holder.originalWeiboLayout.setBackgroundColor(Color.WHITE);// 设置原创微博内容背景色为白色

        holder.bindWeibo(mActivity, holder, weibo);
        // Hides the list item's own action row; this screen's transpondLayout, commentLayout and
        // praiseLayout take those actions.
        ViewUtil.setVisible(holder.handleLayout, false);

        // The praise icon shows whether the current user has already liked this weibo.
        int resId = weibo.isDigged() ? R.drawable.ic_exellent_dig : R.drawable.ic_exellent;
        praiseTextView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);

        // 判断是否是微博vip
        if (weibo.getIsWeiboVip() != 1) {
            holder.weiboLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtils.showCopyDialog(mActivity, weibo);
                    return true;
                }
            });
        }
    }

    /**
     * EventBus回调方法
     *
     * @param what
     */
    public void onEventMainThread(String what) {
        // EventBus delivers every posted String here on the main thread. Only the text
        // "WeiboCommentListFragment" triggers a refresh; the TalkViewPagerFragment name posted by
        // deleteWeiboHandler is ignored here.
        if (getClass().getSimpleName().equals(what))
            refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_weibo_comment_list, menu);
        // Report is hidden when the current user wrote the weibo.
        menu.findItem(R.id.detail_menu_report).setVisible(!Utils.isCurrentUserId(weibo.getUid()));
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.detail_menu_report:
                // The report is sent only after the user confirms in the dialog.
                DialogUtils.showMessageDialog(getActivity(), R.string.dialog_message_report_weibo,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MaiboAPI.doDenounce("weibo", String.valueOf(weiboId),
                                        weibo.getUid(), reportHandler);
                            }
                        });
                break;
            case R.id.detail_menu_share:
                String strText;
                // A VIP weibo shares its expiry text in place of its content; otherwise the HTML
                // content is turned into plain text.
                if (weibo.getIsWeiboVip() == 1) {
                    strText = weibo.getVipExpireText();
                } else {
                    strText = Html.fromHtml(weibo.getContent()).toString();
                }
                getMaiboActivity().share("分享来自示例社区的微博", strText, weibo
                        .getW3gUrl(), WeiboUtil.getFirstThumbUrl(weibo));
                break;
            default:
                break;
        }
        // Runs for every item, including the two handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected final String getCachePrefix() {
        // Keys the cache by weibo, so weiboId 42 gives "weibo_comment_42" and each weibo keeps its
        // own comment cache.
        return new StringBuffer("weibo_comment_").append(weiboId).toString();
    }

    @Override
    protected final void loadFromNetwork() {
        // A refresh passes only page.getSinceId() with a max id of 0; loading further passes only
        // page.getMaxId() with a since id of 0.
        if (page.isRefresh()) {
            MaiboAPI.getWeiboComments(weiboId, page.getLimit(), page.getSinceId(), 0,
                    responseHandler);
        } else {
            MaiboAPI.getWeiboComments(weiboId, page.getLimit(), 0, page.getMaxId(), responseHandler);
        }
    }

    @Override
    protected final BaseEntity parseEntity(String json) throws Exception {
        // Kept so getEntityList returns the list last parsed or restored. It stays null until one of
        // these runs.
        commentList = CommentList.parse(json);
        return commentList;
    }

    @Override
    protected final BaseEntity entityFromCache(Serializable serializable) {
        // Assumes the cache under this prefix holds a CommentList; any other type fails the cast.
        commentList = (CommentList) serializable;
        return commentList;
    }

    @Override
    protected final List<?> getEntityList() {
        // Null until parseEntity or entityFromCache has run once.
        return commentList != null ? commentList.getCommentList() : null;
    }

    @Override
    protected final ListBaseAdapter createAdapter() {

        return new WeiboCommentAdapter(this);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the ids below are matched.
        super.onClick(v);
        Bundle bundle;
        switch (v.getId()) {
            case R.id.transpondLayout:
                // Forwarding and commenting need a full login, so isTermUser users get the login
                // dialog; liking is not checked here.
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    WeiboUtil.transmitWeibo(mActivity, weibo);
                }
                break;
            case R.id.commentLayout:
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    bundle = new Bundle();
                    // Passes only the weibo id, so the comment page starts a new top-level
                    // comment; replyToComment also adds a comment id and a name.
                    bundle.putInt("net.galvalin.intent.weibo_id", weiboId);
                    ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WEIBOCOMMENT, bundle);
                }
                break;
            case R.id.praiseLayout:
                // The listener runs when digWeibo reports success: it switches to the liked icon
                // and broadcasts type 4101 with this weibo id.
                WeiboUtil.digWeibo(mActivity, weibo, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        praiseTextView.setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_exellent_dig, 0, 0, 0);
                        // 通知列表页刷新点赞状态
                        Intent intent = new Intent("net.galvalin.intent.action.WEIBO_REFRESH");
                        intent.putExtra("net.galvalin.intent.weibo_id", weiboId);
                        intent.putExtra("net.galvalin.intent.Type", 4101);
                        ViewUtil.sendBroadcastIntent(mActivity, intent);
                    }
                });
                break;
            case R.id.moreLayout:
                final String deleteLabel = getString(R.string.weibo_delete);
                // The second button reads "cancel top" when getIsTop is 1, and "top" otherwise.
                final String topLabel = weibo.getIsTop() == 1 ?
                        getString(R.string.weibo_top_cancel) : getString(R.string.weibo_top);
                ActionSheet.Builder actionSheetBuilder = ActionSheet.createBuilder(mActivity, getChildFragmentManager());
                actionSheetBuilder.withCancelButton();
                actionSheetBuilder.setOtherButtonTitles(deleteLabel, topLabel);
                actionSheetBuilder.setCancelableOnTouchOutside();
                actionSheetBuilder.setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public final void onItemSelected(int index) {
                        // Index 0 is the first title, delete; any other index toggles pinning.
                        if (index == 0) {
                            MaiboAPI.deleteWeibo(weiboId,
                                    deleteWeiboHandler);
                        } else {
                            MaiboAPI.changeTopWeibo(weiboId, toggleTopHandler);
                        }
                    }

                    @Override
                    public final void onCancel() {
                    }
                });
                actionSheetBuilder.show();
                break;
        }
    }

    /**
     * 举报微博评论
     *
     * @param position
     */
    public final void reportComment(int position) {
        Object object = adapter.getItem(position);
        if (object == null || !(object instanceof Comment))
            return;
        final Comment comment = (Comment) object;

        if (Utils.isCurrentUserId(comment.getUid()))
            return;

        // The dialog has one entry, so any choice reports the comment with type "comment".
        DialogUtils.showListDialog(getActivity(), new String[]{getString(R.string.report)},
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MaiboAPI.doDenounce("comment", String.valueOf(comment.getId()),
                                comment.getUid(), reportHandler);
                    }
                });
    }

    /**
     * 回复微博评论
     *
     * @param position
     */
    public final void replyToComment(int position) {
        // Checked before looking up the item, so isTermUser users never reach the dialog.
        if (UserInfoManager.getInstance().isTermUser()) {
            DialogUtils.showVisitLoginDialog(getActivity());
            return;
        }

        Object object = adapter.getItem(position);
        if (object == null || !(object instanceof Comment))
            return;
        Comment comment = (Comment) object;

        // 评论ID
        commentId = comment.getId();
        // 被@用户名
        refUname = comment.getUname();
        // 设置评论位置
        commentPosition = position;

        // 本人评论或本人微博内
        if (UserInfoManager.getInstance().isCurrentUser(comment.getUid())
                || UserInfoManager.getInstance().isCurrentUser(weibo.getUid())) {
            AlertDialog.Builder builder = DialogUtils.createBuilder(mActivity);
            builder.setMessage(R.string.weibo_comment_tips);
            builder.setPositiveButton(R.string.weibo_comment_reply,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("net.galvalin.intent.weibo_id", weiboId);
                            bundle.putInt("net.galvalin.intent.comment_id", commentId);
                            bundle.putString("net.galvalin.intent.ref_uname", refUname);
                            ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WEIBOCOMMENT, bundle);
                        }
                    });
            // The negative button deletes the comment; the removal from the list happens in
            // deleteCommentHandler when the server answers.
            builder.setNegativeButton(R.string.weibo_comment_delete,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MaiboAPI.deleteComment(commentId, deleteCommentHandler);
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            // Same bundle as the dialog's reply button: the weibo id plus the comment id and the
            // name being replied to.
            Bundle bundle = new Bundle();
            bundle.putInt("net.galvalin.intent.weibo_id", weiboId);
            bundle.putInt("net.galvalin.intent.comment_id", commentId);
            bundle.putString("net.galvalin.intent.ref_uname", refUname);
            ViewUtil.startSimpleBack(mActivity, SimpleBackPage.WEIBOCOMMENT, bundle);
        }
    }

    /**
     * On success it removes the item at commentPosition, the position last given to
     * replyToComment, from adapter.getItems() and redraws; on failure it shows the server's
     * message and leaves the list unchanged.
     */
    AsyncHttpResponseHandler deleteCommentHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            if (entity.isOk()) {
                adapter.getItems().remove(commentPosition);
                adapter.notifyDataSetChanged();
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };

    /**
     * On success this broadcasts type 4098 for the weibo, posts TalkViewPagerFragment's simple
     * name on EventBus so that screen reloads, and closes this one. A failure shows a fixed
     * message, not the server's.
     */
    AsyncHttpResponseHandler deleteWeiboHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            if (entity.isOk()) {
                TipsTool.showToast(R.string.weibo_delete_succeed);
                // 删除微博数据
                Intent intent = new Intent("net.galvalin.intent.action.WEIBO_REFRESH");
                intent.putExtra("net.galvalin.intent.weibo_id", weiboId);
                intent.putExtra("net.galvalin.intent.Type", 4098);
                ViewUtil.sendBroadcastIntent(mActivity, intent);
                // 刷新微博列表页
                EventBus.getDefault().post(TalkViewPagerFragment.class.getSimpleName());
                getActivity().finish();
            } else {
                TipsTool.showToast(R.string.weibo_delete_failed);
            }
        }
    };

    /**
     * When the server accepts, the response is parsed again to read data.isTop. An isTop of 1
     * shows the pinned toast and the tv_top label; any other value shows the unpinned toast and
     * hides the label. The updated weibo makes the next more sheet show the right label, and the
     * refresh broadcast carries no extras.
     */
    AsyncHttpResponseHandler toggleTopHandler = new AsyncHttpResponseHandler() {

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            if (entity.isOk()) {
                try {
                    JSONObject object = new JSONObject(response);
                    // A missing "data" or "isTop" throws JSONException, which is only printed: no
                    // toast, and weibo and the header stay unchanged.
                    JSONObject data = object.getJSONObject("data");
                    if (data != null) {
                        int isTop = data.getInt("isTop");

                        if (1 == isTop) {
                            TipsTool.showToast(R.string.weibo_top_true);
                        } else {
                            TipsTool.showToast(R.string.weibo_top_false);
                        }
                        weibo.setIsTop(isTop);// 设置是否置顶
                        ViewUtil.setVisible(headerView.findViewById(R.id.tv_top), weibo.getIsTop() == 1);
                        // 发送广播刷新列表页
                        ViewUtil.sendBroadcastAction(mActivity, "net.galvalin.intent.action.WEIBO_REFRESH");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                TipsTool.showToast(entity.getMessage());
            }
        }
    };

    /**
     * Shared by weibo and comment reports; it shows the server's message whether the report
     * succeeded or not.
     */
    AsyncHttpResponseHandler reportHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity entity = CommonEntity.parse(response);
            TipsTool.showToast(entity.getMessage());
        }
    };
}
