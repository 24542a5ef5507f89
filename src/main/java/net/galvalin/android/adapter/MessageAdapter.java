/*
 * Shows a chat conversation as a two-type list. Messages marked isMine use one row layout with a
 * sending spinner and a failure icon; the rest use another with the sender's avatar. Older pages
 * are prepended and new messages appended to one list. A message sent locally stays in status 1
 * until updateSentMessage copies the server's id and status onto it. Each change calls
 * notifyDataSetChanged so the rows are rebound, and long-pressing a message reports its position
 * to the listener.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Message_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;
import net.galvalin.android.widget.URLTextView;

public class MessageAdapter extends ListBaseAdapter {

	/**
	 * Kept in display order with the earliest at index 0: prependMessages inserts before it and
	 * addMessage appends after it.
	 */
	private ArrayList<Message_> messages = new ArrayList<Message_>();

	private Context context;

	/**
	 * May be null; the long-click handlers check before calling it.
	 */
	MessageOnClickListener listener;

	public MessageAdapter(Context context,MessageOnClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		return messages.size();
	}

	/**
	 * Inserts the whole batch at the front, keeping its own order. A null batch is ignored without
	 * a refresh.
	 */
	public final void prependMessages(List messages1) {
		if (messages1 != null) {
			messages.addAll(0, messages1);
			notifyDataSetChanged();
		}
	}

	public final void addMessage(Message_ message) {
		if (message != null) {
			messages.add(message);
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes the first element equal to message by equals. When it is absent, nothing changes and
	 * no refresh runs.
	 */
	public final void removeMessage(Message_ message) {
		if (message != null && messages.contains(message)) {
			messages.remove(message);
			notifyDataSetChanged();
		}
	}

	/**
	 * Stops at the first match, so if two messages share an id only the earlier one goes. The list
	 * is refreshed only when one was removed.
	 */
	public final void removeMessageById(int messageId) {
		boolean removed = false;
		int i=0;
		while(i<messages.size()){
			Message_ message = messages.get(i);
			if (messageId== message.getMessageId()) {
				messages.remove(message);
				removed = true;
				break;
			}
			i++;
		}
		if (removed) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Positions past the messages are left to the base class.
	 */
	@Override
	public Object getItem(int position) {
		return position < messages.size() ? messages.get(position) : super.getItem(position);
	}

	// Updates the earliest message that is still marked as sending (status 1)
	public final void updateSentMessage(Message_ message) {
		// Scans from the start, so the oldest message still sending (status 1) takes the given id
		// and status. If none is pending, nothing changes, but the list is still refreshed.
		if (message != null) {
			for (int i = 0; i < messages.size(); i++) {
				Message_ pending = messages.get(i);
				if (pending.getStatusMessage() == 1) {
					pending.setMessageId(message.getMessageId());
					pending.setStatusMessage(message.getStatusMessage());
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * The row type picks the layout; a recycled view is reused only when its tag already holds the
	 * matching holder.
	 */
	@Override
	protected final View getItemView(final int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
			case 0: {
				MEViewHolder meViewHolder;
				if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof MEViewHolder) {
					meViewHolder = (MEViewHolder)convertView.getTag();
				}
				else {
					convertView = getLayoutInflater(context).inflate(R.layout.list_item_message2, null);
					meViewHolder = new MEViewHolder(convertView);
					convertView.setTag(meViewHolder);
				}
				Message_ message = messages.get(position);
				meViewHolder.dateTime.setText(message.getCtime());
				meViewHolder.message.setContent(message.getContent());
				// Own messages always show the current user's avatar, not the uid stored on the
				// message.
				ViewUtil.loadRoundAvatar(context,UserInfoManager.getInstance().getUid(),meViewHolder.face);
				// Status 1 shows the progress bar, status 2 the warning icon, and any other status
				// neither. Both are set each time because the row may be recycled.
				if (message.getStatusMessage() == 1) {
					ViewUtil.setVisible(meViewHolder.progressBar, true);
					ViewUtil.setVisible(meViewHolder.warnIcon, false);
				}
				else if (message.getStatusMessage() == 2) {
					ViewUtil.setVisible(meViewHolder.progressBar, false);
					ViewUtil.setVisible(meViewHolder.warnIcon, true);
				}
				else {
					ViewUtil.setVisible(meViewHolder.progressBar, false);
					ViewUtil.setVisible(meViewHolder.warnIcon, false);
				}
				// Returns false, so the long press is not consumed after the listener is told.
				meViewHolder.message.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						if (listener != null) {
							listener.onMessageLongClick(position);
						}
						return false;
					}
				});
				break;
			}
			case 1: {
				TAViewHolder taViewHolder;
				if (convertView != null && convertView.getTag() != null && convertView.getTag() instanceof TAViewHolder) {
					taViewHolder = (TAViewHolder)convertView.getTag();
				}
				else {
					convertView = getLayoutInflater(context).inflate(R.layout.list_item_message1, null);
					taViewHolder = new TAViewHolder(convertView);
					convertView.setTag(taViewHolder);
				}
				Message_ message = messages.get(position);
				taViewHolder.dateTime.setText(message.getCtime());
				taViewHolder.message.setContent(message.getContent());
				ViewUtil.loadRoundAvatar(context,message.getUid(), taViewHolder.face);
				taViewHolder.message.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View view) {
						if (listener != null) {
							listener.onMessageLongClick(position);
						}
						return false;
					}
				});
				break;
			}
		}
		return convertView;
	}

	@Override
	public final void setState(int state) {
		super.setState(state);
		notifyDataSetChanged();
	}

	/**
	 * Uses the message id as the row id; positions past the messages use the position itself.
	 */
	@Override
	public long getItemId(int position) {
		return position < messages.size() ? messages.get(position).getMessageId() : position;
	}

	/**
	 * Returns 0 for own messages and 1 for others, matching the cases in getItemView and the count
	 * of 2 below.
	 */
	@Override
	public int getItemViewType(int position) {
		return position < messages.size() ? (messages.get(position).isMine() ? 0 : 1) : super.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	static class MEViewHolder {

		TextView dateTime;

		URLTextView message;

		ImageView face;

		ProgressBar progressBar;

		ImageView warnIcon;

		public MEViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	static class TAViewHolder {

		TextView dateTime;

		URLTextView message;

		ImageView face;

		public TAViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

	public interface MessageOnClickListener {
		void onMessageLongClick(int position);
	}
}
