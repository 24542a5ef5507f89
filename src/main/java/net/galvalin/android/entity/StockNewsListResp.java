/*
 * Maps a JSON response whose "data" array holds news items into a list of StockNews, using
 * JsonUtil for the mapping.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class StockNewsListResp extends BaseEntity
{
    @JsonProperty("data")
    private List<StockNews> stockNewsList;

    public List<StockNews> getStockNewsList()
    {
        return stockNewsList;
    }

    public void setStockNewsList(List<StockNews> stockNewsList)
    {
        this.stockNewsList = stockNewsList;
    }

    public static StockNewsListResp parse(String response)
    {
        StockNewsListResp stockNews = null;
        // Any exception from JsonUtil.fromJson yields a fresh instance whose list is null, so
        // callers get no exception but must null-check getStockNewsList().
        try
        {
            stockNews = JsonUtil.fromJson(response,
                    StockNewsListResp.class);
        }
        catch (Exception e)
        {

            stockNews = new StockNewsListResp();

        }
        return stockNews;
    }

}
