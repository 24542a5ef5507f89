/*
 * Wraps a list of followed users read from the top-level "data" key of the whole reply, with no
 * envelope unwrapping, unlike Account.parse.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 最有价值的关注用户列表
 */
public class AnchorList extends BaseEntity {
    @JsonProperty("data")
    private List<Anchor> anchorList;

    public List<Anchor> getAnchorList() {
        return anchorList;
    }

    public void setAnchorList(List<Anchor> anchorList) {
        this.anchorList = anchorList;
    }

    /**
     * Never returns null; on any exception it returns a new AnchorList whose list is null, so
     * callers must null-check getAnchorList.
     */
    public static AnchorList parse(String json) {
        AnchorList anchorList = null;
        try {
            anchorList = JsonUtil.fromJson(json, AnchorList.class);
        } catch (Exception e) {
            anchorList = new AnchorList();
        }
        return anchorList;
    }
}
