/*
 * Supplies a caller-chosen number of view pager pages drawn from VipWeiboSubTab. Each page's
 * fragment gets the tab's catalog value together with the referenced user's uid, name and face and
 * the weibo id given to the constructor.
 */
package net.galvalin.android.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import net.galvalin.android.MaiboApp;
import net.galvalin.android.adapter.base.BaseViewPagerAdapter;
import net.galvalin.android.fragment.tab.VipWeiboSubTab;

public class VipWeiboSubTabAdapter extends BaseViewPagerAdapter {

	private int count;
	private String refUid, refUname, refUface;
	private int weiboId;

	public VipWeiboSubTabAdapter(FragmentManager fm, int count, String refUid, String refUname,
								 String refUface, int weiboId) {
		super(fm);
		this.count = count;
		this.refUid = refUid;
		this.refUname = refUname;
		this.refUface = refUface;
		this.weiboId = weiboId;
	}

	@Override
	public final int getCount() {
		// The count comes from the caller and is not tied to the number of enum constants.
		return count;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		VipWeiboSubTab tab = VipWeiboSubTab.getTabByIdx(position);
		int resId = 0;
		if (tab != null) {
			resId = tab.getTitle();
		}
		String appName = "";
		if (resId != 0) {
			appName = MaiboApp.getInstance().getString(resId);
		}
		return appName;
	}

	@Override
	protected final Fragment createFragment(int position) {
		final VipWeiboSubTab[] tabs = VipWeiboSubTab.values();
		// Positions beyond the enum wrap around, so a count larger than the number of constants
		// repeats tabs; the title for such positions depends on what getTabByIdx returns.
		final int idx = position % tabs.length;
		Fragment f = null;
		try {
			// A failed newInstance prints the trace and yields null.
			f = (Fragment) tabs[idx].getClz().newInstance();
			Bundle args = new Bundle();
			args.putInt("BUNDLE_KEY_CATALOG", tabs[idx].getCatalog());
			args.putString("net.galvalin.intent.ref_uname", refUname);
			args.putString("net.galvalin.intent.ref_uid", refUid);
			args.putString("net.galvalin.intent.ref_uface", refUface);
			args.putInt("net.galvalin.intent.weibo_id", weiboId);
			f.setArguments(args);
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return f;
	}

}
