/*
 * Holds a labelled series of values for a stock, index or portfolio and turns it into yields
 * relative to the first requested label. getHashMap pairs labels with values, and initRealValues
 * looks up a caller-supplied label list in that map to fill matchValues and matchYields.
 * getFormatCode builds an SH, SZ or ZH prefixed code from type and id. parse unwraps a
 * CommonEntity envelope.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonIgnore;

public class Trend extends BaseEntity
{
    /**
     * Defaults apply when the JSON omits these keys; type defaults to "" because a switch on a
     * null String throws NullPointerException, while "" falls to the default branch of
     * getFormatCode.
     */
    private String name = "zl";
    private String id = "000324";
    private String[] labels;
    private float[] values;
    private String type = "";
    @JsonIgnore
    private List<Float> matchValues = new ArrayList<Float>();
    @JsonIgnore
    private List<Float> matchYields = new ArrayList<Float>();

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String[] getLabels()
    {
        return labels;
    }

    public void setLabels(String[] labels)
    {
        this.labels = labels;
    }

    public float[] getValues()
    {
        return values;
    }

    public void setValues(float[] values)
    {
        this.values = values;
    }

    public List<Float> getMatchYields()
    {
        return matchYields;
    }

    public void setMatchYields(List<Float> matchYields)
    {
        this.matchYields = matchYields;
    }

    public String getFormatCode()
    {
        String formatCode = "";
        // STOCK ids starting with "6" get SH and all others get SZ. PORTFOLIO ids are left-padded
        // with zeros to six digits after ZH, so "324" gives "ZH000324" and ids of six or more
        // characters are used as is. For any other type, only "000001" gets SH. A null id throws
        // NullPointerException.
        switch (type)
        {
        case "STOCK":
            formatCode = id.startsWith("6") ? "SH" + id : "SZ" + id;
            break;
        case "PORTFOLIO":
            int length = id.length();
            if (length < 6)
            {
                int num = 6 - length;
                StringBuffer buffer = new StringBuffer();
                buffer.append("ZH");
                for (int i = 0; i < num; i++)
                {
                    buffer.append("0");
                }
                buffer.append(id);
                formatCode = buffer.toString();
            }
            else
            {
                formatCode = "ZH" + id;
            }
            break;
        default:
            formatCode = "000001".equals(id) ? "SH" + id : "SZ" + id;
            break;
        }
        return formatCode;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public HashMap<String, Float> getHashMap()
    {
        // Builds a fresh map on each call. If labels and values differ in length the map stays
        // empty, and a null array throws NullPointerException. A duplicate label keeps its last
        // value.
        HashMap<String, Float> maps = new HashMap<String, Float>();
        // 预估收益率数据
        if (labels.length == values.length)
        {
            for (int i = 0; i < labels.length; i++)
            {
                maps.put(labels[i], values[i]);
            }
        }
        return maps;
    }

    public void initRealValues(List<String> labels)
    {
        // Null or empty labels return early and leave both lists as they were.
        if (null == labels || labels.size() == 0)
        {
            return;
        }
        // 根据labels获取真实数据
        matchValues.clear();
        for (String label : labels)
        {
            // getHashMap is rebuilt for every label, and a label missing from the series counts as
            // 0.
            Float value = getHashMap().get(label);
            matchValues.add(value == null ? 0 : value);
        }
        // 数据不为空
        if (matchValues.size() > 0)
        {
            matchYields.clear();
            // Each yield is the change relative to the first matched value: values 10, 12, 9 give
            // 0, 0.2, -0.1. A first value of 0 leaves matchYields cleared and empty, which avoids
            // dividing by zero.
            float base = matchValues.get(0).floatValue();
            if (base != 0f)
            {
                // 根据数据计算组合的收益率
                for (int i = 0; i < matchValues.size(); i++)
                {
                    float num = matchValues.get(i).floatValue();
                    matchYields.add((num - base) / base);
                }
            }
        }
    }

    public static Trend parse(String response)
    {
        // CommonEntity.parse runs outside the try, so an exception from it reaches the caller;
        // only failures in mapping or in copying code and message produce an empty Trend.
        CommonEntity common = CommonEntity.parse(response);
        Trend resp = null;
        try
        {
            resp = JsonUtil.fromJson(common.getResponse(), Trend.class);
            resp.setCode(common.getCode());
            resp.setMessage(common.getMessage());
        }
        catch (Exception e)
        {
            resp = new Trend();
        }
        return resp;
    }

}
