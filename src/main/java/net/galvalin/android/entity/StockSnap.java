/*
 * Holds a real-time quote snapshot for a stock or index, read from JSON, plus signed money-flow
 * amounts by order size that feed a pie chart. parse unwraps a CommonEntity envelope and copies
 * its code and message, while jsonToBean reads a bare snapshot. generateDataPie and
 * generatePieColors walk the same four flow values in the same order (small, mid, big, huge) and
 * skip zeros the same way, so the slice list and the color list line up by position. equals and
 * hashCode compare only price change, sign, last price and valuation fields.
 */
package net.galvalin.android.entity;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;

public class StockSnap extends BaseEntity
{
    private String tradeDate;         //交易日期
    @JsonProperty("ctime")
    private long time; //时间
    private float preclosepx;         //昨收
    private float openpx;             //今开
    private float lastpx;             //最新价
    @JsonProperty("tradenum")
    private long tradeNum;            //成交笔数
    private float closepx;            //收盘价
    private float volume;             //成交量
    private float value; //成交额
    private float lowpx;              //最低价
    private float highpx;             //最高价
    private Calc calc;                //其他信息
    /**
     * Filled from the biddetails and askdetails keys; each list stays null when its key is absent.
     */
    @JsonProperty("biddetails")
    private ArrayList<BidDetail> bidDetails;      //委托买入
    @JsonProperty("askdetails")
    private ArrayList<AskDetail> askDetails;      //委托卖出
    private String indexCode;  //指数代码
    private float pxchg;              //涨跌额
    /**
     * Direction for pxchg and pxchgRatio: isPositive and isNegative compare it with "+" and "-",
     * and both format methods prepend it to the number text.
     */
    private String sign;              //+或-
    private String indexName;  //指数名称
    @JsonProperty("pxchgratio")
    private String pxchgRatio; //涨跌幅
    @JsonProperty("pxamplitude")
    private String pxamplitude;      //振幅
    @JsonProperty("turnover")
    private String turnOver; //换手率
    private String stockCode; //股票代码
    @JsonIgnore
    private int[] outflowColors =
        {-10829914, -9974371, -8856472, -4858264};// 流出的颜色值
    /**
     * Inflow slices take these from the largest inflow downward; four entries match the at most
     * four flow fields.
     */
    @JsonIgnore
    private int[] inflowColors =
        {-621950, -681602, -674700, -670349};// 流入的颜色值
    // 实时预估参数
    @JsonProperty("total")
    private String marketValue = "0";    //市值
    @JsonProperty("PE")
    private String marketPe = "0";        //市盈率
    @JsonProperty("PB")
    private String marketPb = "0";        //市净率

    /**
     * Signed flow amounts per order size: a positive value is labelled and colored as inflow, a
     * negative one as outflow, and zero drops that size from the chart.
     */
    @JsonProperty("big_val")
    private float bigVal;
    private String beta;
    @JsonProperty("hug_val")
    private float hugVal;
    @JsonProperty("mid_val")
    private float midVal;
    @JsonProperty("sml_val")
    private float smlVal;              // 小单

    public String getIndexCode()
    {
        return indexCode;
    }

    public void setIndexCode(String indexCode)
    {
        this.indexCode = indexCode;
    }

    public String getIndexName()
    {
        return indexName;
    }

    public void setIndexName(String indexName)
    {
        this.indexName = indexName;
    }

    public String getMarketValue()
    {
        return marketValue;
    }

    public float getClosepx()
    {
        return closepx;
    }

    public void setClosepx(float closepx)
    {
        this.closepx = closepx;
    }

    public void setMarketValue(String marketValue)
    {
        this.marketValue = marketValue;
    }

    public String getMarketPe()
    {
        return marketPe;
    }

    public void setMarketPe(String marketPe)
    {
        this.marketPe = marketPe;
    }

    public String getMarketPb()
    {
        return marketPb;
    }

    public void setMarketPb(String marketPb)
    {
        this.marketPb = marketPb;
    }

    public String getSign()
    {
        return sign;
    }

    public void setSign(String sign)
    {
        this.sign = sign;
    }

    public float getPxchg()
    {
        return pxchg;
    }

    public void setPxchg(float pxchg)
    {
        this.pxchg = pxchg;
    }

    public String getPxchgRatio()
    {
        return pxchgRatio;
    }

