// Stand-in for the Tencent QQ SDK: the signed-in openid and access token.
package com.tencent.connect.auth;

public class QQToken {
    public String openId;
    public String accessToken;
}
