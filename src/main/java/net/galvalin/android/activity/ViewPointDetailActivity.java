/*
 * Shows a swipeable sequence of viewpoint articles, beginning with the one passed in the starting
 * intent. onCreate builds a single first page with pulling disabled. When that page asks for a
 * refresh, ArticleListHandler fetches hot viewpoint ids, appends one fragment per other article
 * and enables pulling. onPageSelected then tracks currentFragment, and the share, forward, comment
 * and menu actions all act on it. A broadcast receiver registered in onCreate and unregistered in
 * onDestroy forwards removal requests to currentFragment.
 */
package net.galvalin.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.ArticleDetail;
import net.galvalin.android.entity.ArticleDetailData;
import net.galvalin.android.entity.ArticleItem;
import net.galvalin.android.entity.ArticleList;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.fragment.ViewPointDetailFragment;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.pulltonextview.PullToNextAdapter;
import net.galvalin.android.view.pulltonextview.PullToNextLayout;

public class ViewPointDetailActivity extends MaiBoActivity implements ViewPointDetailFragment.OnLoadPageListener, PullToNextLayout.OnPullToFinishListener {

	/**
	 * These five fields are filled by the generated injector during ButterKnife.inject in onCreate
	 * and are null before that call.
	 */
	PullToNextLayout pullToNextLayout;

	LinearLayout shareView;

	LinearLayout forwardView;

	LinearLayout commentView;

	LinearLayout bottomView;

	PullToNextAdapter pagerAdapter;
	/**
	 * 观点ID
	 */
	int weiboId;

	String title;

	/**
	 * Pager pages in display order; index 0 is always the article the activity was opened with.
	 */
	List<Fragment> fragments;

	/**
	 * Neighbour titles for the pull hints, kept index-aligned with fragments; it stays empty until
	 * the hot list arrives.
	 */
	List<ArticleItem> articleItems;

	ViewPointDetailFragment currentFragment;

	/**
	 * 微博接口数据
	 */
	private ArticleDetailData detailData;

	private AsyncHttpResponseHandler responseHandler = new ArticleListHandler(this);

