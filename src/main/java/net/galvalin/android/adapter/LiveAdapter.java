/*
 * Feeds a sticky-header list with three tabbed feeds of LongWeibo items: live, VIP and long-form,
 * each held in its own list with a saved list state per mode. The current DisplayMode picks which
 * list getItemCount, getWeibo, getItemView and clearItems work on. addWeibos and clearMode take
 * the mode explicitly, so a feed can be loaded while another tab is shown. A single header row
 * holds the three tab buttons. Tapping one calls setDisplayMode, which refreshes the list and
 * notifies the listener, and the header is then redrawn with the chosen tab highlighted.
 */
package net.galvalin.android.adapter;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.LongWeibo;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.view.stickylist.StickyListHeadersAdapter;

public class LiveAdapter extends ListBaseAdapter implements StickyListHeadersAdapter {

	/**
	 * Used to inflate rows and as the context for opening a user's home page from an avatar tap.
	 */
	Activity activity;

	/**
	 * Backing list for DisplayMode.LIVE. The VIP and LONGWEIBO lists below follow the same
	 * pattern, and only the list of the current mode is shown.
	 */
	private List<LongWeibo> liveWeibos = new ArrayList<LongWeibo>();

	private List<LongWeibo> vipWeibos = new ArrayList<LongWeibo>();

	private List<LongWeibo> longWeibos = new ArrayList<LongWeibo>();

	// List state kept separately for each display mode
	private Map<DisplayMode, Integer> modePositions = new HashMap<DisplayMode, Integer>();

	/**
	 * Starts in LIVE, so the live feed is shown until a tab is chosen.
	 */
	private DisplayMode displayMode = DisplayMode.LIVE;

	/**
	 * May be null; setDisplayMode checks before calling it.
	 */
	private DislayModeChangeListener displayModeListener;

	public enum DisplayMode {
		LIVE, VIP, LONGWEIBO
	}

	/**
	 * Seeds a 0 state for every mode, so getState, which unboxes the map value, never meets a
	 * missing entry.
	 */
	public LiveAdapter(Activity activity, DislayModeChangeListener listener) {
		this.activity = activity;
		displayModeListener = listener;
		modePositions.put(LiveAdapter.DisplayMode.LIVE, 0);
		modePositions.put(LiveAdapter.DisplayMode.VIP, 0);
		modePositions.put(LiveAdapter.DisplayMode.LONGWEIBO, 0);
	}

	@Override
	public Object getItem(int position) {
		return getWeibo(position);
	}

	public final LiveAdapter.DisplayMode getDisplayMode() {
		return displayMode;
	}

	/**
	 * Refreshes the list first and then tells the listener, so the listener sees the adapter
	 * already switched. It fires even when the new mode equals the old one.
	 */
	public final void setDisplayMode(LiveAdapter.DisplayMode mode) {
		displayMode = mode;
		notifyDataSetChanged();
		if (displayModeListener != null) {
			displayModeListener.onDisplayModeChanged(displayMode);
		}
	}

	/**
	 * Returns the saved state of the current mode only, so switching modes brings back that mode's
	 * own value.
	 */
	@Override
	public final int getState() {
		return modePositions.get(displayMode);
	}

	/**
	 * Stores into the current mode's slot; setModePosition changes another mode without switching
	 * to it.
	 */
	@Override
	public final void setState(int state) {
		modePositions.put(displayMode, state);
		notifyDataSetChanged();
	}

	public final void setModePosition(LiveAdapter.DisplayMode mode, int state) {
		modePositions.put(mode, state);
		notifyDataSetChanged();
	}

	/**
	 * Counts only the current mode's list, so the row count changes as soon as the mode changes.
	 */
	@Override
	public final int getItemCount() {
		int i = 0;
		switch (displayMode) {
			case LONGWEIBO:
				i = longWeibos.size();
				break;
			case VIP:
				i = vipWeibos.size();
				break;
			case LIVE:
				i = liveWeibos.size();
				break;
		}
		return i;
	}

	/**
	 * Gives null instead of throwing when position is negative or past the end of the current
	 * list. For example, with 3 live items, position 3 yields null.
	 */
	public final LongWeibo getWeibo(int position) {
		LongWeibo weibo = null;
		if (position >= 0) {
			switch (displayMode) {
				case LONGWEIBO:
					if (longWeibos.size() <= position || position < 0) {
						break;
					}
					weibo = longWeibos.get(position);
					break;
				case VIP:
					if (vipWeibos.size() <= position || position < 0) {
						break;
					}
					weibo = vipWeibos.get(position);
					break;
				case LIVE:
					if (liveWeibos.size() <= position || position < 0) {
						break;
					}
					weibo = liveWeibos.get(position);
					break;
			}
		}
		return weibo;
	}

