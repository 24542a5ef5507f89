/*
 * Maps a whole response string onto a list of LongWeibo read from its data array, without
 * unwrapping an envelope.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Program Name    : net.galvalin.android.entity.LongWeiboListResp
 * <p/>
 */
public class LongWeiboListResp  extends BaseEntity {
	
	@JsonProperty("data")
	private List<LongWeibo> longWeiboList ;
	
	/**
	 * @return the longWeiboList
	 */
	public List<LongWeibo> getLongWeiboList() {
		return longWeiboList;
	}

	/**
	 * @param longWeiboList the longWeiboList to set
	 */
	public void setLongWeiboList(List<LongWeibo> longWeiboList) {
		this.longWeiboList = longWeiboList;
	}

	/**
	 * The input is trimmed before mapping. A null input throws inside the try, so it and any
	 * mapping failure both yield an empty response whose list is null.
	 */
	public static LongWeiboListResp parse(String json) {
		LongWeiboListResp weiboListResp = null ;
        try {
        	weiboListResp = JsonUtil.fromJson(json.trim() , LongWeiboListResp.class) ;
        } catch (Exception e) {
        	weiboListResp = new LongWeiboListResp() ;
        }
        return weiboListResp ;
    }

}
