/*
 * Shows a column of theme catalogs next to a content frame, and puts a list fragment for the
 * selected catalog into that frame. onCreateView inflates the layout, onViewCreated binds the
 * views and pads the top, and onActivityCreated builds ten catalogs locally and passes them to
 * setupCatalogs. setupCatalogs adds one row per catalog to catalogLayout and keeps each row's
 * views in parallel arrays indexed by catalog position. It styles row 0 as selected, builds one
 * ViewPointAllThemeListFragment per catalog, and shows the first one. The views must be bound
 * before setupCatalogs runs, because it adds rows to catalogLayout.
 */
package net.galvalin.android.activity.viewpoint;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.galvalin.android.entity.ThemeCatalog;
import net.galvalin.android.fragment.MaiboFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DensityUtils;
import net.galvalin.android.widget.ClearableEditText;

public class ViewPointAllThemeFragment extends MaiboFragment {

    ClearableEditText searchEditText;

    ScrollView scrollView;

    LinearLayout catalogLayout;

    /**
     * Parallel arrays filled by setupCatalogs: index i belongs to the i-th catalog and matches the
     * tag set on that row.
     */
    private TextView[] titleViews;
    private View[] catalogViews;
    private View[] paddingViews;

    /**
     * One list fragment per catalog, in catalog order; setupCatalogs only ever places element 0 in
     * the frame.
     */
    private List<Fragment> fragments;

    private View.OnClickListener itemClickListener;

    public ViewPointAllThemeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_all_theme, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        // Changes only the top padding, to 50dp converted to pixels by DensityUtils.dip2px; the
        // other sides keep their inflated values.
        view.setPadding(view.getPaddingLeft(), DensityUtils.dip2px(mActivity,50f), view.getPaddingRight(), view.getPaddingBottom());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        List<ThemeCatalog> catalogs = new ArrayList<ThemeCatalog>();
        // Ten catalogs with types 1 to 10, each title built from its loop index; the type is
        // passed on to that catalog's list fragment.
        int size = 10;
        for (int i = 1; i <= size; i++) {
            ThemeCatalog catalog = new ThemeCatalog();
            catalog.setTitle("目录" + i);
            catalog.setType(i);
            catalogs.add(catalog);
        }
        setupCatalogs(catalogs);
    }

    private void setupCatalogs(List<ThemeCatalog> catalogs) {

        // An empty list returns before any array is created, so the titleViews[0] accesses below
        // are never reached without a row.
        if (catalogs.isEmpty()) {
            return;
        }
        int size = catalogs.size();

        titleViews = new TextView[size];
        catalogViews = new View[size];
        paddingViews = new View[size];

        for (int i = 0; i < size; i++) {
            // Inflated with no parent, so addView below gives the row catalogLayout's default
            // layout params. The tag i is the row's catalog index.
            View catalogView = getLayoutInflater(null).inflate(R.layout.layout_item_theme_catalog, null);
            catalogView.setTag(i);
            catalogView.setOnClickListener(itemClickListener);

            TextView titleView = (TextView) catalogView.findViewById(R.id.tv_title);
            View paddingView = catalogView.findViewById(R.id.view_padding);

            titleView.setText(catalogs.get(i).getTitle());

            catalogLayout.addView(catalogView);

            titleViews[i] = titleView;
            catalogViews[i] = catalogView;
            paddingViews[i] = paddingView;
        }


        // the first catalog is shown as selected
        for (int i = 0; i < titleViews.length; i++) {
            // Every row except 0 gets the unselected look: gray background and text, and a hidden
            // padding view.
            if (i != 0) {
                titleViews[i].setBackgroundResource(R.color.gray_EEEEEE);
                titleViews[i].setTextColor(getResources().getColor(R.color.gray_C1C1C1));
                paddingViews[i].setVisibility(View.GONE);
            }
        }

        titleViews[0].setBackgroundResource(R.color.white);
        titleViews[0].setTextColor(getResources().getColor(R.color.blue_00BBFE));
        paddingViews[0].setVisibility(View.VISIBLE);

        if (!catalogs.isEmpty()) {
            // One fragment per catalog, carrying its type under "net.galvalin.intent.Type", the key
            // ViewPointAllThemeListFragment reads.
            fragments = new ArrayList<Fragment>();
            for (int i = 0; i < catalogs.size(); i++) {
                Fragment fragment = new ViewPointAllThemeListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("net.galvalin.intent.Type", catalogs.get(i).getType());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

            // commitAllowingStateLoss lets the replace go through even after the activity's state
            // has been saved. The fallback fragment would have no arguments, and therefore
            // themeType 0, but with a non-empty list fragments.get(0) is always chosen.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.framelayout, fragments != null
                    && fragments.size() > 0 ? fragments.get(0) : new ViewPointAllThemeListFragment()).commitAllowingStateLoss();
        }
    }

}
