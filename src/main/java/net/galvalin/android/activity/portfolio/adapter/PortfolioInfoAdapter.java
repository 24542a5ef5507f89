/*
 * Lays out one portfolio screen as a single list whose rows all read the same PortfolioInfo held
 * in portfolioInfo. Rows 0, 1 and 2 are always present: the header with returns and owner, the
 * net-value line chart, and the industry pie chart. After them comes one row per industry stock
 * group, then one row per weibo. getItemCount, getItem and getItemViewType all split positions the
 * same way, and getItemView uses that view type to pick which holder to reuse or inflate. Click
 * handlers read portfolioInfo when clicked, so they see whatever object setPortfolioInfo put in
 * place last. canAccess decides for the pie chart's adjust link and for the stock rows whether a
 * viewer who is not the owner sees VIP content or a subscribe prompt.
 */
package net.galvalin.android.activity.portfolio.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galvalin.android.activity.portfolio.PortfolioCompareActivity;
import net.galvalin.android.activity.portfolio.YieldValueFormatter;
import net.galvalin.android.activity.stock.StockActivity;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.IndutryStock;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.PortfolioInfo;
import net.galvalin.android.entity.PortfolioStock;
import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.linearlistview.LinearListView;
import net.galvalin.android.view.linearlistview.OnItemClickListener;

public class PortfolioInfoAdapter extends ListBaseAdapter {

    /**
     * The activity is used to inflate the header, chart and stock rows, to resolve strings and to
     * launch other screens. setState(1) is passed to the base adapter before any data is set.
     */
    public PortfolioInfoAdapter(Activity activity) {
        this.activity = activity;
        setState(1);
    }

    Activity activity;

    /**
     * Attached only to the subscribe view on the last stock row, and only when that row is bound.
     * It must be set before binding for that row to get it.
     */
    private View.OnClickListener clickListener;

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Starts as an empty object so that counts and binding can run before data arrives. It is
     * replaced as a whole by setPortfolioInfo.
     */
    PortfolioInfo portfolioInfo = new PortfolioInfo();

    public final PortfolioInfo getPortfolioInfo() {
        return portfolioInfo;
    }

    /**
     * A null argument is ignored and the previous object is kept. initStockPercent runs on each
     * new object before it is used. No refresh is triggered here, so the caller must call
     * notifyDataSetChanged itself.
     */
    public final void setPortfolioInfo(PortfolioInfo portfolioInfo) {
        if (portfolioInfo != null) {
            this.portfolioInfo = portfolioInfo;
            this.portfolioInfo.initStockPercent();
        }
    }

    /**
     * Empties the weibo list of the current PortfolioInfo. A later setPortfolioInfo replaces the
     * object, so weibos added before that call are no longer shown.
     */
    public final void clearWeibos() {
        portfolioInfo.getWeibos().clear();
        notifyDataSetChanged();
    }

    /**
     * Appends after any weibos already present and refreshes. Duplicates are not filtered.
     */
    public final void addWeibos(List<LongWeibo> weibos) {
        portfolioInfo.getWeibos().addAll(weibos);
        notifyDataSetChanged();
    }

    /**
     * Updates the follower count.
     *
     * @param status 0 decrements the count (not below 0), any other value increments it.
     */
    public final void updatePopularity(int status) {

        // Example: with 0 followers, status 0 leaves the count at 0, while status 1 raises it to
        // 1. The count is stored back on portfolioInfo, which is why the header row shows it after
        // the refresh.
        int follow = portfolioInfo.getTotalPopularity();
        if (status == 0) {
            if (follow > 0) {
                follow--;
            }
        } else {
            follow++;
        }
        portfolioInfo.setTotalPopularity(follow);
        notifyDataSetChanged();
    }

