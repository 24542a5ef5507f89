package net.galvalin.android.entity;

/**
 * Program Name    : net.galvalin.android.entity.Page
 * Description     : 分页实体
 * <p/>
 */
public class Page extends BaseEntity {
	/**
	 * Starts idle with page 1, limit 10 and both cursors at 0.
	 */
	public int mState = STATE_NONE;
	
	private boolean hasLoad ;
	
	private int page = 1;
	
	private int limit = 10;
	
	private int since_id ;
	
	private int max_id ;

	/**
	 * @return the hasLoad
	 */
	public boolean isHasLoad() {
		return hasLoad;
	}

	/**
	 * @param hasLoad the hasLoad to set
	 */
	public void setHasLoad(boolean hasLoad) {
		this.hasLoad = hasLoad;
	}

	public int getP() {
		return page;
	}

	public void setP(int p) {
		this.page = p;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void addOnePage() {
		++page;
	}
	
	/**
	 * @return the since_id
	 */
	public int getSinceId() {
		return since_id;
	}

	/**
	 * @param since_id the since_id to set
	 */
	public void setSinceId(int since_id) {
		this.since_id = since_id;
	}
	
	/**
	 * @return the max_id
	 */
	public int getMaxId() {
		return max_id;
	}

	/**
	 * @param max_id the max_id to set
	 */
	public void setMaxId(int max_id) {
		this.max_id = max_id;
	}

	/**
	 * A refresh restarts from page 1 and clears since_id and max_id.
	 */
	public void initPage() {
		mState = STATE_REFRESH;
		since_id = 0 ;
		max_id = 0 ;
		page = 1;
	}

	/**
	 * Increments before the request, so after the first page loadPage asks for page 2.
	 */
	public void loadPage() {
		mState = STATE_LOADMORE;
		addOnePage() ;
	}

	/**
	 * Call this when a load ends; until then isRefresh or isLoad stays true. It stores the cursors
	 * passed in.
	 */
	public void stop(int since_id,int max_id) {
		mState = STATE_NONE;
		this.since_id = since_id ;
		this.max_id = max_id ;
	}

	public boolean isRefresh() {
		return mState == STATE_REFRESH;
	}

	public boolean isLoad() {
		return mState == STATE_LOADMORE;
	}

	public boolean isStop() {
		return mState == STATE_NONE;
	}

	public static final int STATE_NONE = 0;
	public static final int STATE_REFRESH = 1;
	public static final int STATE_LOADMORE = 2;

}
