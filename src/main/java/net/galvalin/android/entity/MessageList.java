/*
 * Builds a list of Message_ by hand with org.json, reading code and message first and then each
 * object of the data array through Message_.parse.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Program Name    : net.galvalin.android.entity.MessageList
 * <p/>
 */
public class MessageList extends BaseEntity {
	public List<Message_> messageList = new ArrayList<Message_>();
	
	public List<Message_> getMessageList() {
		return messageList;
	}

	/**
	 * code and message are required. If either is missing, or any data element is not an object,
	 * the whole result is replaced by a fresh empty MessageList, dropping messages already added.
	 * A missing data array leaves the list empty but non-null.
	 */
	public static MessageList parse(String json) {
		MessageList entity = null ;
        try {
        	entity = new MessageList() ;
            JSONObject jsonObj = new JSONObject(json) ;
            entity.setCode(jsonObj.getInt("code"));
            entity.setMessage(jsonObj.getString("message"));
            
            JSONArray jsonArray = jsonObj.optJSONArray("data") ;
            if (jsonArray != null) {
            	for (int i = 0 ; i < jsonArray.length() ; i++) {
            		JSONObject tmpObject = jsonArray.getJSONObject(i) ;
            		entity.messageList.add(Message_.parse(tmpObject.toString())) ;
            	}
            }
            
        } catch (Exception e) {
        	entity = new MessageList() ;
        }

        return entity ;
    }
}