	/**
	 * Empties only the list of the current mode; the other two feeds and all saved states stay.
	 */
	@Override
	public final void clearItems() {
		switch (displayMode) {
			case LONGWEIBO:
				longWeibos.clear();
				break;
			case VIP:
				vipWeibos.clear();
				break;
			case LIVE:
				liveWeibos.clear();
				break;
		}
		notifyDataSetChanged();
	}

	public final void clearMode(DisplayMode mode) {
		switch (mode) {
			case LONGWEIBO:
				longWeibos.clear();
				break;
			case VIP:
				vipWeibos.clear();
				break;
			case LIVE:
				liveWeibos.clear();
				break;
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends to the end of the named mode's list even if another mode is shown, and still
	 * refreshes. weibos must not be null, since addAll is called on it.
	 */
	public final void addWeibos(LiveAdapter.DisplayMode mode, List<LongWeibo> weibos) {
		switch (mode) {
			case LONGWEIBO:
				longWeibos.addAll(weibos);
				break;
			case VIP:
				vipWeibos.addAll(weibos);
				break;
			case LIVE:
				liveWeibos.addAll(weibos);
				break;
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike getWeibo, this reads the list directly, so a position outside the current list
	 * throws.
	 */
	@Override
	public final View getItemView(int position, View convertView, ViewGroup parent) {
		switch (displayMode) {
			case LONGWEIBO: {
				final LongWeiboViewHolder holder;
				// A recycled view is reused only when its tag is the holder type this mode needs;
				// otherwise a fresh row is inflated. LONGWEIBO rows never share views with the
				// other two modes, while VIP and LIVE rows can be recycled across each other.
				if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof LongWeiboViewHolder) {
					holder = (LongWeiboViewHolder) convertView.getTag();
				} else {
					convertView = getLayoutInflater(activity).inflate(R.layout.list_item_live_longweibo, null);
					holder = new LongWeiboViewHolder(convertView);
					convertView.setTag(holder);
				}
				final LongWeibo weibo = longWeibos.get(position);
				ViewUtil.loadRoundAvatar(parent.getContext(), weibo.getUid(),holder.avatar);
				holder.userName.setText(weibo.getUname());
				String timeText = StringUtil.formatTime(weibo.getTimestamp());
				holder.time.setText(timeText);
				holder.content.setText(weibo.getLwbTitle());
				// Hides the subscriber line when the count is zero. A recycled row needs the
				// explicit VISIBLE in the else branch, or it would stay hidden.
				if (0 == weibo.getSubscribeCount()) {
					holder.subscribeCount.setVisibility(View.GONE);
				} else {
					holder.subscribeCount.setVisibility(View.VISIBLE);
					holder.subscribeCount.setText("订阅人数: " + weibo.getSubscribe());
				}
				// The subscribe button is hidden on the current user's own posts.
				holder.subscribeButton.setVisibility(!UserInfoManager.getInstance().isCurrentUser(weibo.getUid()) ? View.VISIBLE : View.GONE);
				// There are three states. Not readable but paid shows a blue-outlined subscribe
				// button. Readable and paid shows subscribed. A pay amount of zero or less shows
				// free reading, whatever canRead is.
				if (0 == weibo.getCanRead() && 0 < weibo.getPayAmount()) {
					holder.subscribeButton.setEnabled(true);
					holder.subscribeButton.setText("订阅");
					holder.subscribeButton.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
					holder.subscribeButton.setBackgroundResource(R.drawable.bg_border_shape_blue_white_radius);
				} else if (0 != weibo.getCanRead() && 0 < weibo.getPayAmount()) {
					holder.subscribeButton.setEnabled(true);
					holder.subscribeButton.setText("已订阅");
					holder.subscribeButton.setTextColor(PackageUtil.getColor(R.color.white));
					holder.subscribeButton.setBackgroundResource(R.drawable.button_round_background);
				} else {
					holder.subscribeButton.setEnabled(true);
					holder.subscribeButton.setText("免费阅读");
					holder.subscribeButton.setTextColor(PackageUtil.getColor(R.color.white));
					holder.subscribeButton.setBackgroundResource(R.drawable.button_round_background);
				}
				// The listener is replaced on each bind so it captures this row's weibo, not the
				// one a recycled view last showed.
				holder.avatar.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ViewUtil.startHomePage (activity, weibo.getUid());
					}
				});
				break;
			}
			// VIP and LIVE use the same layout and holder and differ only in the list bound.
			case VIP: {
				final WeiboViewHolder holder;
				if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof WeiboViewHolder) {
					holder = (WeiboViewHolder) convertView.getTag();
				} else {
					convertView = getLayoutInflater(activity).inflate(R.layout.list_item_weibo, null);
					holder = new WeiboViewHolder(convertView);
					convertView.setTag(holder);
				}
				bindWeibo(activity, holder, vipWeibos.get(position));
				break;
			}
			case LIVE: {
				final WeiboViewHolder holder;
				if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof WeiboViewHolder) {
					holder = (WeiboViewHolder) convertView.getTag();
				} else {
					convertView = getLayoutInflater(activity).inflate(R.layout.list_item_weibo, null);
					holder = new WeiboViewHolder(convertView);
					convertView.setTag(holder);
				}
				bindWeibo(activity, holder, liveWeibos.get(position));
				break;
			}
		}
		return convertView;
	}

	/**
	 * Rebuilds the tab bar on every call: the click listeners are set again and the selected tab
	 * is recoloured from displayMode. After a tap, the refresh in setDisplayMode redraws the
	 * highlight.
	 */
	@Override
	public final View getHeaderView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = getLayoutInflater(activity).inflate(R.layout.v2_list_sticky_header_live, null);
		}
		convertView.setVisibility(View.VISIBLE);

		final TextView tabLive = (TextView) convertView.findViewById(R.id.button1);
		tabLive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setDisplayMode(LiveAdapter.DisplayMode.LIVE);
			}
		});

		final TextView tabVip = (TextView) convertView.findViewById(R.id.button2);
		tabVip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setDisplayMode(LiveAdapter.DisplayMode.VIP);
			}
		});

		final TextView tabLong = (TextView) convertView.findViewById(R.id.button3);
		tabLong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setDisplayMode(LiveAdapter.DisplayMode.LONGWEIBO);
			}
		});

		// Exactly one tab gets the blue text and selected underline; the other two get the normal
		// style.
		final Resources resources = parent.getResources();
		switch (displayMode) {
			case LIVE:
				tabLive.setTextColor(resources.getColor(R.color.blue_18B4ED));
				tabLong.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabVip.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabLive.setBackgroundResource(R.drawable.tab_underline_selected);
				tabLong.setBackgroundResource(R.drawable.tab_underline_normal);
				tabVip.setBackgroundResource(R.drawable.tab_underline_normal);
				break;
			case LONGWEIBO:
				tabLive.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabLong.setTextColor(resources.getColor(R.color.blue_18B4ED));
				tabVip.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabLive.setBackgroundResource(R.drawable.tab_underline_normal);
				tabLong.setBackgroundResource(R.drawable.tab_underline_selected);
				tabVip.setBackgroundResource(R.drawable.tab_underline_normal);
				break;
			case VIP:
				tabLive.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabLong.setTextColor(resources.getColor(R.color.tab_4D667B));
				tabVip.setTextColor(resources.getColor(R.color.blue_18B4ED));
				tabLive.setBackgroundResource(R.drawable.tab_underline_normal);
				tabLong.setBackgroundResource(R.drawable.tab_underline_normal);
				tabVip.setBackgroundResource(R.drawable.tab_underline_selected);
				break;
		}
		return convertView;
	}

	/**
	 * Every position returns the same id, so all rows sit under one shared header.
	 */
	@Override
	public final long getHeaderId(int position) {
		return 0;
	}

	/**
	 * Fields are filled by ButterKnife.inject in the constructor, and each must exist in the
	 * long-weibo row layout.
	 */
	static class LongWeiboViewHolder {

		ImageView avatar;

		TextView time;

		TextView userName;

		TextView content;

		TextView subscribeCount;

		TextView subscribeButton;

		public LongWeiboViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Receives the new mode after each setDisplayMode call, including taps on the header tabs.
	 */
	public interface DislayModeChangeListener {
		void onDisplayModeChanged(LiveAdapter.DisplayMode mode);
	}
}
