// Stand-in for the Zaltedex payment screen: answers cancelled at once (result 1002) and never pays.
package com.zaltedex.smc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltedex.smc.enums.TransStatus;

public class HybridClientActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(1002, new Intent().putExtra("returnValue", TransStatus.CANCEL.name()));
        finish();
    }
}
