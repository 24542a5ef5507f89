/*
 * Shows one paid or free viewpoint article: a header, the HTML body in a web view, a purchase
 * block, likes, stock returns, more viewpoints by the same author and a comment list. Article data
 * comes either from the arguments or from a server response parsed in onDataLoaded, and both paths
 * end in bindDetail, which computes canView and fills every view and adapter from it. Views are
 * injected in onViewCreated and adapters created in onActivityCreated, so binding can only happen
 * after both. Clicks and menu items call MaiboAPI with one of the AsyncHttpResponseHandler fields;
 * their callbacks show the result and, for likes, follows, favorites and sale state, update
 * detailMain. Comment paging state (comments, commentPage, commentPageSize) is shared by
 * commentListHandler, onEventMainThread and bindComments, while page scripts call back through
 * JsInteration to collect image paths and route link clicks.
 */
package net.galvalin.android.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.activity.ImagePagerActivity;
import net.galvalin.android.activity.ViewPointDetailActivity;
import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.activity.viewpoint.adapter.ViewPointCommentAdapter;
import net.galvalin.android.activity.viewpoint.adapter.ViewPointMoreAdapter;
import net.galvalin.android.activity.viewpoint.adapter.ViewPointStockReturnAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Account;
import net.galvalin.android.entity.ArticleComment;
import net.galvalin.android.entity.ArticleCommentList;
import net.galvalin.android.entity.ArticleDetail;
import net.galvalin.android.entity.ArticleDetailData;
import net.galvalin.android.entity.ArticleStock;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.KeyValue;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.Utils;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.FixedTextImageSpan;
import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.webview.JsWebContentView;
import net.galvalin.android.widget.CircularImageView;

public class ViewPointDetailFragment extends MaiboFragment implements ViewPointCommentAdapter.OnItemClickListener, ViewPointMoreAdapter.OnItemClickListener, ViewPointStockReturnAdapter.OnItemClickListener {
    /**
     * Package-private so the generated injector in this package can assign them. Each one is set
     * by inject during onViewCreated and is null before that.
     */
    ScrollView scrollView;
    JsWebContentView webView;
    TextView titleView;
    TextView timeView;
    TextView readView;
    TextView commentView;
    Button statusButton;
    TextView tipsView;
    LinearListView commentListView;
    LinearLayout unSubView;
    TextView summaryView;
    TextView subCountView;
    TextView maiboCoinView;
    Button subButton;
    View likeLine;
    LinearLayout likeGroupView;
    ImageView likeIconView;
    TextView likeTextView;
    LinearListView stockReturnView;
    TextView dynamicView;
    TextView viewPointCountView;
    TextView fansCountView;
    CircularImageView authorIconView;
    TextView authorNameView;
    TextView attentionView;
    TextView viewPointTipView;
    LinearListView moreViewPointListView;
    ImageView portfolioImageView;
    TextView portfolioNameView;
    TextView portfolioNameLowView;
    TextView otherNameLowView;
    TextView portfolioTotalView;
    TextView portfolioTimeView;
    LinearLayout stockReturnGroupView;
    LinearLayout moreViewPointGroupView;
    LinearLayout viewPointPortfolioGroupView;
    TextView stockReturnTipView;
    LinearLayout detailGroupView;

    /**
     * Holds the full parsed article response, which also carries the stock-return and
     * more-viewpoint lists. detailMain is its main record and is reassigned along with it in
     * onActivityCreated and onDataLoaded.
     */
    ArticleDetail detail;
    ArticleDetailData detailMain;
    private ViewPointCommentAdapter commentAdapter;
    private ViewPointMoreAdapter moreViewPointAdapter;
    private ViewPointStockReturnAdapter stockReturnAdapter;

    /**
     * Distinct image paths reported by the page script through insertImgOnClick, in first-seen
     * order. showDialog passes the whole list to the image pager. The list is created in
     * onActivityCreated.
     */
    private List<String> imagePaths;
    /**
     * -1 means no article id; refresh and loadComments do nothing while the field holds that
     * value.
     */
    int weiboId = -1;
    /**
     * The next comment page to request. It starts at 1, advances only when a page comes back
     * non-empty, and returns to 1 in onDestroyView.
     */
    int commentPage = 1;
    /**
     * Used as the type of the trailing item that bindComments appends: 2 after a page of at least
     * 10 comments, otherwise 3. onLoadMoreClick only fetches another page when that item has type
     * 2.
     */
    int commentPageSize = 2;

    /**
     * Comments shown below the header item. Loaded pages are appended at the end, while comments
     * added through onEventMainThread are put in front. The list stays null until the first page
     * or event arrives.
     */
    List<ArticleComment> comments;

    private String shareUrl;
    private String shareTitle;
    private String summary;
    private String articleTitle;
    /**
     * Read from the arguments. When true, onActivityCreated starts loading, and onDataLoaded fires
     * onPageRefresh once on the listener and then clears the flag.
     */
    private boolean shouldLoadComments;
    private OnLoadPageListener loadPageListener;
    Account account;
    /**
     * Computed in bindDetail: true for the author, for a free article, or for a paid one the user
     * has subscribed to. It gates the web body, the like block, the comment entries and what the
     * stock-return adapter receives.
     */
    boolean canView;

