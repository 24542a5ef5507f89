/*
 * Parses the recommended-user response into two parallel lists, where groups.get(i) is the title
 * for the hosts in childs.get(i). A group is added only when its array is present, livePopular
 * first and profitTotal second, so a group's index depends on which arrays came back.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 达人用户分组
 */
public class UserGroupListResp extends BaseEntity {

    /**
     * title["热门人气播主","热门草根股神"],
     */
    private List<String> groups = new ArrayList<String>();
    /**
     * Same length and order as groups. The getters hand out these lists themselves, so caller
     * edits change the entity.
     */
    private List<List<LiveHost>> childs = new ArrayList<List<LiveHost>>();


    public List<String> getGroups() {
        return groups;
    }

    public List<List<LiveHost>> getChilds() {
        return childs;
    }

    public static UserGroupListResp parseUserRecommend(String json) {
        UserGroupListResp entity = new UserGroupListResp();
        // Any failure, such as a missing "message" or a non-object array element, is only printed.
        // The entity keeps what was set before the failure, and a group whose loop failed is not
        // added, because its title and list are added after the loop.
        try {
            JSONObject json_obj = new JSONObject(json);
            entity.setCode(json_obj.getInt("code"));
            entity.setMessage(json_obj.getString("message"));
            JSONObject aobj = json_obj.optJSONObject("data");
            if (aobj != null) {
                //人气播主
                JSONArray livePopularAry = aobj.optJSONArray("livePopular");
                // An empty array still adds the title with an empty list; only a missing array is
                // skipped.
                if (livePopularAry != null) {
                    List<LiveHost> livePopularList = new ArrayList<LiveHost>();

                    for (int j = 0; j < livePopularAry.length(); j++) {
                        LiveHost item = LiveHost.parse(livePopularAry.getJSONObject(j).toString());
                        livePopularList.add(item);
                    }
                    entity.groups.add("热门人气播主");
                    entity.childs.add(livePopularList);
                }

                //热门草根股神
                JSONArray profitTotalAry = aobj.optJSONArray("profitTotal");
                if (profitTotalAry != null) {
                    List<LiveHost> profitTotalList = new ArrayList<LiveHost>();

                    for (int j = 0; j < profitTotalAry.length(); j++) {
                        LiveHost item = LiveHost.parse(profitTotalAry.getJSONObject(j).toString());
                        profitTotalList.add(item);
                    }
                    entity.groups.add("热门草根股神");
                    entity.childs.add(profitTotalList);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

}
