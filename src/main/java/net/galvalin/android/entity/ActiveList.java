/*
 * Holds a list of Active records built from a response whose data array is parsed element by
 * element through Active.parse.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActiveList extends BaseEntity {

	@JsonProperty("data")
	private List<Active> activeList = new ArrayList<Active>();

	public List<Active> getActiveList() {
		return activeList;
	}

	public void setActiveList(List<Active> activeList) {
		this.activeList = activeList;
	}

	public static ActiveList parse(String content) {
		ActiveList activeList = new ActiveList();
		try {
            JSONObject resp = new JSONObject(content);
			// code and message are required: getInt and getString throw when either is absent,
			// which sends control to the catch.
			activeList.setCode(resp.getInt("code"));
            activeList.setMessage(resp.getString("message"));
            JSONArray array = resp.optJSONArray("data");
            // A missing or non-array data field still returns the list, with code and message set
            // and no items.
            if (array == null) return activeList;
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String jsonText = jsonObject.toString();
                Active active = Active.parse(jsonText);
                activeList.activeList.add(active);
            }
		} catch (Exception e) {
			// Any failure, including a single bad element, drops the parsed items and code and
			// returns a fresh empty list.
			activeList = new ActiveList();
		}

		return activeList;
	}

}