    /**
     * Receives the account balance requested by the subscribe button and decides between offering
     * the purchase and offering a top-up.
     */
    private AsyncHttpResponseHandler accountHandler =
        new AsyncHttpResponseHandler() {

            @Override
            public final void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public final void onFinish() {
                super.onFinish();
                hideLoading();
            }

            @Override
            public final void onFailure(Throwable throwable) {
                super.onFailure(throwable);
                TipsTool.showToast(R.string.httpclient_failed);
            }

            @Override
            public final void onSuccess(String response) {
                super.onSuccess(response);
                account = Account.parse(response);
                if (account.isOk()) {
                    // The spendable balance is the sum of both amounts. With 30 total and 20 given
                    // the charge is 50, so a price of 50 opens the purchase dialog and a price of
                    // 60 opens the top-up dialog showing 50.
                    int charge = account.getTotalAmount() + account.getGivenAmount();
                    if (charge >= detail.getDetailMain().getPrice()) {
                        String message = getString(R.string.viewpoint_sub_dialog_message, detail.getDetailMain().getPrice());

                        DialogUtils.showTitledDialog(getActivity(), getString(R.string.viewpoint_sub_dialog_title), message, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The purchase uses the weibo id from the article data rather than
                                // the weiboId field, and its result goes to payHandler.
                                MaiboAPI.buyViewpoint(detail.getDetailMain().getWeiboId(), payHandler);
                            }
                        });
                    } else {
                        DialogUtils.showConfirmDialog(getActivity(),
                                getString(R.string.viewpoint_charge_dialog_title),
                                getString(R.string.viewpoint_charge_dialog_massage, charge),
                                getString(R.string.go_charge), getString(R.string.cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ChargeCenterActivity.start(getActivity());
                                    }
                                });
                    }
                } else {
                    TipsTool.showToast(account.getMessage());
                }
            }
        };

    /**
     * On a successful purchase, loadComments requests both the article and the comment page at the
     * current commentPage. When the response is not OK, only the server message is shown.
     */
    AsyncHttpResponseHandler payHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public final void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            TipsTool.showToast(R.string.httpclient_failed);
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity common = CommonEntity.parse(response);
            if (common.isOk()) {
                loadComments();
            } else {
                TipsTool.showToast(common.getMessage());
            }
        }
    };

    private AsyncHttpResponseHandler followHandler =
            new AsyncHttpResponseHandler() {

                @Override
                public final void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public final void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public final void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    TipsTool.showToast(R.string.httpclient_failed);
                }

                @Override
                public final void onSuccess(String response) {
                    super.onSuccess(response);

                    CommonEntity details = CommonEntity.parse(response);
                    if (details.isOk()) {
                        // Flips the follow flag relative to its current value, matching the action
                        // onClick chose from the same flag. No view is rebound here.
                        if (detail.getDetailMain().getFollow() == 0) {
                            detail.getDetailMain().setFollow(1);
                        } else {
                            detail.getDetailMain().setFollow(0);
                        }
                    } else {
                        TipsTool.showToast(details.getMessage());
                    }
                }
    };

    private AsyncHttpResponseHandler likeHandler =
            new AsyncHttpResponseHandler() {

                @Override
                public final void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public final void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public final void onFailure(Throwable throwable) {
                    super.onFailure(throwable);
                    TipsTool.showToast(R.string.httpclient_failed);
                }

                @Override
                public final void onSuccess(String response) {
                    super.onSuccess(response);
                    CommonEntity entity = CommonEntity.parse(response);
                    if (entity.isOk()) {
                        // Liking is one-way here: the flag is set to 1 and the count raised by one
                        // (4 becomes 5). bindLike then makes the like block unclickable.
                        detailMain.setLike(1);
                        detailMain.setLikeCount(detailMain.getLikeCount() + 1);
                        bindLike(detailMain.getLike(), detailMain.getLikeCount());
                    } else {
                        TipsTool.showToast(entity.getMessage());
                    }
                }
    };

    /**
     * Shows the server message whether or not the request succeeded. Only on success does it flip
     * the favorite flag and invalidate the options menu so it is rebuilt. It has no loading
     * indicator, unlike the handlers above.
     */
    private AsyncHttpResponseHandler favoriteHandler =
        new AsyncHttpResponseHandler() {

            @Override
            public final void onSuccess(String response) {
                super.onSuccess(response);
                CommonEntity details = CommonEntity.parse(response);
                TipsTool.showToast(details.getMessage());
                if (details.isOk()) {
                    if (detailMain.getFavorite() == 1) {
                        detailMain.setFavorite(0);
                    } else {
                        detailMain.setFavorite(1);
                    }
                    getActivity().supportInvalidateOptionsMenu();
                }
            }

        };

    /**
     * Only shows the server message; no local state changes after a report.
     */
    AsyncHttpResponseHandler reportHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity common = CommonEntity.parse(response);
            TipsTool.showToast(common.getMessage());
        }
    };

    AsyncHttpResponseHandler deleteHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity common = CommonEntity.parse(response);
            // On success, the refresh broadcast carries this fragment's weiboId under the ID
            // extra, and the host activity is then finished.
            if (common.isOk()) {
                Intent intent = new Intent();
                intent.setAction("net.galvalin.intent.action.WEIBO_REFRESH");
                intent.putExtra("net.galvalin.intent.ID", weiboId);
                ViewUtil.sendBroadcastIntent(getActivity(), intent);
               getActivity().finish();
            } else {
                TipsTool.showToast(common.getMessage());
            }
        }
    };

    private AsyncHttpResponseHandler commentListHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            // Created lazily because this callback can arrive before any event has created the
            // list.
            if (comments == null) {
                comments = new ArrayList<ArticleComment>();
            }
            ArticleCommentList articleCommentList = ArticleCommentList.parse(response);
            if (articleCommentList.isOk()) {
                List<ArticleComment> subComments = articleCommentList.getCommentList();
                // Example: a page of 10 comments moves commentPage from 1 to 2 and sets the
                // trailing type to 2, so load more is offered. A page of 4 sets it to 3. An empty
                // page also sets 3 and leaves commentPage unchanged. A response that is not OK
                // changes nothing.
                if (subComments != null && !subComments.isEmpty()) {
                    commentPage++;
                    comments.addAll(subComments);
                    int commentSize = subComments.size();
                    commentPageSize = commentSize >= 10 ? 2 : 3;
                    bindComments(comments, canView, commentPageSize);
                } else {
                    commentPageSize = 3;
                    bindComments(comments, canView, commentPageSize);
                }
            }
        }
    };

    AsyncHttpResponseHandler saleHandler = new AsyncHttpResponseHandler() {
        @Override
        public final void onStart() {
            super.onStart();
            showLoading();
        }

        @Override
        public final void onFinish() {
            super.onFinish();
            hideLoading();
        }

        @Override
        public final void onSuccess(String response) {
            super.onSuccess(response);
            CommonEntity common = CommonEntity.parse(response);
            if (common.isOk()) {
                TipsTool.showToast(common.getMessage());
                // Toggles the sale state: 1 becomes 0 and any other value becomes 1. The menu is
                // then invalidated; handleMenuItem builds the drop message from this same flag.
                int type = detailMain.getIsSale() == 1 ? 0 : 1;
                detailMain.setIsSale(type);
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message 0 carries formatted article HTML for the web view;
     * bindDetail posts it with a 500 ms delay when called from onDataLoaded.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    String body = (String) msg.obj;
                    webView.setContent(body);
                    break;
            }
        }
    };

    /**
     * Creates a fragment with no preloaded article that does not load comments on start, so its
     * content depends on refresh or loadComments being called.
     */
    public static ViewPointDetailFragment newInstance(int weiboId) {
        return newInstance(null, weiboId, false);
    }

    /**
     * onCreate reads back the three argument keys written here. details may be null.
     */
    public static ViewPointDetailFragment newInstance(ArticleDetail details, int weiboId, boolean shouldLoadComments) {
        ViewPointDetailFragment fragment = new ViewPointDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("net.galvalin.intent.Model", details);
        bundle.putInt("net.galvalin.intent.ID", weiboId);
        bundle.putBoolean("net.galvalin.intent.boolean", shouldLoadComments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each value is read only if its key exists, so missing keys keep the field defaults of
        // null, -1 and false.
        if (bundle != null) {
            if (bundle.containsKey("net.galvalin.intent.Model")) {
                detail = (ArticleDetail) bundle.getSerializable("net.galvalin.intent.Model");
            }
            if (bundle.containsKey("net.galvalin.intent.ID")) {
                weiboId = bundle.getInt("net.galvalin.intent.ID", -1);
            }
            if (bundle.containsKey("net.galvalin.intent.boolean")) {
                shouldLoadComments = bundle.getBoolean("net.galvalin.intent.boolean", false);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_viewpoint_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come first, since every view field below is null until inject has run. The EventBus
        // registration is paired with the unregister in onDestroyView.
        ButterKnife.inject(this, view);
        EventBus.getDefault().register(this);

        webView.setOnTouchListener(new OnWebViewTouchListener());
        // The page shell is loaded from assets, with JavaScript enabled and the JsInteration
        // bridge exposed to page scripts under the name "android". The article body is pushed in
        // later through setContent.
        webView.loadUrl("file:///android_asset/longweibo/content_show.html");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsInteration(), "android");
        int offset = DensityUtils.dip2px(getActivity(), 5.0F);
        webView.setContentPadding(offset);
        // Text autosizing is used from API level 19 up, and normal layout below that.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        // Clicks on these two views, and on the author icon set later, arrive in onClick.
        // attentionView is hidden here, and no code in this class makes it visible again.
        subButton.setOnClickListener(this);
        likeGroupView.setOnClickListener(this);
        attentionView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imagePaths = new ArrayList<String>();

        // Adapters are created here, after the views exist. bindDetail and bindComments use them,
        // so a preloaded article can only be bound from this point on. The comment adapter reports
        // both item and action clicks to this fragment.
        commentAdapter = new ViewPointCommentAdapter();
        commentAdapter.setItemClickListener(this);
        commentAdapter.setActionClickListener(this);
        commentListView.setAdapter(commentAdapter);

        moreViewPointAdapter = new ViewPointMoreAdapter();
        moreViewPointAdapter.setOnItemClickListener(this);
        moreViewPointListView.setAdapter(moreViewPointAdapter);

        stockReturnAdapter = new ViewPointStockReturnAdapter();
        stockReturnView.setAdapter(stockReturnAdapter);
        stockReturnAdapter.setOnItemClickListener(this);

        authorIconView.setOnClickListener(this);

        // A preloaded article is bound at once, with no delay for the web content.
        if (detail != null) {
            detailMain = detail.getDetailMain();
            bindDetail(detail, false);
        }
        // Starts network loading of the article and comments even when a preloaded article was
        // just bound.
        if (shouldLoadComments) {
            loadComments();
        }
    }

    @Override
    public final boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Guest accounts (isTermUser) get the login dialog instead of the comment, subscribe, like and
     * follow actions. Opening the author's page needs no login.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Both ids open the comment page for this weiboId with no reply target. tv_comment
            // only has this listener once bindCommentCount has found zero comments.
            case R.id.tv_comment:
            case R.id.tv_comment_action:
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("net.galvalin.intent.weibo_id", weiboId);
                    ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.VIEWPOINTCOMMENT, bundle);
                }
                break;
            case R.id.btn_sub:
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    if (detail != null && detail.getDetailMain() != null) {
                        // The purchase is decided only after the account balance comes back in
                        // accountHandler.
                        MaiboAPI.getIvasAccount(accountHandler);
                    }
                }
                break;
            case R.id.ll_like:
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    if (detail != null && detail.getDetailMain() != null) {
                        MaiboAPI.likeViewpointWeibo(detail.getDetailMain().getWeiboId(), likeHandler);
                    }
                }
                break;
            case R.id.iv_author:
                if (detailMain != null) {
                    ViewUtil.startHomePage(getActivity(), detailMain.getUid());
                }
                break;
            case R.id.tv_attention:
                if (UserInfoManager.getInstance().isTermUser()) {
                    DialogUtils.showVisitLoginDialog(getActivity());
                } else {
                    if (detail != null && detail.getDetailMain() != null) {
                        String uid = detail.getDetailMain().getUid() + "";
                        // The request follows the current flag: follow when it is 0, unfollow
                        // otherwise. followHandler flips the flag on success.
                        if (detail.getDetailMain().getFollow() == 0) {
                            MaiboAPI.updateRelationship(uid, "follow", followHandler);
                        } else {
                            MaiboAPI.updateRelationship(uid, "unfollow", followHandler);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging and drops the article data so a new view starts over. weiboId is kept, so a
     * later refresh fetches the article again because detail is null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        commentPage = 1;
        detailMain = null;
        detail = null;
        comments = null;
    }

    /**
     * EventBus delivers every posted KeyValue here on the main thread. Only the key
     * "ViewPointDetailFragment" is acted on, and its value is shown as a new comment by the
     * current user.
     */
    public void onEventMainThread(KeyValue keyValue) {
        if (keyValue != null) {
            if (comments == null) {
                comments = new ArrayList<ArticleComment>();
            }
            //添加当前评论
            if ("ViewPointDetailFragment".equals(keyValue.getKey())) {
                UserInfoManager accountManager = UserInfoManager.getInstance();
                List<ArticleComment> newComments = new ArrayList<ArticleComment>();
                ArticleComment comment = new ArticleComment();
                // Time is stored in seconds since the epoch; for example, 1700000000123 ms becomes
                // 1700000000.
                comment.setTime(System.currentTimeMillis() / 1000);
                comment.setuName(accountManager.getUname());
                comment.setuPic(accountManager.getAvatarUrl());
                comment.setContent(keyValue.getValue());
                comment.setUid(accountManager.getUid());
                newComments.add(comment);
                // Building a new list puts the new comment first, ahead of all loaded pages,
                // without changing commentPage.
                newComments.addAll(comments);
                comments = newComments;
                bindComments(comments, canView, commentPageSize);
            }
            // The count is raised only once article data exists. bindCommentCount then switches
            // the text, for example from the action text at 0 to the count format at 1.
            if (detailMain != null && "ViewPointDetailFragment".equals(keyValue.getKey())) {
                detailMain.setComments(detailMain.getComments() + 1);
                bindCommentCount(detailMain);
            }
        }
    }

    /**
     * Offers the reply menu only for stored comments (id above 0) written by someone else.
     * Whichever item is picked, the handler opens the comment page with the comment id and author
     * name as the reply target, or shows the login dialog for guests.
     */
    @Override
    public final void onItemClick(final ArticleComment comment) {
        if (comment != null) {
            int commentId = comment.getCommentId();
            String uid = comment.getUid();
            if (commentId > 0 && !StringUtil.isEqual(uid, UserInfoManager.getInstance().getUid())) {
                String[] items = getResources().getStringArray(R.array.viewpoint_comment_arrays);
                DialogUtils.showListDialog(getActivity(), items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (UserInfoManager.getInstance().isTermUser()) {
                            DialogUtils.showVisitLoginDialog(getActivity());
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("net.galvalin.intent.weibo_id", weiboId);
                            bundle.putInt("net.galvalin.intent.comment_id", comment.getCommentId());
                            bundle.putString("net.galvalin.intent.ref_uname", comment.getuName());
                            ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.VIEWPOINTCOMMENT, bundle);
                        }
                    }
                });
            }
        }
    }

    @Override
    public final void onLoadMoreClick(ArticleComment item) {
        if (item != null) {
            // Only the trailing item of type 2 asks for more. The request uses commentPage, which
            // commentListHandler advances when the page is non-empty.
            if (item.getType() == 2) {
                MaiboAPI.getViewpointComments(weiboId, commentPage, commentListHandler);
            }
        }
    }

    /**
     * The parameter shadows the detail field; a tap opens a new detail screen for that article.
     */
    @Override
    public final void onViewPointClick(ArticleDetailData detail) {
        if (detail != null) {
            getActivity().startActivity(ViewPointDetailActivity.newIntent(getActivity(), detail, detail.getWeiboId(), detail.getTitle()));
        }
    }

    @Override
    public final void onItemClick2(ArticleStock item) {
        // Items without a stock code are ignored.
        if (item != null && !StringUtil.isEmpty(item.getStockCode())) {
            StockActivity.launch(getActivity(), item.getStockCode());
        }
    }

    /**
     * Handles the article response. On success it binds with delayed web content, invalidates the
     * menu, notifies the listener and records a visit; otherwise it shows the server message and
     * closes the activity.
     */
    @Override
    public final void onDataLoaded(String response) {
        super.onDataLoaded(response);
        detail = ArticleDetail.parse(response);
        if (detail.isOk()) {
            detailMain = detail.getDetailMain();
            bindDetail(detail, true);
            getActivity().supportInvalidateOptionsMenu();
            if (loadPageListener != null) {
                // onPageRefresh fires only on the first successful load while shouldLoadComments
                // is set. onPageLoaded fires on every successful load.
                if (shouldLoadComments) {
                    loadPageListener.onPageRefresh();
                    shouldLoadComments = false;
                }
                loadPageListener.onPageLoaded(detail);
            }

            // The response to the visit record is not used.
            MaiboAPI.addVisitorIp(detailMain.getUid(), "app_longweibo", new AsyncHttpResponseHandler() {
                @Override
                public final void onSuccess(String response) {
                    super.onSuccess(response);
                }
            });
        } else {
            TipsTool.showToast(detail.getMessage());
            getActivity().finish();
        }
    }

    /**
     * After detach, the support Fragment's private mChildFragmentManager field is set to null by
     * reflection. If that field is missing from the support library in use, or cannot be written,
     * the checked exception is rethrown as a RuntimeException and detach fails.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ignored until article data is loaded. Report, drop and delete ask for confirmation first,
     * while favorite sends its request at once.
     */
    public final void handleMenuItem(MenuItem item) {
        if (detailMain != null) {
            switch (item.getItemId()) {
                case R.id.detail_menu_report:
                    int messageId = R.string.dialog_message_report_longweibo;
                    DialogUtils.showMessageDialog(getActivity(), messageId, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog callback reads detailMain when the button is tapped, not
                            // when the dialog was opened.
                            MaiboAPI.doDenounce("longweibo", String.valueOf(detailMain.getWeiboId()), String.valueOf(detailMain.getUid()), reportHandler);
                        }
                    });
                    break;
                case R.id.detail_menu_drop:
                    // The verb in the message comes from the current sale flag: viewpoint_down
                    // when it is 1, viewpoint_up otherwise.
                    String message = getString(R.string.dialog_message_drop_viewpoint, detailMain.getIsSale() == 1 ? getString(R.string.viewpoint_down) : getString(R.string.viewpoint_up));
                    DialogUtils.showMessageDialog(getActivity(), message, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            MaiboAPI.saleViewpointWeibo(detailMain.getWeiboId(), saleHandler);
                        }
                    });
                    break;
                case R.id.detail_menu_delete:
                    DialogUtils.showMessageDialog(getActivity(), R.string.dialog_message_delate_longweibo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // On success, deleteHandler broadcasts a refresh and finishes the
                            // activity.
                            MaiboAPI.deleteLwb(detailMain.getWeiboId(), deleteHandler);
                        }
                    });
                    break;
                case R.id.detail_menu_favorite:
                    // Removes the favorite when the flag is 1 and adds it otherwise.
                    // favoriteHandler flips the flag on success.
                    if (detailMain.getFavorite() == 1) {
                        MaiboAPI.deleteStow(detailMain.getWeiboId(), favoriteHandler);
                    } else {
                        MaiboAPI.stowWeibo(detailMain.getWeiboId(), favoriteHandler);
                    }
                    break;
            }
        }
    }

    /**
     * Removes every more-viewpoint entry with this id and rebinds. For example, removing id 7 from
     * [5, 7, 9] leaves [5, 9], and removing the last entry hides the whole group. Nothing happens
     * when the list is null or already empty.
     */
    public final void removeMoreViewPoint(int weiboId) {
        if (detail != null) {
            List<ArticleDetailData> list = detail.getMoreViewPointItemList();
            if (list != null && !list.isEmpty()) {
                for (Iterator<ArticleDetailData> iterator = list.iterator(); iterator.hasNext(); ) {
                    ArticleDetailData data = iterator.next();
                    if (weiboId == data.getWeiboId()) {
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // during the loop.
                        iterator.remove();
                    }
                }
                bindMoreViewPoints(list);
            }
        }
    }

    /**
     * This getter returns detailMain, which is null before the first load and again after
     * onDestroyView.
     */
    public final ArticleDetailData getDetailData() {
        return detailMain;
    }

    public final int getWeiboId() {
        return weiboId;
    }

    /**
     * The share URL, share title, summary and article title below are all filled in by bindDetail
     * and stay null before the first bind.
     */
    public final String getShareUrl() {
        return shareUrl;
    }

    public final String getShareTitle() {
        return shareTitle;
    }

    public final String getSummary() {
        return summary;
    }

    public final String getArticleTitle() {
        return articleTitle;
    }

    /**
     * The listener survives view recreation, since onDestroyView does not clear it.
     */
    public final void setOnLoadPageListener(OnLoadPageListener listener) {
        loadPageListener = listener;
    }

    /**
     * With a cached, OK article it rebinds immediately and notifies the listener. Otherwise it
     * hides the content and fetches the article and the current comment page. Nothing happens
     * while weiboId is -1.
     */
    public final void refresh() {
        if (weiboId != -1) {
            if (detail != null && detail.isOk()) {
                bindDetail(detail, false);
                if (loadPageListener != null) {
                    loadPageListener.onPageLoaded(detail);
                }
                getActivity().supportInvalidateOptionsMenu();
            } else {
                ViewUtil.setVisible(detailGroupView, false);
                MaiboAPI.getViewpointWeibo(weiboId, mHttpHandler);
                MaiboAPI.getViewpointComments(weiboId, commentPage, commentListHandler);
            }
        }
    }

    /**
     * Requests the article through mHttpHandler and the comment page at commentPage through
     * commentListHandler, which appends whatever arrives to comments.
     */
    final void loadComments() {
        if (weiboId != -1) {
            MaiboAPI.getViewpointWeibo(weiboId, mHttpHandler);
            MaiboAPI.getViewpointComments(weiboId, commentPage, commentListHandler);
        }
    }

    /**
     * Fills every view from a parsed article. The local detail shadows the field and holds the
     * main record, and delay selects whether the web content is set now or 500 ms later through
     * uiHandler. More viewpoints and comments are bound even when the main record is missing.
     */
    private void bindDetail(ArticleDetail details, boolean delay) {
        ArticleDetailData detail = details.getDetailMain();
        ViewUtil.setVisible(detailGroupView, true);
        if (detail != null) {
            articleTitle = detail.getTitle();
            CharSequence title = detail.getTitle();
            int charge = detail.getCharge();
            // Each flag equal to 1 passes the title through appendParts with its own start and
            // stop markers, in the order charge, cream, official. buildSpannable then turns the
            // marked title into the displayed text.
            if (charge == 1) {
                title = FixedTextImageSpan.appendParts("priceStart", "priceStop", "charge", title);
            }
            int cream = detail.getCream();
            if (cream == 1) {
                title = FixedTextImageSpan.appendParts("essenceStart", "essenceStop", "cream", title);
            }
            int official = detail.getOfficial();
            if (official == 1) {
                title = FixedTextImageSpan.appendParts("officialStart", "officialStop", "official", title);
            }
            titleView.setText(FixedTextImageSpan.buildSpannable(getActivity(), title));

            timeView.setText(StringUtil.formatTime(detail.getCtime()));

            int readCount = detail.getReadCount();
            readView.setText(getString(R.string.viewpoint_read_count, readCount));

            bindCommentCount(detail);

            tipsView.setText(getString(R.string.viewpoint_tips));

            summaryView.setText(getString(R.string.viewpoint_summary, detail.getSummary()));

            int sale = detail.getSale();
            // Counts above 100 are capped in the text: 150 shows "100+", while 100 shows "100".
            String subCount = sale > 100 ? "100+" : String.valueOf(sale);
            subCountView.setText(getString(R.string.viewpoint_sub_count, subCount));
            int price = detail.getPrice();
            maiboCoinView.setText(String.valueOf(price));
            int sub = detail.getSub();
            String uid = detail.getUid();
            // A paid article (charge 1) is viewable only by its author or a subscriber (sub 1).
            // For example, charge 1, sub 0 and another user's uid give false, so the body is
            // hidden and the subscribe block is shown.
            canView = StringUtil.isEqual(uid, UserInfoManager.getInstance().getUid()) || charge == 0 || (charge == 1 && sub == 1);
            int like = detail.getLike();

            shareUrl = detail.getShareUrl();
            shareTitle = detail.getTitle();

            if (canView) {
                String fullBody = detail.getContent();
                // When the body is viewable, the summary is the body with script and style blocks
                // removed, then all tags, then every whitespace character; for example, "<p>Hi
                // <b>there</b></p>" becomes "Hithere". Otherwise the server's summary is used.
                if (StringUtil.isEmpty(fullBody)) {
                    fullBody = "";
                } else {
                    // 过滤script标签
                    fullBody = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE).matcher(fullBody)
                            .replaceAll("");
                    // 过滤style标签
                    fullBody = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE).matcher(fullBody)
                            .replaceAll("");
                    // 过滤html标签
                    fullBody = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE).matcher(fullBody).replaceAll("");
                    // 过滤空格等
                    fullBody = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE).matcher(fullBody).replaceAll("").trim();
                }
                summary = fullBody;
            } else {
                summary = detail.getSummary();
            }

            // The body web view and the subscribe block are shown in turn, never together. The
            // stock-return tip appears only when the body is hidden.
            webView.setVisibility(canView ? View.VISIBLE : View.GONE);
            unSubView.setVisibility(canView ? View.GONE : View.VISIBLE);
            stockReturnTipView.setVisibility(canView ? View.GONE : View.VISIBLE);

            String authorName = detail.getAuthorName();
            authorNameView.setText(authorName);
            // A NullPointerException from this image load is only logged, so the rest of the
            // binding still runs.
            try {
                Picasso.with(getActivity())
                        .load(detail.getAuthorPic())
                        .into(authorIconView);
            } catch (NullPointerException exception) {
                exception.printStackTrace();
            }

            int dynamic = detail.getDynamic();
            int viewPointCount = detail.getViewpointCount();
            int fansCount = detail.getFansCount();

            String dynamicFormat = getString(R.string.viewpoint_dynamic, dynamic);
            // One span object colours all three counters and covers as many leading characters as
            // the number has digits (2 for a count of 12). The format strings must therefore begin
            // with the number.
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.blue_0088FF));
            SpannableStringBuilder builder = new SpannableStringBuilder(dynamicFormat);
            builder.setSpan(span, 0, String.valueOf(dynamic).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            dynamicView.setText(builder);

            String viewPointFormat = getString(R.string.viewpoint_viewpoint_count, viewPointCount);
            builder = new SpannableStringBuilder(viewPointFormat);
            builder.setSpan(span, 0, String.valueOf(viewPointCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewPointCountView.setText(builder);

            String fansFormat = getString(R.string.viewpoint_fans_count, fansCount);
            builder = new SpannableStringBuilder(fansFormat);
            builder.setSpan(span, 0, String.valueOf(fansCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            fansCountView.setText(builder);

            viewPointTipView.setText(getString(R.string.viewpoint_more_viewpoint_tip, detail.getAuthorName()));

            // bindLike reads canView, so this call must stay after canView is computed above.
            bindLike(like, detail.getLikeCount());

            List<ArticleStock> stockList = details.getStockReturnList();
            if (stockList != null && !stockList.isEmpty()) {
                stockReturnGroupView.setVisibility(View.VISIBLE);
                // Old rows are removed before the adapter is told of the new data, and the stock
                // adapter also receives canView.
                stockReturnView.removeAllViews();
                stockReturnAdapter.setStocks(stockList, canView);
                stockReturnAdapter.notifyDataSetChanged();
            } else {
                stockReturnGroupView.setVisibility(View.GONE);
            }

            int offset = DensityUtils.dip2px(getActivity(), 5.0F);
            webView.setContentPadding(offset);
            // onDataLoaded passes true. onActivityCreated and refresh pass false, so the content
            // is set immediately.
            if (delay) {
                // formatted content is handed to the web view after a short delay
                Message message = new Message();
                message.what = 0;
                message.obj = StringUtil.format(detail.getContent());
                uiHandler.sendMessageDelayed(message, 500);
            } else {
                webView.setContent(StringUtil.format(detail.getContent()));
            }

            // In the delayed case this runs before the content has been set.
            webView.refreshContent();
        }
        // These two run even when the main record is null; bindComments then uses the canView left
        // by an earlier bind, which is false at first.
        bindMoreViewPoints(details.getMoreViewPointItemList());
        bindComments(comments, canView, commentPageSize);
    }

    /**
     * Builds the adapter list. A header item of type 1 carrying the permission flag always comes
     * first; the comments and a trailing item whose type is commentPageSize follow only when
     * permitted and non-empty. For example, 3 comments with permission and type 2 give five items,
     * while without permission only the header is listed.
     */
    private void bindComments(List<ArticleComment> comments, boolean hasPermission, final int commentPageSize) {
        commentListView.removeAllViews();
        commentListView.setVisibility(View.VISIBLE);
        List<ArticleComment> commentList = new ArrayList<ArticleComment>();
        ArticleComment item = new ArticleComment();
        item.setType(1);
        item.setHavePermission(hasPermission);
        commentList.add(item);
        if (hasPermission && comments != null && !comments.isEmpty()) {
            commentList.addAll(comments);
            ArticleComment end = new ArticleComment();
            end.setType(commentPageSize);
            commentList.add(end);

        }
        commentAdapter.setComments(commentList);
        commentAdapter.notifyDataSetChanged();
    }

    private void bindMoreViewPoints(List<ArticleDetailData> viewPointList) {
        if (viewPointList != null && !viewPointList.isEmpty()) {
            moreViewPointGroupView.setVisibility(View.VISIBLE);
            moreViewPointListView.removeAllViews();
            moreViewPointAdapter.setViewPoints(viewPointList);
            moreViewPointAdapter.notifyDataSetChanged();
        } else {
            moreViewPointGroupView.setVisibility(View.GONE);
        }
    }

    private void bindLike(int like, int likeCount) {
        // A liked article is not clickable, so no second like request can start from this block.
        // The block is hidden when the body is not viewable, and the divider copies its
        // visibility.
        likeGroupView.setClickable(like == 1 ? false : true);
        likeGroupView.setFocusable(like == 1 ? false : true);
        likeGroupView.setFocusableInTouchMode(like == 1 ? false : true);

        likeGroupView.setVisibility(canView ? View.VISIBLE : View.GONE);
        likeGroupView.setBackgroundResource(like == 1 ? R.drawable.button_like_selector : R.drawable.bg_border_shape_blue_white);
        likeGroupView.setClickable(like == 1 ? false : true);
        likeGroupView.setFocusable(like == 1 ? false : true);
        likeIconView.setImageResource(like == 1 ? R.drawable.ic_like : R.drawable.ic_unlike);
        likeTextView.setTextColor(like == 1 ? getResources().getColor(R.color.white) : getResources().getColor(R.color.blue_1976d2));
        // The count text appears once liked or once anyone has liked. Like 0 with count 3 shows
        // the count format with 3 and stays clickable; like 0 with count 0 shows the plain unlike
        // text.
        likeTextView.setText(like == 1 || likeCount > 0 ? getString(R.string.viewpoint_like, likeCount) : getString(R.string.viewpoint_unlike));
        likeLine.setVisibility(likeGroupView.getVisibility());
    }

    private void bindCommentCount(ArticleDetailData detail) {
        // With at least one comment, the counter is plain text. With none, it becomes a clickable
        // action that opens the comment page through onClick.
        if (detail.getComments() > 0) {
            commentView.setClickable(false);
            commentView.setFocusable(false);
            commentView.setFocusableInTouchMode(false);
            commentView.setText(getString(R.string.viewpoint_comment_format, detail.getComments()));
        } else {
            commentView.setClickable(true);
            commentView.setFocusable(true);
            commentView.setFocusableInTouchMode(true);
            // The listener stays attached after this branch; later counts above zero disable it
            // through setClickable(false).
            commentView.setOnClickListener(this);
            commentView.setText(R.string.viewpoint_comment_action);
        }
    }

    /**
     * Returns false so the web view still handles each touch itself, and allows parent views such
     * as the scroll view to intercept it.
     */
    public class OnWebViewTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            webView.requestDisallowInterceptTouchEvent(false);
            return false;
        }
    }

    /**
     * Exposed to page scripts as "android". The WebView calls these methods on its JavaScript
     * bridge thread rather than the main thread.
     */
    public class JsInteration {
        @JavascriptInterface
        public void htmlContent(String html) {
        }

        @JavascriptInterface
        public void insertImgOnClick(int position, String path) {
            new StringBuilder().append("position = ").append(position).append(" path = ").append(path);
            if (!imagePaths.contains(path)) {
                imagePaths.add(path);
            }
        }

        @JavascriptInterface
        //显示图片
        public void showDialog(String src, String alt) {
            // src is read as a decimal index into the collected paths; for example, paths [a, b,
            // c] with src "1" open the pager at the second image. Non-numeric text makes parseInt
            // throw NumberFormatException.
            if (imagePaths != null && !imagePaths.isEmpty()) {
                if (!StringUtil.isEmpty(src)) {
                    int position = Integer.parseInt(src);
                    Intent intent = ImagePagerActivity.newIntent(getActivity(), position, imagePaths.toArray(new String[imagePaths.size()]));
                    startActivity(intent);
                }
            }
        }

        @JavascriptInterface
        //点击链接
        public void onUrlClick(String url) {
            // Empty URLs and the literal text "null" are ignored.
            if (!StringUtil.isEmpty(url) && !"null".equals(url)) {
                // Links are routed by their path, checked in order: a path containing "stock"
                // opens the stock screen, then one containing "space" opens a home page, and
                // anything else opens an in-app web page.
                String path = Uri.parse(url).getPath();
                Context context = getActivity();
                Intent intent = new Intent();
                // An opaque link such as mailto: has no path, so it goes to the web view below.
                if (path != null && path.contains("stock")) {
                    String stockUrl = Utils.getLastNumericSegment(url);
                    if (!StringUtil.isEmpty(stockUrl)) {
                        // The first character of the returned segment is dropped before the rest
                        // is used as the stock code.
                        String stockCode = stockUrl.substring(1, stockUrl.length());
                        intent.setClass(context, StockActivity.class);
                        intent.putExtra("net.galvalin.intent.stockcode", stockCode);
                        context.startActivity(intent);
                    }
                } else if (path != null && path.contains("space")) {
                    String uid = Utils.getLastNumericSegment(url);
                    ViewUtil.startHomePage(context, uid);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("net.galvalin.intent.url", url);
                    ViewUtil.startSimpleBack(getActivity(), SimpleBackPage.WEBVIEW, bundle);
                }
            }
        }
    }

    /**
     * Host callbacks. onPageRefresh fires at most once per load requested with shouldLoadComments;
     * onPageLoaded fires after each successful load and each refresh from a cached article.
     */
    public interface OnLoadPageListener {
        void onPageRefresh();

        void onPageLoaded(ArticleDetail detail);
    }
}
