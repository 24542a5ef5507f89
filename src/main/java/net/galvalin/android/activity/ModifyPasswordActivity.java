/*
 * Changes the account password. submit checks the three fields locally, then sends the old, new
 * and repeated password through modifyPassword with the responseHandler inherited from
 * MaiBoActivity. onResponse parses the reply and toasts its message.
 */
package net.galvalin.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.io.IOException;

import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.CommonEntity;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.JsonUtil;
import net.galvalin.android.util.TipsTool;

import org.codehaus.jackson.JsonParseException;
import org.codehaus.jackson.map.JsonMappingException;

public class ModifyPasswordActivity extends MaiBoActivity {

  @InjectView(R.id.edit_orgpassword)
  EditText oldPasswordEdit;
  @InjectView(R.id.edit_newpassword)
  EditText newPasswordEdit;
  @InjectView(R.id.edit_repassword)
  EditText rePasswordEdit;

  @Override public final int getLayoutId() {
    return R.layout.activity_modify_password;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.inject(this);
    setTitle(R.string.modify_password);
  }

  @OnClick(R.id.btn_modify_password)
  public void submit(View view){
    String oldpwd = oldPasswordEdit.getText().toString().trim();
    String newpwd = newPasswordEdit.getText().toString().trim();
    String repwd = rePasswordEdit.getText().toString().trim();
    // Checks run in order and stop at the first match: empty old password, any field under 6
    // characters, new equal to old, then repeat differing from new. For example, an old password
    // "abc" gets the length message, not the empty one.
    if(oldpwd.length()<=0){
      TipsTool.showToast(R.string.input_real_password);
    }else if(oldpwd.length()<6 || newpwd.length()<6 || repwd.length()<6){
      TipsTool.showToast(R.string.input_password_wrong);
    }else if(oldpwd.equals(newpwd)){
      TipsTool.showToast(R.string.input_password_nomodify);
    }else if(!repwd.equals(newpwd)){
      TipsTool.showToast(R.string.input_password_nosame);
    }else{
      // Only input that passes every check reaches the server.
      MaiboAPI.modifyPassword(oldpwd, newpwd, repwd, responseHandler);
    }
  }

  @Override public final void onResponse(String result) {
    super.onResponse(result);
    try {
      // The message shows whether or not the change succeeded. A reply that cannot be parsed only
      // prints a stack trace, and no toast appears.
      CommonEntity commonEntity = JsonUtil.fromJson(result, CommonEntity.class);
      TipsTool.showToast(commonEntity.getMessage());
    } catch (JsonParseException e) {
      e.printStackTrace();
    } catch (JsonMappingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
