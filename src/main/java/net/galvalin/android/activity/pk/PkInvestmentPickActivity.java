package net.galvalin.android.activity.pk;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import net.galvalin.android.activity.MaiBoActivity;
import net.galvalin.android.activity.investment.adapter.InvestmentSearchAdapter;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.Investment;
import net.galvalin.android.entity.InvestmentAssociate;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

/**
 * 为 PK 选择自己的一个组合，结果以 Model 返回。
 */
public class PkInvestmentPickActivity extends MaiBoActivity {

    /** 选组合途中新建了组合：新建完成后回到 PK 而不是打开组合详情 */
    public static boolean mPickCalled;

    private InvestmentSearchAdapter adapter;
    private Investment current;

    @Override
    public int getLayoutId() {
        return R.layout.listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActionBar();
        setTitle(R.string.pk_investment_pick_tip);
        current = (Investment) getIntent().getSerializableExtra("net.galvalin.intent.Model");
        adapter = new InvestmentSearchAdapter();
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.checked(position, true);
            }
        });
        MaiboAPI.getInvestmentList(0, 0, null, "galvalin_myself", -1, null, null, null, 2000, 1, responseHandler);
    }

    @Override
    public void onResponse(String content) {
        InvestmentAssociate result = InvestmentAssociate.parse(content);
        if (!result.isOk()) {
            TipsTool.showToast(result.getMessage());
            return;
        }
        adapter.addItems(result.getStockAssociates());
        for (int i = 0; current != null && i < adapter.getItemCount(); i++) {
            if (((Investment) adapter.getItem(i)).getId() == current.getId()) {
                adapter.checked(i, true);
            }
        }
        adapter.setState(4);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ok, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.detail_menu_ok) {
            Investment checked = adapter.getChecked();
            if (checked == null) {
                TipsTool.showToast(R.string.pk_investment_pick_tip);
            } else {
                setResult(RESULT_OK, new Intent().putExtra("net.galvalin.intent.Model", checked));
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
