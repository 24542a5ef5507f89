/*
 * Renders each User in a list as a row with an avatar, a name, an empty content line and a follow
 * toggle icon, and reuses rows through a tagged ViewHolder. Tapping the icon does not change the
 * row itself. It asks the owning FansUserFragment to set the follow state for that uid, so the
 * icon only changes when the list is bound again. Item ids come from each user's follow id.
 */
package net.galvalin.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.User;
import net.galvalin.android.fragment.FansUserFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.ViewUtil;

public class FansUserListAdapter extends ListBaseAdapter {
    /**
     * Receives follow and unfollow requests from row clicks, so it must be set before any row can
     * be tapped.
     */
    FansUserFragment fragment;

    public FansUserListAdapter(FansUserFragment fragment) {
        this.fragment = fragment;
    }

    class ViewHolder {
        ImageView faceView;
        TextView nameView;
        TextView contentView;
        ImageView followView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    protected final View getItemView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view is reused only if its tag is this adapter's ViewHolder; any other view
        // is replaced by a freshly inflated row.
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_user, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        Object item = getItem(position);
        // Items that are not Users return the row as it is, so a recycled row keeps whatever it
        // last displayed.
        if (item == null || !(item instanceof User))
            return convertView;

        final User user = (User) item;
        ViewUtil.loadRoundAvatar(parent.getContext(), user.getUid(), holder.faceView);
        holder.nameView.setText(user.getUname());
        // The content line is always cleared, because a recycled row could still hold earlier
        // text.
        holder.contentView.setText("");

        // Only the exact string "unfollow" shows the add icon; any other value, null included,
        // shows the followed icon.
        if ("unfollow".equals(user.isFollowed)) {
            holder.followView.setImageResource(R.drawable.ic_search_add);
        } else {
            holder.followView.setImageResource(R.drawable.ic_search_add_on);
        }

        // The listener is replaced on every bind and reads isFollowed when the click happens, so
        // it acts on this row's current user and current state.
        holder.followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests the opposite of the current state: "unfollow" leads to a "follow"
                // request, and every other value leads to "unfollow".
                if ("unfollow".equals(user.isFollowed)) {
                    // 点击后要关注他
                    fragment.setFollowState(user.getUid(), "follow");
                } else {
                    // 点击后要取消关注
                    fragment.setFollowState(user.getUid(), "unfollow");
                }
            }
        });
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Positions below getItemCount() return the follow id, which relies on the item there
        // being a User; other positions fall back to the superclass.
        return position < getItemCount() ? ((User) getItem(position)).getFollowId()
                : super.getItemId(position);
    }
}
