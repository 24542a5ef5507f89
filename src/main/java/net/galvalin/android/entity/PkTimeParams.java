/*
 * Holds the choices for a start date and a cost-days setting, two bar status values with their
 * text, and a type code with its text, all read from a server response. parse unwraps the response
 * through CommonEntity, maps its inner response onto this class through JsonUtil, then copies the
 * outer code and message across. The four array helpers turn either list into parallel arrays, so
 * index i of the names array and index i of the ids array describe the same entry.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PkTimeParams extends BaseEntity {

	/**
	 * Both lists start empty, but a setter or the JSON mapping can replace them with null, which
	 * is why each array helper checks for null first.
	 */
	private List<Params> startDate = new ArrayList<Params>();
	private List<Params> costDays = new ArrayList<Params>();
	private int startBarStatusRatio;
	private String startBarStatusStr;
	private int endBarStatusRatio;
	private String endBarStatusStr;
	/**
	 * JSON key type fills state and key str fills pkTimeText, so the getter names differ from the
	 * names in the response.
	 */
	@JsonProperty("type")
	private int state;
	@JsonProperty("str")
	private String pkTimeText;

	/**
	 * @return the startDate
	 */
	public List<Params> getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate
	 *            the startDate to set
	 */
	public void setStartDate(List<Params> startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the costDays
	 */
	public List<Params> getCostDays() {
		return costDays;
	}

	/**
	 * @param costDays
	 *            the costDays to set
	 */
	public void setCostDays(List<Params> costDays) {
		this.costDays = costDays;
	}

	/**
	 * @return the startBarStatusRatio
	 */
	public int getStartBarStatusRatio() {
		return startBarStatusRatio;
	}

	/**
	 * @param startBarStatusRatio
	 *            the startBarStatusRatio to set
	 */
	public void setStartBarStatusRatio(int startBarStatusRatio) {
		this.startBarStatusRatio = startBarStatusRatio;
	}

	/**
	 * @return the startBarStatusStr
	 */
	public String getStartBarStatusStr() {
		return startBarStatusStr;
	}

	/**
	 * @param startBarStatusStr
	 *            the startBarStatusStr to set
	 */
	public void setStartBarStatusStr(String startBarStatusStr) {
		this.startBarStatusStr = startBarStatusStr;
	}

	/**
	 * @return the endBarStatusRatio
	 */
	public int getEndBarStatusRatio() {
		return endBarStatusRatio;
	}

	/**
	 * @param endBarStatusRatio
	 *            the endBarStatusRatio to set
	 */
	public void setEndBarStatusRatio(int endBarStatusRatio) {
		this.endBarStatusRatio = endBarStatusRatio;
	}

	/**
	 * @return the endBarStatusStr
	 */
	public String getEndBarStatusStr() {
		return endBarStatusStr;
	}

	/**
	 * @param endBarStatusStr
	 *            the endBarStatusStr to set
	 */
	public void setEndBarStatusStr(String endBarStatusStr) {
		this.endBarStatusStr = endBarStatusStr;
	}

	/**
	 * @return the state
	 */
	public int getState() {
		return state;
	}

	/**
	 * @param state
	 *            the state to set
	 */
	public void setState(int state) {
		this.state = state;
	}

	public String getPkTimeText() {
		return pkTimeText;
	}

	public void setPkTimeText(String pkTimeText) {
		this.pkTimeText = pkTimeText;
	}

	public static PkTimeParams parse(String content) {
		PkTimeParams mPkTimeParams;
		try {
			CommonEntity model = CommonEntity.parse(content);
			mPkTimeParams = JsonUtil.fromJson(model.getResponse(), PkTimeParams.class);
			// Code and message come from the outer envelope rather than the inner response, so
			// they can only be copied after the mapping has built the object.
			mPkTimeParams.setCode(model.getCode());
			mPkTimeParams.setMessage(model.getMessage());
		} catch (Exception e) {
			// Any failure lands here, including setCode throwing if the mapping yields null; the
			// fresh instance has empty lists, so callers never get null back.
			mPkTimeParams = new PkTimeParams();
		}
		return mPkTimeParams;
	}

	/**
	 * Returns null when startDate is null and an empty array when it is empty; two entries named A
	 * and B give {A, B}, in the same order as getStartDateIds.
	 */
	public String[] getStartDateNames() {
		String[] array = null;
		if (startDate != null) {
			array = new String[startDate.size()];
			for (int i = 0; i < startDate.size(); i++) {
				array[i] = startDate.get(i).getName();
			}
			return array;
		}
		return array;
	}

	public int[] getStartDateIds() {
		int[] array = null;
		if (startDate != null) {
			array = new int[startDate.size()];
			for (int i = 0; i < startDate.size(); i++) {
				array[i] = startDate.get(i).getId();
			}
			return array;
		}
		return array;
	}

	/**
	 * Same null and order rules as the start date helpers, applied to costDays, and pairs index by
	 * index with getCostDaysIds.
	 */
	public String[] getCostDaysNames() {
		String[] array = null;
		if (costDays != null) {
			array = new String[costDays.size()];
			for (int i = 0; i < costDays.size(); i++) {
				array[i] = costDays.get(i).getName();
			}
			return array;
		}
		return array;
	}

	public int[] getCostDaysIds() {
		int[] array = null;
		if (costDays != null) {
			array = new int[costDays.size()];
			for (int i = 0; i < costDays.size(); i++) {
				array[i] = costDays.get(i).getId();
			}
			return array;
		}
		return array;
	}
}
