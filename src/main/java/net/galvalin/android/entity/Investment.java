/*
 * Models one portfolio read from JSON: its stock groups, industry breakdown, tags, yield
 * statistics and profit curve. Most behaviour works on associateStocks, a list of groups that each
 * hold Stock entries. The percent helpers sum these groups, and the lookup and removal methods
 * walk them by group and child index. The flattening helpers turn them into parallel lists of
 * codes, tags and percents, and generateDataPie draws them. generateDataLine combines the JSON
 * profit curve with comparison curves that callers add through getProfitLines(). parse reads a
 * CommonEntity envelope first, then copies its code and message onto the result.
 */
package net.galvalin.android.entity;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class Investment extends BaseEntity  implements  Cloneable{

    @JsonProperty("portfolio_id")
    private int id;
    @JsonProperty("full_portfolio_code")
    private String fPortfolioCode;
    @JsonProperty("portfolio_code")
    private String portfolioCode;
    @JsonProperty("yield_ratio_total")
    private float pxchg;

    @JsonProperty("is_vip")
    private int vip;

    private String jumpUrl;

    public int getYieldType() {
        return yieldType;
    }

    public void setYieldType(int yieldType) {
        this.yieldType = yieldType;
    }

    private int yieldType;

    @JsonIgnore
    public static final String ME = "galvalin_myself";

    /**
     * Colours used by generateDataLine: index 0 colours the portfolio's own curve and index 1
     * every comparison curve. The array is static and not final, so changing it affects every
     * instance.
     */
    @JsonIgnore
    public static int[] LINE_COLORS = {0xff17b1e3,0xff999999};

    @JsonProperty("beta")
    private float beta;

    @JsonProperty("value")
    private float value;

    @JsonProperty("expired")
    private int expired;

    @JsonProperty("achieve")
    private int achieve;

    @JsonProperty("start_date")
    private long startDate;

    @JsonProperty("end_date")
    private long endDate;

    private boolean checked;

    @JsonProperty("isPaied")
    private int subscribe;

    @JsonProperty("followedCount")
    private int followedCount;

    /**
     * Both ranks start at -1 and keep that value when the JSON omits the key; formatBetterRank
     * then prints "-1".
     */
    @JsonProperty("activeRank")
    private int activeRank=-1;

    @JsonProperty("betterRank")
    private int betterRank=-1;

    @JsonProperty("portfolio_name")
    private String portfolioName;

    private int followed;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public int getActiveRank() {
        return activeRank;
    }

    public void setActiveRank(int activeRank) {
        this.activeRank = activeRank;
    }

    public int getBetterRank() {
        return betterRank;
    }

    /**
     * Zero and negative ranks print as plain numbers, and positive ones get a leading plus: 3
     * gives "+3", 0 gives "0", -2 gives "-2".
     */
    public String formatBetterRank(){
        return betterRank<=0?String.valueOf(betterRank):"+"+String.valueOf(betterRank);
    }

    public void setBetterRank(int betterRank) {
        this.betterRank = betterRank;
    }

    public String getPortfolioName() {
        return portfolioName;
    }

    public void setPortfolioName(String portfolioName) {
        this.portfolioName = portfolioName;
    }

    private String reason;

    private String title;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("rec_code")
    private String recCode;

    public String getRecCode() {
        return recCode;
    }

    public void setRecCode(String recCode) {
        this.recCode = recCode;
    }

    @JsonProperty("topic_id")
    private int topicId;

    public int getTopicId() {
        return topicId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Returns the stored value times 1000, while the setter stores its argument unchanged, so get
     * and set don't round-trip: setStartDate(120) followed by getStartDate() returns 120000.
     * getEndDate and getCtime behave the same way.
     */
    public long getStartDate() {
        return startDate*1000;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate*1000;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    @JsonProperty("expect_yield_ratio")
    private float expectYield;

    public float getExpectYield() {
        return expectYield;
    }

    public void setExpectYield(float expectYield) {
        this.expectYield = expectYield;
    }

    @JsonProperty("expect_yield_ratio_year")
    private float yearYield;

    public float getYearYield() {
        return yearYield;
    }

    public void setYearYield(float yearYield) {
        this.yearYield = yearYield;
    }

    public int getAchieve() {
        return achieve;
    }

    public void setAchieve(int achieve) {
        this.achieve = achieve;
    }

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    @JsonProperty("expect_holding_days")
    private int expectHoldDays;

    public int getExpectHoldDays() {
        return expectHoldDays;
    }

    public void setExpectHoldDays(int expectHoldDays) {
        this.expectHoldDays = expectHoldDays;
    }

    public float getBeta() {
        return beta;
    }

    public void setBeta(float beta) {
        this.beta = beta;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }


    public float getBetter() {
        return better;
    }

    public void setBetter(float better) {
        this.better = better;
    }

    private String name;

    private String uid;

    private String uname;

    private String pic;

    private String desc;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getfPortfolioCode() {
        return fPortfolioCode;
    }

    public void setfPortfolioCode(String fPortfolioCode) {
        this.fPortfolioCode = fPortfolioCode;
    }

    @JsonProperty("belongs_industry")
    private String []industrys;


    private List<LongWeibo> weibos = new ArrayList<LongWeibo>();

    public List<LongWeibo> getWeibos() {
        return weibos;
    }

    public void setWeibos(List<LongWeibo> weibos) {
        this.weibos = weibos;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String[] getIndustrys() {
        return industrys;
    }

    public void setIndustrys(String[] industrys) {
        this.industrys = industrys;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @JsonProperty("sharpe")
    private float sharpe;

    @JsonProperty("wave")
    private float wave;

    @JsonProperty("d_profit_ratio")
    private float dayYieldRatio;

    @JsonProperty("m_profit_ratio")
    private float monthYieldRatio;

    @JsonProperty("better")
    private float better;
    private int status;

    public float getDayYieldRatio() {
        return dayYieldRatio;
    }

    public void setDayYieldRatio(float dayYieldRatio) {
        this.dayYieldRatio = dayYieldRatio;
    }

    public float getMonthYieldRatio() {
        return monthYieldRatio;
    }

    public void setMonthYieldRatio(float monthYieldRatio) {
        this.monthYieldRatio = monthYieldRatio;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public float getWave() {
        return wave;
    }

    public void setWave(float wave) {
        this.wave = wave;
    }

    /**
     * A negative count reads as 0; the field itself keeps the raw value.
     */
    public int getFollowedCount() {
        return followedCount<0?0:followedCount;
    }

    public void setFollowedCount(int followedCount) {
        this.followedCount = followedCount;
    }

    public float getSharpe() {
        return sharpe;
    }

    public void setSharpe(float sharpe) {
        this.sharpe = sharpe;
    }

    /**
     * Stays between 0 and 100 while the group totals are non-negative, because getTotalPercent
     * caps at 100: groups of 60 and 30 leave 10, and groups of 70 and 50 leave 0.
     */
    public int getAvaliblePercent(){
        return 100 - getTotalPercent();
    }

    /**
     * Empties only the stock groups; industries, tags, curves and statistics keep their values.
     */
    public void clear(){
        associateStocks.clear();
    }

    @JsonProperty("source_id")
    private int sourceId;

    public int getSourceId() {
        return sourceId;
    }
    public String getPortfolioCode() {
        return portfolioCode;
    }

    public void setPortfolioCode(String portfolioCode) {
        this.portfolioCode = portfolioCode;
    }

    public List<Associate> getIndustryProportion() {
        return industryProportion;
    }

    public void setIndustryProportion(List<Associate> industryProportion) {
        this.industryProportion = industryProportion;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }
    private long ctime;

    public long getCtime() {
        return ctime*1000;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }
    @JsonProperty("industries")
    private List<Associate> industryProportion = new ArrayList<Associate>();
    @JsonProperty("stocks")
    private List<AssociateStocks> associateStocks = new ArrayList<AssociateStocks>();

    public List<AssociateStocks> getAssociateStocks() {
        return associateStocks;
    }

    public void setAssociateStocks(List<AssociateStocks> associateStocks) {
        this.associateStocks = associateStocks;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public float getPxchg() {
        return pxchg;
    }

    public void setPxchg(float pxchg) {
        this.pxchg = pxchg;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    @JsonProperty("remainDays")
    private int limitDays;

    public int getLimitDays() {
        return limitDays;
    }

    public void setLimitDays(int limitDays) {
        this.limitDays = limitDays;
    }

    /**
     * Adds up each group's own total and caps the sum at 100, so groups of 70 and 50 report 100,
     * not 120. The low end has no cap.
     */
    public int getTotalPercent() {
        int totalPercent = 0;
        for(int i=0;i<associateStocks.size();i++){
            totalPercent += associateStocks.get(i).getTotalPercent();
        }
        return totalPercent > 100?100:totalPercent;
    }

    /**
     * True if any group holds a stock whose code equals stockCode. stockCode must be non-null
     * because equals is called on it, and every group must have a non-null stock list.
     */
    public boolean containsStock(String stockCode){
        boolean contains = false;
        for(int i=0;i<associateStocks.size();i++){
            AssociateStocks associateStock = associateStocks.get(i);
            for(int j=0;j<associateStock.getStocks().size();j++){
                if(stockCode.equals(associateStock.getStocks().get(j).getStockCode())){
                    contains = true;
                    break;
                }
            }
        }
        return contains;
    }

    /**
     * Returns {groupIndex, childIndex} for the first match in group order, or {-1, -1} when
     * nothing matches; this pair is what removeStock takes.
     */
    public int[] findStockByCode(String stockCode){
        int []position = new int[]{-1,-1};
        for(int i=0;i<associateStocks.size();i++){
            AssociateStocks associateStock = associateStocks.get(i);
            for(int j=0;j<associateStock.getStocks().size();j++){
                if(stockCode.equals(associateStock.getStocks().get(j).getStockCode())){
                    position[0] = i;
                    position[1] = j;
                    return position;
                }
            }
        }
        return position;
    }

    /**
     * When the group holds a single stock, the whole group is removed and childIndex is ignored,
     * so no empty group is left behind; otherwise only that child is removed. Both indexes must be
     * valid, so check findStockByCode's result for -1 before calling.
     */
    public void removeStock(int index,int childIndex){
        if(associateStocks.get(index).getStocks().size() == 1){
            associateStocks.remove(index);
        }else{
            associateStocks.get(index).getStocks().remove(childIndex);
        }
    }

    /**
     * Returns the index of the first group whose name equals associateName, or -1 when nothing
     * matches or associateName is null.
     */
    public int containsAssociate(String associateName){
        int index = -1;
        for(int i=0;i<associateStocks.size();i++){
            String _stockName = associateStocks.get(i).getName();
            if(associateName != null && associateName.equals(_stockName)){
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * 组合标签（预期持有时间等）
     */
    @JsonProperty("tags")
    private List<AssociateCatalog> associateCatalogs = new ArrayList<AssociateCatalog>();

    /**
     * 组合自身的收益曲线
     */
    @JsonProperty("profit")
    private InvestmentProfit currentLine;

    /**
     * 用于对比的其它组合收益曲线
     */
    @JsonIgnore
    private List<InvestmentProfit> profitLines = new ArrayList<InvestmentProfit>();

    public List<AssociateCatalog> getAssociateCatalogs() {
        return associateCatalogs;
    }

    public void setAssociateCatalogs(List<AssociateCatalog> associateCatalogs) {
        this.associateCatalogs = associateCatalogs;
    }

    public InvestmentProfit getCurrentLine() {
        return currentLine;
    }

    /**
     * Returns the live list itself. JSON never fills it, so callers add comparison curves here
     * before calling generateDataLine.
     */
    public List<InvestmentProfit> getProfitLines() {
        return profitLines;
    }

    /**
     * 去掉没有股票的分组（现金）
     */
    public void removeCash() {
        // Walks backwards so that removing a group doesn't shift the indexes still to be visited;
        // a null stock list counts as empty, just like an empty one.
        for (int i = associateStocks.size() - 1; i >= 0; i--) {
            List<Stock> stocks = associateStocks.get(i).getStocks();
            if (stocks == null || stocks.isEmpty()) {
                associateStocks.remove(i);
            }
        }
    }

    /**
     * True as soon as any stock in any group has a percent of exactly 0; with no stocks at all the
     * answer is false.
     */
    public boolean containsEmptyHold() {
        for (Stock stock : getAllStocks()) {
            if (stock.getPercent() == 0) {
                return true;
            }
        }
        return false;
    }

    public boolean containsNegativeHold() {
        for (Stock stock : getAllStocks()) {
            if (stock.getPercent() < 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Flattens the groups, in list order, into one new list and skips groups whose stock list is
     * null. The getStock* methods below rely on this fixed order.
     */
    private List<Stock> getAllStocks() {
        List<Stock> all = new ArrayList<Stock>();
        for (AssociateStocks group : associateStocks) {
            if (group.getStocks() != null) {
                all.addAll(group.getStocks());
            }
        }
        return all;
    }

    /**
     * Codes, tag ids and percents all come from the same getAllStocks order, so index i in each
     * list describes the same stock. Tags and percents are turned into text with String.valueOf.
     */
    public ArrayList<String> getStockCodes() {
        ArrayList<String> list = new ArrayList<String>();
        for (Stock stock : getAllStocks()) {
            list.add(stock.getStockCode());
        }
        return list;
    }

    public ArrayList<String> getStockTagIds() {
        ArrayList<String> list = new ArrayList<String>();
        for (Stock stock : getAllStocks()) {
            list.add(String.valueOf(stock.getTag()));
        }
        return list;
    }

    public ArrayList<String> getStockPercents() {
        ArrayList<String> list = new ArrayList<String>();
        for (Stock stock : getAllStocks()) {
            list.add(String.valueOf(stock.getPercent()));
        }
        return list;
    }

    /**
     * 调整某只股票时可用的仓位：100 减去其它股票的仓位
     */
    public int getAvailableAdjustPercent(int group, int child) {
        // Starts from 100. For the chosen group it subtracts that group's total without the child,
        // and for every other group its full total. Example: if group 0 totals 30 without the
        // child and group 1 totals 40, the result is 30. Unlike getTotalPercent, nothing clamps
        // this value, so it can drop below 0.
        int available = 100;
        for (int i = 0; i < associateStocks.size(); i++) {
            available -= i == group ? associateStocks.get(i).getTotalPercentExcept(child)
                    : associateStocks.get(i).getTotalPercent();
        }
        return available;
    }

    /**
     * 收益曲线：组合自身在前，对比曲线在后，只画与自身坐标数相同的曲线；没有自身曲线时返回 null
     */
    public LineData generateDataLine() {
        // The own curve needs both labels and values; if either is missing, no chart data is
        // built.
        if (currentLine == null || currentLine.getLabels() == null || currentLine.getValues() == null) {
            return null;
        }
        // The own curve's labels set the x axis for every curve, which is why the length check
        // below compares each curve against this label count.
        List<String> xLabels = Arrays.asList(currentLine.getLabels());
        List<InvestmentProfit> lines = new ArrayList<InvestmentProfit>();
        lines.add(currentLine);
        lines.addAll(profitLines);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        for (int i = 0; i < lines.size(); i++) {
            float[] values = lines.get(i).getValues();
            // With 5 labels, a comparison curve holding 4 values is skipped. The own curve is
            // skipped too if its values don't match its own labels, which yields a LineData with
            // no data sets rather than null.
            if (values == null || values.length != xLabels.size()) {
                continue;
            }
            ArrayList<Entry> yVals = new ArrayList<Entry>();
            for (int j = 0; j < values.length; j++) {
                // Value j is placed at x index j, so point j lines up with label j.
                yVals.add(new Entry(values[j], j));
            }
            LineDataSet set = new LineDataSet(yVals, lines.get(i).getName());
            // All curves are plotted against the right Y axis, with point circles and value labels
            // turned off.
            set.setAxisDependency(YAxis.AxisDependency.RIGHT);
            // The colour depends on the position in lines, not in dataSets, so skipping one curve
            // doesn't change the colour the others get.
            set.setColor(LINE_COLORS[i == 0 ? 0 : 1]);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            dataSets.add(set);
        }
        return new LineData(xLabels, dataSets);
    }

    /**
     * 各分组的仓位占比（没有股票的分组为现金），颜色取分组的颜色
     */
    public PieData generateDataPie() {
        ArrayList<Entry> yVals = new ArrayList<Entry>();
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // One slice per group, in list order. Names, values and colours are added in the same
        // pass, so slice i, its label and its colour stay aligned.
        for (int i = 0; i < associateStocks.size(); i++) {
            AssociateStocks group = associateStocks.get(i);
            xVals.add(group.getName());
            // A group with no stocks is drawn as cash and sized by getAvaliblePercent, the share
            // of 100 the stock groups leave unused. Stock groups of 40 and 35 plus one cash group
            // give a cash slice of 25, and every cash group gets that same remainder.
            boolean cash = group.getStocks() == null || group.getStocks().isEmpty();
            yVals.add(new Entry(cash ? getAvaliblePercent() : group.getTotalPercent(), i));
            colors.add(group.argb());
        }
        PieDataSet dataSet = new PieDataSet(yVals, "");
        dataSet.setColors(colors);
        return new PieData(xVals, dataSet);
    }

    /**
     * Parses the shared envelope first, then binds the envelope's response string to an
     * Investment.
     */
    public static Investment parse(String json){
        CommonEntity commonEntity = CommonEntity.parse(json);
        Investment entity;
        try {
            // Any exception during binding yields an empty Investment, so the result is never
            // null.
            entity = JsonUtil.fromJson(commonEntity.getResponse(), Investment.class);
        } catch (Exception e) {
            entity = new Investment();
        }
        // Code and message are copied in both branches, so an instance whose binding failed still
        // carries the envelope's code and message.
        entity.setCode(commonEntity.getCode());
        entity.setMessage(commonEntity.getMessage());
        return  entity;
    }
}
