/*
 * Models one group of selectable tags and its selection state, with helpers that check, clear or
 * collect the checked Associate entries. Jackson maps group_id, group_name, tag_name, input_type,
 * input_auto and tags to fields. expand starts true and has no mapping. AssociateResp combines
 * these groups through getSelectedAssociates, getSelectedTagIds and isSelectedOne.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 投资组合标签目录
 */
public class AssociateCatalog extends BaseEntity {

	@JsonProperty("group_id")
	private int catalogId;
	
	/**
	 * 是否展开
	 */
	private boolean expand = true;
	
	/**
	 * 目录名称
	 */
	@JsonProperty("group_name")
	private String catalog;
	
	@JsonProperty("tag_name")
	private String name;
	
	/**
	 * 输入类型
	 * 0 多输入 1 仅可输入一项
	 */
	@JsonProperty("input_type")
	private int intputType;
	
	/**
	 * 是否开启输入框
	 * 0 关闭输入框 1开启输入框 
	 */
	@JsonProperty("input_auto")
	private int intputAuto;
	
	/**
	 * 标签列表
	 */
	@JsonProperty("tags")
	private List<Associate> associates = new ArrayList<Associate>();
	
	/**
	 * Single choice: every tag is unchecked first, then only the tag at position gets the given
	 * value, so checked=false leaves none checked. A position at or beyond the size changes
	 * nothing. A negative position passes the check, and get then throws
	 * IndexOutOfBoundsException.
	 */
	public void checked(int position, boolean checked) {
		if (associates.size() > position) {
			for (int i = 0; i < associates.size(); i++) {
				associates.get(i).setChecked(false);
			}
			
			associates.get(position).setChecked(checked);
		}
	}
	
	/**
	 * Returns true for an empty list, because the flag is cleared only when an unchecked tag is
	 * found.
	 */
	public boolean isCatalogCheckedAll() {
		boolean flag = true;
		for (int i = 0; i < associates.size(); i++) {
			if (!associates.get(i).isChecked()) {
				flag = false;
				break;
			}
		}
		
		return flag;
	}
	
	public void checkedAll() {
		for (int i = 0; i < associates.size(); i++) {
			associates.get(i).setChecked(true);
		}
	}
	
	public void cancelCheckedAll() {
		for (int i = 0; i < associates.size(); i++) {
			associates.get(i).setChecked(false);
		}
	}
	
	/**
	 * Stops at the first checked tag. Returns false for an empty list.
	 */
	public boolean isSelectedOne() {
		boolean flag = false;
		for (int i = 0; i < associates.size(); i++) {
			if (associates.get(i).isChecked()) {
				flag = true;
				break;
			}
		}
		
		return flag;
	}
	
	/**
	 * Returns the ids of checked tags in list order as strings; for example, checked ids 3 and 7
	 * give ["3", "7"].
	 */
	public List<String> getSelectedTagIds() {
		List<String> mAssociates = new ArrayList<String>();
		for (int i = 0; i < associates.size(); i++) {
			if (associates.get(i).isChecked()) {
				mAssociates.add(String.valueOf(associates.get(i).getId()));
			}
		}
		
		return mAssociates;
	}
	
	/**
	 * Adds the same Associate references, so changes made through the result reach this group.
	 */
	public List<Associate> getSelectedAssociates() {
		List<Associate> mAssociates = new ArrayList<Associate>();
		for (int i = 0; i < associates.size(); i++) {
			if (associates.get(i).isChecked()) {
				mAssociates.add(associates.get(i));
			}
		}
		
		return mAssociates;
	}
	
	public int getCatalogId() {
		return catalogId;
	}
	
	public void setCatalogId(int catalogId) {
		this.catalogId = catalogId;
	}
	
	public boolean isExpand() {
		return expand;
	}
	public void setExpand(boolean expand) {
		this.expand = expand;
	}
	
	public String getCatalog() {
		return catalog;
	}
	public void setCatalog(String catalog) {
		this.catalog = catalog;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getIntputType() {
		return intputType;
	}
	public void setIntputType(int intputType) {
		this.intputType = intputType;
	}
	public int getIntputAuto() {
		return intputAuto;
	}
	public void setIntputAuto(int intputAuto) {
		this.intputAuto = intputAuto;
	}
	public List<Associate> getAssociates() {
		return associates;
	}
	public void setAssociates(List<Associate> associates) {
		this.associates = associates;
	}
	
}
