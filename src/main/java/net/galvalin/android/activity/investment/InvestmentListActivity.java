package net.galvalin.android.activity.investment;

import android.os.Bundle;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.phone.R;

/**
 * 组合列表（按板块、用户或标签筛选），内容为 InvestmentListFragment，参数即本页的 extras。
 */
public class InvestmentListActivity extends MaiBoActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setTitle(getIntent().getStringExtra("net.galvalin.intent.Title"));
        if (savedInstanceState == null) {
            InvestmentListFragment fragment = new InvestmentListFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        }
    }
}
