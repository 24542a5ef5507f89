/*
 * Shows the stocks of one portfolio sector as rows whose price and count can be changed. getView
 * inflates or reuses a row, fills it from the PortfolioStock at that index and wires the delete,
 * adjust, minus, plus and price inputs. Each input reports to the shared
 * OnStockAdjustClickListener with the sector index taken from setAdjustListener plus the row
 * index. The listener and selectedPosition must be set before a row is clicked, or the button
 * handlers do nothing. A single refreshTimer field, shared by all rows, drives the repeated step
 * while minus or plus is long-pressed.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.timer.OnTimerRefreshListener;
import net.galvalin.android.util.timer.OnViewLongPressRefreshTimer;
import net.galvalin.android.util.timer.RefreshTimer;
import net.galvalin.android.view.linearlistview.LinearBaseAdapter;
import net.galvalin.android.view.linearlistview.LinearTag;

/**
 * 自选股
 */
public class PortfolioSelectedStockAdapter extends LinearBaseAdapter {
	/**
	 * Used to read the count string when a button changes the stock.
	 */
	Context context;
	/**
	 * The one repeat timer for the whole adapter; a new long press replaces whichever timer was
	 * held before.
	 */
	RefreshTimer refreshTimer;
	/**
	 * Sector index sent with every callback. It stays -1 until setAdjustListener is called, and
	 * the button handlers skip their callback while it is below zero.
	 */
	int selectedPosition = -1;
	PortfolioStockAdjustAdapter.OnStockAdjustClickListener adjustListener;
	private List<PortfolioStock> stocks = new ArrayList<PortfolioStock>();

	/**
	 * Keeps the caller's list rather than a copy, so changes to that list show on the next
	 * getView.
	 */
	public PortfolioSelectedStockAdapter(Context context,
			List<PortfolioStock> items) {
		this.context = context;
		this.stocks = items;
	}

	/**
	 * Must run before rows are clicked, since every handler reads both values when it fires.
	 */
	public final void setAdjustListener(int selectedPosition,
		PortfolioStockAdjustAdapter.OnStockAdjustClickListener adjustListener) {
		this.selectedPosition = selectedPosition;
		this.adjustListener = adjustListener;
	}

	@Override
	public int getCount() {
		return stocks.size();
	}

	@Override
	public Object getItem(int position) {
		return stocks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		return stocks.size();
	}

