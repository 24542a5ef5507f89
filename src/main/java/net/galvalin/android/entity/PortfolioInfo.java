/*
 * Holds one portfolio's detail (yield trends, holdings grouped by industry, industry proportions
 * and cash) and turns it into chart data and position figures. generateDataLine sizes the x axis
 * to the shortest trend through getMinLength and findXLabels and stores those labels in xLabels.
 * It then builds one line for each trend whose matched yields fit that length, while
 * generateDataPie colors and charts the industry proportions. During rebalancing, compare merges a
 * freshly fetched holding list into this instance, and the percent, asset and count helpers sum
 * per-industry figures over industryStocks.
 */
package net.galvalin.android.entity;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.PackageUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @function 组合实体类
 */

public class PortfolioInfo extends PortfolioItem {
	
	/**
	 * 组合在x轴上关联的坐标信息,
	 */
	@JsonIgnore
	private List<String> xLabels = new ArrayList<String>();
	
	/**
	 * 关联xLabels数据的组合记录列表
	 */
	@JsonIgnore
	private List<LongWeibo> weibos = new ArrayList<LongWeibo>();
	
	/**
	 * lineColors 对应其它的trend个颜色值列
	 */
	@JsonIgnore
	public static final int[] lineColors = new int[] { 0xFF17B1E3, 0xFF999999, 0xFF00FF00 };
	
	
	/**
	 * 组合收益曲线
	 */
	@JsonProperty("portfolioTrend")
	private Trend portfolioTrend = new Trend();
	
	/**
	 * 其他收益曲线
	 */
	@JsonProperty("indexTrend")
	private List<Trend> otherTrends = new ArrayList<Trend>();
	
	/**
	 * 个股行业列表
	 */
	@JsonProperty("industryStocks")
	private List<IndutryStock> industryStocks = new ArrayList<IndutryStock>();
	
	/**
	 * 行业占比列表
	 */
	@JsonProperty("industryProportion")
	private List<IndustryProportion> industryProportionList = new ArrayList<IndustryProportion>();
	
	/**
	 * 剩余现金
	 */
	@JsonProperty("surplusCash")
	private float cash;
	
	/**
	 * Has no JsonProperty, so Jackson binds it by its property name; no method here derives it
	 * from the holdings.
	 */
	private float totalAssets;
	
	/**
	 * Ignored by Jackson, so it is set only through setSource.
	 */
	@JsonIgnore
	private String source;
	
	/**
	 * Starts true on every new instance, including the fallback built by parse.
	 */
	private boolean cancel = true;
	
	
	public Trend getPortfolioTrend() {
		return portfolioTrend;
	}

	public void setPortfolioTrend(Trend portfolioTrend) {
		this.portfolioTrend = portfolioTrend;
	}
	
	public List<String> getXLabels() {
		return xLabels;
	}

	public List<LongWeibo> getWeibos() {
		return weibos;
	}

	public List<Trend> getOtherTrends() {
		return otherTrends;
	}
	
	public void setOtherTrends(List<Trend> otherTrends) {
		this.otherTrends = otherTrends;
	}
	
	public void setIndustryStocks(List<IndutryStock> industryStocks) {
		this.industryStocks = industryStocks;
	}
	
	public float getCash() {
		return cash;
	}
	
	public void setCash(float cash) {
		this.cash = cash;
	}
	
	public List<IndutryStock> getIndustryStocks() {
        // Replaces a null list, such as one left by setIndustryStocks(null) or a JSON null, with
        // an empty one so callers can iterate the result.
        if (industryStocks == null) {
            industryStocks = new ArrayList<IndutryStock>();
        }
		return industryStocks;
	}
	
	public List<IndustryProportion> getIndustryProportionList() {
		return industryProportionList;
	}
	
	public void setIndustryProportionList(List<IndustryProportion> industryProportionList) {
		this.industryProportionList = industryProportionList;
	}
	
	public float getTotalAssets() {
		return totalAssets;
	}
	
	
	public void setWeibos(List<LongWeibo> weibos) {
		this.weibos = weibos;
	}
	
	public void setTotalAssets(float totalAssets) {
		this.totalAssets = totalAssets;
	}
	
