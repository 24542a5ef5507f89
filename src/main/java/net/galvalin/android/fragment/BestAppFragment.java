/*
 * Lists apps through BaseListFragment's cache-then-network flow. The parsed BestAppEntity supplies
 * FileState rows, which replace the adapter's contents instead of being appended. A tap on a row
 * sends that row's URL to the download service.
 */
package net.galvalin.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.BestAppAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.BestAppEntity;
import net.galvalin.android.entity.FileState;

/**
 * 精品应用：下载或安装应用可领取脉搏币；点击一行交给下载服务。
 */
public class BestAppFragment extends BaseListFragment {

	/**
	 * Assigned by parseEntity or entityFromCache, and null until one has run, in which case
	 * getEntityList returns null.
	 */
	private BestAppEntity bestApps;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new BestAppAdapter(getActivity());
	}

	@Override
	protected final String getCachePrefix() {
		return "best_app_list_";
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		MaiboAPI.getBestAppList(responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseString) throws Exception {
		bestApps = BestAppEntity.parse(responseString);
		return bestApps;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		bestApps = (BestAppEntity) serializable;
		return bestApps;
	}

	@Override
	protected final List<?> getEntityList() {
		return bestApps != null ? bestApps.getAppList() : null;
	}

	/**
	 * The rows are replaced rather than appended, and the state is fixed at 2, so scrolling to the
	 * end never requests another page. The cast is unchecked, so the list must hold only FileState
	 * items.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void showList(List<?> list) {
		((BestAppAdapter) adapter).setFileStates((List<FileState>) list);
		adapter.setState(2);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof FileState) {
			// 6: 添加下载任务
			Intent intent = new Intent("net.galvalin.android.ACTION_DOWNLOAD_SERVICE");
			// The explicit class name picks the service inside this app; the action string is set
			// on the intent as well.
			intent.setClassName(getActivity(), "net.galvalin.android.service.DownloadService");
			intent.putExtra("type", 6);
			// The row's URL is the only detail of the app that reaches the service.
			intent.putExtra("url", ((FileState) item).getUrl());
			getActivity().startService(intent);
		}
	}
}
