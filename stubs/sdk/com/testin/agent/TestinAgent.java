// Stand-in for the Testin crash-report SDK: nothing is collected or sent.
package com.testin.agent;

import android.content.Context;

public class TestinAgent {
    public static void init(Context context, String appKey, String channel) {
    }
}
