/*
 * Holds the full ranking (allRanking) and the current user's entry (selfRanking) for a pk. parse
 * maps the whole content directly with JsonUtil instead of unwrapping an envelope, and returns an
 * empty instance on any failure.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PkRankList extends BaseEntity {

    @JsonProperty("allRanking")
    private List<PkUser> pkUserList = new ArrayList<PkUser>();

    /**
     * 当前用户的排名信息
     */
    @JsonProperty("selfRanking")
    private PkUser currentUser;

    /**
     * Returns null when selfRanking is absent, because the field has no initial value.
     */
    public PkUser getCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(PkUser currentUser) {
        this.currentUser = currentUser;
    }

    public List<PkUser> getPkUserList() {
        return pkUserList;
    }

    public void setPkUserList(List<PkUser> pkUserList) {
        this.pkUserList = pkUserList;
    }

    public static PkRankList parse(String json) {
        PkRankList mPkRankList;
        try {
            mPkRankList = JsonUtil.fromJson(json, PkRankList.class);
        } catch (Exception e) {
            mPkRankList = new PkRankList();
        }

        return mPkRankList;
    }
}