    public void setPxchgRatio(String pxchgRatio)
    {
        this.pxchgRatio = pxchgRatio;
    }

    public String getPxamplitude()
    {
        return pxamplitude;
    }

    public void setPxamplitude(String pxamplitude)
    {
        this.pxamplitude = pxamplitude;
    }

    public String getTurnOver()
    {
        return turnOver;
    }

    public void setTurnOver(String turnOver)
    {
        this.turnOver = turnOver;
    }

    public long getTime()
    {
        return time;
    }

    public void setTime(long time)
    {
        this.time = time;
    }

    public String getStockCode()
    {
        return stockCode;
    }

    public void setStockCode(String stockCode)
    {
        this.stockCode = stockCode;
    }

    public String getTradeDate()
    {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate)
    {
        this.tradeDate = tradeDate;
    }

    public float getPreclosepx()
    {
        return preclosepx;
    }

    public void setPreclosepx(float preclosepx)
    {
        this.preclosepx = preclosepx;
    }

    public float getOpenpx()
    {
        return openpx;
    }

    public void setOpenpx(float openpx)
    {
        this.openpx = openpx;
    }

    public float getHighpx()
    {
        return highpx;
    }

    public String getBeta()
    {
        return beta;
    }

    public void setBeta(String beta)
    {
        this.beta = beta;
    }

    public float getHugVal()
    {
        return hugVal;
    }

    public void setHugVal(float hugVal)
    {
        this.hugVal = hugVal;
    }

    public float getBigVal()
    {
        return bigVal;
    }

    public void setBigVal(float bigVal)
    {
        this.bigVal = bigVal;
    }

    public float getMidVal()
    {
        return midVal;
    }

    public void setMidVal(float midVal)
    {
        this.midVal = midVal;
    }

    public float getSmlVal()
    {
        return smlVal;
    }

    public void setSmlVal(float smlVal)
    {
        this.smlVal = smlVal;
    }

    public void setHighpx(float highpx)
    {
        this.highpx = highpx;
    }

    public float getLowpx()
    {
        return lowpx;
    }

    public void setLowpx(float lowpx)
    {
        this.lowpx = lowpx;
    }

    public float getLastpx()
    {
        return lastpx;
    }

    public void setLastpx(float lastpx)
    {
        this.lastpx = lastpx;
    }

    public long getTradeNum()
    {
        return tradeNum;
    }

    public void setTradeNum(long tradeNum)
    {
        this.tradeNum = tradeNum;
    }

    public float getVolume()
    {
        return volume;
    }

    public void setVolume(float volume)
    {
        this.volume = volume;
    }

    public float getValue()
    {
        return value;
    }

    public void setValue(float value)
    {
        this.value = value;
    }

    public Calc getCalc()
    {
        return calc;
    }

    public void setCalc(Calc calc)
    {
        this.calc = calc;
    }

    public ArrayList<AskDetail> getAskDetails()
    {
        return askDetails;
    }

    public void setAskDetails(ArrayList<AskDetail> askDetails)
    {
        this.askDetails = askDetails;
    }

    public ArrayList<BidDetail> getBidDetails()
    {
        return bidDetails;
    }

    public void setBidDetails(ArrayList<BidDetail> bidDetails)
    {
        this.bidDetails = bidDetails;
    }

    /**
     * Drops the last character of pxchgRatio and prepends sign before parsing, so sign "-" with
     * pxchgRatio "1.23%" gives -1.23f. A null pxchgRatio throws NullPointerException, an empty one
     * makes substring throw, and leftover non-numeric text or a null sign (text "null1.23") throws
     * NumberFormatException.
     */
    public float formatPxchgRatio()
    {
        float pxchgRatioF = Float.valueOf(sign
                + pxchgRatio.substring(0, pxchgRatio.length() - 1));
        return pxchgRatioF;
    }

    /**
     * Precondition: pxchg holds the magnitude and sign the direction, so sign "-" and pxchg 0.5f
     * give "-0.5" and then -0.5f; a null sign makes the text "null0.5", which throws
     * NumberFormatException.
     */
    public float formatPxchg()
    {
        return Float.valueOf(sign + pxchg);
    }

    /**
     * Calling equals on the literal keeps a null sign from throwing; any sign other than "+" or
     * "-" makes both this and isNegative false.
     */
    public boolean isPositive()
    {
        return "+".equals(sign);
    }

