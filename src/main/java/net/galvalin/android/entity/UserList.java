/*
 * Parses user list responses in two shapes into userList, which starts empty so it is never null
 * after the fallback paths.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户列表
 */
public class UserList extends BaseEntity {

	@JsonProperty("data")
	private List<User> userList = new ArrayList<User>();

	public List<User> getUserList() {
		return userList;
	}

	/**
	 * data 为完整的用户对象数组
	 */
	public static UserList parse(String json) {
		UserList list;
		try {
			// Any exception from JsonUtil.fromJson is replaced by an empty instance with code 0.
			list = JsonUtil.fromJson(json, UserList.class);
		} catch (Exception e) {
			list = new UserList();
		}
		return list;
	}

	/**
	 * 搜索结果：data 数组的每项只含 uid、uname、uSex
	 */
	public static UserList parseList(String json) {
		UserList list = new UserList();
		try {
			JSONObject obj = new JSONObject(json);
			// getInt and getString throw when code or message is missing. The catch then replaces
			// the whole result, dropping any users already added.
			list.setCode(obj.getInt("code"));
			list.setMessage(obj.getString("message"));
			JSONArray array = obj.optJSONArray("data");
			// optJSONArray returns null when data is absent or not an array, so the null check
			// skips the loop and leaves an empty list.
			for (int i = 0; array != null && i < array.length(); i++) {
				list.userList.add(User.parse(array.getJSONObject(i)));
			}
		} catch (Exception e) {
			list = new UserList();
		}
		return list;
	}
}
