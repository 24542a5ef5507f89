/*
 * Holds pk entries from the list key. Unlike the envelope-based parsers, parse maps the whole
 * content directly, so list must be a top-level key of content. Any failure gives an empty
 * instance.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PkList extends BaseEntity {

    @JsonProperty("list")
    private List<Investment> pkList = new ArrayList<Investment>();

    public List<Investment> getPkList() {
        return pkList;
    }

    public void setPkList(List<Investment> pkList) {
        this.pkList = pkList;
    }

    public static PkList parse(String content) {
        PkList mPkList;
        try {
            mPkList = JsonUtil.fromJson(content, PkList.class);
        } catch (Exception e) {
            mPkList = new PkList();
        }

        return mPkList;
    }
}