    public boolean isNegative()
    {
        return "-".equals(sign);
    }

    /**
     * Adds one slice per nonzero flow, sized by its absolute amount and labelled with a direction
     * word, the formatted amount and the size name. index both counts slices and serves as each
     * Entry's x-index and its position in the label list. Example: sml=-500, mid=0, big=2000,
     * hug=0 gives entries 500 at 0 and 2000 at 1. Returns null when all four flows are zero, so
     * callers must handle a missing chart.
     */
    public PieData generateDataPie()
    {
        int index = 0;
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        ArrayList<String> strings = new ArrayList<String>();
        if (smlVal != 0)
        {
            yVals1.add(new Entry(Math.abs(smlVal), index));
            strings.add(index,
                    getPrefix(smlVal) + PackageUtil.getString(R.string.stock_sml_value));
            index++;
        }

        if (midVal != 0)
        {
            yVals1.add(new Entry(Math.abs(midVal), index));
            strings.add(index, getPrefix(midVal)
                    + PackageUtil.getString(R.string.stock_mid_value));
            index++;
        }

        if (bigVal != 0)
        {
            yVals1.add(new Entry(Math.abs(bigVal), index));
            strings.add(index,
                    getPrefix(bigVal) + PackageUtil.getString(R.string.stock_big_value));
            index++;
        }

        if (hugVal != 0)
        {
            yVals1.add(new Entry(Math.abs(hugVal), index));
            strings.add(index,
                    getPrefix(hugVal) + PackageUtil.getString(R.string.stock_hug_value));
            index++;
        }
        if (index == 0)
        {
            return null;
        }
        else
        {
            // Values are not drawn on slices because the labels already carry the amounts; there
            // is no highlight and no selection shift, so tapping a slice does not move it.
            PieDataSet set1 = new PieDataSet(yVals1, "");
            set1.setSliceSpace(2f);
            set1.setHighlightEnabled(false);
            set1.setSelectionShift(0f);
            // generatePieColors skips zeros in the same order as above, so color i belongs to
            // slice i.
            set1.setColors(generatePieColors());
            set1.setDrawValues(false);
            PieData data = new PieData(strings, set1);

            return data;
        }
    }

    // 生成渲染颜色
    private List<Integer> generatePieColors()
    {
        // Each nonzero flow becomes a Capital tagged with the same slice position that
        // generateDataPie gives it; that tag survives the sort below.
        List<Integer> colors = new ArrayList<Integer>();
        int index = 0;
        List<Capital> capitals = new ArrayList<Capital>();
        if (smlVal != 0f)
        {
            capitals.add(new Capital(index, smlVal));
            index++;
        }

        if (midVal != 0f)
        {
            capitals.add(new Capital(index, midVal));
            index++;
        }

        if (bigVal != 0f)
        {
            capitals.add(new Capital(index, bigVal));
            index++;
        }

        if (hugVal != 0f)
        {
            capitals.add(new Capital(index, hugVal));
        }
        // Sorting ascending by signed value lets outflows be colored from the most negative upward
        // and inflows from the largest downward.
        Capital[] arr = capitals.toArray(new Capital[0]);
        // 对资金进行排序
        for (int k = 0; k < arr.length - 1; k++)
        {
            for (int j = 0; j < arr.length - k - 1; j++)
            {
                if (arr[j].getValue() > arr[j + 1].getValue())
                {
                    Capital temp = arr[j];
                    arr[j] = arr[j + 1];
                    arr[j + 1] = temp;
                }
            }
        }
        // Negative values sit at the front of the sorted array, so with flows -800 and -100, -800
        // gets outflowColors[0] and -100 gets outflowColors[1].
        index = 0;
        for (int m = 0; m < arr.length; m++)
        {
            Capital temp = arr[m];
            if (temp.getValue() < 0)
            {
                temp.setColor(outflowColors[index]);
                index++;
            }
        }
        // Walking from the end gives the largest inflow inflowColors[0]; with at most four flows,
        // neither counter can pass the four-entry arrays.
        index = 0;
        for (int n = arr.length - 1; n >= 0; n--)
        {
            Capital temp = arr[n];
            if (temp.getValue() >= 0)
            {
                temp.setColor(inflowColors[index]);
                index++;
            }
        }
        // Puts colors back into slice order by finding, for each position i, the Capital whose
        // saved index is i. Example: sml=-500, mid=300, big=2000 sorts to [-500(0), 300(1),
        // 2000(2)]; -500 gets outflow[0], 2000 gets inflow[0], 300 gets inflow[1]; output is
        // [outflow[0], inflow[1], inflow[0]].
        for (int i = 0; i < arr.length; i++)
        {
            for (int j = 0; j < arr.length; j++)
            {
                Capital capital = arr[j];
                if (i == capital.getIndex())
                {
                    colors.add(capital.getColor());
                    break;
                }
            }
        }
        return colors;
    }

