/*
 * Wraps the activity announcement list found under the top-level "data" key of the whole reply.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 活动公告列表
 */
public class AnnounceList extends BaseEntity {
    @JsonProperty("data")
    private List<Announce> announces;

    /**
     * Returns a new empty list when nothing was parsed; that list is not stored, so items added to
     * it are lost and each call returns a different instance.
     */
    public List<Announce> getAnnounceList() {
        if (announces == null) {
            return new ArrayList<Announce>();
        }
        return announces;
    }

    public void setAnnounces(List<Announce> announces) {
        this.announces = announces;
    }

    /**
     * On any exception it returns an empty AnnounceList, which getAnnounceList then presents as an
     * empty list.
     */
    public static AnnounceList parse(String json) {
        AnnounceList announces = null;
        try {
            announces = JsonUtil.fromJson(json, AnnounceList.class);
        } catch (Exception e) {
            announces = new AnnounceList();
        }
        return announces;
    }
}
