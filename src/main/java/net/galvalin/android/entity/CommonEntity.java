/*
 * Splits a server reply into code, message and the raw text of its data member, which other
 * entities then hand to Jackson; getValue reaches one field inside data directly.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务端返回的json数据实体
 * 
 * 
 */
public class CommonEntity extends BaseEntity {

	/**
	 * 返回的json数据串
	 */
	@JsonProperty("data")
	public String response;

	public String getResponse() {
		return response;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	/**
	 * code and message are required: if either is absent, or s is not JSON, the JSONException is
	 * caught and a fresh entity with nothing set is returned. A missing data becomes an empty
	 * string, and an object under data comes back as its JSON text.
	 */
	public static CommonEntity parse(String s) {
		CommonEntity entity;
		try {
			entity = new CommonEntity();
			JSONObject o = new JSONObject(s);
			entity.setCode(o.getInt("code"));
			entity.setMessage(o.getString("message"));
			entity.setResponse(o.optString("data"));
		} catch (JSONException e) {
			entity = new CommonEntity();
		}
		return entity;
	}

	/**
	 * 取data元素json串中指定元素的值
	 * 
	 * @param name
	 *            json元素名称
	 * @param json
	 *            要解析的字符串
	 * @return
	 */
	public static String getValue(String name, String json) {

		// Any failure leaves the empty string; for {"data":{"id":5}} and name id the result is 5.
		String n = "";
		try {

			String data = new JSONObject(json).optString("data");
			n = new JSONObject(data).optString(name);
		} catch (Exception e) {

		}
		return n;
	}

}
