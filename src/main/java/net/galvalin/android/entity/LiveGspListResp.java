/*
 * Wraps an AnchorArticleList read from the "data" key of a response. parse returns an instance for
 * any input, and its list stays null when parsing throws.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class LiveGspListResp extends BaseEntity {
    @JsonProperty("data")
    private AnchorArticleList gspList ;

    public AnchorArticleList getGspList() {
        return gspList;
    }

    public void setGspList(AnchorArticleList gspList) {
        this.gspList = gspList;
    }

    public static LiveGspListResp parse(String json) {
        LiveGspListResp entity ;
        try {
            entity = JsonUtil.fromJson(json, LiveGspListResp.class);
        }  catch (Exception e) {
            entity = new LiveGspListResp();
        }
        return entity;
    }
}
