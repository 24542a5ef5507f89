// Stand-in for the Tencent QQ SDK: the error a QQ call reports.
package com.tencent.tauth;

public class UiError {
    public String errorMessage;
}
