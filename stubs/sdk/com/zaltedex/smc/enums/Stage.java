// Stand-in for the Zaltedex payment SDK: the payment environment.
package com.zaltedex.smc.enums;

public enum Stage {
    PROD
}