	public String getSource() {
		return source;
	}
	
	public void setSource(String source) {
		this.source = source;
	}

	
	
	public boolean isCancel() {
		return cancel;
	}
	
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}

	/**
	 * Copies the whole object graph through Java serialization. writeObject throws
	 * NotSerializableException if any reachable object does not implement Serializable, and the
	 * caller must cast the returned Object.
	 */
	public Object deepClone() throws IOException, ClassNotFoundException {  
        // 将对象写到流里  
        ByteArrayOutputStream bo = new ByteArrayOutputStream();  
        ObjectOutputStream oo = new ObjectOutputStream(bo);  
        oo.writeObject(this);
          
        // 从流里读出来  
        ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());  
        ObjectInputStream oi = new ObjectInputStream(bi);  
        return(oi.readObject());  
    }  

	/**
	 * 个股调仓时，新的个股与老的个股列表数据对比 个股数量，权重赋值
	 */
	public PortfolioInfo compare(PortfolioInfo newInfo, HashMap<String, Integer> todayBuyMap,
			HashMap<String, Float> todayCountMap) {
		
		
		// A missing or empty new holding list leaves this instance untouched rather than wiping
		// its holdings.
		if (newInfo == null || newInfo.getIndustryStocks() == null || newInfo.getIndustryStocks().isEmpty()) {
			return this;
		}
		// 记录个股
		HashMap<String, PortfolioStock> oldStockMap = new HashMap<String, PortfolioStock>();
		// Indexes the current holdings by stock code, where a later duplicate code overwrites an
		// earlier one. todayBuyMap values are written into these old stocks as their source count
		// first, so the copy below carries them across.
		if (industryStocks != null && !industryStocks.isEmpty()) {
			for (IndutryStock industry : industryStocks) {
				List<PortfolioStock> stocks = industry.getStocks();
				if (stocks == null || stocks.isEmpty()) {
					continue;
				}
				for (PortfolioStock stock : stocks) {
					String stockCode = stock.getStockCode();
					oldStockMap.put(stockCode, stock);
					if (todayBuyMap != null && todayBuyMap.containsKey(stockCode)) {
						stock.setSourceStockCount(todayBuyMap.get(stockCode));
					}
				}
			}
		}
		
		
		List<IndutryStock> newStocks = newInfo.getIndustryStocks();
		for (IndutryStock industry : newStocks) {
			List<PortfolioStock> stocks = industry.getStocks();
			if (stocks == null || stocks.isEmpty()) {
				continue;
			}
			for (PortfolioStock stock : stocks) {
				
				String stockCode = stock.getStockCode();
				// A matched stock takes the percent and counts of the old entry; a new code keeps
				// whatever the fetched data holds.
				if (oldStockMap.containsKey(stockCode)) {
					PortfolioStock oldStock = oldStockMap.get(stock.getStockCode());
					stock.setPercent(oldStock.getPercent());
					stock.setStockCount(oldStock.getStockCount());
					stock.setSourceStockCount(oldStock.getSourceStockCount());
					stock.setTodayCount(oldStock.getTodayCount());
				}
				
				if (todayCountMap != null) {
					if (todayCountMap.containsKey(stockCode)) {
						// Status is 0 only when the percent equals today's recorded value exactly
						// (12.5 against 12.5). A value of 12.5 against 12.49, or a code absent
						// from the map, gives 1, and a null map leaves the status unchanged.
						if (stock.getPercent() == todayCountMap.get(stockCode)) {
							stock.setAdjustStatus(0); //没有调整100%
						} else {
							stock.setAdjustStatus(1); // 调整不100%
						}
					} else {
						stock.setAdjustStatus(1);
					}
				}
			}
		}
		
		// Replaces the contents rather than the reference, so this instance now holds the same
		// IndutryStock objects as newInfo, and later edits through either are visible in both.
		industryStocks.clear();
		industryStocks.addAll(newStocks);
		
		return this;
	}

	/**
	 * Performs the same merge as the three-argument overload and also copies a limit price onto
	 * each new stock whose code appears in limitPricemap.
	 */
	public PortfolioInfo compare(PortfolioInfo newInfo, HashMap<String, Integer> todayBuyMap,
			HashMap<String, Float> todayCountMap, Map<String, Float> limitPricemap) {
		if (newInfo == null || newInfo.getIndustryStocks() == null || newInfo.getIndustryStocks().isEmpty()) {
			return this;
		}
		// 记录个股
		HashMap<String, PortfolioStock> oldStockMap = new HashMap<String, PortfolioStock>();
		if (industryStocks != null && !industryStocks.isEmpty()) {
			for (IndutryStock industry : industryStocks) {
				List<PortfolioStock> stocks = industry.getStocks();
				if (stocks == null || stocks.isEmpty()) {
					continue;
				}
				for (PortfolioStock stock : stocks) {
					String stockCode = stock.getStockCode();
					oldStockMap.put(stockCode, stock);
					if (todayBuyMap != null && todayBuyMap.containsKey(stockCode)) {
						stock.setSourceStockCount(todayBuyMap.get(stockCode));
					}
				}
			}
		}
		
		
		List<IndutryStock> newStocks = newInfo.getIndustryStocks();
		for (IndutryStock industry : newStocks) {
			List<PortfolioStock> stocks = industry.getStocks();
			if (stocks == null || stocks.isEmpty()) {
				continue;
			}
			for (PortfolioStock stock : stocks) {
				
				String stockCode = stock.getStockCode();
				if (oldStockMap.containsKey(stockCode)) {
					PortfolioStock oldStock = oldStockMap.get(stock.getStockCode());
					stock.setPercent(oldStock.getPercent());
					stock.setStockCount(oldStock.getStockCount());
					stock.setSourceStockCount(oldStock.getSourceStockCount());
					stock.setTodayCount(oldStock.getTodayCount());
				}
				
				if (todayCountMap != null) {
					if (todayCountMap.containsKey(stockCode)) {
						if (stock.getPercent() == todayCountMap.get(stockCode)) {
							stock.setAdjustStatus(0); //没有调整100%
						} else {
							stock.setAdjustStatus(1); // 调整不100%
						}
					} else {
						stock.setAdjustStatus(1);
					}
				}
				
				// A null or empty map skips this step, and codes missing from it keep their
				// existing limit price.
				if (limitPricemap != null && limitPricemap.size() > 0) {
					if (limitPricemap.containsKey(stockCode)) {
						stock.setLimitPrice(limitPricemap.get(stockCode));
					}
				}
			}
		}
		
		industryStocks.clear();
		industryStocks.addAll(newStocks);
		
		return this;
	}
	


	/**
	 * 设置组合曲线数据
	 */
	public LineData generateDataLine() {
		
		// The x axis takes the shortest trend's length. For example, trends with 30, 25 and 28
		// labels give 25, and the first trend with exactly 25 labels supplies the label text.
		int valuesCount = getMinLength();
		List<String> xLabelsTemp = findXLabels(valuesCount);
		
		// The labels are copied into the existing list instead of being assigned, because
		// findXLabels may return a fixed-size Arrays.asList view of a trend's label array and the
		// field must stay the ArrayList that getXLabels exposes.
		xLabels.clear();
		xLabels.addAll(xLabelsTemp);
		int len = xLabels.size();
		
		/* 图形数据 */
		ArrayList<ILineDataSet> graphData = new ArrayList<ILineDataSet>();
		
		// 组合收益曲线数据
		if (portfolioTrend != null && portfolioTrend.getValues() != null) {
			portfolioTrend.initRealValues(xLabels); // 初始化实际值对于x坐标
			
			List<Float> values = portfolioTrend.getMatchYields();
			// A trend is drawn only if its matched yields have one value per label; a longer or
			// shorter series is dropped rather than misaligned.
			if (values.size() == len) {
				ArrayList<Entry> yVals = new ArrayList<Entry>();
				for (int j = 0; j < values.size(); j++) {
					// Entry takes the value and the x index, so point j sits under label j.
					yVals.add(new Entry(values.get(j), j));
				}
				LineDataSet lineData = new LineDataSet(yVals, portfolioTrend.getName());
				lineData.setAxisDependency(YAxis.AxisDependency.RIGHT);
				lineData.setDrawCircles(false);
				lineData.setColor(0xFFE24E42);
				lineData.setCircleColor(0xFFE24E42);
				lineData.setDrawCircleHole(false);
				lineData.setDrawValues(false);
				lineData.setLineWidth(1.5f);
				graphData.add(lineData);
			} 
		}
		
		if (otherTrends != null && otherTrends.size() > 0) {
			for (int i = 0; i < otherTrends.size(); i++) {
				ArrayList<Entry> yVals = new ArrayList<Entry>();
				Trend otherTrend = otherTrends.get(i);
				otherTrend.initRealValues(xLabels);
				
				List<Float> values = otherTrend.getMatchYields();
				if (values.size() == len) {
					for (int j = 0; j < values.size(); j++) {
						yVals.add(new Entry(values.get(j), j));
					}
					LineDataSet lineData = new LineDataSet(yVals, otherTrend.getName());
					lineData.setAxisDependency(YAxis.AxisDependency.RIGHT);
					lineData.setDrawCircles(false);
					// Colors cycle by trend index, so the fourth extra trend reuses the first
					// color.
					lineData.setColor(lineColors[i % lineColors.length]);
					lineData.setCircleColor(lineColors[i % lineColors.length]);
					lineData.setDrawCircleHole(false);
					lineData.setDrawValues(false);
					lineData.setLineWidth(1.5f);
					graphData.add(lineData);
				}
			}
		}
		
		LineData lineData = null;
		// Returns null rather than empty LineData when no trend matched the label count or there
		// were no labels.
		if (graphData.size() != 0) {
		    lineData = new LineData(xLabels, graphData);
		}
		return lineData;
	}
	
	/**
	 * 获取所有收益曲线名称
	 */
	public List<String> getEarningsNames() {
		List<String> names = new ArrayList<String>();
		if (otherTrends != null && otherTrends.size() > 0) {
			for (Trend otherTrend : otherTrends) {
				names.add(otherTrend.getName());
			}
		}
		return names;
	}
	
	
	
	/**
	 * 获取xLabels数据长度, 多条曲线时，选择最小的那一个
	 */
	public int getMinLength() {
		// Integer.MAX_VALUE marks that no trend was seen and is mapped to 0 at the end.
		int lenMin = Integer.MAX_VALUE;

		// The portfolio trend counts only when it has values, whereas every other trend counts
		// through its labels alone.
		if (portfolioTrend != null && portfolioTrend.getValues() != null) {
			lenMin = portfolioTrend.getLabels().length;
		}

		if (otherTrends != null) {
			for (Trend otherTrend : otherTrends) {
				lenMin = lenMin < otherTrend.getLabels().length ? lenMin : otherTrend.getLabels().length;
			}
		}
		
		return lenMin == Integer.MAX_VALUE ? 0 : lenMin;
	}
	
	/**
	 * 查找坐标数量等于len的曲线的x轴坐标，len <= 0 或找不到时返回空列表
	 */
	public List<String> findXLabels(int len) {
		List<String> xLabels = new ArrayList<String>();
		if (len <= 0) {
            return xLabels;
        }
		
		// The portfolio trend wins ties, then the first other trend in list order; the returned
		// view is backed by that trend's label array.
		if (portfolioTrend != null && portfolioTrend.getValues() != null && len == portfolioTrend.getLabels().length) {
		    return Arrays.asList(portfolioTrend.getLabels());
		}
		
		if (otherTrends != null && otherTrends.size() > 0) {
			for (Trend trend : otherTrends) {
				if (len == trend.getLabels().length) {
					List<String> labels = Arrays.asList(trend.getLabels());
					return labels;
				}
			}
		}
		
		return xLabels;
	}
	
	/**
	 * 行业占比数据, 只取前5个行业名称作为x轴标签
	 */
	public PieData generateDataPie() {
		PieData pieData = null;
		// Returns null when there are no proportions.
		if (industryProportionList != null && industryProportionList.size() > 0) {
			ArrayList<Entry> yVals = new ArrayList<Entry>();
			ArrayList<String> xVals = new ArrayList<String>();
			ArrayList<Integer> colors = new ArrayList<>();
			
			int minSize = 5;
			for (int i = 0; i < industryProportionList.size(); i++) {
				IndustryProportion industry = industryProportionList.get(i);
				// Colors cycle through PackageUtil.colors and are written back onto each
				// proportion as well as into the data set.
				industry.setColor(PackageUtil.colors[i % PackageUtil.colors.length]);
				// Every proportion becomes a slice, but only the first five get x labels, so 8
				// industries give 8 entries and 5 names.
				if (i < minSize) {
					xVals.add(i, industry.getIndustry());
				}
				
				yVals.add(new Entry(industry.getPercent(), i));
				colors.add(industry.getColor());
			}
			
			PieDataSet dataSet = new PieDataSet(yVals, "");
			dataSet.setSliceSpace(2f);	
			dataSet.setSelectionShift(0f);
			
			dataSet.setColors(colors);
			dataSet.setDrawValues(false);
			
			pieData = new PieData(xVals, dataSet);
		}

		return pieData;
	}
	
	/**
	 * 移除个股，行业下只剩一个个股时移除整个行业
	 */
	public void removeStock(int industryIndex, int stockIndex) {
		IndutryStock industry = industryStocks.get(industryIndex);
		if (industry != null) {
			List<PortfolioStock> stockList = industry.getStocks();
			if (stockList != null && !stockList.isEmpty()) {
				// With one stock left, the whole industry is removed and stockIndex is ignored;
				// otherwise only that stock goes. An out-of-range index throws from the list.
				if (stockList.size() == 1) {
					industryStocks.remove(industryIndex);
				} else {
					stockList.remove(stockIndex);
				}
			}
		}
	}
	
	/**
	 * 判断当前组合是否包含空仓个股
	 */
	public boolean containsEmptyHold() {
		boolean res = false;
		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			for (int j = 0; j < industry.getStocks().size(); j++) {
				PortfolioStock stock = industry.getStocks().get(j);
				// A zero percent counts as an empty holding, and the method returns at the first
				// one found.
				if (stock.getPercent() == 0) {
					res = true;
					return res;
				}
			}
		}
		return res;
	}

	/***
	 * @function 获取空仓个股名称，逗号分隔
	 * @param stockMap 不计入结果的个股
	 */
	public String containsEmptyHold(Map<String, PortfolioStock> stockMap) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			for (int j = 0; j < industry.getStocks().size(); j++) {
				PortfolioStock stock = industry.getStocks().get(j);
				// Codes present in stockMap are skipped. For example, zero-percent stocks A, B and
				// C with B in the map give "A,C" once the trailing comma is removed.
				if (stock.getPercent() == 0) {
					if (stockMap != null &&  stockMap.containsKey(stock.getStockCode())) {
						continue;
					}
					sb.append(stock.getStockName()).append(",");
				}
			}
		}
		
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}
	
	
	/**
	 * @function 所有组合已负仓个股资产
	 */
	public float getStockTotalAssets() {
		float res = 0;
		// Sums each industry's own asset total; null or empty holdings give 0.
		if (industryStocks == null || industryStocks.isEmpty()) {
			return res;
		}
		
		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			res = res + industry.getTotalAssets();
		}
		return res;
	}
	
	
	/**
	 * 根据当前个的仓位资产计算所有个股仓位百分比
	 */
	public void initStockPercent() {
		float stockTotalAssets = getStockTotalAssets();
		// Each percent is taken against cash plus stock assets.
		float funds = cash + stockTotalAssets;
		
		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			for (int j = 0; j < industry.getStockSize(); j++) {
				PortfolioStock stock = industry.getStocks().get(j);
				// Truncates to two decimals without rounding up: 3333 assets out of 10000 funds
				// gives floor(3333.0)/100 = 33.33. Zero funds gives NaN or Infinity in float
				// arithmetic rather than an exception.
				float percent = (float) Math.floor((stock.getAssets() / funds) * 100.0f * 100.0f) / 100.0f;
				stock.setPercent(percent);
			}
		}
	}
	
	/**
	 * 计算组合下包含不可卖股票数量
	 */
	public int getTotalCantSaleStockCount() {
		int res = 0;
		if (industryStocks == null || industryStocks.isEmpty()) {
			return res;
		}
		
		for (int i = 0; industryStocks != null && i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			res += industry.getTotalCantSaleStockCount();
		}
		return res;
	}
	
	/**
	 * 组合，可分配仓位百分比
	 */
	public float getAvaliblePercent() {
		float hasPercent = getTotalPercent();
		// The allocated total is capped at 100, so the result stays at 0 or above: 65.5 allocated
		// leaves 34.5, and 120 leaves 0.
		if (hasPercent > 100) {
			hasPercent = 100.0f;
		}
		return 100 - hasPercent;
		
	}
	
	/**
	 * 组合中分配的总仓位百分比
	 */
	public float getTotalPercent() {
		float res = 0;

		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			res = res + industry.getTotalPercent();
		}
		return res;
	}
	
	/**
	 * 组合中个股总数
	 */
	public int getTotalStockSize() {
		int len = 0;

		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			len = len + industry.getStockSize();
		}
		return len;
	}
	
	/**
	 * 组合中总市值
	 */
	public float getTotalMaketValue() {
		float res = 0;
		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			res = res + industry.getTotalMaketValue();
		}
		return res;
	}

	/**
	 * @function 获取当前组合个股的总情绪指数
	 */
	public float getTotalMoodIndex() {
		float totalMoodIndex = 0.0f;
		for (int i = 0; i < industryStocks.size(); i++) {
			IndutryStock industry = industryStocks.get(i);
			totalMoodIndex += industry.getTotalMoodIndex();
		}
		return totalMoodIndex;
	}
	
	/**
	 * @function 分配个股时，同一组合下，可以使用仓位百分比
	 * @param industryIndex	行业position
	 * @param stockIndex	个股position
	 */
	public float getAvailableAdjustPercent(int industryIndex, int stockIndex) {
		// Subtracts every other industry's total and, for the stock's own industry,
		// getTotalPercentExcept(stockIndex). Other industries at 30 and 20 with an own-industry
		// figure of 15 leave 35. Unlike getAvaliblePercent, the result is not clamped and can be
		// negative.
		float available = 100.0f;
		for (int i = 0; i < industryStocks.size(); i++) {
			if (i != industryIndex) {
				available -= industryStocks.get(i).getTotalPercent();
			} else {
				available -= industryStocks.get(i).getTotalPercentExcept(stockIndex);
			}
		}
		return available;
	}
	
	/**
	 * 获取个股code，逗号分隔
	 */
	public String getTotalStockCode() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; industryStocks != null && i < industryStocks.size(); i++) {
			// Joins the per-industry code strings from IndutryStock.getTotalStockCode with commas.
			if (i > 0) {
                builder.append(",");
            }
			IndutryStock industry = industryStocks.get(i);
			builder.append(industry.getTotalStockCode());
		}
		return builder.toString();
	}
	
	/**
	 * <p>获取无法获取到价格的个股名称列表
	 */
	public String getZeroPriceStockNameList() {
		List<String> zeroList = new ArrayList<String>();
		for (int i = 0; i < industryStocks.size(); i++) {
			List<String> tem = industryStocks.get(i).getZeroPriceStockNameList();
			if (tem != null && !tem.isEmpty()) {
				zeroList.addAll(tem);
			}
		}

		// Returns null rather than an empty string when no industry reports a name, so callers
		// must null-check.
		if (!zeroList.isEmpty()) {
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < zeroList.size(); i++) {
				if (i > 0) {
                    builder.append(",");
                }
				builder.append(zeroList.get(i));
			}
			return builder.toString();
		}
		return null;
	}
	
	/**
	 * @function 解析组合数据
	 * @param json
	 */
	public static PortfolioInfo parse(String json) {
		// Parsed outside the try, so envelope errors reach the caller.
		CommonEntity ce = CommonEntity.parse(json);
		PortfolioInfo index = null;
		
		try {
			index = JsonUtil.fromJson(ce.getResponse(), PortfolioInfo.class);
			index.setCode(ce.getCode());
			index.setMessage(ce.getMessage());
		} catch (Exception e) {
			// A binding failure still yields an instance that carries the envelope's code and
			// message, so callers can report the server's status.
			index = new PortfolioInfo();
			index.setCode(ce.getCode());
			index.setMessage(ce.getMessage());
		}
		return index;
	}

}
