/*
 * Keeps the group data of an expandable list in items and adds one footer group at the end whose
 * look follows status. getGroupCount decides whether that footer slot exists, and getGroupView
 * draws the footer for the last index in statuses 0, 1, 2 and 5. Every other index goes to the
 * subclass's getContentView. setStatus, addData and clearData each call notifyDataSetChanged so
 * the list redraws with the new count.
 */
package net.galvalin.android.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.netstate.NetWorkUtil;

/**
 * Adapter基类，用于配合ListView中拥有加载FootView的Adapter。
 * 这个类自动维护一个集合，用于存放ListView的数据。
 * 这个类的集合提供了获取、添加、清除方法。 默认状态下footview为加载中状态，可使用setStatus设置footview状态
 */
public abstract class ExpandListBaseAdapter extends BaseExpandableListAdapter {

    /**
     * footview状态
     */
    protected int status = 0;

    /**
     * 数据集合
     */
    protected ArrayList items = new ArrayList();

    /**
     * Filled lazily by getInflater; getGroupView builds its footer from LayoutInflater.from
     * instead.
     */
    protected LayoutInflater inflater;

    /**
     * String resource ids used for the footer text in the loading and no-more states; a subclass
     * can replace them.
     */
    protected int loadingText = R.string.loading;

    protected int noMoreText = R.string.loading_no_more;

    /**
     * 获取LayoutInflater
     */
    protected final LayoutInflater getInflater(Context context) {
        // The inflater is taken from the first context passed in, and later calls reuse it
        // whatever context they pass.
        if (null == inflater) {
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    /**
     * 设置footview状态
     */
    public final void setStatus(int status) {
        this.status = status;
        this.notifyDataSetChanged();
    }

    /**
     * 获取footview状态
     */
    public final int getStatus() {
        return this.status;
    }

    @Override
    public int getGroupCount() {
        // With 10 items, status 1, 2 or 5 gives 11 groups (index 10 is the footer), status 0 gives
        // 1 group that is only the footer, and 4 or any other value gives 10 with no footer.
        switch (status) {
            case 0:
                return 1;
            case 1:
            case 5:
                return getItemCount() + 1;
            case 2:
                return getItemCount() + 1;
            case 4:
                return getItemCount();
            default:
                return getItemCount();
        }
    }

    public int getItemCount() {
        return items.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns null for the footer slot; with 10 items, index 10 gives null.
        return (items.size() > groupPosition) ? items.get(groupPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }
    /**
     * 添加数据集合
     */
    public final void addData(List data) {
        if (null != data) {
            // items is protected, so a subclass may have replaced it with null; the list is
            // recreated before appending.
            if(items==null){
                items = new ArrayList();
            }
            items.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Because the footer is the last index, in status 0 the count is 1 and index 0 is drawn as
        // the loading footer even when items are present.
        if (groupPosition == (getGroupCount() - 1)
                && (this.status == 1
                || this.status == 2
                || this.status == 0
                || this.status == 5)) {
            // A new footer is inflated on each call and convertView is not reused for it.
            View v = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.v2_list_cell_footer, null);
            // Passing 0 removes the background set in the footer layout.
            v.setBackgroundResource(0);
            View progress = v.findViewById(R.id.progressbar);
            TextView note = (TextView) v.findViewById(R.id.text);
            switch (this.status) {
                case 0:
                    v.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText(loadingText);
                    break;
                case 1:
                    v.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.VISIBLE);
                    note.setVisibility(View.VISIBLE);
                    note.setText(loadingText);
                    break;
                case 2:
                    v.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    note.setVisibility(View.VISIBLE);
                    note.setText(noMoreText);
                    break;
                case 5:
                    v.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                    note.setVisibility(View.VISIBLE);
                    // The error text is chosen when the footer is drawn, from whether a network is
                    // available at that moment.
                    if (NetWorkUtil.isNetworkAvailable(parent.getContext())) {
                        note.setText("对不起,出错了");
                    } else {
                        note.setText("没有可用的网络");
                    }
                    break;
                default:
                    progress.setVisibility(View.GONE);
                    v.setVisibility(View.GONE);
                    note.setVisibility(View.GONE);
                    break;
            }
            return v;
        } else {
            // Every index that is not the footer row is drawn by the subclass.
            return getContentView(groupPosition,isExpanded,convertView,parent);
        }

    }

    /**
     * Draws the data group at groupPosition, which is always below getItemCount when a footer slot
     * exists.
     */
    protected abstract View getContentView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent);
}
