/*
 * Shows the followed stocks and selected portfolios of one user in a sticky-header list, topped by
 * a mood-index header. The user is the ref_uid argument or, failing that, the logged-in user.
 * Loading follows the base class's hooks: loadRemoteData asks for the list, fetchData or
 * parseCache stores the result in focused, getParsedList hands out its stock list, and
 * onDataLoaded redraws the header and feeds the adapter. While the fragment is resumed,
 * refreshTask calls onRefresh every five seconds. A broadcast receiver, registered in setupViews
 * and unregistered in onDestroyView, opens the edit screen or forces a refresh. Header bitmaps are
 * cached by resource id and recycled in onDestroy.
 */
package net.galvalin.android.activity.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.activity.stock.FocusedEditActivity;
import net.galvalin.android.activity.stock.adapter.StockStickyListHeadersAdapter;
import net.galvalin.android.adapter.BaseStickyListHeaderAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.Focused;
import net.galvalin.android.entity.MoodIndex;
import net.galvalin.android.fragment.StickyListHeaderFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.BitMapsUtil;
import net.galvalin.android.util.ImageUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.ViewUtil;

/**
 * 自选股票列表，Tab"我的自选"和"精选组合"列表
 * 
 */
public class StockFragment extends StickyListHeaderFragment implements
		BaseStickyListHeaderAdapter.DislayModeChangeListener {

	/**
	 * Assigned in createAdapter. addHeader, onDataLoaded and the receiver all depend on it being
	 * set before data or broadcasts arrive.
	 */
	StockStickyListHeadersAdapter listAdapter;

	/**
	 * Holds the latest parsed or cached response, shared by the header, the list, the adapter
	 * update and the mood-detail click.
	 */
	Focused focused;
	private String refUid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {
			refUid = getArguments().getString(
					"net.galvalin.intent.ref_uid");
		}
		// Covers both a missing argument and an empty string, so the cache name and request always
		// use some uid.
		if (TextUtils.isEmpty(refUid)) {
			refUid = UserInfoManager.getInstance().getUid();
		}
	}

	@Override
	protected final boolean shouldLoadOnStart() {
		// Loading is left to refreshTask, which onResume posts right away.
		return false;
	}

	@Override
	protected final BaseStickyListHeaderAdapter createAdapter() {
		listAdapter = new StockStickyListHeadersAdapter(mActivity, this);
		return listAdapter;
	}

	@Override
	protected final View createHeaderView() {
		return mActivity.getLayoutInflater().inflate(
				R.layout.v2_viewpager_moodindex, null);
	}

	@Override
	protected final void setupViews(View view) {
		// 注册接收广播
		IntentFilter filter = new IntentFilter();
		// The four action strings must match the senders exactly. Two use "action_" and two use
		// "action." before the name.
		filter.addAction("net.galvalin.intent.action_FOCUSED_EDIT");
		filter.addAction("net.galvalin.intent.action.FOCUSED_REFRESH");
		filter.addAction("net.galvalin.intent.action.FOCUSED_STOCK_REFRESH");
		filter.addAction("net.galvalin.intent.action_PORTFOLIO_REFRESH");
		getActivity().registerReceiver(focusedReceiver, filter);

		// The page size of 100 is what loadRemoteData sends as the request limit.
		page.setLimit(100);

		// Kept for addHeader, which recolors the bar by mood. Until data arrives, the bar shows
		// the cloudy color.
		actionBar = getMaiboActivity().getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(PackageUtil
				.getColor(R.color.actionbar_cloudy)));

		super.setupViews(view);
	}
	
	Handler handler = new Handler();
	
	/**
	 * Runs onRefresh and reposts itself after 5 × 1000 = 5000 ms. The loop ends when onPause
	 * removes it or when mActivity is null at run time.
	 */
	Runnable refreshTask = new Runnable() {
		
		@Override
		public void run() {
			if (mActivity != null) {
				onRefresh();
				handler.postDelayed(refreshTask, 5 * 1000);
			}
		}
	};
	
	@Override
	public void onResume() {
		super.onResume();
		// Posting with no delay gives an immediate refresh on every resume, and that starts the
		// five-second cycle.
		handler.post(refreshTask);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removing the pending post stops the loop, because each run schedules the next one.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the registration in setupViews. It assumes setupViews ran for this view, or
		// unregistering fails.
		getActivity().unregisterReceiver(focusedReceiver);
	}

	private ActionBar actionBar;
	/**
	 * Each bitmap is kept with the resource id it was decoded from, so repeated header updates
	 * skip decoding the same image again.
	 */
	private Bitmap backgroundBitmap;
	private int backgroundResId;

	private Bitmap moodBitmap;
	private int moodImageResId;

	@Override
	protected final void addHeader(View headerView) {
		if (headerView == null) {
			return;
		}
		// Does nothing without a header view or until a successful response is stored in focused.
		if (focused == null || !focused.isOk()) {
			return;
		}

		TextView tvMsg = (TextView) headerView
				.findViewById(android.support.design.R.id.text);
		ImageView imageView = (ImageView) headerView
				.findViewById(android.support.design.R.id.icon);

		if (focused.getMoodIndex() != null) {
			MoodIndex moodIndex = focused.getMoodIndex();
			final String index = moodIndex.getLatest();
			String title = moodIndex.getMsg();
			// The index value is drawn at double size. For example, latest "56" with message
			// "calm" gives "56 calm", where the first two characters are enlarged.
			SpannableString span = new SpannableString(index + " " + title);
			span.setSpan(new RelativeSizeSpan(2.0f), 0, index.length(),
					SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
			tvMsg.setText(span);

			// The image is looked up by name from getImg. It is decoded again only when that id
			// changes or the cached bitmap is still null.
			int resId = PackageUtil.getDrawableId(mActivity, moodIndex.getImg());
			if (moodImageResId != resId || moodBitmap == null) {
				moodBitmap = BitMapsUtil.decodeRawResource(mActivity, resId);
				moodImageResId = resId;
			}
			if (moodBitmap != null) {
				imageView.setImageBitmap(moodBitmap);
			}

			// The header background is the drawable named "bg_" plus the same image name, and it
			// is cached the same way as the mood icon.
			int bgResId = PackageUtil.getDrawableId(mActivity,
					"bg_" + moodIndex.getImg());
			if (backgroundResId != bgResId || backgroundBitmap == null) {
				ViewUtil.getScreenWidth(mActivity);
				backgroundBitmap = ImageUtils.decodeResource(bgResId);
				backgroundResId = bgResId;
			}
			if (backgroundBitmap != null) {
				headerView.setBackgroundDrawable(new BitmapDrawable(
						backgroundBitmap));
			}
			headerView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					ViewUtil.startMoodIndexDetail(mActivity, focused);
				}
			});

			// The list's sticky header gets the "bg_index_" image only when the stock snapshot
			// list has entries.
			if (focused.getStockSnapList() != null
					&& focused.getStockSnapList().size() > 0) {
				listAdapter.setHeaderBackground(PackageUtil.getDrawableId(mActivity,
						"bg_index_" + moodIndex.getImg()));
				listAdapter.notifyDataSetChanged();
			}
		} else {
			// Without a mood index, the header shows the cloudy icon, default text and cloudy
			// background. That background bitmap is decoded on each call and not cached.
			imageView.setImageResource(R.drawable.cloudy);
			tvMsg.setText(R.string.moodindex_msg);
			ViewUtil.getScreenWidth(mActivity);
			Bitmap bitmap = ImageUtils.decodeResource(PackageUtil.getDrawableId(mActivity,
					"bg_cloudy"));
			headerView.setBackgroundDrawable(new BitmapDrawable(bitmap));
		}

		int bgColor;
		// The action bar color resource is "actionbar_" plus the mood image name, or
		// "actionbar_cloudy" when no mood index exists.
		if (mActivity != null && focused != null && focused.getMoodIndex() != null) {
			MoodIndex moodIndex = focused.getMoodIndex();
			bgColor = PackageUtil.getColorId(mActivity, "actionbar_"
					+ moodIndex.getImg());
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(PackageUtil
					.getColor(bgColor)));
		} else {
			bgColor = PackageUtil.getColorId(mActivity, "actionbar_cloudy");
			actionBar.setDisplayShowTitleEnabled(false);
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(PackageUtil
					.getColor(bgColor)));
		}
	}

	@Override
	protected final String getCacheName() {
		// The cache is kept per user. For example, refUid "42" gives the cache name
		// "stock_list_42".
		StringBuffer sb = new StringBuffer("stock_list_");
		sb.append(refUid);
		return sb.toString();
	}

	@Override
	protected final void loadRemoteData() {
		MaiboAPI.getFocusedList(refUid, 1, 0, 1, page.getLimit(),
				responseHandler);
	}

	@Override
	protected final BaseEntity fetchData(String content) throws Exception {
		// fetchData and parseCache both store into focused, so getParsedList and addHeader read
		// whichever source arrived last.
		focused = Focused.parse(content);
		return focused;
	}

	@Override
	protected final BaseEntity parseCache(Serializable serializable) {
		focused = (Focused) serializable;
		return focused;
	}

	@Override
	protected final List<?> getParsedList() {
		// Precondition: focused was set by fetchData or parseCache, otherwise this throws a
		// NullPointerException.
		return focused.getStockList();
	}

	@Override
	protected final void onDataLoaded(List<?> dataList) {
		// The header is redrawn from focused first, and then the adapter receives the same
		// response.
		this.addHeader(headerView);
		listAdapter.updateFocused(focused);
	}

	@Override
	public final void onDisplayModeChanged(BaseStickyListHeaderAdapter.DisplayMode mode) {
		// catalog records the active tab, 0 for the stock tab and 1 for the portfolio tab. The
		// edit broadcast reads it to choose which list to send.
		switch (mode) {
		case TAB_ONE:
			catalog = 0;
			listAdapter.setState(4);
			break;
		case TAB_TWO:
			catalog = 1;
			listAdapter.setState(4);
			break;

		}
	}

	private final BroadcastReceiver focusedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only the four registered actions, so getAction is non-null here.
			if (intent.getAction().equals("net.galvalin.intent.action_FOCUSED_EDIT")) {
				Intent editIntent = new Intent(mActivity,
						FocusedEditActivity.class);
				if (catalog == 0) {
					editIntent
							.putExtra(
									"net.galvalin.intent.Model",
									listAdapter
											.getStockList());
				} else {
					editIntent
							.putExtra(
									"net.galvalin.intent.Model",
									listAdapter
											.getPortfolioList());
				}
				// The edit screen receives both the chosen list and the catalog number, so it
				// knows which kind of list it was given.
				editIntent.putExtra("net.galvalin.intent.Type",
						catalog);

				startActivity(editIntent);

			} else if (intent.getAction().equals(
					"net.galvalin.intent.action.FOCUSED_REFRESH")) {
				// 刷新自选
				listAdapter.resetSortStates();
				// Only the followed-stock refresh clears the adapter's sort states. The other two
				// refresh actions keep the current sorting.
				showRefreshing();
				onRefresh();
			} else if (intent.getAction().equals(
					"net.galvalin.intent.action.FOCUSED_STOCK_REFRESH")) {
				showRefreshing();
				onRefresh();
			} else if (intent.getAction().equals("net.galvalin.intent.action_PORTFOLIO_REFRESH")) {
				// 精选组合
				showRefreshing();
				onRefresh();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Bitmaps decoded for the header are recycled here and must not be drawn afterwards.
		if (backgroundBitmap != null) {
			backgroundBitmap.recycle();
		}
		if (moodBitmap != null) {
			moodBitmap.recycle();
		}
	}
}
