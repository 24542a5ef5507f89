/*
 * Feeds one list with a single portfolio: three fixed rows (info, line chart, pie chart), then one
 * row per associated stock group, then one row per post. Every row reads the shared mInvestment.
 * The public setters and update methods change that object and then call notifyDataSetChanged, so
 * the list rebinds from the new state. getItemViewType picks a row kind by position, and
 * getItemView routes to one of five bind methods. Each bind method reuses a recycled view only
 * when its tag holds the matching holder type; otherwise it inflates the row layout and tags it.
 */
package net.galvalin.android.activity.investment.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

import java.util.Date;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.activity.investment.MyValueFormatter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Associate;
import net.galvalin.android.entity.AssociateCatalog;
import net.galvalin.android.entity.AssociateStocks;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentProfit;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.linearlistview.OnItemClickListener;
import net.galvalin.android.widget.BabushkaText;
import net.galvalin.android.widget.CircularImageView;

/** 组合信息适配器 */
public class InvestmentInfoAdapter extends ListBaseAdapter {

	/**
	 * Holder for row 0. The constructor hands the view to ButterKnife.inject, which fills every
	 * annotated field, so each id here must exist in include_investment_info.
	 */
	static class InfoViewHolder {
		@InjectView(R.id.layout_header)			View mHeader;				//  投资组合头部
		@InjectView(R.id.iv_userface)			CircularImageView face;		//	投资组合用户头像
		@InjectView(R.id.tv_username)			TextView userName;			//	用户姓名
		@InjectView(R.id.tv_investment_ctime)	TextView ctime;             //	投资组合创建时间
		@InjectView(R.id.tv_investment_history)	TextView investmentHistory;	//	投资组合调仓记录
		@InjectView(R.id.tv_investment_introduce)TextView investmentIntroduce;//投资组合介绍
		@InjectView(R.id.tv_investment_followcount)TextView followCount;	//	投资组合已跟随人数
        @InjectView(R.id.tv_increment_tag1)     BabushkaText investmentTag1;//	投资组合标签1
        @InjectView(R.id.tv_increment_tag2)     BabushkaText investmentTag2;//	投资组合标签2
        @InjectView(R.id.tv_increment_tag3)     BabushkaText investmentTag3;//	投资组合标签3
        @InjectView(R.id.tv_industry1)          TextView industry1;			//	投资组合行业标签1
        @InjectView(R.id.tv_industry2)          TextView industry2;			//	投资组合行业标签2
        @InjectView(R.id.tv_investment_day)     TextView day;				//	投资组合日收益
        @InjectView(R.id.tv_investment_month)   TextView month;				//	投资组合月收益
        @InjectView(R.id.tv_investment_value)   TextView value;				//	投资组合净值
        @InjectView(R.id.tv_investment_active)  TextView active;			//	投资组合活跃度
        @InjectView(R.id.tv_total_profit)       TextView profit;			//	投资组合总利润
        @InjectView(R.id.tv_investment_better)  TextView better;			//	投资组合超越值
        @InjectView(R.id.tv_investment_ratio)   TextView wave;				//	投资组合波动率
        @InjectView(R.id.tv_investment_sharp)   TextView sharp;				//	投资组合夏普比率
        @InjectView(R.id.tv_investment_beta)    TextView beta;				//	投资组合β值

        public InfoViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * 图表1：收益图
	 * 
	 */
	static class LineViewHolder {
		/**
		 * getViewForLine hides this label when there is no chart data, and its click opens the add
		 * screen for the current investment.
		 */
		@InjectView(R.id.tv_than)			TextView than;		//	比较
		@InjectView(R.id.linechart) 		LineChart chart;	//	图表
		
		public LineViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
	
	/**
	 * 图表2:持仓图
	 */
	static class PieViewHolder {
		/**
		 * The only view of row 2; getViewForPie restyles and refills it on every bind.
		 */
		@InjectView(R.id.piechart)			PieChart chart;
		
