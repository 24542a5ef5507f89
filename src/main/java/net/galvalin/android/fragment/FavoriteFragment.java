/*
 * Shows the current user's favourite posts and lets a long press remove one. The list hooks share
 * weiboList between parseEntity, entityFromCache and getEntityList, and showList replaces the base
 * version with its own use of clearItems, addItems and setState. A long press opens a one-item
 * dialog; choosing it reads the post id at that position and sends deleteStow, and DeleteHandler
 * reloads the list on success or shows the server message. This class declares its own
 * responseHandler for delete replies, so list loads name the parent's handler explicitly.
 */
package net.galvalin.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.Serializable;
import java.util.List;

import net.galvalin.android.adapter.WeiboAdapter;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.BaseEntity;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.entity.LongWeiboListResp;
import net.galvalin.android.http.AsyncHttpResponseHandler;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.TipsTool;

/**
 * 收藏list页面
 */
public class FavoriteFragment extends BaseListFragment implements WeiboAdapter.OnLongClickListener {
	/**
	 * Id of the post being removed, set just before the delete request is sent.
	 */
	int weiboId;
	LongWeiboListResp weiboList;

	@Override
	protected final ListBaseAdapter createAdapter() {
		return new WeiboAdapter(mActivity);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The background colour is set after the parent's onViewCreated, once listView exists.
		listView.setBackgroundColor(PackageUtil.getColor(R.color.gray_E0E5E9));
		listView.setDivider(null);
		((WeiboAdapter) adapter).setOnLongClickListener(this);
	}

	@Override
	protected final String getCachePrefix() {
		// Cached per current user, so different accounts on one device keep separate favourite
		// lists.
		return new StringBuffer("favorite_").append(UserInfoManager.getInstance().getUid()).toString();
	}

	@Override
	protected final void loadFromNetwork() {
		super.loadFromNetwork();
		// Uses super.responseHandler because this class's own responseHandler field holds the
		// delete handler, which would not feed the list.
		MaiboAPI.loadMoreStow(page.getLimit(), page.getMaxId(), super.responseHandler);
	}

	@Override
	protected final BaseEntity parseEntity(String responseString) throws Exception {
		weiboList = LongWeiboListResp.parse(responseString);
		return weiboList;
	}

	@Override
	protected final BaseEntity entityFromCache(Serializable serializable) {
		weiboList = (LongWeiboListResp) serializable;
		return weiboList;
	}

	@Override
	protected final List<?> getEntityList() {
		return weiboList != null ? weiboList.getLongWeiboList() : null;
	}

	@Override
	protected final void showList(List<?> list) {
		// Rows are cleared on refresh before the null check, so a refresh that returns no list
		// empties the rows.
		if (page.isRefresh()) {
			adapter.clearItems();
		}
		if (list == null) {// 判断有无数据
			adapter.setState(2);
		} else {
			// 判断listView ui刷新问题
			if (list.size() == 0 && page.isRefresh()) {
				adapter.setState(2);
			} else if (list.size() < page.getLimit()) {
				adapter.addItems(list);
				adapter.setState(2);
			} else {
				adapter.addItems(list);
				adapter.setState(1);
			}
		}
	}

	@Override
	public final void onItemLongClick(final int position) {
		// A one-item menu, so the dialog passes item index 0 for its only choice.
		final String[] items = new String[1];
		items[0] = "取消收藏";
		AlertDialog.Builder builder = DialogUtils.createBuilder(mActivity);
		builder.setItems(items, new DeleteMenuListener(this, position));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Hides the parent's responseHandler field, so unqualified uses in this class get the delete
	 * handler.
	 */
	AsyncHttpResponseHandler responseHandler = new DeleteHandler(this);

	static class DeleteHandler extends AsyncHttpResponseHandler {

		final FavoriteFragment fragment;

		@Override
		public final void onSuccess(String json) {
			super.onSuccess(json);
			CommonEntity entity = CommonEntity.parse(json);
			if (entity.isOk()) {
				// A successful delete reloads from the first page, so the removed post leaves the
				// list.
				fragment.refresh();
			} else {
				TipsTool.showToast(entity.getMessage());
			}
		}

		DeleteHandler(FavoriteFragment favoritefragment) {
			fragment = favoritefragment;
		}
	}

	/**
	 * Remembers the long-clicked position until the menu item is chosen.
	 */
	static class DeleteMenuListener implements DialogInterface.OnClickListener {

		final FavoriteFragment fragment;
		final int position;

		DeleteMenuListener(FavoriteFragment fav, int i) {
			fragment = fav;
			position = i;
		}

		@Override
		public void onClick(DialogInterface dialog, int item) {
			// The id is read from the adapter, which holds every loaded page, at the long-clicked
			// position.
			fragment.weiboId = ((LongWeibo) fragment.adapter.getItem(position)).getWeibId();
			// fragment.responseHandler is resolved through FavoriteFragment and so names
			// DeleteHandler, not the list handler.
			MaiboAPI.deleteStow(fragment.weiboId, fragment.responseHandler);
		}
	}
}
