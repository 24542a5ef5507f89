/*
 * Wraps the list of tag groups from the data field and answers questions across all groups: which
 * tags are checked, and whether the selection allows moving on. Each answer delegates to
 * AssociateCatalog for each group in list order.
 */
package net.galvalin.android.entity;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 标签返回实体
 */
public class AssociateResp extends BaseEntity {

	@JsonProperty("data")
	private List<AssociateCatalog> associateCatalogs = new ArrayList<AssociateCatalog>();

	public List<AssociateCatalog> getAssociateCatalogs() {
		return associateCatalogs;
	}

	public void setAssociateCatalogs(List<AssociateCatalog> associateCatalogs) {
		this.associateCatalogs = associateCatalogs;
	}
	
	/**
	 * 把所有标签分组选中的取出来
	 */
	public List<Associate> getSelectedAssociates() {
		List<Associate> mAssociates = new ArrayList<Associate>();
		List<AssociateCatalog> mAssociateCatalogs = getAssociateCatalogs();
		for (int i = 0; i < mAssociateCatalogs.size(); i++) {
			AssociateCatalog mAssociateCatalog = mAssociateCatalogs.get(i);
			mAssociates.addAll(mAssociateCatalog.getSelectedAssociates());
		}
		
		return mAssociates;
	}
	
	/**
	 * 把所有标签分组选中的标签ID取出来
	 */
	public ArrayList<String> getSelectedTagIds() {
		// Joins each group's string ids in group order. Duplicates across groups are kept.
		ArrayList<String> mAssociates = new ArrayList<String>();
		List<AssociateCatalog> mAssociateCatalogs = getAssociateCatalogs();
		for (int i = 0; i < mAssociateCatalogs.size(); i++) {
			AssociateCatalog mAssociateCatalog = mAssociateCatalogs.get(i);
			mAssociates.addAll(mAssociateCatalog.getSelectedTagIds());
		}
		
		return mAssociates;
	}
	
	/**
	 * 是否可以开始下一步 1、判断仅可以输入一项，而没有输入
	 */
	public boolean canNext() {
		// Checks only groups whose intputType is 1. Returns false if any such group has nothing
		// checked, and true when there are no groups.
		boolean flag = true;
		List<AssociateCatalog> mAssociateCatalogs = getAssociateCatalogs();
		for (int i = 0; i < mAssociateCatalogs.size(); i++) {
			AssociateCatalog mAssociateCatalog = mAssociateCatalogs.get(i);
			if (mAssociateCatalog.getIntputType() == 1) {
				if (!mAssociateCatalog.isSelectedOne()) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 返回第一个没有选中任何标签的分组下标，全部已选中时返回-1
	 */
	public int canNextStep() {
		// Unlike canNext, this checks every group whatever its intputType. For example, groups
		// [checked, empty, empty] give 1.
		List<AssociateCatalog> mAssociateCatalogs = getAssociateCatalogs();
		for (int i = 0; i < mAssociateCatalogs.size(); i++) {
			AssociateCatalog mAssociateCatalog = mAssociateCatalogs.get(i);
			if (!mAssociateCatalog.isSelectedOne()) {
				return i;
			}

		}
		
		return -1;
	}
}