		public PieViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * One holder type serves every stock group through reuse, so each bind sets the visibility of
	 * the header, divider, list and label, because a recycled holder keeps the previous group's
	 * state.
	 */
	static class ViewHolder {
		@InjectView(R.id.view1) 			View mDivider;				// 标签分隔线
		@InjectView(R.id.view) 				View mBlock;				// 标签块
		@InjectView(R.id.layout_stock_info) LinearLayout mHeader;		// 股票列表头部
		@InjectView(R.id.tv_associate) 		TextView mAssociate;		// 标签
		@InjectView(R.id.list) 				LinearListView mList;		// 股票列表
		@InjectView(R.id.tv_label) 			TextView mLabel;	   	 	// 评论

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * The Activity used for inflating layouts, looking up strings and colors, and starting screens
	 * from the click handlers.
	 */
	private Activity mContext;
	/**
	 * Starts as an empty Investment, and setInvestment never replaces it with null, so the methods
	 * here read it without a null check.
	 */
	private Investment mInvestment = new Investment();
	/**
	 * Points at the introduce view of the most recently bound info row; it stays null until row 0
	 * has been bound once.
	 */
	private TextView mTextView;

	public InvestmentInfoAdapter(Activity context) {
		mContext = context;
		setState(4);
	}
	
	public TextView getTextView(){
		return mTextView;
	}

	public Investment getInvestment() {
		return mInvestment;
	}
	
	/**
	 * Writes straight into the current investment without calling notifyDataSetChanged.
	 */
	public void setInvestmentDesc(String desc){
		mInvestment.setDesc(desc);
	}

	/**
	 * A null argument is ignored and the old investment stays. A non-null one replaces it, but no
	 * refresh is requested here.
	 */
	public void setInvestment(Investment mInvestment) {
		if (mInvestment != null) {
			this.mInvestment = mInvestment;
		}
	}
	
	/**
	 * Empties the post list in place, so getItemCount drops by its size and the post rows after
	 * the stock groups disappear on refresh.
	 */
	public void clearWeiboList(){
		mInvestment.getWeibos().clear();
		notifyDataSetChanged();
	}

	/**
	 * Appends without removing duplicates; a null list is ignored and triggers no refresh.
	 */
	public void appendToList(List<LongWeibo> mList) {
		if (mList != null) {
			mInvestment.getWeibos().addAll(mList);
			notifyDataSetChanged();
		}
	}
	
	public void setPortfolioActiveRank(int actRank){
		mInvestment.setActiveRank(actRank);
		notifyDataSetChanged();
	}

	public void clearOtherProfitLineData() {
		mInvestment.getProfitLines().clear();
		notifyDataSetChanged();
	}

	/**
	 * Clears before adding, so the lines are replaced rather than accumulated; null keeps the
	 * current lines and skips the refresh.
	 */
	public void setProfitLineData(List<InvestmentProfit> models) {
		if (models != null) {
			mInvestment.getProfitLines().clear();
			mInvestment.getProfitLines().addAll(models);
			notifyDataSetChanged();
		}
	}

	/**
	 * Finds the first post whose id matches, applies updateType to it, refreshes and returns; with
	 * no match nothing changes and no refresh happens. Codes 4100, 4099 and 4101 each add one to a
	 * different counter, 4098 removes the post, and any other code refreshes with no change.
	 * Returning right after remove means the shifted indexes are never used.
	 */
	public void updateWeiboItem(int weiboId, int updateType) {
		if (mInvestment.getWeibos() == null)
			return;
		List<LongWeibo> weibos = mInvestment.getWeibos();
		for (int i = 0; i < weibos.size(); i++) {
			LongWeibo model = weibos.get(i);
			if (weiboId == model.getWeibId()) {
				if (updateType == 4100) {// 转发
					int transpond = model.getTranspond();
					transpond += 1;
					model.setTranspond(transpond);
				} else if (updateType == 4099) {// 评论

					int comment = model.getComment();
					comment += 1;
					model.setComment(comment);
				} else if (updateType == 4101) {// 赞

					int dig = model.getDig();
					dig += 1;
					model.setDig(dig);
				} else if (updateType == 4098) {// 删除

					weibos.remove(i);
				}
				notifyDataSetChanged();
				return;
			}
		}
	}
	