	/**
	 * Packs the article data, its id and its title into the extras that onCreate reads back under
	 * the same keys.
	 */
	public static Intent newIntent(Context context,ArticleDetailData data,int weiboId,String title){
		Intent intent = new Intent(context,ViewPointDetailActivity.class);
		intent.putExtra("net.galvalin.intent.Model",data);
		intent.putExtra("net.galvalin.intent.ID",weiboId);
		intent.putExtra("net.galvalin.intent.Title", title);
		return intent;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.activity_viewpoint_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Registered before super.onCreate; refreshReceiver is already non-null here because field
		// initializers run before any lifecycle method.
		IntentFilter filter = new IntentFilter("net.galvalin.intent.action.WEIBO_REFRESH");
		registerReceiver(refreshReceiver, filter);
		super.onCreate(savedInstanceState);
		initActionBar();
		ButterKnife.inject(this);

		Intent intent = getIntent();

		if (intent!=null){

			if (intent.hasExtra("net.galvalin.intent.Model")){
				// Without this extra detailData stays null, and the first fragment is created with
				// no preloaded detail.
				detailData = (ArticleDetailData)intent.getSerializableExtra("net.galvalin.intent.Model");
			}

			if (intent.hasExtra("net.galvalin.intent.ID")){
				// An absent id leaves weiboId at 0; this id is what the hot-list handler filters
				// out and matches against.
				weiboId = intent.getIntExtra("net.galvalin.intent.ID",0);
			}

			if (intent.hasExtra("net.galvalin.intent.Title")){
				title = intent.getStringExtra("net.galvalin.intent.Title");
			}
		}

		fragments = new ArrayList<Fragment>();

		articleItems = new ArrayList<ArticleItem> ();

		ArticleDetail firstItem = null;

		if (detailData !=null){
			firstItem = new ArticleDetail();
			firstItem.setDetailMain(detailData);
		}

		// The first page reuses any preloaded detail and is flagged true, unlike later pages,
		// which are built from an id alone.
		ViewPointDetailFragment firstFragment = ViewPointDetailFragment.newInstance(firstItem,weiboId,true);
		firstFragment.setOnLoadPageListener(this);

		currentFragment = firstFragment;

		fragments.add(firstFragment);

		pagerAdapter = new PullToNextAdapter(getSupportFragmentManager());
		pagerAdapter.setFragments(fragments);
		pullToNextLayout.setOnPullToFinishListener(this);
		// Pulling stays off until the hot list has added pages to move to.
		pullToNextLayout.setPullEnabled(false);
		pullToNextLayout.setAdapter(pagerAdapter, 0);

		shareView.setOnClickListener(this);
		forwardView.setOnClickListener(this);
		commentView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base click handling runs first; the cases below apply only once a current page
		// exists.
		super.onClick(v);
		if (currentFragment != null){
			switch (v.getId()) {
				case R.id.layout_share:
					String url = currentFragment.getShareUrl();
					String title = currentFragment.getShareTitle();
					String summary = currentFragment.getSummary();
					// Caps the share text at 80 characters; a summary that is empty falls back to
					// the article title.
					if (summary.length() > 80){
						summary = summary.substring(0,80);
					}
					if (StringUtil.isEmpty(summary)){
						summary = title;
					}
					share(title, summary, url, null);
					break;
				case R.id.layout_forward:
					// Forwarding and commenting are blocked for this kind of user, who gets a
					// login dialog instead.
					if (UserInfoManager.getInstance().isTermUser()) {
						DialogUtils.showVisitLoginDialog((Context) this);
						return;
					}
					WeiboTransmitActivity.start(ViewPointDetailActivity.this, currentFragment.getWeiboId());
					break;
				case R.id.layout_comment:
					if (UserInfoManager.getInstance().isTermUser()) {
						DialogUtils.showVisitLoginDialog((Context) this);
						return;
					}
					Bundle bd = new Bundle();
					// The comment page receives the current page's id, not the starting weiboId,
					// so it follows whichever article is shown.
					bd.putInt("net.galvalin.intent.weibo_id", currentFragment.getWeiboId());

					ViewUtil.startSimpleBack(activity, SimpleBackPage.VIEWPOINTCOMMENT, bd);
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is inflated only after the current page has its detail data; before that only
		// the base menu appears.
		if (currentFragment != null && currentFragment.getDetailData() != null) {
			ArticleDetailData mData = currentFragment.getDetailData();
			MenuInflater menuInflater = getMenuInflater();
			menuInflater.inflate(R.menu.menu_longweibo, menu);

			MenuItem deleteItem = menu.findItem(R.id.detail_menu_delete);
			MenuItem reportItem = menu.findItem(R.id.detail_menu_report);
			MenuItem favoriteItem = menu.findItem(R.id.detail_menu_favorite);
			MenuItem saleItem = menu.findItem(R.id.detail_menu_drop);

			// The sale toggle appears only for a charged article owned by the current user. Delete
			// shows for the owner and report for anyone else, so exactly one of the two is
			// visible.
			saleItem.setVisible(mData.getCharge() == 1 && UserInfoManager.getInstance().isCurrentUser(String.valueOf(mData.getUid())));
			deleteItem.setVisible(UserInfoManager.getInstance().isCurrentUser(mData.getUid() + ""));
			reportItem.setVisible(!UserInfoManager.getInstance().isCurrentUser(mData.getUid() + ""));
			favoriteItem.setTitle(mData.getFavorite() == 1 ? R.string.cancel_favorite : R.string.favorite);
			saleItem.setTitle(mData.getIsSale() == 1 ? R.string.viewpoint_down : R.string.viewpoint_up);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (currentFragment != null && currentFragment.getDetailData() != null) {
			currentFragment.handleMenuItem(item);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	@Override
	public final void onPageSelected(int position) {
		// Rebuilds the menu for the newly shown page, hides the action bar and resets the title
		// until onPageLoaded reports the new page's detail.
		supportInvalidateOptionsMenu();
		bottomView.setVisibility(View.GONE);
		setTitle(R.string.app_name);
		if (fragments != null && !fragments.isEmpty() && position < fragments.size()){
			currentFragment = (ViewPointDetailFragment)fragments.get(position);
			currentFragment.refresh();
		}

		if (articleItems!=null && !articleItems.isEmpty()){
			int lastIndex = articleItems.size()-1;

			pullToNextLayout.setNextTitle("");

			pullToNextLayout.setPreviousTitle("");

			// Example with three items (lastIndex 2): position 0 shows item 1 as next, position 2
			// shows item 1 as previous, and position 1 shows both item 0 and item 2. With a single
			// item, no branch matches and both hints stay blank.
			if (position == 0 && lastIndex >= position + 1){
				ArticleItem item = articleItems.get(position+1);
				pullToNextLayout.setNextTitle(item.getTitle());
			}else if (position > 0 && position == lastIndex){
				ArticleItem item = articleItems.get(position-1);
				pullToNextLayout.setPreviousTitle(item.getTitle());
			}else if (position > 0 && position < lastIndex){
				ArticleItem previousItem = articleItems.get(position - 1);
				ArticleItem nextItem = articleItems.get(position + 1);
				pullToNextLayout.setPreviousTitle(previousItem.getTitle());
				pullToNextLayout.setNextTitle(nextItem.getTitle());
			}
		}

	}

	@Override
	public final void onPageRefresh() {
		// The response arrives in ArticleListHandler.onSuccess.
		MaiboAPI.getHotViewpointIds(responseHandler);
	}

	@Override
	public final void onPageLoaded(ArticleDetail detail) {
		// The action bar and author title appear only for a page that loaded its main detail;
		// otherwise both revert.
		if (detail != null && detail.getDetailMain() != null){
			bottomView.setVisibility(View.VISIBLE);
			setTitle(getString(R.string.viewpoint_author_title,detail.getDetailMain().getAuthorName()));
		}else {
			bottomView.setVisibility(View.GONE);
			setTitle(R.string.app_name);
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling fragments first makes a response that arrives after destruction skip its work,
		// because the handler checks fragments for null.
		if (fragments!=null){
			fragments = null;
		}
		super.onDestroy();

		if (refreshReceiver != null){
			unregisterReceiver(refreshReceiver);
		}
	}

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	/**
	 * Turns the hot-viewpoint response into extra pages and their titles, writing straight into
	 * the activity's fields.
	 */
	static class ArticleListHandler extends AsyncHttpResponseHandler{
		final ViewPointDetailActivity activity;

		ArticleListHandler(ViewPointDetailActivity detailActivity){
			super();
			activity = detailActivity;
		}

		@Override
		public final void onSuccess(String content){
			super.onSuccess(content);

			if (activity.fragments!=null){
				ArticleList articleList = ArticleList.parse(content);
				if (articleList.isOk()){
					List<ArticleItem> items = articleList.getArticleList();

					if (items != null && !items.isEmpty()){
						Iterator<ArticleItem> iterator = items.iterator();
						while (iterator.hasNext()){
							ArticleItem item = iterator.next();
							// Drops the starting article from the list so it is not added a second
							// time after page 0.
							if (item.getWeiboId() == activity.weiboId){
								iterator.remove();
							}
						}
					}

					if (items!=null && !items.isEmpty()){

						// Rebuilds the title list as the starting article followed by the filtered
						// items. If no title was passed in, the first page's own article title is
						// used.
						activity.articleItems.clear();
						ArticleItem firstItem = new ArticleItem();
						firstItem.setWeiboId(activity.weiboId);
						if (StringUtil.isEmpty(activity.title) && activity.currentFragment != null){
							activity.title = activity.currentFragment.getArticleTitle();
						}

						firstItem.setTitle(activity.title);

						activity.articleItems.add(firstItem);

						activity.articleItems.addAll(items);

						int count = activity.articleItems.size();

						String nextStr = "";

						for (int i = 0 ; i < count ; i++){
							ArticleItem item = activity.articleItems.get(i);

							// Index 1 is the first article after the starting one, so its title
							// becomes the first "next" hint.
							if (i == 1)
								nextStr = item.getTitle();

							int id = item.getWeiboId();

							// Adds one new fragment per listed article. Starting from the single
							// first page, fragment i then matches articleItems.get(i).
							if (id != activity.weiboId){
								//已经在嵌套fragment中，不做处理
								ViewPointDetailFragment f = ViewPointDetailFragment.newInstance(id);
								f.setOnLoadPageListener(activity);
								activity.fragments.add(f);
							}
						}


						// Pulling is enabled only after pages exist; the adapter gets the grown
						// list, and the layout is reset before the next hint is set.
						activity.pullToNextLayout.setPullEnabled(true);
						activity.pagerAdapter.setFragments(activity.fragments);
						activity.pullToNextLayout.reset();
						activity.pullToNextLayout.setNextTitle(nextStr);
					}
				}
			}
		}
	}

	/**
	 * Handles WEIBO_REFRESH broadcasts by passing the id carried in the intent to the current
	 * page.
	 */
	static class RefreshReceiver extends BroadcastReceiver
	{
		final ViewPointDetailActivity activity;

		RefreshReceiver(ViewPointDetailActivity detailActivity)
		{
			super();
			activity = detailActivity;
		}

		@Override
		public void onReceive(Context c, Intent intent)
		{
			if ((intent != null) && (intent.getAction().equals("net.galvalin.intent.action.WEIBO_REFRESH")))
			{
				// A missing id arrives as -1 and is passed on unchanged.
				int viewPointId = intent.getIntExtra("net.galvalin.intent.ID", -1);
				if (activity.currentFragment != null)
					activity.currentFragment.removeMoreViewPoint(viewPointId);

			}
		}
	}
}
