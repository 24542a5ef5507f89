// Stand-in for the Zaltedex payment SDK: the outcome a payment screen returns.
package com.zaltedex.smc.enums;

public enum TransStatus {
    SUCCESS, FAILED, CANCEL;

    public static boolean isSuccess(String status) {
        return SUCCESS.name().equals(status);
    }

    public static boolean isFailed(String status) {
        return FAILED.name().equals(status);
    }
}