	/**更新关注状况*/
	public void updateFollowCount(int follow){
		// follow of 0 decrements but never below zero, and any other value increments. For
		// example, count 0 with follow 0 stays 0, and count 5 with follow 1 becomes 6.
		int count = mInvestment.getFollowedCount();
		if(follow==0){
			if(count>0) count--;
		}else{
			count++;
		}
		mInvestment.setFollowedCount(count);
		notifyDataSetChanged();
	}

	/**
	 * The five row kinds are numbered 0 to 4; a list view needs every type returned to stay below
	 * getViewTypeCount.
	 */
	private static final int ITEM_VIEW_TYPE_INFO = 0;
	private static final int ITEM_VIEW_TYPE_LINE = ITEM_VIEW_TYPE_INFO + 1;
	private static final int ITEM_VIEW_TYPE_PIE = ITEM_VIEW_TYPE_LINE + 1;
	private static final int ITEM_VIEW_TYPE_STOCK = ITEM_VIEW_TYPE_PIE + 1;
	private static final int ITEM_VIEW_TYPE_WEIBO = ITEM_VIEW_TYPE_STOCK + 1;

	@Override
	public int getItemCount() {
		// Three fixed rows, plus one per stock group, plus one per post; for 2 groups and 3 posts
		// the count is 8.
		return mInvestment.getAssociateStocks().size()
				+ mInvestment.getWeibos().size() + 3;
	}

	@Override
	public Object getItem(int position) {
		// Rows 0 to 2 return their own position as an Integer. Stock rows start at 3, so position
		// p maps to group p - 3, and posts follow at index p - groups - 3. With 2 groups and 3
		// posts, position 4 is group 1 and position 6 is post 1; positions past the end give null.
		return position == 0 ? position
				: position == 1 ? position
						: position == 2 ? position
								: (mInvestment.getAssociateStocks() != null
										&& mInvestment.getAssociateStocks()
												.size() > 0 && position < mInvestment
										.getAssociateStocks().size() + 3) ? mInvestment.getAssociateStocks().get(position - 3)
										: (mInvestment.getWeibos() != null
												&& mInvestment.getWeibos()
														.size() > 0 && position < mInvestment
												.getAssociateStocks().size() + 3 + mInvestment
												.getWeibos().size()) ? mInvestment
												.getWeibos().get(
														position
																- mInvestment
																		.getAssociateStocks()
																		.size()
																- 3) : null;
	}

	/**
	 * With no stock groups the stock branch is skipped, so position 3 becomes the first post row;
	 * positions past every range fall back to the base adapter's type.
	 */
	@Override
	public int getItemViewType(int position) {
		// Uses the same position boundaries as getItem and getItemCount. Otherwise a row would be
		// bound with a holder for the wrong layout.
		return position == 0 ? ITEM_VIEW_TYPE_INFO
				: position == 1 ? ITEM_VIEW_TYPE_LINE
						: position == 2 ? ITEM_VIEW_TYPE_PIE
								: (mInvestment.getAssociateStocks() != null
										&& mInvestment.getAssociateStocks()
												.size() > 0 && position < mInvestment
										.getAssociateStocks().size() + 3) ? ITEM_VIEW_TYPE_STOCK
										: (mInvestment.getWeibos() != null
												&& mInvestment.getWeibos()
														.size() > 0 && position < mInvestment
												.getAssociateStocks().size() + 3 + mInvestment
												.getWeibos().size()) ? ITEM_VIEW_TYPE_WEIBO
												: super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		// Must stay equal to the number of row kinds, 0 through 4, for the list's view recycling.
		return 5;
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		final int itemViewType = getItemViewType(position);
		// Any type other than the first four, including a fallback value from the base class, is
		// bound as a post row.
		return itemViewType == ITEM_VIEW_TYPE_INFO ? getViewForInfo(position,convertView, parent)
				: itemViewType == ITEM_VIEW_TYPE_LINE ? getViewForLine(position, convertView, parent)
						: itemViewType == ITEM_VIEW_TYPE_PIE ? getViewForPie(position, convertView, parent)
								: itemViewType == ITEM_VIEW_TYPE_STOCK ? getViewForStock(position, convertView, parent)
										: getViewForWeibo(position, convertView, parent);
	}
	
