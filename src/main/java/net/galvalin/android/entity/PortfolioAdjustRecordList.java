/*
 * Holds a portfolio's rebalancing history: it inherits id, name and the derived code from
 * Portfolio and adds a count and a list of PortfolioAdjustRecord entries, mapped from reallocCount
 * and reallocRecords. parse unwraps the common response envelope and binds its payload into this
 * type.
 */
package net.galvalin.android.entity;

import java.util.LinkedList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * @function 组合调仓历史
 */
public class PortfolioAdjustRecordList extends Portfolio {
	
	 /**
     * 调仓次数
     */
	@JsonProperty("reallocCount")
    private int adjustCount;
    
    /**
     * 调仓信息
     */
	@JsonProperty("reallocRecords")
    private List<PortfolioAdjustRecord> childs = new LinkedList<PortfolioAdjustRecord>();

	public int getAdjustCount() {
		return adjustCount;
	}

	public void setAdjustCount(int adjustCount) {
		this.adjustCount = adjustCount;
	}

	public List<PortfolioAdjustRecord> getChilds() {
		return childs;
	}

	public void setChilds(List<PortfolioAdjustRecord> childs) {
		this.childs = childs;
	}
	

	public static PortfolioAdjustRecordList parse(String json) {
		PortfolioAdjustRecordList list = null;
		try {
			CommonEntity ce = CommonEntity.parse(json);
			
			list = JsonUtil.fromJson(ce.getResponse(), PortfolioAdjustRecordList.class);
			list.setCode(ce.getCode());
			list.setMessage(ce.getMessage());
		} catch (Exception e) {
			// Any exception while unwrapping or binding yields an empty instance with code and
			// message left unset, so callers get an object rather than null.
			list = new PortfolioAdjustRecordList();
		}
		return list;
	}
}
