/*
 * Requests a password-reset email for an address the user types. onPasswordGet checks the address
 * and calls the API with the inherited response handler. onResponse parses a JSON reply. On code 0
 * it shows a dialog whose button closes the screen; otherwise it toasts the server's message.
 */
package net.galvalin.android.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import java.io.IOException;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.StringUtil;
import net.galvalin.android.util.TipsTool;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ForgetPasswordActivity extends MaiBoActivity {
    EditText accountEdit;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        initActionBar();
        setTitle(R.string.password_get);
    }

    public void onPasswordGet(View v) {
        String email = accountEdit.getText().toString().trim();
        // Addresses that fail the check never reach the network; the user only gets a toast.
        if (!StringUtil.isEmail(email)) {
            TipsTool.showToast(R.string.input_real_email);
        } else {
            MaiboAPI.forgetPassword(email, responseHandler);
        }
    }

    @Override
    public final void onResponse(String json) {
        super.onResponse(json);

        // Parse failures are printed and the user gets a failure toast.
        try {
            CommonEntity result = JsonUtil.fromJson(json, CommonEntity.class);
            // Any code other than 0 is treated as failure and shows the message carried in the
            // response.
            if (result.getCode() == 0) { // 发送邮件成功
                AlertDialog.Builder ad =
                        new AlertDialog.Builder(context, android.support.design.R.style.Theme_AppCompat_Light_Dialog_Alert);
                ad.setMessage("发送邮件成功");

                ad.setPositiveButton("确定", new FinishListener(this));

                AlertDialog alertDialog = ad.create();
                // Not cancelable, so back or an outside tap cannot dismiss it; the only way out is
                // the button, which finishes the activity.
                alertDialog.setCancelable(false);
                alertDialog.show();
            } else {
                TipsTool.showToast(result.getMessage());
            }
        } catch (JsonParseException e1) {
            e1.printStackTrace();
            TipsTool.showToast("发送邮件失败");
        } catch (JsonMappingException e1) {
            e1.printStackTrace();
            TipsTool.showToast("发送邮件失败");
        } catch (IOException e1) {
            e1.printStackTrace();
            TipsTool.showToast("发送邮件失败");
        }
    }

    /**
     * Holds the activity explicitly and closes it whichever button index is passed.
     */
    static class FinishListener implements DialogInterface.OnClickListener {
        final ForgetPasswordActivity activity;

        FinishListener(ForgetPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            activity.finish();
        }
    }
}
