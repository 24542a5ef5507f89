/*
 * Builds a list of LiveHost entries from a ranking response or a user-search response. Both
 * parsers read code and message from the top level, then the optional data object, and pass each
 * array item to LiveHost.parse as its JSON string. parse lets any exception propagate.
 * parseUserSearch catches exceptions and returns whatever it built up to that point, and it fills
 * section alongside the models so each host keeps the label of the array it came from.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveHostRank extends BaseEntity {

    public static final String POPULAY = "热门人气播主";
    public static final String CGGS = "热门草根股神";

    private long updateTime;
    private List<LiveHost> mModels = new ArrayList<LiveHost>();
    /**
     * Runs parallel to mModels in parseUserSearch: section.get(i) is the label for model i. parse
     * never adds to it, so after parse it stays empty.
     */
    private List<String> section = new ArrayList<String>();

    public List<LiveHost> getModels() {
        return mModels;
    }

    public List<String> getSection() {
        return section;
    }

    public long getUpdateTime() {
        return updateTime*1000;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public static LiveHostRank parse(String json) throws Exception{
        LiveHostRank liveHostRank = new LiveHostRank();
        JSONObject jsonObject = new JSONObject(json);
        // getInt and getString throw when code or message is missing, which fails the whole parse;
        // data and list are optional because they are read with opt*.
        liveHostRank.setCode(jsonObject.getInt("code"));
        liveHostRank.setMessage(jsonObject.getString("message"));
        jsonObject = jsonObject.optJSONObject("data");
        if(jsonObject != null){
            // lastestTime is required once data is present; getUpdateTime returns it multiplied by
            // 1000.
            liveHostRank.setUpdateTime(jsonObject.getLong("lastestTime"));
            JSONArray jsonArray = jsonObject.optJSONArray("list");
            if(jsonArray != null){
                for(int i = 0;i<jsonArray.length();i++){
                    jsonObject = jsonArray.getJSONObject(i);
                    // If one host fails to parse, the loop stops and the exception leaves this
                    // method.
                    LiveHost liveHost = LiveHost.parse(jsonObject.toString());
                    liveHostRank.mModels.add(liveHost);
                }
            }
        }
        return liveHostRank;
    }

    public static LiveHostRank parseUserSearch(String json) throws Exception{
        LiveHostRank liveHostRank = new LiveHostRank();
        try {
            JSONObject jsonObject = new JSONObject(json);
            liveHostRank.setCode(jsonObject.getInt("code"));
            liveHostRank.setMessage(jsonObject.getString("message"));
            jsonObject = jsonObject.optJSONObject("data");
            if(jsonObject != null){
                JSONArray jsonArray = jsonObject.optJSONArray("livePopular");
                if(jsonArray != null){
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        LiveHost liveHost = LiveHost.parse(item.toString());
                        // The model is added only after LiveHost.parse returns, and its label
                        // right after, so a failure partway never leaves the two lists out of
                        // step. livePopular hosts come first, then profitTotal hosts.
                        liveHostRank.mModels.add(liveHost);
                        liveHostRank.section.add(POPULAY);
                    }
                }
                jsonArray = jsonObject.optJSONArray("profitTotal");
                if(jsonArray != null){
                    for(int i = 0;i<jsonArray.length();i++){
                        JSONObject item = jsonArray.getJSONObject(i);
                        LiveHost liveHost = LiveHost.parse(item.toString());
                        liveHostRank.mModels.add(liveHost);
                        liveHostRank.section.add(CGGS);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return liveHostRank;
    }
}
