/*
 * Shows recommended users in titled, expandable groups backed by one UserGroupListResp. Its groups
 * list holds the titles, and its childs list holds one LiveHost list per group at the same index.
 * addGroups appends to both lists in one call, which keeps that index pairing. Each child row
 * shows text chosen by its group title and a follow icon; a tap asks UserSearchFragment.followUser
 * for the opposite state. updateFollow rewrites the matching hosts and redraws.
 */
package net.galvalin.android.activity.search;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import net.galvalin.android.entity.LiveHost;
import net.galvalin.android.entity.UserGroupListResp;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.ViewUtil;

public class UserRecommendAdapter extends BaseExpandableListAdapter {

    /**
     * Starts as a fresh, empty response, so groups appear only after addGroups.
     */
    private UserGroupListResp groupList = new UserGroupListResp();

    private final LayoutInflater inflater;
    private final Context context;
    Fragment fragment;

    public UserRecommendAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The context is the fragment's Activity at construction time. It is used for inflation,
        // strings and avatar loading.
        this.context = fragment.getActivity();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount() {
        return groupList.getGroups().size();
    }

    @Override
    public Object getGroup(int position) {
        return groupList.getGroups().get(position);
    }

    /**
     * A null argument is ignored. Repeated calls append, so the same title can appear more than
     * once. Groups and children are appended together so that index i in each list still pairs up.
     */
    public final void addGroups(UserGroupListResp list) {
        if(list!=null) {
            groupList.getGroups().addAll(list.getGroups());
            groupList.getChilds().addAll(list.getChilds());
            notifyDataSetChanged();
        }
    }

    @Override
    public long getGroupId(int position) {
        // Ids are just positions, and hasStableIds returns false, so rows are not tracked by id
        // across data changes.
        return position;
    }

    @Override
    public View getGroupView(int position, boolean expand, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        // Reuses a recycled header and its holder from the tag. A new header is inflated against
        // parent without being attached to it.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_section, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Group items are cast to String, so the groups list must hold titles.
        String group = (String) getGroup(position);
        holder.textView.setText(group);

        // An expanded group shows ic_down_arrow, and a collapsed one shows ic_arrow.
        int res = expand ? R.drawable.ic_down_arrow : R.drawable.ic_arrow;
        holder.expandView.setImageResource(res);

        return convertView;
    }

    static class HeaderViewHolder {

        TextView textView;
        ImageView expandView;

        public HeaderViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public int getChildrenCount(int position) {
        // A group's children are the childs entry at the same index as its title.
        return groupList.getChilds().get(position).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.getChilds().get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_usersearch, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final LiveHost host
                = (LiveHost) getChild(groupPosition, childPosition);
        String group = (String) getGroup(groupPosition);
        ViewUtil.loadRoundAvatar(context, host.getUid(), holder.faceView);
        holder.nameView.setText(host.getUname());
        // The group title picks the second line of text. The first title shows popularity, comma
        // formatted into active_popular with "%" appended. The second shows the yield through
        // active_profit. Any other group gets empty text, which also clears text left on a
        // recycled row.
        if("热门人气播主".equals(group)) {
            String popular = StringUtil.formatNumberComma(host.getPopular());
            popular = context.getString(R.string.active_popular, popular);
            holder.contentView.setText(popular+"%");
        } else if("热门草根股神".equals(group)) {
            String popular = host.getYield();
            popular = context.getString(R.string.active_profit, popular);
            holder.contentView.setText(popular);
        } else {
            holder.contentView.setText("");
        }
        // Only the exact string "unfollow" shows ic_search_add; any other value, null included,
        // shows ic_search_add_on.
        if("unfollow".equals(host.getFollow())) {
            holder.followView.setImageResource(R.drawable.ic_search_add);
        } else {
            holder.followView.setImageResource(R.drawable.ic_search_add_on);
        }
        // A new listener on each bind ties the icon to the host shown now, so a recycled row never
        // acts on its previous host.
        holder.followView.setOnClickListener(new FollowClickListener(this, host));

        return convertView;
    }

    static class ViewHolder {

        ImageView faceView;
        TextView contentView;
        TextView nameView;
        ImageView followView;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Matches by uid across every group, so a host listed in several groups is updated in all of
     * them before the redraw.
     */
    public final void updateFollow(String hostId, String follow){
        for(int i=0; i<groupList.getChilds().size(); i++){
            List<LiveHost> groups = groupList.getChilds().get(i);
            for(int j=0; j<groups.size(); j++){
                LiveHost host = groups.get(j);
                if(host.getUid().equals(hostId)){
                    host.setFollow(follow);
                }
            }
        }
        notifyDataSetChanged();
    }

    /*package*/ static class FollowClickListener implements android.view.View.OnClickListener {
        final UserRecommendAdapter adapter;
        final LiveHost host;
        @Override
        public void onClick(View view) {
            if(adapter.fragment instanceof UserSearchFragment) {
                if("unfollow".equals(host.getFollow())) {
                    ((UserSearchFragment) adapter.fragment).followUser(
                            host.getUid(), "follow");
                } else {
                    ((UserSearchFragment) adapter.fragment).followUser(
                            host.getUid(), "unfollow");
                }
            }
        }
        FollowClickListener(UserRecommendAdapter adapter, LiveHost host) {
            this.adapter = adapter;
            this.host = host;
        }
    }
}
