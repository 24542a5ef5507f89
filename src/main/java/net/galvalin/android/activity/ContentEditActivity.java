/*
 * Lets the user edit one text value, either a nickname or a description, chosen by an integer type
 * extra, and hands the trimmed result back to the caller. onCreate fills the field, title and hint
 * from the intent. The confirm menu item validates the text, then returns it under the "key" extra
 * with RESULT_OK and finishes.
 */
package net.galvalin.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;
import net.galvalin.android.util.TipsTool;

public class ContentEditActivity extends MaiBoActivity {
    EditText editText;
    TextView explainText;

    private String title;
    private String text;
    private String hint;

    // 编辑类型：1 为昵称，2 为描述
    private int type;

    @Override public final int getLayoutId() {
        return R.layout.activity_content_edit;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);

        // A missing extra yields -1, which matches neither branch, so title, text and hint stay
        // null.
        type = getIntent().getIntExtra("net.galvalin.intent.Type", -1);
        if (type == 1) {
            title = getIntent().getStringExtra("net.galvalin.intent.Title");
            text = getIntent().getStringExtra("net.galvalin.intent.uname");
            hint = "昵称长度在2-20位之间";
            // Only nickname mode shows the length rule in the explanation label; description mode
            // puts its prompt only in the field's hint.
            explainText.setText(hint);
        } else if (type == 2) {
            title = getIntent().getStringExtra("net.galvalin.intent.Title");
            text = getIntent().getStringExtra("net.galvalin.intent.Text");
            hint = getString(R.string.hint_input_description);
        }

        setTitle("编辑" + title);
        editText.setText(text);
        editText.setHint(hint);
        // Puts the cursor after the prefilled text. For example, a 5-char nickname gets the cursor
        // at index 5.
        editText.setSelection(editText.length());
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true when a validation toast breaks out, so the tap counts as handled without the
        // screen finishing.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.detail_menu_ok:
                // 检查输入
                if (editText.getText().toString().trim().length() == 0) {
                    TipsTool.showToast(R.string.input_relate_content);
                    break;
                }

                if (type == 1) { // 昵称
                    String nickname = editText.getText().toString().trim();
                    // Bounds are inclusive, 2 to 20 Java chars, counted on the trimmed text.
                    if (nickname.length() > 20 || nickname.length() < 2) {
                        TipsTool.showToast("昵称长度在2-20位之间");
                        break;
                    }
                }

                // 返回编辑 & 结束界面
                Intent intent = new Intent();
                // The returned value is trimmed, as the checks above were.
                intent.putExtra("key", editText.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                // 继续交给父类处理
            default:
                // On the success path control falls through from finish(), and handled takes the
                // superclass's return value instead of true.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}
