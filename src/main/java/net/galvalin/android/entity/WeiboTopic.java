/*
 * Parses a topic response in two steps: CommonEntity.parse reads the envelope, then the envelope's
 * getResponse string binds to the topic fields. The topic's code and message always come from the
 * envelope.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 话题及其微博；type 为 user 时是用户话题
 */
public class WeiboTopic extends BaseEntity {

	@JsonProperty("topic")
	private String topic;

	@JsonProperty("type")
	private String type;

	@JsonProperty("intro")
	private String intro;

	@JsonProperty("banner")
	private String banner;

	@JsonProperty("total")
	private int total;

	@JsonProperty("list")
	private List<LongWeibo> weiboList;

	public String getTopic() {
		return topic;
	}

	public String getType() {
		return type;
	}

	public String getIntro() {
		return intro;
	}

	public String getBanner() {
		return banner;
	}

	public int getTotal() {
		return total;
	}

	public List<LongWeibo> getWeiboList() {
		return weiboList;
	}

	public static WeiboTopic parse(String json) {
		CommonEntity entity = CommonEntity.parse(json);
		WeiboTopic topic;
		try {
			// If binding the inner string fails, a blank topic is used, so weiboList is null and
			// topic, type, intro and banner are empty.
			topic = JsonUtil.fromJson(entity.getResponse(), WeiboTopic.class);
		} catch (Exception e) {
			topic = new WeiboTopic();
		}
		// Runs after binding on both paths, so the envelope's code and message replace any values
		// bound from the inner string.
		topic.setCode(entity.getCode());
		topic.setMessage(entity.getMessage());
		return topic;
	}
}
