/*
 * First-launch screen whose only button opens the login entry page and closes this one.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.view.View;

import net.galvalin.android.entity.SimpleBackPage;
import net.galvalin.android.phone.R;

/**
 * 首次启动页，进入登录入口
 */
public class IndexActivity extends MaiBoActivity {

    @Override
    public final int getLayoutId() {
        // 0 tells MaiBoActivity to skip its toolbar wrapper, so onCreate sets the layout itself.
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        findViewById(R.id.button_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        SimpleNoTitleActivity.show(this, SimpleBackPage.LOGINENTRY);
        // Finished, so back from the login entry does not return here.
        finish();
    }
}