	/**
	 * Inner click handlers capture position, stock and holder as final, so each callback refers to
	 * the row as it was when last bound.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A reused view is taken only if its tag is this ViewHolder; any other tag, or no view,
		// makes a fresh row.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.linearlist_item_stock_adjust, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			// 通过Tag找到缓存的布局
			holder = (ViewHolder) convertView.getTag();
		}

		final PortfolioStock stock = stocks.get(position);

		// 名称
		holder.stockName.setText(stock.getStockName());
		// 涨跌幅
		holder.stockRatio.setText(StringUtil.formatPercent(stock.getPercent()));
		// 状态
		String stad = MaiboCore.getStockStatusName(stock.getHaltStatus());
		holder.stockState.setText(stad);
		holder.stockState.setBackgroundResource(MaiboCore
				.getStockStatusBackground(stock.getHaltStatus()));
		// The status view is hidden when the status name is empty, e.g. a stock with no halt shows
		// no badge.
		holder.stockState.setVisibility(
				TextUtils.isEmpty(stad) ? View.GONE : View.VISIBLE);

		holder.stockCount.setText(convertView.getContext().getResources()
				.getString(R.string.investment_create_stock_count,
						stock.getStockCount()));

		// 删除当前股票
		holder.stockDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A callback is sent only when a listener exists and setAdjustListener has given a
				// sector index of zero or more.
				if (adjustListener != null && selectedPosition >= 0) {
					adjustListener.onStockDelete(stock, selectedPosition,
							position);
				}
			}

		});

		holder.stockAdjust.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if (adjustListener != null && selectedPosition >= 0) {
					adjustListener.onStockAdjust(selectedPosition, position);
				}
			}

		});

		// After the listener runs, price and count are read again from the same stock object, so a
		// change the listener made to it shows without rebinding the row.
		holder.ivMinus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adjustListener != null && selectedPosition >=0) {
					adjustListener.onStockMinus(selectedPosition,position);
				}
				holder.etPrice.setText(StringUtil.formatPrice(stock.getLimitPrice()));
				holder.stockCount.setText(context.getResources().getString(R.string.investment_create_stock_count, stock.getStockCount()));
			}
		});
		holder.ivMinus.setOnLongClickListener(new View.OnLongClickListener() {
		
			@Override
			public boolean onLongClick(View v) {
				// Stops whatever timer is running first, so two long presses never drive two
				// timers at once.
				pauseRefresh();
				// Each onRefresh repeats the single-tap minus step: callback, then refresh of
				// price and count.
				refreshTimer = new OnViewLongPressRefreshTimer(new OnTimerRefreshListener() {
						
					@Override
					public void onRefresh() {
						if (adjustListener != null && selectedPosition >=0) {
							adjustListener.onStockMinus(selectedPosition,position);
						}
						holder.etPrice.setText(StringUtil.formatPrice(stock.getLimitPrice()));
						holder.stockCount.setText(context.getResources().getString(R.string.investment_create_stock_count, stock.getStockCount()));
					}
				}, holder.ivMinus);
				resumeRefresh();
				// Returning true consumes the long press, so the plain click does not also fire.
				return true;
			}
		});
		
		holder.ivPlus.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (adjustListener != null && selectedPosition >=0) {
					adjustListener.onStockPlus(selectedPosition,position);
				}
				holder.etPrice.setText(StringUtil.formatPrice(stock.getLimitPrice()));
				holder.stockCount.setText(context.getResources().getString(R.string.investment_create_stock_count, stock.getStockCount()));
			}
		});
		// Same as the minus long press, but repeats the plus step against ivPlus.
		holder.ivPlus.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				pauseRefresh();
				refreshTimer = new OnViewLongPressRefreshTimer(new OnTimerRefreshListener() {
						
					@Override
					public void onRefresh() {
						if (adjustListener != null && selectedPosition >=0) {
							adjustListener.onStockPlus(selectedPosition,position);
						}
						holder.etPrice.setText(StringUtil.formatPrice(stock.getLimitPrice()));
						holder.stockCount.setText(context.getResources().getString(R.string.investment_create_stock_count, stock.getStockCount()));
					}
				}, holder.ivPlus);
				resumeRefresh();
				return true;
			}
		});
		// Shows the stored limit price before the watcher below is attached.
		holder.etPrice.setText(StringUtil.formatPrice(stock.getLimitPrice()));
		holder.etPrice.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				return false;
			}
		});

		holder.etPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Keeps at most two decimals: for "12.345" the dot is at 2, 6-1-2=3 > 2, so the
				// text becomes subSequence(0,5) = "12.34".
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString()
								.subSequence(
										0,
										s.toString().indexOf(".") + 3);
						// setText here starts this watcher again with the shortened text, and the
						// cursor is moved to the end.
						holder.etPrice.setText(s);
						holder.etPrice.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					holder.etPrice.setText(s);
					holder.etPrice.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" is cut back to "0", while
				// "0.5" is left as it is.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						holder.etPrice.setText(s.subSequence(0, 1));
						holder.etPrice.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the final field text: empty becomes 0 and commas are removed, so "1,234.5"
				// is sent as 1234.5f.
				String priceText = holder.etPrice.getText().toString().trim();
				if (StringUtil.isEmpty(priceText)) {
					priceText = "0";
				} else if (priceText.contains(",")) {
					priceText = priceText.replaceAll(",", "");
				}
				if (adjustListener != null) {
					adjustListener.onPriceChanged(selectedPosition,position,Float.parseFloat(priceText));
				}
			}
		});
		return convertView;
	}//end getView


	/**
	 * Safe to call when no long press has yet created a timer.
	 */
	public final void pauseRefresh() {
		if (refreshTimer != null) {
			refreshTimer.stopTimer();
		}
	}

	public final void resumeRefresh() {
		if (refreshTimer != null) {
			refreshTimer.startTimer();
		}
	}
	/**
	 * Holds the views of one row. The constructor fills them through the ViewInjector above, and
	 * the tag base class lets the holder be stored on the row.
	 */
	static class ViewHolder extends LinearTag {
		TextView stockCount;

		View ivMinus;

		View ivPlus;

		EditText etPrice;
		
		// 删除股票
		ImageView stockDelete;

		// 调整股票
		ImageView stockAdjust;

		// 股票名称
		TextView stockName;

		// 股票涨跌
		TextView stockRatio;

		// 停牌状态
		TextView stockState;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

}
