/*
 * Lets the user pick portfolio tags and then opens the portfolio list filtered by them. Creating
 * the view starts the tag request, and onDataLoaded fills the adapter with the reply. The confirm
 * menu item reads the adapter's selected tag ids. With no tag selected a toast is shown and the
 * screen stays; otherwise the filtered list opens and this activity finishes.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import net.galvalin.android.activity.investment.adapter.InvestmentCatalogAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.AssociateResp;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

/**
 * 组合筛选：选择组合标签，确定后打开按标签筛选的组合列表。
 */
public class PortfolioFilterFragment extends MaiboFragment {

    /**
     * Created in onCreateView, so onDataLoaded and the menu handler depend on the view having been
     * created first.
     */
    private InvestmentCatalogAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is not called, and the confirm item would be
        // missing.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.investment_catalog, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        adapter = new InvestmentCatalogAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        // The request runs on every view creation, so a recreated view loads the tags again.
        MaiboAPI.getProtfolioTagList(1, mHttpHandler);
        return view;
    }

    @Override
    public void onDataLoaded(String content) {
        try {
            adapter.setAssociate(JsonUtil.fromJson(content, AssociateResp.class));
        } catch (Exception e) {
            // If parsing fails, the adapter is left unchanged and only a toast is shown.
            TipsTool.showToast(R.string.json_parser_failed);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_confirm, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.detail_menu_ok) {
            if (adapter.getSelectedTagIds().isEmpty()) {
                TipsTool.showToast(R.string.investment_one_at_least);
            } else {
                ViewUtil.showInvesmentList(getActivity(), 0, 0, null, null,
                        getString(R.string.investment_filter), null, adapter.getSelectedTagIds());
                getActivity().finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
