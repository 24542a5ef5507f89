/*
 * Wraps the server's "data" array of Trader entries and picks the one whose name matches the app's
 * default broker.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class TraderList extends BaseEntity
{

    /**
     * Starts empty, so the instance built by parse's fallback returns no traders rather than null;
     * an explicit JSON null still sets it to null, which getChecked guards against.
     */
    @JsonProperty("data")
    private List<Trader> taderList = new ArrayList<Trader>();

    public List<Trader> getTaderList()
    {
        return taderList;
    }

    public void setTaderList(List<Trader> taderList)
    {
        this.taderList = taderList;
    }

    /**
     * Returns the first trader whose name equals MaiboApp.getDefaultTrader(), so a duplicate name
     * resolves to the earliest entry; returns null if nothing matches or the list is null.
     */
    public Trader getChecked()
    {
        if (taderList != null)
        {
            for (int i = 0; i < taderList.size(); i++)
            {
                Trader trader = taderList.get(i);
                if (MaiboApp.getDefaultTrader().equals(trader.getName()))
                {
                    return trader;
                }
            }
        }
        return null;
    }

    public static TraderList parse(String response)
    {
        TraderList resp = null;
        try
        {
            // Any exception while mapping yields an empty TraderList rather than null.
            resp = JsonUtil.fromJson(response, TraderList.class);
        }
        catch (Exception e)
        {
            resp = new TraderList();
        }
        return resp;
    }

}
