/*
 * Maps a whole response string with Jackson, reading its data array into a list of NoticeData.
 */
package net.galvalin.android.entity;

import java.io.IOException;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class NoticeList extends BaseEntity {
	@JsonProperty("data")
	private List<NoticeData> noticeList ;

	/**
	 * @return the noticeList
	 */
	public List<NoticeData> getNoticeList() {
		return noticeList;
	}

	/**
	 * @param noticeList the noticeList to set
	 */
	public void setNoticeList(List<NoticeData> noticeList) {
		this.noticeList = noticeList;
	}

	/**
	 * Only IOException is caught, and it yields an empty holder whose list is null; an unchecked
	 * exception from the mapper reaches the caller.
	 */
	public static NoticeList fromJson(String json) {
		NoticeList noticeList = null ;
        try {
        	noticeList = JsonUtil.fromJson(json, NoticeList.class) ;
        } catch (IOException e) {
        	noticeList = new NoticeList() ;
        }

        return noticeList ;
	}
	
}
