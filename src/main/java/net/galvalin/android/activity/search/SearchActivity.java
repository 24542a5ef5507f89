/*
 * Hosts a tabbed search screen: a ViewPager of search pages linked to a sliding tab strip, with a
 * SearchView in the action bar. An intent extra picks the starting tab, and onPageSelected keeps
 * position in step with the page on screen. Every query change or submit goes to the fragment at
 * that position when it is a BaseTabFragment. The query callbacks use the pagerAdapter that
 * onCreate sets up.
 */
package net.galvalin.android.activity.search;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.ButterKnife;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.fragment.BaseTabFragment;
import net.galvalin.android.phone.R;
import net.galvalin.android.widget.SlidingTabLayout;

public class SearchActivity extends MaiBoActivity implements
        ViewPager.OnPageChangeListener, SearchView.OnQueryTextListener {

    @Override
    public final int getLayoutId() {
        return R.layout.v2_fragment_slidingtabpager;
    }

    ViewPager viewPager;
    SlidingTabLayout tabLayout;

    private SearchTabPagerAdapter pagerAdapter;
    private SearchView searchView;
    private SearchView.SearchAutoComplete searchEdit;
    /**
     * Index of the current tab. It is set from the intent, then updated by onPageSelected, and
     * read when routing a query.
     */
    private int position;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Injection has to come before the uses of viewPager and tabLayout below.
        ButterKnife.inject(this);
		setTitle(R.string.search);

        Intent intent = getIntent();
        // A missing extra defaults to 0, the first tab.
        position = intent.getIntExtra("net.galvalin.intent.position", 0);

        tabLayout.initTabs();
        // Builds the adapter only when neither the pager nor this activity already holds one.
        if (viewPager.getAdapter() == null && pagerAdapter == null) {
            pagerAdapter = new SearchTabPagerAdapter(getSupportFragmentManager());
        }
        // An offscreen limit equal to the page count keeps every page alive, so switching tabs
        // does not tear down another page's fragment.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        viewPager.setAdapter(pagerAdapter);

        Resources res = getResources();
        tabLayout.setSelectedIndicatorColors(res.getColor(R.color.tab_selected_strip));
        tabLayout.applyStyle();
        // The listener is registered on the tab strip rather than on the pager, before the pager
        // is attached to the strip.
        tabLayout.setOnPageChangeListener(this);
        tabLayout.setViewPager(viewPager);

        // Set last, after the strip is linked, so the pager and the strip both show the tab the
        // intent asked for.
        viewPager.setCurrentItem(position);
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem menuItem = menu.findItem(R.id.detail_menu_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        // Not iconified, now or by default, so the text field is open as soon as the menu appears.
        searchView.setIconified(false);
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setQueryHint("股票名称/代码/简拼、用户昵称");

        // Finds the SearchView's inner text field and edit frame by support library resource ids
        // in order to restyle them.
        int id = android.support.design.R.id.search_src_text;
        searchEdit = (SearchView.SearchAutoComplete) searchView.findViewById(id);
        searchEdit.setTextSize(16);

        id = android.support.design.R.id.search_edit_frame;
        View top = searchView.findViewById(id);
        if (top != null) {
            top.setBackgroundResource(R.drawable.search_editext_bg);
        }

        return true;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        // Records the tab so that later queries go to the visible page.
        position = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Every text change is handled as a submit, so each keystroke searches the current page.
        // Returning false leaves the SearchView's own handling in place.
        onQueryTextSubmit(query);
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Looks up the current page's fragment; a page that is not a BaseTabFragment ignores the
        // query. Returning true marks the submit as handled.
        Fragment fragment = pagerAdapter.getFragment(position);
        if (fragment instanceof BaseTabFragment) {
            ((BaseTabFragment) fragment).search(query);
        }
        return true;
    }
}
