/*
 * Maps a whole response string with Jackson, reading the data array into a list of NewFansNotify.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class NewFansNotifyList extends BaseEntity {
    @JsonProperty("data")
    private List<NewFansNotify> newFansNotifys;

    public List<NewFansNotify> getNewFansNotifys() {
        return newFansNotifys;
    }

    public void setNewFansNotifys(List<NewFansNotify> newFansNotifys) {
        this.newFansNotifys = newFansNotifys;
    }

    /**
     * Any failure returns an empty instance whose list is null, so callers need a null check.
     */
    public static NewFansNotifyList parse(String json) {
        NewFansNotifyList entity;
        try {
            entity = JsonUtil.fromJson(json ,NewFansNotifyList.class) ;
        } catch (Exception e) {
            entity = new NewFansNotifyList();
        }
        return entity;
    }
}
