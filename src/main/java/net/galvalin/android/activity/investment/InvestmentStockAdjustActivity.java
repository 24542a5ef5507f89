/*
 * Runs the final step of building or adjusting an investment portfolio. The incoming Investment is
 * wrapped in an InvestmentStockAdjustAdapter, whose copy every later method reads and replaces.
 * Stock lists come back from StockAddActivity results or a PORTFOLIO_ADJUST broadcast, and
 * per-stock percentages are edited in a wheel dialog; each change is followed by
 * initAvailableProgress so the bar tracks the unallocated share. Confirming runs onButtonAction,
 * which validates and sends either an adjust request or a pre-add check followed by an add;
 * responseHandler then closes the related screens and this one.
 */
package net.galvalin.android.activity.investment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentStockAdjustAdapter;
import net.galvalin.android.activity.pk.PkInvestmentPickActivity;
import net.galvalin.android.activity.stock.StockAddActivity;
import net.galvalin.android.common.AppManager;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.AssociateStocks;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.spinnerwheel.AbstractWheel;
import net.galvalin.android.view.spinnerwheel.NumericWheelAdapter;
import net.galvalin.android.view.spinnerwheel.OnWheelChangedListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资组合构建-第三步
 */
public class InvestmentStockAdjustActivity extends MaiBoActivity implements
		InvestmentStockAdjustAdapter.OnStockAdjustClickListener {

	/**
	 * Default mode, used when the intent carries no "net.galvalin.intent.Type" extra.
	 */
	public static final int FLAG_CREATE = 0;
	/**
	 * Chosen when the intent's "net.galvalin.intent.Type" extra equals 1; it makes the name field
	 * editable and required, and fetches the remaining portfolio count.
	 */
	public static final int FLAG_ADJUST = 1;
	private static final int RQF = 1;

	@InjectView(R.id.tv_tip)
	TextView mTextView;
	@InjectView(R.id.pb_available_progress)
	ProgressBar availableProgress;
	@InjectView(R.id.tv_available_percent)
	TextView availablePercent;
	@InjectView(R.id.explain)
	EditText explain;
	@InjectView(R.id.button_add)
	Button mButtonAdd;
	@InjectView(R.id.listView)
	ListView mListView;

	/**
	 * FLAG_CREATE or FLAG_ADJUST, read once in onCreate and consulted again by the menu, the
	 * submit checks and responseHandler.
	 */
	private int flag;
	/**
	 * Only the starting value; after onCreate the adapter's investment is the one kept current and
	 * sent to the server.
	 */
	private Investment investment;
	private InvestmentStockAdjustAdapter mAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.investment_stock_adjust;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views must be bound before the mode branch below touches explain.
		ButterKnife.inject(this);
		initLoading();
		investment = (Investment) getIntent().getSerializableExtra(
				"net.galvalin.intent.stock");
		flag = getIntent().getIntExtra("net.galvalin.intent.Type",
				FLAG_CREATE);

		// In adjust mode explain holds the editable portfolio name, prefilled with the cursor at
		// its end; in create mode it is a fixed, non-editable instruction line.
		if (flag == FLAG_ADJUST) {
			setTitle(R.string.investment_adjust);
			investment.removeCash();
			explain.setEnabled(true);
			explain.setFocusable(true);
			explain.setHint(R.string.required);
			explain.setBackgroundResource(R.drawable.bg_border_shape_white);
			if (investment != null) {
				explain.setText(investment.getName());
        		explain.setSelection(explain.length());
			}
			MaiboAPI.getAvaliableInvestmentCount(mHandler);
		} else {
			setTitle(R.string.investment_stock_adjust);
			explain.setEnabled(false);
			explain.setFocusable(false);
			explain.setBackgroundResource(0);
			explain.setText(R.string.investment_create_step_three);
		}
		mAdapter = new InvestmentStockAdjustAdapter(mContext, investment, this);
		mListView.setAdapter(mAdapter);
		// Runs after the adapter exists, since the percentage is read from the adapter's
		// investment.
		initAvailableProgress();

		IntentFilter intent = new IntentFilter();
		intent.addAction("net.galvalin.intent.action_PORTFOLIO_ADJUST");
		// Paired with the unregister in onDestroy; while registered, the receiver replaces the
		// adapter's investment on each PORTFOLIO_ADJUST broadcast.
		registerReceiver(mNoticeReceiver, intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mNoticeReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.menu_confirm, menu);
		MenuItem menuItem = menu.findItem(R.id.detail_menu_ok);
		// The same confirm item reads "ok" when adjusting and "create" when building; either way
		// it runs onButtonAction.
		if (flag == FLAG_ADJUST) {
			menuItem.setTitle(R.string.ok);
		} else {
			menuItem.setTitle(R.string.create);		
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.detail_menu_ok:
			// Passing null works because onButtonAction never reads its view argument.
			onButtonAction(null);
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// Sends the adapter's current investment so the stock picker starts from the working list;
		// its result returns through onActivityResult with request code 1.
		Intent intent = new Intent(mContext, StockAddActivity.class);
		intent.putExtra("net.galvalin.intent.Model", mAdapter.getInvestment());
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// Only an OK result for request code 1 carrying a non-null investment replaces the list; a
		// cancelled picker leaves the current allocation untouched.
		if (arg1 == android.app.Activity.RESULT_OK && arg0 == 1) {
			Investment model = (Investment) arg2
					.getSerializableExtra("net.galvalin.intent.stock");
			if (model != null) {
				mAdapter.setInvestment(model);
				initAvailableProgress();
			}
		}
	}
	
	/**
	 * Checks run in order: at least one stock, then no empty holding, then a count from 3 to 10
	 * inclusive; adjust mode also requires the trimmed name to be 2 to 8 characters and no
	 * negative holding. Example: 5 stocks in adjust mode named "A" shows the length toast and
	 * sends nothing.
	 */
	public void onButtonAction(View view) {
		if(mAdapter == null){
			return;
		}
		if (mAdapter.getInvestment().getAssociateStocks().size() == 0) {
			TipsTool.showToast(R.string.investment_stock_empty);
		} else if (mAdapter.getInvestment().containsEmptyHold()) {
			DialogUtils.showMessage(this,
					R.string.investment_stock_hold_empty);
		}  else {
			// Read before the size check so the create branch can pass them straight to the
			// pre-add request.
			int id = mAdapter.getInvestment().getId();
			String name = mAdapter.getInvestment().getName();
			String desc = mAdapter.getInvestment().getDesc();
			int sourceId = mAdapter.getInvestment().getSourceId();
			ArrayList<String> stockCodes = mAdapter.getInvestment()
					.getStockCodes();
			ArrayList<String> stockTagIds = mAdapter.getInvestment()
					.getStockTagIds();
			ArrayList<String> stockRatios = mAdapter.getInvestment()
					.getStockPercents();
			if (stockCodes.size() >= 3
					&& stockCodes.size() <= 10) {
				if (flag == FLAG_ADJUST) {
					name = explain.getText().toString().trim();
					if (name.length() < 2 || name.length() > 8) {
						TipsTool.showToast(R.string.tips_text_length);
					} else if (mAdapter.getInvestment().containsNegativeHold()) {
						TipsTool.showToast(R.string.investment_stock_negative);
					} else {
						MaiboAPI.investmentAdjust(id, name, desc, stockCodes,
								stockRatios, null, responseHandler);
					}
				} else {
					MaiboAPI.investmentPreAdd(sourceId, name, desc, stockCodes,
							stockTagIds, stockRatios, preAddHandler);
				}
				// Logged whenever the stock count is in range, even when an adjust-mode check
				// above rejected the submit.
				MobclickAgent.onEvent(mContext, "STK-IP-04-c");
			} else {
				TipsTool.showToast(R.string.investment_stock_size);
			}
		}
	}

	/**
	 * Shows the unallocated share as both bar position and text; e.g. a getAvaliblePercent of 35
	 * sets progress 35 and the text from StringUtil.formatPercent(35).
	 */
	private void initAvailableProgress() {
		int progress = mAdapter.getInvestment().getAvaliblePercent();
		availableProgress.setProgress(progress);
		availablePercent.setText(StringUtil.formatPercent(progress));
	}

	@Override
	public void onDeleteClick(final int groupPosition, final int childPosition) {
		// Removal happens only after the user confirms, and the progress refresh shows the freed
		// percentage as available.
		DialogUtils.showMessageDialog(this, R.string.investment_dialog_stock_remove,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mAdapter.removeChild(groupPosition, childPosition);
						initAvailableProgress();
					}
				});
	}

	private BroadcastReceiver mNoticeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Investment model = (Investment) intent
					.getSerializableExtra("net.galvalin.intent.stock");
			if (model != null) {
				mAdapter.setInvestment(model);
				initAvailableProgress();
			}
		}
	};
	
	
	/**
	 * 预添加
	 */
	private AsyncHttpResponseHandler preAddHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {
			// Together with onStart, keeps the loading view visible from request start until it
			// finishes, on success or failure alike.
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			TipsTool.showToast(R.string.httpclient_failed);
		}

		@Override
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				CommonEntity model = CommonEntity.parse(content);
				if (model.isOk()) {
					// Captured as finals so the halt-warning dialog callback can later send
					// exactly the data that passed the pre-add check.
					final String name = mAdapter.getInvestment().getName();
					final String desc = mAdapter.getInvestment().getDesc();
					final int sourceId = mAdapter.getInvestment().getSourceId();
					final ArrayList<String> stockCodes = mAdapter.getInvestment()
							.getStockCodes();
					final ArrayList<String> stockTagIds = mAdapter.getInvestment()
							.getStockTagIds();
					final ArrayList<String> stockRatios = mAdapter.getInvestment()
							.getStockPercents();
					JSONObject json = new JSONObject(model.getResponse());
					// If "isHalt" is false the add goes out at once; if true and "haltStocks"
					// lists entries, their names are joined with commas in a dialog whose confirm
					// button sends the add; if true with a missing or empty list, nothing is sent.
					boolean isHalt = json.optBoolean("isHalt");
					if (isHalt) {
						JSONArray array = json.optJSONArray("haltStocks");
						if(array != null && array.length() != 0){
							StringBuffer sb = new StringBuffer("存在停牌股票：");
							for (int i=0; i < array.length(); i++){
								sb.append(array.getJSONObject(i).getString("stockName")).append(",");
							}
							sb.append("确定创建吗?");
							DialogUtils.showMessageDialog(InvestmentStockAdjustActivity.this,
									sb.toString(),
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											MaiboAPI.investmentAdd(name, desc, sourceId,
													stockCodes, stockTagIds, stockRatios,
													responseHandler);
										}
									});
						}
					} else {
						MaiboAPI.investmentAdd(name, desc, sourceId,
								stockCodes, stockTagIds, stockRatios,
								responseHandler);
					}
				} else {
					TipsTool.showToast(model.getMessage());
				}
			} catch (Exception e) {
				// A malformed response is only logged: no toast appears and no add request is
				// sent.
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * 可创建组合剩余数量
	 */
	private AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			try {
				CommonEntity model = CommonEntity.parse(content);
				if (model.isOk()) {
					JSONObject json = new JSONObject(model.getResponse());
					// The tip appears only for a positive "portfolioRemain"; zero, a missing key
					// (optInt gives 0) or a parse failure leaves mTextView as laid out.
					int remain = json.optInt("portfolioRemain");
					if (remain > 0) {
						mTextView.setVisibility(View.VISIBLE);
						mTextView.setText(getString(
								R.string.investment_create_tips, remain));
					}
				}

			} catch (Exception e) {
			}
		}
	};

	@Override
	public void onAdjustClick(final int group, final int child) {

		// Opens a wheel dialog for one stock; the wheel runs from 0 to the most that stock may
		// take given the others (getAvailableAdjustPercent), and every wheel change is written
		// into adjustValue.
		final AssociateStocks model = mAdapter.getItem(group);
		final Stock stock = model.getStocks().get(child);

		final Dialog dlg = new Dialog(this, R.style.customDialog);
		View contentView = View.inflate(this, R.layout.dialog_stock_adjust,
				null);
		TextView title = (TextView) contentView.findViewById(R.id.dialog_title);
		title.setText(new StringBuilder(String.valueOf(stock.getStockName())).append("(")
				.append(stock.getFullStockCode()).append(")").toString());
		final AbstractWheel wheel = (AbstractWheel) contentView
				.findViewById(R.id.wheelView);
		int availablePercent = mAdapter.getInvestment().getAvailableAdjustPercent(
				group, child);
		final NumericWheelAdapter adapter = new NumericWheelAdapter(this, 0,
				availablePercent);
		// Seeded here so pressing confirm without turning the wheel keeps the existing percent.
		adjustValue = stock.getPercent();
		wheel.setViewAdapter(adapter);
		wheel.setCurrentItem(adjustValue);
		wheel.setVisibleItems(3);
		wheel.addChangingListener(changedListener);
		wheel.setCyclic(true);

		dlg.setContentView(contentView);
		contentView.findViewById(R.id.right_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// The percent is applied only by this button; closing the dialog any other
						// way leaves the stock unchanged.
						stock.setPercent(adjustValue);
						mAdapter.notifyDataSetChanged();
						initAvailableProgress();
						// A zero share triggers the removal prompt.
						if (adjustValue == 0) {
							showZeroPercentTip(group, child);
						}
					}
				});
		WindowManager wManager = dlg.getWindow().getWindowManager();
		// The dialog takes 80% of the display width, e.g. a 1080 px display gives 864 px.
		double width = wManager.getDefaultDisplay().getWidth() * 0.8;
		dlg.getWindow().setLayout((int) width,
				WindowManager.LayoutParams.WRAP_CONTENT);
		dlg.show();
	}

	/**
	 * Confirm removes the stock and refreshes progress; cancel reopens the wheel dialog for the
	 * same stock, which now starts at 0 because its percent was already set.
	 */
	private void showZeroPercentTip(final int groupPosition,
			final int childPosition) {
		AlertDialog.Builder builder = DialogUtils
				.createBuilder(mContext);
		builder.setMessage(R.string.investment_dialog_stock_remove);
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						mAdapter.removeChild(groupPosition, childPosition);
						initAvailableProgress();
					}
				});
		builder.setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						onAdjustClick(groupPosition, childPosition);
					}
				});
		builder.create().show();
	}

	/**
	 * Shared between changedListener and the confirm button of the open adjust dialog; holds the
	 * last wheel position.
	 */
	int adjustValue = 0;
	private OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			adjustValue = newValue;
		}
	};

	private AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {

		@Override
		public void onFinish() {
			super.onFinish();
			ViewUtil.setVisible(mLoading, false);
		}

		@Override
		public void onStart() {
			super.onStart();
			ViewUtil.setVisible(mLoading, true);
		}

		@Override
		public void onSuccess(String content) {
			super.onSuccess(content);
			Investment mInvestment = Investment.parse(content);
			// On success, adjust mode also closes InvestmentInfoActivity; the saved portfolio's
			// info screen opens unless PkInvestmentPickActivity.mPickCalled is set, in which case
			// the flag is only cleared; then the create and group steps close, a refresh broadcast
			// goes out and this screen finishes.
			if (mInvestment.isOk()) {
				if (flag == FLAG_ADJUST) {
					AppManager.getAppManager().finishActivity(
							InvestmentInfoActivity.class);
				}
				if (!PkInvestmentPickActivity.mPickCalled) {
					ViewUtil.showInvestmentInfo(mContext,
							mInvestment.getId(),  mInvestment, 1);
				}else{
					PkInvestmentPickActivity.mPickCalled = false;
				}
				AppManager.getAppManager().finishActivity(
						InvestmentCreateActivity.class);
				AppManager.getAppManager().finishActivity(
						InvestmentAssociateGroupActivity.class);
				ViewUtil.sendBroadcastAction(mContext, "net.galvalin.intent.action_INVESTMENT_REFRESH");
				InvestmentStockAdjustActivity.this.finish();
			} else {
				TipsTool.showToast(mInvestment.getMessage());
			}
		}

		@Override
		public void onFailure(Throwable error) {
			super.onFailure(error);
			TipsTool.showToast(R.string.httpclient_failed);
		}
	};
}
