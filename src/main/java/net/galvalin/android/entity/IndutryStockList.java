/*
 * Wraps a list of HotStock entries read from the "data" key. parse catches any exception and
 * returns a fresh instance, so on failure callers get an object with an empty list instead of
 * null.
 */
package net.galvalin.android.entity;

import java.util.LinkedList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class IndutryStockList extends BaseEntity {
    @JsonProperty("data")
    private List<HotStock> childs = new LinkedList<HotStock>();

    public void setChilds (List<HotStock> childs) {
        this.childs = childs;
    }
    public List<HotStock> getChilds () {
        return childs;
    }

    public static IndutryStockList parse(String json) {
        IndutryStockList entity;
        try {
            entity = JsonUtil.fromJson(json, IndutryStockList.class);
        }  catch (Exception e) {
            entity = new IndutryStockList();
        }
        return entity;
    }
}