	/**
	 * Rebinds every header field from mInvestment each time, since a reused view still shows the
	 * values of its last bind.
	 */
	private View getViewForInfo(int position, View convertView, ViewGroup parent) {
		final InfoViewHolder vh;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof InfoViewHolder) {
			vh = (InfoViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.include_investment_info, null);
			vh = new InfoViewHolder(convertView);
			convertView.setTag(vh);
		}
		// 处理收益颜色
		int red = PackageUtil.getColor(R.color.red_D42723);
		int green = PackageUtil.getColor(R.color.green_6EB81D);
		int blue = PackageUtil.getColor(R.color.blue_18B4ED);
		if (mInvestment.getPxchg() > 0) {
			vh.wave.setTextColor(red);
			vh.better.setTextColor(red);
			vh.sharp.setTextColor(red);
			vh.beta.setTextColor(red);
			vh.mHeader.setBackgroundColor(red);
		} else if (mInvestment.getPxchg() < 0) {
			vh.wave.setTextColor(green);
			vh.better.setTextColor(green);
			vh.sharp.setTextColor(green);
			vh.beta.setTextColor(green);
			vh.mHeader.setBackgroundColor(green);
		} else{
			vh.wave.setTextColor(blue);
			vh.better.setTextColor(blue);
			vh.sharp.setTextColor(blue);
			vh.beta.setTextColor(blue);
			vh.mHeader.setBackgroundColor(blue);
		}
		
		
			
			
		// 创建日期
		Date date = new Date(mInvestment.getCtime());
		// The Date constructor treats getCtime as epoch milliseconds; the formatted date keeps a
		// trailing space before the created label.
		vh.ctime.setText(DateUtil.getFormatDate(date,"yyyy.MM.dd ")+mContext.getString(R.string.create));
		// 投组关注度
		String prefix = String.valueOf(mInvestment.getFollowedCount());
		String suffix = mContext.getString(R.string.investment_follow_suffix);
		vh.followCount.setText(prefix+suffix);
		// 行业比例
		if (mInvestment.getIndustryProportion().size() > 0) {
			if (mInvestment.getIndustryProportion().size() == 1) {
				Associate mAssociate = mInvestment.getIndustryProportion().get(0);
				vh.industry1.setText(mAssociate.getName());
				vh.industry1.setVisibility(View.VISIBLE);
				vh.industry2.setVisibility(View.INVISIBLE);
			} else {
				vh.industry1.setText(mInvestment.getIndustryProportion().get(0).getName());
				vh.industry2.setText(mInvestment.getIndustryProportion().get(1).getName());
				vh.industry1.setVisibility(View.VISIBLE);
				vh.industry2.setVisibility(View.VISIBLE);
			}
		} else {
			vh.industry1.setVisibility(View.INVISIBLE);
			vh.industry2.setVisibility(View.INVISIBLE);
		}
		// 设置天、月、净值
		vh.day.setText(StringUtil.formatPercent(mInvestment.getDayYieldRatio()));
		vh.month.setText(StringUtil
				.formatPercent(mInvestment.getMonthYieldRatio()));
		vh.value.setText(StringUtil.formatPrice(mInvestment.getValue()));
		// 活跃度排名
		ViewUtil.setVisible(vh.active, mInvestment.getActiveRank() > 0);
		vh.active.setText(mContext.getString(R.string.investment_active_rank_format, mInvestment.getActiveRank()));
		// 设置累计收益
		String profitTotalPrefix = StringUtil.formatPercent(mInvestment.getPxchg());
		String profitTotalSuffix = mContext.getString(R.string.investment_profit_total);
		// The span ranges need a prefix at least one character long. All but its last character
		// get 5x size, the last gets 2x, and the whole prefix is white. For a six-character
		// prefix, characters 0 to 4 get 5x and character 5 gets 2x; the three spaces and the
		// suffix keep the normal style.
		SpannableString wordtoSpan = new SpannableString(profitTotalPrefix+"   "+profitTotalSuffix);
		wordtoSpan.setSpan(new RelativeSizeSpan(5f), 0, profitTotalPrefix.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 5代表大小是原来的5倍
		wordtoSpan.setSpan(new ForegroundColorSpan(PackageUtil.getColor(R.color.white)), 0,profitTotalPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		wordtoSpan.setSpan(new RelativeSizeSpan(2f), profitTotalPrefix.length() - 1,profitTotalPrefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		vh.profit.setText(wordtoSpan);
		// 四大参数
		vh.better.setText(StringUtil.formatPercent(mInvestment.getBetter()));
		vh.wave.setText(StringUtil.formatPercent(mInvestment.getWave()));
		// A Sharpe value of 0 or -99 shows the placeholder string instead of a number.
		if (mInvestment.getSharpe() == 0 || mInvestment.getSharpe() == -99) {
			vh.sharp.setText(R.string.dummy);
		} else {
			vh.sharp.setText(StringUtil.formatPrice(mInvestment.getSharpe()));
		}
		vh.beta.setText(StringUtil.formatPrice(mInvestment.getBeta()));
		// 作者头像和用户名
		if (!TextUtils.isEmpty(mInvestment.getUid())) {
			String URL = "http://img.avatar.example/data/uploads/avatar/{uid}/big.jpg?t={timestamp}".replace("{uid}",mInvestment.getUid()).replace("{timestamp}", MaiboApp.getFaceCacheTimestamp() + "");
			ViewUtil.loadRoundAvatar(mContext, URL, vh.face);
			vh.userName.setText(mInvestment.getUname());
		}
		// 标签
		List<AssociateCatalog> tags = mInvestment.getAssociateCatalogs();
		// The null check sits in the loop condition, so a null tag list skips the loop. Catalog id
		// 3 fills tag 1, id 4 fills tag 2, and other ids are ignored. If an id repeats, the later
		// entry wins, because each match resets the view first.
		for (int i = 0; tags != null && i < tags.size(); i++) {
			AssociateCatalog associateCatalog = tags.get(i);
			if (associateCatalog.getCatalogId() == 3) {
				vh.investmentTag1.reset();
				vh.investmentTag1.addPiece(new BabushkaText.Piece.Builder(
						mContext.getString(R.string.investment_expect_hold) + " ")
						.textColor(PackageUtil.getColor(R.color.gray_999999))
						.build());
				vh.investmentTag1.addPiece(new BabushkaText.Piece.Builder(
						associateCatalog.getName())
						.textColor(PackageUtil.getColor(R.color.blue_18B4ED))
						.build());
				if (mInvestment.getExpired() == 1) {// 到期
					vh.investmentTag1.addPiece(new BabushkaText.Piece.Builder(
							"  (到期)")
							.textColor(
									PackageUtil
											.getColor(R.color.gray_999999))
							.build());
				}
				vh.investmentTag1.display();
			} else if (associateCatalog.getCatalogId() == 4) {
				vh.investmentTag2.reset();
				vh.investmentTag2.addPiece(new BabushkaText.Piece.Builder(
						mContext.getString(R.string.investment_expect_yield)
								+ " ").textColor(
						PackageUtil.getColor(R.color.gray_999999)).build());
				vh.investmentTag2.addPiece(new BabushkaText.Piece.Builder(
						associateCatalog.getName())
						.textColor(PackageUtil.getColor(R.color.blue_18B4ED))
						.build());
				// Tag 2 gets its marker only when expired is 1 and achieve is 0 together.
				if (mInvestment.getExpired() == 1
						&& mInvestment.getAchieve() == 0) {// 未达标
					vh.investmentTag2.addPiece(new BabushkaText.Piece.Builder(
							"  (未达标)")
							.textColor(
									PackageUtil
											.getColor(R.color.gray_999999))
							.build());
				}
				vh.investmentTag2.display();
			}
		}
		// Tag 3 is rebuilt on every bind regardless of the tag list, showing the yearly yield in
		// red.
		vh.investmentTag3.reset();
		vh.investmentTag3.addPiece(new BabushkaText.Piece.Builder(
				mContext.getString(R.string.investment_year_yield) + " ")
				.textColor(PackageUtil.getColor(R.color.gray_999999)).build());
		vh.investmentTag3.addPiece(new BabushkaText.Piece.Builder(
				StringUtil.formatPercent(mInvestment.getYearYield()))
				.textColor(PackageUtil.getColor(R.color.red_D42723)).build());
		vh.investmentTag3.display();
		// 组合介绍
		mTextView = vh.investmentIntroduce;
		// Both texts lead to the same click handler below; only the label differs when the current
		// user owns the portfolio.
		if (UserInfoManager.getInstance().isCurrentUser(
				mInvestment.getUid())) {
			vh.investmentIntroduce.setText(R.string.investment_edit);
		} else {
			vh.investmentIntroduce.setText(R.string.investment_introduce);
		}
		// 监听事件:
		// 监听事件（1）：进入用户资料
		vh.face.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startHomePage(mContext, mInvestment.getUid());
			}
		});
		// 监听事件（2）：进入组合介绍界面
		vh.investmentIntroduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.showInvestmentEdit(mContext, mInvestment);
			}
		});
		// 监听事件（3）：进入调仓历史
		vh.investmentHistory
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putInt("net.galvalin.intent.ID", mInvestment.getId());
						ViewUtil.startSimpleBack(mContext,SimpleBackPage.INVESTMENTHISTORY,bundle);
					}
				});
		// 监听事件（4）：进入活跃度页面
		vh.active.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewUtil.startSimpleBack(mContext,SimpleBackPage.INVESTMENTACTIVE);
			}
		});
		return convertView;
	}
	
	/**
	 * The styling is identical on every bind; only the data from generateDataLine changes between
	 * binds.
	 */
	private View getViewForLine(int position, View convertView, ViewGroup parent) {
		final LineViewHolder vh;
		if (convertView != null
				&& convertView.getTag() != null
				&& convertView.getTag() instanceof LineViewHolder) {
			vh = (LineViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.include_investment_linechart, null);
			vh = new LineViewHolder(convertView);
			convertView.setTag(vh);
		}
		// 图表样式
		vh.chart.setDescription("");
		vh.chart.setNoDataText(mContext.getString(R.string.empty_message));
		vh.chart.setHighlightIndicatorEnabled(false);
		// Touch is off and only the right axis shows labels: four of them, outside the chart,
		// formatted by MyValueFormatter, with the range not forced to start at zero.
		vh.chart.getAxisLeft().setEnabled(false);
		vh.chart.setDrawGridBackground(false);
		vh.chart.setTouchEnabled(false);
		XAxis xAxis = vh.chart.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		YAxis rightAxis = vh.chart.getAxisRight();
		rightAxis.setStartAtZero(false);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setLabelCount(4);
		rightAxis.setTextSize(9f);
		rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		rightAxis.setValueFormatter(new MyValueFormatter());
		// 设置渲染数据
		LineData data = mInvestment.generateDataLine();
		// A null data set hides the compare label and leaves the chart showing the empty message
		// text.
		ViewUtil.setVisible(vh.than, data == null ? false : true);
		vh.chart.setData(data);
		// 图例
		Legend mLegend = vh.chart.getLegend();  
        if(mLegend != null) {  
            mLegend.setFormToTextSpace(2f);  
            mLegend.setXEntrySpace(16f);
            mLegend.setForm(Legend.LegendForm.LINE);
        }
		// The chart library does not redraw on setData alone, so invalidate makes a reused chart
		// show the new data.
		vh.chart.invalidate();
		// 监听点击事件
		vh.than.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ViewUtil.showInvestmentAdd(mContext, mInvestment);
			}
		});
		return convertView;
	}
	
	/**
	 * Uses the same recycle-or-inflate pattern as the line row. The pie data comes from
	 * generateDataPie, and the legend is drawn as circles at the chart's center.
	 */
	private View getViewForPie(int position, View convertView, ViewGroup parent) {
		final PieViewHolder vh;
		if (convertView != null
				&& convertView.getTag() != null
				&& convertView.getTag() instanceof PieViewHolder) {
			vh = (PieViewHolder) convertView.getTag();
		} else {
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.include_investment_piechart, null);
			vh = new PieViewHolder(convertView);
			convertView.setTag(vh);
		}
		vh.chart.setDescription("");
		vh.chart.setNoDataText(mContext.getString(R.string.empty_message));
		vh.chart.setRotationEnabled(false);
		vh.chart.setTouchEnabled(false);
		vh.chart.setHoleRadius(50);
		vh.chart.setTransparentCircleRadius(50);
		// Slice labels are off, so slice names appear only in the centered legend.
		vh.chart.setDrawSliceText(false);
		vh.chart.setData(mInvestment.generateDataPie());
		Legend l = vh.chart.getLegend();  
		l.setTextColor(Color.BLACK);
		 //设置图例以什么方式布局  
		l.setForm(Legend.LegendForm.CIRCLE);
		l.setPosition(Legend.LegendPosition.PIECHART_CENTER);
		vh.chart.invalidate(); //重绘
		return convertView;
	}

	/**
	 * Binds group p - 3. A group with stocks shows its name with its own total percent and a list
	 * of its stocks. An empty group shows the investment's available percent instead and hides the
	 * list parts.
	 */
	private View getViewForStock(final int position, View convertView,
			ViewGroup parent) {
		final ViewHolder vh;
		if (convertView != null && convertView.getTag() != null
				&& convertView.getTag() instanceof ViewHolder) {
			vh = (ViewHolder) convertView.getTag();
		} else {
			// Inflated against the parent without attaching it, unlike the info and chart rows,
			// which inflate with no parent.
			convertView = getLayoutInflater(mContext).inflate(
					R.layout.include_investment_stocks, parent, false);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		}
		Object obj = getItem(position);
		if (obj != null && obj instanceof AssociateStocks) {
			final AssociateStocks model = (AssociateStocks) obj;
			String percent = StringUtil.formatPercent(model.getTotalPercent());
			vh.mBlock.setBackgroundColor(model.argb());
			if (model.getStocks() != null && model.getStocks().size() > 0) {
				vh.mHeader.setVisibility(View.VISIBLE);
				vh.mDivider.setVisibility(View.VISIBLE);
				vh.mList.setVisibility(View.VISIBLE);
				vh.mAssociate.setText(model.getName() + " " + percent);
				// A new LinearStockInfoAdapter is built on each bind over this group's stock list.
				vh.mList.setAdapter(new LinearStockInfoAdapter(model
						.getStocks()));
				// 为listview添加点击事件
				vh.mList.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(int pos) {
						// pos indexes the same stock list that was given to the list adapter, so
						// the tapped row's stock opens its stock screen.
						Stock stock = model.getStocks().get(pos);
						ViewUtil.startStockActivity(mContext, stock.getStockCode(), stock.getFullStockCode(), 0);
						return;
					}
				});
			} else {
				vh.mAssociate.setText(model.getName()
						+ " "
						+ StringUtil.formatPercent(mInvestment
								.getAvaliblePercent()));
				vh.mHeader.setVisibility(View.GONE);
				vh.mDivider.setVisibility(View.GONE);
				vh.mList.setVisibility(View.GONE);
			}
			// 评论标签：仅在最后一个持仓项且有评论时显示
			if ((position - 3) != (mInvestment.getAssociateStocks().size() - 1)) {
				vh.mLabel.setVisibility(View.GONE);
			} else {
				if (mInvestment.getWeibos() != null
						&& mInvestment.getWeibos().size() > 0) {
					vh.mLabel.setVisibility(View.VISIBLE);
				} else {
					vh.mLabel.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Recycles or inflates the post layout, then passes the LongWeibo from getItem, with the
	 * holder, to bindWeibo; a non-post item leaves the view unbound.
	 */
	private View getViewForWeibo(int position, View convertView,
			ViewGroup parent) {
		final WeiboViewHolder vh;
		if(convertView!=null&&convertView.getTag()!=null&&convertView.getTag() instanceof WeiboViewHolder){
			vh = (WeiboViewHolder)convertView.getTag();
		}else{
			convertView = getLayoutInflater(mContext).inflate(R.layout.v2_list_item_weibo, parent, false);
			vh = new WeiboViewHolder(convertView);
			convertView.setTag(vh);
		}
		Object obj = getItem(position);
		if(obj!=null&&obj instanceof LongWeibo){
			LongWeibo weibo = (LongWeibo)obj;
			this.bindWeibo(mContext, vh, weibo);
		}
		return convertView;
	}

}
