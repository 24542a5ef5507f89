/*
 * Edits a followed list of either stocks (type 0) or portfolios (any other type); both arrive as
 * Stock objects in the launching intent. A long press starts a drag, and each drop rewrites the
 * adapter's item order and rebuilds the ordered id string. The OK menu item sends that order to
 * the matching API. Cancelling a follow asks for confirmation and then calls the API with
 * removeHandler, which removes the row only after the server agrees. Both handlers show the shared
 * loading view while a request runs and, on success, broadcast FOCUSED_REFRESH.
 */
package net.galvalin.android.activity.stock;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.stock.adapter.FocusedEditAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.dragsort.DragSortController;
import net.galvalin.android.view.dragsort.DragSortListView;

/**
 * 编辑关注逻辑
 * 
 */
public class FocusedEditActivity extends MaiBoActivity implements
		IEditListener, DragSortListView.DragListener,
		DragSortListView.DropListener, DragSortListView.RemoveListener {

	/**
	 * A type of 0 selects the stock APIs, stock codes and the blue first header; any other value
	 * selects the portfolio APIs and stock ids.
	 */
	int type;
	private ArrayList<Stock> stocks;

	DragSortListView mDslv;

	/**
	 * Set by onCancelFollow and read by removeHandler when the response arrives; a second cancel
	 * before that response overwrites it.
	 */
	int position;

	TextView button1;
	TextView button2;

	FocusedEditAdapter adapter;

	@Override
	protected final boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_focused_edit;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		initActionBar();
		setTitle(R.string.app_edit);
		// When the extra is missing, type defaults to 0, which is stock mode.
		type = getIntent().getIntExtra("net.galvalin.intent.Type", 0);
		stocks = (ArrayList<Stock>) getIntent().getSerializableExtra(
				"net.galvalin.intent.Model");
		// For type 0, button1 is blue and button2 gray; for any other type the colors are
		// reversed.
		button1.setTextColor(type == 0 ? PackageUtil
				.getColor(R.color.blue_0088FF) : PackageUtil
				.getColor(R.color.gray_666666));
		button2.setTextColor(type == 0 ? PackageUtil
				.getColor(R.color.gray_666666) : PackageUtil
				.getColor(R.color.blue_0088FF));
		initDSLV();
	}

	private void initDSLV() {
		dragController = new DragSortController(mDslv);
		dragController.setDragHandleId(0); // 0: the whole row is the drag handle
		// Remove settings are configured but removal stays disabled. Rows are removed through
		// removeHandler calling mDslv.removeItem.
		dragController.setClickRemoveId(0);
		dragController.setRemoveEnabled(false);
		dragController.setSortEnabled(true);
		dragController.setDragInitMode(DragSortController.ON_LONG_PRESS);
		dragController.setRemoveMode(DragSortController.CLICK_REMOVE);
		mDslv.setFloatViewManager(dragController);
		mDslv.setOnTouchListener(dragController);
		mDslv.setDragEnabled(true);

		adapter = new FocusedEditAdapter(this);
		mDslv.setAdapter(adapter);
		mDslv.setDropListener((DragSortListView.DropListener) this);
		mDslv.setDragListener((DragSortListView.DragListener) FocusedEditActivity.this);
		mDslv.setRemoveListener((DragSortListView.RemoveListener) FocusedEditActivity.this);
		adapter.setItems(stocks);
		adapter.setState(4);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ok, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_ok:
			// The ids are rebuilt from the adapter's current items at save time, so the saved
			// order also holds when no drop happened.
			orderedIds = adapter.buildStockIds(type);
			if (type == 0) {
				MaiboAPI.setFocusStockOrder(orderedIds, saveHandler);
			} else {
				MaiboAPI.setFollowedPortfolioOrder(orderedIds,
						saveHandler);
			}
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onCancelFollow(final int position) {
		// The dialog callback picks the item by the captured parameter. The field copy is for
		// removeHandler, which has no position of its own.
		this.position = position;
		DialogUtils.showMessageDialog(mActivity,
				R.string.dialog_cancel_follow,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface di, int i) {
						Object obj = adapter.getItems().get(position);
						if (obj != null && obj instanceof Stock) {
							// Stock mode cancels by stock code and portfolio mode by stock id,
							// matching the ids each API expects.
							if (FocusedEditActivity.this.type == 0) {
								MaiboAPI.cancelFocusStock(((Stock) obj)
										.getStockCode(), removeHandler);
							} else {
								MaiboAPI.cancelFollowPortfolio(((Stock) obj)
										.getStockId(), removeHandler);
							}
						}
					}
				});
	}

	AsyncHttpResponseHandler removeHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			CommonEntity result = CommonEntity.parse(content);
			if (result.isOk()) {
				// On failure, the server's message is shown and the row stays.
				mDslv.removeItem(position);
				ViewUtil.sendBroadcastAction(mActivity,
						"net.galvalin.intent.action.FOCUSED_REFRESH");
			} else {
				TipsTool.showToast(result.getMessage());
			}
		}
	};

	private DragSortController dragController;

	private String orderedIds;

	@Override
	public final void onStartDrag(int position) {
		mDslv.moveItem(position, 0);
	}

	@Override
	public final void drop(int from, int to) {
		// The list index to is taken after the removal. For example, [A,B,C] with from 2 and to 0
		// becomes [A,B], then [C,A,B].
		Object obj = adapter.getItems().get(from);
		adapter.getItems().remove(from);
		adapter.getItems().add(to, obj);
		adapter.notifyDataSetChanged();
		// Keeping orderedIds current after each drop means it always matches the list on screen.
		orderedIds = adapter.buildStockIds(type);
	}

	// rows move on screen while dragging; the data changes on drop
	@Override
	public final void drag(int from, int to) {
	}

	@Override
	public final void remove(int which) {
		// Drops the item at which and redraws the list.
		adapter.getItems().remove(which);
		adapter.notifyDataSetChanged();
	}

	private AsyncHttpResponseHandler saveHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			CommonEntity result = CommonEntity.parse(content);
			if (result.isOk()) {
				ViewUtil.sendBroadcastAction(mActivity,
						"net.galvalin.intent.action.FOCUSED_REFRESH");
				// The screen closes only after a successful save; on failure it stays open with
				// the server's message.
				finish();
			} else {
				TipsTool.showToast(result.getMessage());
			}
		}
	};

}
