/*
 * Reuses the announcement fields and adds a formatted start time.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.DateUtil;

/**
 * 草根活动，字段与活动公告相同
 */
public class GrassRoot extends Announce {

	/**
	 * Formats the inherited getDateTime value with DateUtil.getFormatDate on every call.
	 */
	public String getStartTime() {
		return DateUtil.getFormatDate(getDateTime());
	}
}
