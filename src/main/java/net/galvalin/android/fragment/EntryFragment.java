/*
 * Entry screen with two buttons. One opens the login page. The other signs in with the device id
 * through the open-platform login, then stores the user and opens the main page when the reply
 * succeeds. With no device id, the main page opens without any request. The host's toolbar is
 * hidden when the views are set up.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.Date;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.common.UserInfoManager;
import net.galvalin.android.entity.Device;
import net.galvalin.android.entity.User;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.CyptoUtils;
import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.TipsTool;
import net.galvalin.android.util.ViewUtil;

public class EntryFragment extends MaiboFragment {


    @InjectView(R.id.button_now)
    Button mRightNow;
    @InjectView(R.id.button_login)
    Button mLogin;


    private String openId;
    private String accessToken;
    private String email = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against a
        // container.
        View view = inflater.inflate(
                R.layout.v2_fragment_entrance, null);
        ButterKnife.inject(this, view);
        setupViews(view);
        return view;
    }

    @Override
    protected void setupViews(View view) {
        super.setupViews(view);

        // getMaiboActivity casts the host, so this screen must sit inside a MaiBoActivity.
        ViewUtil.setVisible(getMaiboActivity().getToolbar(), false);

        mLogin.setOnClickListener(this);
        mRightNow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mLogin) {
            ViewUtil.startLoginPage(getActivity());
        } else if (v == mRightNow) {
            /*
             * 生成串，说明:
			 * 1.	为了安全性设计，“Access_token”为用户openid和增加6位动态变化的字符串后的SHA1加密结果。
			 * 2.	其中前6位动态变化的字符串为当前日期相应的（yymmdd）格式。如：2012/12/06日期内，该串为“121206”。
			 */

            openId = Device.getImei(getActivity());
            // Built before the emptiness check below; String.valueOf turns a null id into the text
            // null, but the token is only sent when the id is non-empty.
            accessToken = CyptoUtils.encodeSha1(new StringBuilder(String.valueOf(openId)).append(DateUtil.getFormatDate(new Date(), "yyMMdd"))
                    .toString());

            // TextUtils.isEmpty covers both null and empty ids; in either case the user enters
            // without logging in, and finish removes this screen.
            if (TextUtils.isEmpty(openId)) {
                //没有设备号时直接进入主页
                ViewUtil.startMainPage(getActivity(),1);
                getActivity().finish();
            } else {
                // Apart from the device id, the token and the empty email, every argument is
                // fixed. The reply reaches onDataLoaded through mHttpHandler, which also shows the
                // loading dialog while the request runs.
                MaiboAPI.loginByOpenPlatform(0, "0",
                        null, openId, accessToken, 100L, "galvalin", email, "1", null, mHttpHandler);
            }

        }
    }

    @Override
    public void onDataLoaded(String response) {
        super.onDataLoaded(response);
        User user = User.parse(response);
        // On failure the user stays on this screen and sees the server's message.
        if (user.isOk()) {
            UserInfoManager.getInstance().login(user);
            ViewUtil.startMainPage(getActivity(),1);
            getActivity().finish();
        } else {
            TipsTool.showToast(user.getMessage());
        }
    }
}
