package net.galvalin.android.activity.stock;

/**
 * Positions index the edit adapter's data list.
 */
public interface IEditListener {

	/**
	 * 取消关注
	 * 
	 * @param position
	 */
	public void onCancelFollow(int position);
	
	/**
	 * 开始拖拽
	 * 
	 * @param position
	 */
	public void onStartDrag(int position);
}
