/*
 * Base of the response wrappers: holds the server's code and message. isOk is true only for code
 * 0.
 */
package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonIgnore;

/**
 * 服务端返回的基本实体：code 为 0 表示成功。
 */
public class BaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * JsonIgnore keeps this derived flag out of JSON. A newly constructed instance has code 0, so
	 * it reports true until setCode is called.
	 */
	@JsonIgnore
	public boolean isOk() {
		return code == 0;
	}
}
