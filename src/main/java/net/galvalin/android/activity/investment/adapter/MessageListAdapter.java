/*
 * Holds a growing list of messages and draws each as a row with its time, a fixed avatar and a
 * bubble with the content. Messages come in through addItems. They leave through removeMessage or
 * removeMessageById, and updateMessage changes one in place. Each change redraws, except
 * clearItems. getViewForTA reuses a row only when its tag is a TAViewHolder. It also strips the
 * top padding from every row but the first.
 */
package net.galvalin.android.activity.investment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Message_;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.widget.EmojiTextView;

/**
 * 消息列表
 */
public class MessageListAdapter extends ListBaseAdapter {
	private Context mContext;
	private ArrayList<Message_> mMessages = new ArrayList<Message_>();

	public MessageListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public void clearItems() {
		mMessages.clear();
	}

	@Override
	public int getItemCount() {
		return mMessages.size();
	}

	@Override
	public void addItems(List list) {
		if (list != null) {
			this.mMessages.addAll(list);
			notifyDataSetChanged();
		}
	}

	/**
	 * Matching relies on Message_ equality. Only the first equal message is removed, and the list
	 * is redrawn only when one was found.
	 */
	public void removeMessage(Message_ msg) {
		if (msg == null) {
			return;
		}
		if (mMessages.contains(msg)) {
			mMessages.remove(msg);
			notifyDataSetChanged();
		}
	}

	/**
	 * Removes only the first message whose id matches, and redraws only when one matched.
	 */
	public void removeMessageById(int msgId) {
		boolean mFlag = false;
		for (int i = 0; i < mMessages.size(); i++) {
			Message_ msg = mMessages.get(i);
			if (msgId == msg.getMessageId()) {
				mMessages.remove(msg);
				mFlag = true;
				break;
			}
		}
		if (mFlag) {
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int position) {
		// Positions past the end of the list are handed to ListBaseAdapter.getItem.
		return position < mMessages.size() ? mMessages.get(position) : super.getItem(position);
	}

	public void updateMessage(Message_ message) {
		if (message == null) {
			return;
		}
		// the newest message still in status 1 takes the id and status of the given one
		for (int i = mMessages.size() - 1; i >= 0; i--) {
			Message_ model = mMessages.get(i);
			if (model.getStatusMessage() == 1) {
				model.setMessageId(message.getMessageId());
				model.setStatusMessage(message.getStatusMessage());
				break;
			}
		}
		// Redraws even when no message in status 1 was found.
		notifyDataSetChanged();
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		return getViewForTA(position, convertView, parent);
	}

	private View getViewForTA(int position, View convertView, ViewGroup parent) {
		TAViewHolder vh;
		// A view whose tag is missing or another holder type is not reused, so a fresh row is
		// inflated.
		if (convertView == null || convertView.getTag() == null
				|| !(convertView.getTag() instanceof TAViewHolder)) {
			convertView = getLayoutInflater(mContext).inflate(R.layout.list_item_investment_message1, null);
			vh = new TAViewHolder(convertView);
			// The top padding is saved from the freshly inflated layout, so later binds can
			// restore it after setting it to zero.
			vh.topPadding = convertView.getPaddingTop();
			convertView.setTag(vh);
		} else {
			vh = (TAViewHolder) convertView.getTag();
		}
		
		// Only row 0 keeps the layout's top padding. Row 3, for example, gets 0 at the top, while
		// its left, right and bottom padding stay as they were.
		if(position > 0){
			convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
		} else {
			convertView.setPadding(convertView.getPaddingLeft(), vh.topPadding, convertView.getPaddingRight(), convertView.getPaddingBottom());
		}
		
		Message_ model = mMessages.get(position);
		
		// ctime holds whole seconds in a string. It is scaled to milliseconds for Date, so "2"
		// becomes 2000 ms. A non-numeric or null value makes parseLong throw.
		long time = Long.parseLong(model.getCtime())*1000L;
        vh.dateTime.setText(DateUtil.getFormatDate(new Date(time), "yyyy-MM-dd HH:mm"));      
		
		vh.message.setBackgroundResource(R.drawable.speech_bubble_receive_white);
		vh.face.setImageResource(R.drawable.ic_launcher);
		
        vh.message.setText(model.getContent());

		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Inside the list the id is the message id; past its end, the position.
		return position < mMessages.size() ? mMessages.get(position).getMessageId() : position;
	}

	static class TAViewHolder {
		@InjectView(R.id.tv_time)
		TextView dateTime;
		@InjectView(R.id.iv_userface)
		ImageView face;
		@InjectView(R.id.tv_message)
		EmojiTextView message;
		/**
		 * Top padding of the inflated row, saved once when the holder is made.
		 */
		int topPadding;

		public TAViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