    private String getPrefix(float value)
    {
        // Positive values read as inflow ("流入"), others as outflow ("流出"), followed by
        // StringUtil.formatAmount of the absolute value; callers only pass nonzero values.
        return new StringBuilder().append(value > 0 ? "流入" : "流出")
                .append(StringUtil.formatAmount(Math.abs(value))).toString();
    }

    /**
     * Maps the envelope's response body and copies its code and message onto the result. Any
     * exception, including one from CommonEntity.parse or a null mapping result hitting setCode,
     * yields a fresh StockSnap, so callers never receive null.
     */
    public static StockSnap parse(String response)
    {
        StockSnap resp = null;
        try
        {
            CommonEntity common = CommonEntity.parse(response);
            resp = JsonUtil.fromJson(common.getResponse(), StockSnap.class);
            resp.setCode(common.getCode());
            resp.setMessage(common.getMessage());
        }
        catch (Exception e)
        {
            resp = new StockSnap();
        }
        return resp;
    }

    /**
     * Unlike parse, reads a snapshot with no envelope, leaves code and message untouched, and
     * returns null on failure after printing the stack trace.
     */
    public static StockSnap jsonToBean(String response)
    {
        StockSnap resp = null;
        try
        {
            resp = JsonUtil.fromJson(response, StockSnap.class);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return resp;
    }

    @Override
    public int hashCode()
    {
        // Hashes exactly the seven fields that equals compares, so equal snapshots hash alike;
        // floats go through floatToIntBits to match the bitwise comparison in equals.
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(lastpx);
        result = prime * result + ((marketPb == null) ? 0 : marketPb.hashCode());
        result = prime * result + ((marketValue == null) ? 0 : marketValue.hashCode());
        result = prime * result + ((marketPe == null) ? 0 : marketPe.hashCode());
        result = prime * result + Float.floatToIntBits(pxchg);
        result = prime * result + ((pxchgRatio == null) ? 0 : pxchgRatio.hashCode());
        result = prime * result + ((sign == null) ? 0 : sign.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        StockSnap other = (StockSnap) obj;
        // Floats are compared by bit pattern, so NaN equals NaN while 0.0f and -0.0f differ.
        // Snapshots that differ only in time, volume, order book or flow amounts compare equal.
        if (Float.floatToIntBits(lastpx) != Float.floatToIntBits(other.lastpx))
            return false;
        if (marketPb == null)
        {
            if (other.marketPb != null)
                return false;
        }
        else if (!marketPb.equals(other.marketPb))
            return false;
        if (marketValue == null)
        {
            if (other.marketValue != null)
                return false;
        }
        else if (!marketValue.equals(other.marketValue))
            return false;
        if (marketPe == null)
        {
            if (other.marketPe != null)
                return false;
        }
        else if (!marketPe.equals(other.marketPe))
            return false;
        if (Float.floatToIntBits(pxchg) != Float.floatToIntBits(other.pxchg))
            return false;
        if (pxchgRatio == null)
        {
            if (other.pxchgRatio != null)
                return false;
        }
        else if (!pxchgRatio.equals(other.pxchgRatio))
            return false;
        if (sign == null)
        {
            if (other.sign != null)
                return false;
        }
        else if (!sign.equals(other.sign))
            return false;
        return true;
    }

    @Override
    public String toString()
    {
        // Shows only the fields that equals compares, with marketPe printed under the label
        // marketYield.
        return "StockSnap [sign=" + sign + ", pxchg=" + pxchg + ", pxchgRatio="
                + pxchgRatio + ", lastpx=" + lastpx + ", marketValue=" + marketValue
                + ", marketYield=" + marketPe + ", marketPb=" + marketPb + "]";
    }

}