    /**
     * 微博操作后更新计数或删除微博
     */
    public final void updateWeibo(int weibo_id, int types) {

        // Acts only on the first weibo whose id matches. If no weibo matches, nothing changes and
        // no refresh happens.
        if (portfolioInfo.getWeibos() != null) {
            List<LongWeibo> weibos = portfolioInfo.getWeibos();
            for (int i = 0; i < weibos.size(); i++) {
                LongWeibo weibo = weibos.get(i);
                if (weibo_id == weibo.getWeibId()) {
                    int count = 0;
                    if (types == 4100) {
                        // 转发
                        count = weibo.getTranspond();
                        count = count + 1;
                        weibo.setTranspond(count);
                    } else if (types == 4099) {
                        // 评论
                        count = weibo.getComment();
                        count = count + 1;
                        weibo.setComment(count);
                    } else if (types == 4101) {
                        // 点赞
                        count = weibo.getDig();
                        count = count + 1;
                        weibo.setDig(count);
                    } else if (types == 4098) {
                        // 删除
                        weibos.remove(i);
                    }
                    // Reached for any matching id, even when types is none of the four codes, so
                    // an unknown code still causes a refresh. The break right after means the
                    // removal above never has to continue the loop over a shifted list.
                    notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    public final int getItemCount() {
        // Three fixed rows plus one per industry group plus one per weibo. Example: 2 industry
        // groups and 5 weibos give 3 + 2 + 5 = 10 rows. When either list is null, only the three
        // fixed rows are counted.
        if (portfolioInfo == null || portfolioInfo.getIndustryStocks() == null || portfolioInfo.getWeibos() == null) {
            return 3;
        } else {
            return 3 + portfolioInfo.getIndustryStocks().size() + portfolioInfo.getWeibos().size();
        }
    }

    @Override
    public Object getItem(int i) {
        // For the three fixed rows the item is just the position itself, boxed. getItemView does
        // not use it for those rows.
        if (i == 0) {
            return i;
        }
        if (i == 1) {
            return i;
        }
        if (i == 2) {
            return i;
        }
        // With n industry groups, positions 3 to n+2 map to industry index position - 3.
        if (portfolioInfo.getIndustryStocks() != null && portfolioInfo.getIndustryStocks().size() > 0 && i < 3 + portfolioInfo.getIndustryStocks().size()) {
            return portfolioInfo.getIndustryStocks().get(i - 3);
        } else if (portfolioInfo.getWeibos() != null && portfolioInfo.getWeibos().size() > 0 && i < 3 + portfolioInfo.getIndustryStocks().size()
            + portfolioInfo.getWeibos().size()) {
            // Weibo index is position - n - 3. Example: with n = 2, position 5 gives weibo 0 and
            // position 9 gives weibo 4. Positions past the end give null.
            return portfolioInfo.getWeibos().get(i - portfolioInfo.getIndustryStocks().size() - 3);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return super.getItemId(i);
    }

    @Override
    public int getViewTypeCount() {
        // Five view types, numbered 0 to 4, as returned by getItemViewType below.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same position split as getItem: 0 header, 1 line chart, 2 pie chart, 3 industry
        // group, 4 weibo. Only positions outside every range fall through to the base class.
        if (position == 0) {
            return 0;
        } else if (position == 1) {
            return 1;
        } else if (position == 2) {
            return 2;
        } else if (portfolioInfo.getIndustryStocks() != null && portfolioInfo.getIndustryStocks().size() > 0 && position < 3 + portfolioInfo.getIndustryStocks()
            .size()) {
            return 3;
        } else if (portfolioInfo.getWeibos() != null && portfolioInfo.getWeibos().size() > 0 && position < 3 + portfolioInfo.getIndustryStocks().size()
            + portfolioInfo.getWeibos().size()) {
            return 4;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        View view = null;
        // All five branches pick their holder from this value. A position that got a base-class
        // type falls into the weibo branch at the end.
        final int itemViewType = getItemViewType(position);
        // 基本信息
        if (itemViewType == 0) {
            final InfoViewHolder holder;
            // A recycled view is reused only when its tag holds this row's holder type. Otherwise
            // a fresh layout is inflated and tagged, so a view from a different row type is never
            // rebound as this one.
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof InfoViewHolder) {
                view = convertView;
                holder = (InfoViewHolder) view.getTag();
            } else {
                view = getLayoutInflater(activity).inflate(R.layout.include_portfolio_info, null);
                holder = new InfoViewHolder(view);
                view.setTag(holder);
            }

            // The validity line shows only when the portfolio is VIP (vip 1), isShow is 1 or 2,
            // and the viewer is not the owner.
            boolean showVip = false;
            int vip = portfolioInfo.getVip();
            int isShow = portfolioInfo.getIsShow();
            String uid = portfolioInfo.getUid();
            if (vip == 1 && (isShow == 1 || isShow == 2) && !UserInfoManager.getInstance().isCurrentUser(uid)) {
                showVip = true;
            }
            ViewUtil.setVisible(holder.validityDate, showVip);
            if (showVip) {
                String date = "";
                if (isShow == 1) {
                    date = activity.getString(R.string.portfolio_vip_validity_date_unupdate);
                } else if (isShow == 2) {
                    // The stored validity date is multiplied by 1000 to build a millisecond Date.
                    // Example: 1500000000 becomes 1500000000000 ms before formatting as
                    // yyyy/MM/dd.
                    long validityDate = portfolioInfo.getValidityDate() * 1000L;
                    date = activity.getString(R.string.portfolio_vip_validity_date, DateUtil.getFormatDate(new Date(validityDate), "yyyy/MM/dd"));
                }
                holder.validityDate.setText(date);
            }
            // The VIP icon depends on vip alone, so the owner also sees it.
            ViewUtil.setVisible(holder.ivVip, (vip == 1));

            // 组合ID
            int portfolioid = portfolioInfo.getPortfolioId();

            // The header is colored from the portfolio id only when the id is positive. Otherwise
            // its background is left as it already is.
            if (portfolioid > 0) {
                holder.backgroundView.setBackgroundColor(PackageUtil.getColorByIndex(portfolioid));
            }
            // Portfolio的行业标签
            List<String> industry = portfolioInfo.getIndustries();
            // At most three tags are shown, each prefixed with "#"; any tags after the third are
            // dropped. Unused slots are INVISIBLE rather than GONE, so they keep their space in
            // the layout.
            if (industry != null && industry.size() > 0) {
                if (industry.size() == 1) {
                    holder.industry1.setText("#" + industry.get(0));
                    holder.industry1.setVisibility(View.VISIBLE);
                    holder.industry2.setVisibility(View.INVISIBLE);
                    holder.industry3.setVisibility(View.INVISIBLE);
                } else if (industry.size() == 2) {
                    holder.industry1.setText("#" + industry.get(0));
                    holder.industry2.setText("#" + industry.get(1));
                    holder.industry1.setVisibility(View.VISIBLE);
                    holder.industry2.setVisibility(View.VISIBLE);
                    holder.industry3.setVisibility(View.INVISIBLE);
                } else {
                    holder.industry1.setText("#" + industry.get(0));
                    holder.industry2.setText("#" + industry.get(1));
                    holder.industry3.setText("#" + industry.get(2));
                    holder.industry1.setVisibility(View.VISIBLE);
                    holder.industry2.setVisibility(View.VISIBLE);
                    holder.industry3.setVisibility(View.VISIBLE);
                }
            } else {
                holder.industry1.setVisibility(View.INVISIBLE);
                holder.industry2.setVisibility(View.INVISIBLE);
                holder.industry3.setVisibility(View.INVISIBLE);
            }

            /**
             * 创建时间 关注数 净值
             */
            holder.createTime.setText(DateUtil.getFormatDate(portfolioInfo.getCreatedDate(), "yyyy.MM.dd") + " " + activity.getString(R.string.create));
            holder.followCount.setText(String.valueOf(portfolioInfo.getTotalPopularity()) + " " + activity.getString(R.string.investment_follow_suffix));
            // A portfolio that is not activated shows a fixed "not activated" label instead of a
            // value. The companion text view is hidden but keeps its space.
            holder.netValue.setText(portfolioInfo.isActivated() ? StringUtil.formatNetValue(portfolioInfo.getNetValue()) : "未激活");
            holder.text.setVisibility(portfolioInfo.isActivated() ? View.VISIBLE : View.INVISIBLE);

            /**
             * 综合数据收益 累计 7日 1月
             */
            holder.returnTotal.setText(StringUtil.formatPercent(portfolioInfo.getReturnTotal()));
            holder.returnMonth.setText(StringUtil.formatPercent(portfolioInfo.getReturnMonth()));
            holder.returnWeek.setText(StringUtil.formatPercent(portfolioInfo.getReturnWeek()));
            holder.returnDaily.setText(StringUtil.formatPercent(portfolioInfo.getReturnDaily()));

            /**
             * 收益涨跌颜色
             */
            holder.returnTotal.setTextColor(portfolioInfo.getReturnTotal() > 0.0f ? PackageUtil.getStockColors()[0] : PackageUtil.getStockColors()[1]);
            // Each of the four returns is colored with stock color 0 when it is strictly above 0.0
            // and with color 1 otherwise. A return of exactly 0.0 therefore gets color 1.
            holder.returnMonth.setTextColor(portfolioInfo.getReturnMonth() > 0.0f ? PackageUtil.getStockColors()[0] : PackageUtil.getStockColors()[1]);
            holder.returnWeek.setTextColor(portfolioInfo.getReturnWeek() > 0.0f ? PackageUtil.getStockColors()[0] : PackageUtil.getStockColors()[1]);
            holder.returnDaily.setTextColor(portfolioInfo.getReturnDaily() > 0.0f ? PackageUtil.getStockColors()[0] : PackageUtil.getStockColors()[1]);

            // 最大回撤 波动率 β 夏普比率
            holder.drawdown.setText(StringUtil.formatPercent(portfolioInfo.getDrawDowns7()));
            holder.volas.setText(StringUtil.formatPercent(portfolioInfo.getVolas7()));
            holder.sharp.setText(StringUtil.formatPrice(portfolioInfo.getSharps()));
            holder.beta.setText(StringUtil.formatPrice(portfolioInfo.getBeta()));
            /**
             * userface username idea
             */
            ViewUtil.loadRoundAvatar(activity, portfolioInfo.getUid(), holder.userFace);
            // The avatar and the name both come from the portfolio's owner, not the viewer, and
            // tapping the avatar opens that owner's home page.
            holder.userName.setText(portfolioInfo.getUname());
            holder.userFace.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.startHomePage(activity, portfolioInfo.getUid());
                }
            });
            // TextUtils.isEmpty is true for both null and "", so either one falls back to the
            // default idea text.
            holder.idea.setText(TextUtils.isEmpty(portfolioInfo.getPortfolioIdea()) ? portfolioInfo.getDefaultPortfolioIdea() : portfolioInfo.getPortfolioIdea());

            // Only the label depends on ownership: owner and other viewers open the same idea
            // page, with the whole portfolio passed as a Serializable under the model key.
            holder.ideaEdit.setText(UserInfoManager.getInstance().isCurrentUser(portfolioInfo.getUid()) ? R.string.portfolio_edit : R.string.portfolio_more);
            holder.ideaEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle data = new Bundle();
                    data.putSerializable("net.galvalin.intent.Model", portfolioInfo);
                    ViewUtil.startSimpleBack(activity, SimpleBackPage.PORTFOLIOIDEAEDIT, data);
                }
            });

            // Tapping the returns block shows or hides the detail block. The visibility is kept on
            // the view, so a recycled header keeps whatever state it was left in.
            holder.portfolioReturn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder.portfolioData.getVisibility() == View.GONE) {
                        holder.portfolioData.setVisibility(View.VISIBLE);
                    } else {
                        holder.portfolioData.setVisibility(View.GONE);
                    }
                }
            });
        }
        // 组合净值线性图
        else if (itemViewType == 1) {
            // The chart is set up in full on every bind, because the same recycled view may be
            // rebound many times. Touch is disabled, so the chart is for display only.
            LineViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof LineViewHolder) {
                holder = (LineViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = getLayoutInflater(activity).inflate(R.layout.include_portfolio_linechart, null);
                holder = new LineViewHolder(view);
                view.setTag(holder);
            }
            holder.chart.setDescription("");
            holder.chart.setNoDataText("");
            holder.chart.getAxisLeft().setEnabled(false);
            holder.chart.setDrawGridBackground(false);
            holder.chart.setTouchEnabled(false);

            XAxis xAxis = holder.chart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

            // The left axis is turned off above. This right-hand axis carries the value labels: 4
            // labels drawn outside the chart, no forced zero baseline, formatted by
            // YieldValueFormatter.
            YAxis leftAxis = holder.chart.getAxisRight();
            leftAxis.setStartAtZero(false);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setLabelCount(4);
            leftAxis.setTextSize(9.0f);
            leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis.setValueFormatter(new YieldValueFormatter());

            // A new LineData is built from portfolioInfo on each bind.
            LineData data = portfolioInfo.generateDataLine();
            holder.chart.setData(data);
            Legend l = holder.chart.getLegend();
            if (l != null) {
                l.setFormToTextSpace(2f);
                l.setXEntrySpace(16f);
                l.setForm(Legend.LegendForm.LINE);
            }
            // invalidate makes the chart draw again after its data changes.
            holder.chart.invalidate();

            holder.comparison.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PortfolioCompareActivity.start(activity, portfolioInfo);
                }
            });
        }
        // 行业占比饼状图
        else if (itemViewType == 2) {
            // With no data the chart shows the empty_message string. Rotation and touch are off,
            // and slice labels are hidden, which leaves the legend placed in the center as the
            // only key.
            PieViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof PieViewHolder) {
                holder = (PieViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = getLayoutInflater(activity).inflate(R.layout.include_portfolio_piechart, null);
                holder = new PieViewHolder(view);
                view.setTag(holder);
            }
            holder.chart.setDescription("");
            holder.chart.setNoDataText(activity.getString(R.string.empty_message));
            holder.chart.setRotationEnabled(false);
            holder.chart.setTouchEnabled(false);

            holder.chart.setHoleRadius(50.f);
            holder.chart.setTransparentCircleRadius(50.f);
            holder.chart.setDrawSliceText(false);

            holder.chart.setData(portfolioInfo.generateDataPie());
            Legend l = holder.chart.getLegend();
            l.setTextColor(Color.BLACK);
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setPosition(Legend.LegendPosition.PIECHART_CENTER);
            l.setYOffset(-15f);
            holder.chart.invalidate();

            // The checks run in order. First, a VIP portfolio that is not open shows the not-open
            // toast. Next, a viewer who fails canAccess shows the access-error toast. Only after
            // both does the adjust page open, with the portfolio passed as the model.
            holder.adjust.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean open = portfolioInfo.isOpen();
                    /**
                     * 没有开通Vip的需要提醒
                     */
                    if ((portfolioInfo.getVip() == 1) && !open) {
                        TipsTool.showToast(R.string.investment_vip_unopen);
                    } else {
                        if (!canAccess()) {
                            TipsTool.showToast(R.string.investment_access_adjust_err);
                        } else {
                            Bundle data = new Bundle();
                            data.putSerializable("net.galvalin.intent.Model", portfolioInfo);
                            ViewUtil.startSimpleBack(activity, SimpleBackPage.PORTFOLIOADJUST, data);
                        }
                    }
                }
            });
        }
        // 行业股票
        else if (itemViewType == 3) {

            // This row's layout is inflated with parent and false, so the root's layout params
            // apply but the parent does not attach it. The list view attaches it later.
            StockViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof StockViewHolder) {
                holder = (StockViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = getLayoutInflater(activity).inflate(R.layout.include_portfolio_stocks, parent, false);
                holder = new StockViewHolder(view);
                view.setTag(holder);
            }

            // Both panels are hidden first so that a recycled row does not keep the state it had
            // at another position.
            ViewUtil.setVisible(holder.llStockChildView, false);
            ViewUtil.setVisible(holder.llVipLimitView, false);

            // With access, each row shows its industry's color, name, share and stock list.
            // Without access, every row's content stays hidden.
            if (canAccess()) {
                ViewUtil.setVisible(holder.llStockChildView, true);
                Object item = getItem(position);
                if (item != null && item instanceof IndutryStock) {
                    final IndutryStock stock = (IndutryStock) item;
                    List<PortfolioStock> list = stock.getStocks();
                    // Position 3 is the first industry row, so only that row shows the header
                    // strip and the column titles. Rows after it hide the strip.
                    if (position == 3) {
                        ViewUtil.setVisible(holder.llStockChildView.getChildAt(0), true);
                        holder.llStock.setBackgroundResource(R.color.gray_E3E3E3);
                        holder.button1.setText("行业/股票");
                        holder.button2.setText("仓位");
                        holder.button3.setText("成本");
                        holder.button4.setText("现价 / 涨跌幅");
                    } else {
                        ViewUtil.setVisible(holder.llStockChildView.getChildAt(0), false);
                    }
                    // An industry with no stocks takes the last palette color and shows the
                    // portfolio's available percent, not the industry total. It gets an empty
                    // stock adapter so old entries do not remain.
                    if (list == null || list.size() == 0) {
                        holder.view.setBackgroundColor(PackageUtil.colors[PackageUtil.colors.length - 1]);
                        holder.industry.setText(stock.getIndustry());
                        holder.percent.setText(StringUtil.formatPercent(portfolioInfo.getAvaliblePercent()));
                        holder.listView.setAdapter(new LinearStockAdapter(portfolioInfo, new ArrayList<PortfolioStock>()));
                    } else {
                        holder.view.setBackgroundColor(stock.getColor());
                        holder.industry.setText(stock.getIndustry());
                        holder.listView.setAdapter(new LinearStockAdapter(portfolioInfo, stock.getStocks()));
                        holder.percent.setText(StringUtil.formatPercent(stock.getTotalPercent()));

                        // Here position is the index inside this industry's stock list, not the
                        // adapter position. That index selects which stock code to open.
                        holder.listView.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public final void onItemClick(int position) {
                                StockActivity.launch(activity, stock.getStocks().get(position).getStockCode());
                            }
                        });
                    }
                }
            } else {
                // Without access, only the last industry row shows the VIP panel. Example: 4
                // industry groups fill positions 3 to 6, and lastPosition 3 at position 6 matches
                // listSize - 1.
                int listSize = portfolioInfo.getIndustryStocks().size();
                int lastPosition = position - 3;
                if (lastPosition == listSize - 1) {
                    boolean open = portfolioInfo.isOpen();

                    // The subscribe and not-open views are both hidden before one of them is
                    // shown, which clears state left by a recycled row.
                    ViewUtil.setVisible(holder.llVipLimitView, true);
                    ViewUtil.setVisible(holder.llSubView, false);
                    ViewUtil.setVisible(holder.llUnOpenView, false);
                    if (open) {
                        ViewUtil.setVisible(holder.llSubView, true);
                        // isShow 0 picks the access tip. Any other value picks the overdue tip.
                        if (portfolioInfo.getIsShow() == 0) {
                            holder.tvVipSubTip.setText(activity.getResources().getString(R.string.investment_vip_access_tip));
                        } else {
                            holder.tvVipSubTip.setText(activity.getResources().getString(R.string.investment_vip_access_overday_tip));
                        }
                        // The subscribe view gets clickListener only when it is set. If it is
                        // null, any listener left on a recycled view stays in place.
                        if (clickListener != null) {
                            holder.tvVipSub.setOnClickListener(clickListener);
                        }
                    } else {
                        ViewUtil.setVisible(holder.llUnOpenView, true);
                    }
                }
            }
        }
        // 微博列表
        else {
            // Weibo rows are inflated with the parent's context rather than the activity. Each row
            // is bound by bindWeibo, but only when getItem returns a LongWeibo.
            WeiboViewHolder holder = null;
            if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof WeiboViewHolder) {
                holder = (WeiboViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_weibo, parent, false);
                holder = new WeiboViewHolder(view);
                view.setTag(holder);
            }

            Object item = getItem(position);
            if (item != null && item instanceof LongWeibo) {
                bindWeibo(activity, holder, (LongWeibo) item);
            }
        }
        return view;
    }

    /**
     * Returns false only when all three hold: the portfolio is VIP, the viewer is not the owner,
     * and isShow is neither 1 nor 2. Examples: vip 0 gives true; vip 1 viewed by the owner gives
     * true; vip 1 with isShow 0 viewed by someone else gives false.
     */
    final boolean canAccess() {
        boolean flag = true;
        int vip = portfolioInfo.getVip();
        int isShow = portfolioInfo.getIsShow();
        String uid = portfolioInfo.getUid();
        if (vip == 1 && !UserInfoManager.getInstance().isCurrentUser(uid) && isShow != 1 && isShow != 2) {
            flag = false;
        }
        return flag;
    }

    /**
     * The fields stay package-private because the ViewInjector class assigns them directly during
     * ButterKnife.inject in the constructor.
     */
    static class InfoViewHolder {

        TextView industry1;
        TextView industry2;
        TextView industry3;
        TextView createTime;
        TextView followCount;
        TextView netValue;
        TextView text;
        TextView returnDaily;
        TextView returnTotal;
        TextView returnWeek;
        TextView returnMonth;
        TextView drawdown;
        TextView volas;
        TextView beta;
        TextView sharp;
        TextView userName;
        TextView ideaEdit;
        TextView idea;
        View backgroundView;
        View portfolioData;
        View portfolioReturn;
        ImageView userFace;
        TextView validityDate;
        ImageView ivVip;

        public InfoViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Built once per inflated line-chart row and kept as that view's tag for reuse.
     */
    static class LineViewHolder {

        LineChart chart;
        TextView comparison;

        public LineViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Built once per inflated pie row and kept in the view's tag so the type check in getItemView
     * can find it.
     */
    static class PieViewHolder {

        PieChart chart;
        TextView adjust;

        public PieViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * Holds both the normal stock-list views and the VIP-limit panel views, so one recycled row
     * can switch between the two without being inflated again.
     */
    static class StockViewHolder {

        View view;
        TextView industry;
        TextView percent;
        TextView button1;
        TextView button2;
        TextView button3;
        TextView button4;
        LinearLayout llStock;
        LinearListView listView;
        LinearLayout llStockChildView;
        RelativeLayout llVipLimitView;
        LinearLayout llSubView;
        LinearLayout llUnOpenView;
        TextView tvVipSub;
        TextView tvVipSubTip;

        public StockViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

}
