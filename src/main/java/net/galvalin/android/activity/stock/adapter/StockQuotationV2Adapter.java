/*
 * Feeds an expandable list with stock quotations grouped under section titles. groupList keeps two
 * parallel lists, the section titles and one stock list per section, so index i in one matches
 * index i in the other, and the counts and lookups read both. appendGroupList adds more sections
 * to the end of both lists and refreshes the view. Headers show the title and an arrow that
 * follows the expanded state, and child rows are bound through StockViewHolder with a notice line
 * set on top.
 */
package net.galvalin.android.activity.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import net.galvalin.android.activity.stock.StockViewHolder;
import net.galvalin.android.common.MaiboCore;
import net.galvalin.android.entity.Stock;
import net.galvalin.android.entity.StockGroupListResp;
import net.galvalin.android.phone.R;

/**
 * 行情列表Adapter
 */
public class StockQuotationV2Adapter extends BaseExpandableListAdapter
{
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Starts empty, so the counts stay zero until the first append.
     */
    private StockGroupListResp groupList = new StockGroupListResp();

    public StockQuotationV2Adapter(Context context)
    {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getGroupCount()
    {
        return groupList.getGroups().size();
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return groupList.getGroups().get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are just positions. Because hasStableIds returns false, the list does not rely on
        // them surviving data changes.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Reads the child list at the same index as the group, which relies on the two lists
        // staying the same length.
        return groupList.getChilds().get(groupPosition).size();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return groupList.getChilds().get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {

        HeaderViewHolder holder = null;
        // A recycled header view is expected to carry the HeaderViewHolder tag set below.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_section, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // Each group entry is a section title string.
        String sectionText = (String) getGroup(groupPosition);
        holder.sectionText.setText(sectionText);
        // Shows the down arrow when the section is open and the plain arrow when it is closed.
        int arraw = isExpanded ? R.drawable.ic_down_arrow : R.drawable.ic_arrow;
        holder.expandIcon.setImageResource(arraw);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {

        StockViewHolder holder = null;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_item_focusedstock, parent, false);
            holder = new StockViewHolder(convertView);
            convertView.setTag(holder);
        } else
        {
            holder = (StockViewHolder) convertView.getTag();
        }
        Stock stock = (Stock) getChild(groupPosition, childPosition);
        StockViewHolder.bind(context, holder, stock);
        // After the shared binding, the notice line is replaced by text that MaiboCore derives
        // from the stock's notice type and content.
        int noticeType = stock.getDynamicType();
        CharSequence noticeText = MaiboCore.resolveNoticeText(noticeType, stock.getDynamicContent());
        holder.dynamicView.setText(noticeText);
        return convertView;
    }

    public final void appendGroupList(StockGroupListResp resp)
    {
        // A null response is ignored, and no refresh happens.
        if (resp != null)
        {
            // Titles and child lists are appended together so the parallel indices stay aligned.
            groupList.getGroups().addAll(resp.getGroups());
            groupList.getChilds().addAll(resp.getChilds());
            notifyDataSetChanged();
        }
    }

    static class HeaderViewHolder
    {
        TextView sectionText;
        ImageView expandIcon;

        public HeaderViewHolder(View view)
        {
            ButterKnife.inject(this, view);
        }
    }
}
