/*
 * Lists associate catalogs, each row showing a catalog title, an optional all-control and a grid
 * of its associates whose checked flags the user toggles. All rows read from one AssociateResp
 * owned by the adapter; setAssociate appends catalogs to it and getSelectedAssociates reads the
 * selection back from the same object. Each tap changes the catalog or associate objects in place
 * and then refreshes the list, so the title, all-control and grid are redrawn from the new state.
 */
package net.galvalin.android.activity.investment.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.List;

import net.galvalin.android.activity.investment.viewholder.AssociateViewHolder;
import net.galvalin.android.adapter.base.ListBaseAdapter;
import net.galvalin.android.entity.Associate;
import net.galvalin.android.entity.AssociateCatalog;
import net.galvalin.android.entity.AssociateResp;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.PackageUtil;

public class InvestmentAssociateGroupAdapter extends ListBaseAdapter {

    /**
     * Holds every catalog shown; it is never replaced, only added to.
     */
    private AssociateResp associateResp = new AssociateResp();

    public InvestmentAssociateGroupAdapter() {
        setState(4);
    }

    /**
     * 设置关联项数据
     */
    public void setAssociate(AssociateResp associate) {
        // Null is ignored; otherwise catalogs are appended after the existing ones, so passing the
        // same response twice lists each catalog twice.
        if (associate != null) {
            associateResp.getAssociateCatalogs().addAll(associate.getAssociateCatalogs());
            notifyDataSetChanged();
        }
    }

    /**
     * 获取关联项
     */
    public AssociateResp getAssociateResp() {
        return associateResp;
    }

    /**
     * 获取catalog列表
     */
    public List<AssociateCatalog> getAssociateCatalogs() {
        return associateResp.getAssociateCatalogs();
    }

    @Override
    public int getItemCount() {
        return associateResp.getAssociateCatalogs().size();
    }

    @Override
    public AssociateCatalog getItem(int position) {
        // Positions outside the catalog list are not checked and make the list lookup throw.
        return associateResp.getAssociateCatalogs().get(position);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        AssociateViewHolder vh;
        if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof AssociateViewHolder)) {
            convertView = getLayoutInflater(parent.getContext()).inflate(
                    R.layout.list_item_investment_create2, parent, false);
            vh = new AssociateViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (AssociateViewHolder) convertView.getTag();
        }
        if (position == 0) {
            // The first row gets no top padding; every other row reuses its bottom padding as top
            // padding, so with 12 px at the bottom the rows after the first get 12 px above too.
            convertView.setPadding(convertView.getPaddingLeft(), 0, convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), convertView.getPaddingBottom(), convertView.getPaddingRight(), convertView.getPaddingBottom());
        }

        final AssociateCatalog model = getItem(position);
        vh.catalog.setText(model.getCatalog());
        final List<Associate> mAssociates = model.getAssociates();
        // Only input type 2 shows the all-control, and what it does depends on the associate
        // count.
        if (model.getIntputType() == 2) {
            vh.catalogAll.setVisibility(View.VISIBLE);
            // More than 6 associates turns the control into an expand toggle: 7 associates show a
            // down arrow while collapsed and an up arrow once expanded.
            if (model.getAssociates().size() > 6) {
                vh.catalog.setTextColor(PackageUtil.getColor(R.color.blue_18B4ED));
                int arrow = model.isExpand() ? R.drawable.ic_up_arrow : R.drawable.ic_down_arrow;
                vh.catalogAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrow, 0);
                vh.catalogAll.setText(R.string.all);
                vh.catalogAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        model.setExpand(!model.isExpand());
                        notifyDataSetChanged();
                    }
                });
            } else {
                vh.catalog.setTextColor(PackageUtil.getColor(R.color.gray_999999));
                vh.catalogAll.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // With 6 or fewer, the control checks or unchecks the whole catalog, and its label
                // names the action the next tap will take.
                vh.catalogAll.setText(model.isCatalogCheckedAll() ? R.string.all_cancel : R.string.all_select);
                vh.catalogAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (model.isCatalogCheckedAll()) {
                            model.cancelCheckedAll();
                        } else {
                            model.checkedAll();
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        } else {
            vh.catalog.setTextColor(PackageUtil.getColor(R.color.gray_999999));
            vh.catalogAll.setVisibility(View.GONE);
        }

        // A fresh grid adapter is built on each bind over the catalog's own associate list, so it
        // shows checks made through the model.
        final AssociateCatalogAdatper adapter = new AssociateCatalogAdatper(parent.getContext(), mAssociates);

        // The grid is hidden only for a collapsed type 2 catalog with more than 6 associates.
        boolean collapsible = model.getIntputType() == 2 && mAssociates.size() > 6;
        // For example, a type 2 catalog with 7 associates and isExpand false gets GONE, while one
        // with 6 associates is always VISIBLE.
        vh.grid.setVisibility(!collapsible || model.isExpand() ? View.VISIBLE : View.GONE);
        vh.grid.setAdapter(adapter);
        vh.grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                Associate mAssociate = adapter.getItem(pos);
                if (mAssociate != null) {
                    // Type 2 toggles the tapped associate directly; other types pass the grid
                    // position and new state to the catalog's checked method instead.
                    if (model.getIntputType() == 2) {
                        mAssociate.setChecked(!mAssociate.isChecked());
                        adapter.notifyDataSetChanged();
                    } else {
                        model.checked(pos, !mAssociate.isChecked());
                        adapter.notifyDataSetChanged();
                    }
                    // The outer refresh is needed too, so the all-control label follows the new
                    // selection.
                    notifyDataSetChanged();
                }
            }
        });
        return convertView;
    }

    /**
     * 获取已选数据
     */
    public List<Associate> getSelectedAssociates() {
        // Delegates to the owned response, so it reflects every check made in the grids.
        return associateResp.getSelectedAssociates();
    }
}
