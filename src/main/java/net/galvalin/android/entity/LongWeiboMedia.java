package net.galvalin.android.entity;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;
import org.json.JSONObject;

/**
 * Program Name    : net.galvalin.android.entity.LongWeiboMedia
 * Description     : 长微博图片
 * <p/>
 */
public class LongWeiboMedia implements  Serializable{

	/**
	 * The server sends the id as "attach_id"; parse below reads the same key by hand.
	 */
	@JsonProperty("attach_id")
	private int id ;
	
	/**
	 * 原图地址
	 */
	private String picurl;
	
	/**
	 * 缩略图地址
	 */
	private String thumburl ;
	
	/**
	 * 中幅图地址
	 */
	private String thumbmiddleurl ;
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the thumburl
	 */
	public String getThumburl() {
		return thumburl;
	}

	/**
	 * @param thumburl the thumburl to set
	 */
	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	/**
	 * @return the thumbmiddleurl
	 */
	public String getThumbmiddleurl() {
		return thumbmiddleurl;
	}

	/**
	 * @param thumbmiddleurl the thumbmiddleurl to set
	 */
	public void setThumbmiddleurl(String thumbmiddleurl) {
		this.thumbmiddleurl = thumbmiddleurl;
	}

	/**
	 * @return the picurl
	 */
	public String getPicurl() {
		return picurl;
	}

	/**
	 * @param picurl the picurl to set
	 */
	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	/**
	 * Uses org.json instead of the mapper, so missing keys give 0 and empty strings rather than
	 * null.
	 */
	public static  LongWeiboMedia parse(String json){
		LongWeiboMedia media = null ;
		
		try {
			// Created before parsing so malformed input still returns a blank object, never null.
			// The error is only printed.
			media = new LongWeiboMedia() ;
			JSONObject jsonObject = new JSONObject(json) ;
			media.setId(jsonObject.optInt("attach_id"));
			media.setPicurl(jsonObject.optString("picurl"));
			media.setThumbmiddleurl(jsonObject.optString("thumbmiddleurl"));
			media.setThumburl(jsonObject.optString("thumburl"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return media ;
	}

}
