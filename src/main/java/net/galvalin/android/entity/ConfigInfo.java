/*
 * Reads a ConfigTopic from the data part of a server reply.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

public class ConfigInfo extends BaseEntity {

	private ConfigTopic topic;

	public ConfigTopic getTopic() {
		return topic;
	}

	public void setTopic(ConfigTopic topic) {
		this.topic = topic;
	}

	/**
	 * Unwraps the envelope with CommonEntity, maps data with Jackson, then copies code and message
	 * over. Any exception returns an empty ConfigInfo, dropping both.
	 */
	public static ConfigInfo parse(String s) {
		ConfigInfo c;
		try {
			CommonEntity entity = CommonEntity.parse(s);
			c = JsonUtil.fromJson(entity.getResponse(), ConfigInfo.class);
			c.setCode(entity.getCode());
			c.setMessage(entity.getMessage());
		} catch (Exception e) {
			c = new ConfigInfo();
		}
		return c;
	}
}
