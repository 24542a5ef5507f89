/*
 * Builds a ranked list of ProfitRank entries and an update time from a response envelope with
 * code, message and optional data.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 盈利榜
 */
public class ProfitRankList extends BaseEntity {
	private List<ProfitRank> mModels = new ArrayList<ProfitRank>();
	private long updateTime;

	/**
	 * @return the models
	 */
	public List<ProfitRank> getModels() {
		return mModels;
	}

	public long getUpdateTime() {
		// Scaled by 1000 on read, so a stored 1700 comes back as 1700000.
		return updateTime * 1000;
	}

	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}

	public static ProfitRankList parse(String content) throws Exception {
		ProfitRankList model = new ProfitRankList();
		JSONObject resp = new JSONObject(content);
		// code and message are required and throw if absent, as does lastestTime once data exists;
		// exceptions propagate to the caller instead of being caught.
		model.setCode(resp.getInt("code"));
		model.setMessage(resp.getString("message"));
		JSONObject data = resp.optJSONObject("data");
		if (data != null) {
			model.setUpdateTime(data.getLong("lastestTime"));
			JSONArray array = data.optJSONArray("list");
			if (array != null) {
				for (int i = 0, j = array.length(); i < j; i++) {
					JSONObject json = array.getJSONObject(i);
					model.mModels.add(ProfitRank.parse(json.toString()));
				}
				return model;
			}
		}
		return model;
	}
}
