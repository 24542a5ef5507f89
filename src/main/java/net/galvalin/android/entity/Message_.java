/*
 * Represents one private message, parsed by hand with org.json either from a list item by parse or
 * from a send reply by parseMessageSend. parse also marks whether the sender is the signed-in user
 * by asking the UserInfoManager singleton about from_uid.
 */
package net.galvalin.android.entity;

import net.galvalin.android.common.UserInfoManager;

import org.json.JSONObject;

/**
 * Program Name    : net.galvalin.android.entity.Message_
 * <p/>
 */
public class Message_ extends BaseEntity {
	private boolean isMine ;// if mine the value is true
	
	private String uid ;//发送消息者的uid
	
	private int messageId;
	private long timestamp;
	/**
	 * Not set by either parser, so it starts at 0, the same value as SEND_OK.
	 */
	private int statusMessage;
	private String content;
	private String ctime;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isMine() {
		return isMine;
	}

	public void setMine(boolean mine) {
		isMine = mine;
	}

	public int getStatusMessage() {
		return statusMessage;
	}

	public void setStatusMessage(int statusMessage) {
		this.statusMessage = statusMessage;
	}

	/**
	 * @return the uid
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * @param uid the uid to set
	 */
	public void setUid(String uid) {
		this.uid = uid;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public static Message_ parse(String json) {
		Message_ entity = null ;
        try {
        	entity = new Message_() ;
           JSONObject jsonObj = new JSONObject(json) ;
            entity.setContent(jsonObj.optString("content"));
            // Reads the key timestmap exactly as spelled; optLong returns 0 when it is absent.
            entity.setTimestamp(jsonObj.optLong("timestmap"));
            entity.setMessageId(jsonObj.optInt("message_id"));
            entity.setCtime(jsonObj.optString("ctime"));
            entity.setUid(jsonObj.optString("from_uid"));
            // from_uid is read twice: once kept as uid, and once compared with the current user to
            // fill isMine.
            entity.setMine(UserInfoManager.getInstance().isCurrentUser(jsonObj.optString("from_uid")));
            
        } catch (Exception e) {
        	entity = new Message_() ;
        }

        return entity ;
    }

    /**
     * code and message are required, and if either is missing an empty Message_ is returned. The
     * new message id comes from data.id and stays 0 when data is missing.
     */
    public static Message_ parseMessageSend(String json) {
		Message_ messge = null ;
        try {
        	messge = new Message_() ;
            JSONObject jsonObj = new JSONObject(json) ;
            messge.setCode(jsonObj.getInt("code"));
            messge.setMessage(jsonObj.getString("message"));
            
            JSONObject obj = jsonObj.optJSONObject("data") ;
            if (obj != null) {
            	messge.setMessageId(obj.optInt("id"));
            }
        } catch (Exception e) {
        	messge = new Message_() ;
        }

        return messge ;
    }
    
	public static final int SEND_OK = 0 ;
	public static final int SENDING = 1 ;
	public static final int SEND_FAILED = 2 ;
}
