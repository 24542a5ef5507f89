/*
 * Shows the replies of a feedback Conversation as a chat-style list. The reply list is read again
 * on every call, so later additions appear once the adapter is notified. Each row shows the reply
 * text and a formatted date. The view type decides whether the text bubble sits on the left with
 * one background or on the right with another.
 */
package net.galvalin.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.Date;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.DateUtil;

public class FeedbackAdapter extends BaseAdapter {
    private Context context;
    /**
     * Source of every row: count, items and view types all index its reply list directly, so
     * positions must stay within that list.
     */
    private Conversation conversation;

    public FeedbackAdapter(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
    }

    @Override
    public int getItemViewType(int position) {
        Reply reply = conversation.getReplyList().get(position);
        // Type 1 when type equals "dev_reply", and 0 for any other value or null. Both values must
        // stay below getViewTypeCount().
        return "dev_reply".equals(reply.type) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return conversation.getReplyList().size();
    }

    @Override
    public Object getItem(int position) {
        return conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when replies are inserted before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a null convertView causes inflation; a recycled view is assumed to carry the
        // ViewHolder tagged here.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.umeng_fb_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Reply reply = (Reply) getItem(position);
        // created_at is handed to Date as a millisecond count.
        Date date = new Date(reply.created_at);
        holder.contentView.setText(reply.content);
        holder.dateView.setText(DateUtil.getFormatDate(date));

        // The cast requires the content view's parent in the row layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.contentView.getLayoutParams();
        switch (getItemViewType(position)) {
            // Replies typed "dev_reply" get the left bubble; all others, including those with a
            // null type, take the default branch and get the right bubble.
            case 1:
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.contentView.setBackgroundResource(R.drawable.umeng_fb_reply_left_bg);
                // requestLayout is needed for the changed alignment rule to take effect on a view
                // that is already laid out.
                holder.contentView.requestLayout();
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.contentView.setBackgroundResource(R.drawable.umeng_fb_reply_right_bg);
                holder.contentView.requestLayout();
                break;
        }

        return convertView;
    }

    static class ViewHolder {
        TextView dateView;
        TextView contentView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
