/*
 * Carries a key string and an optional value string; the one-argument and no-argument constructors
 * leave the unset fields null.
 */
package net.galvalin.android.entity;

/**
 * EventBus 事件：key 为动作或代码，value 为附带的值
 */
public class KeyValue {

	private String key;
	private String value;

	public KeyValue() {
	}

	public KeyValue(String key) {
		this.key = key;
	}

	public KeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
