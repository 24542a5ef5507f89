package net.galvalin.android.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import net.galvalin.android.phone.R;

/**
 * Keeps the bean preview in step with the typed coin amount.
 */
class ReadBeanActivity$2 implements TextWatcher {
    final ReadBeanActivity activity;

    ReadBeanActivity$2(ReadBeanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty or non-digit text shows 0.
        if (!TextUtils.isEmpty(s)) {
            if (TextUtils.isDigitsOnly(s)) {
                String str = s.toString();
                // Each coin is shown as 10 beans, e.g. typing 12 shows 120.
                Integer beans;
                try {
                    beans = Integer.valueOf(str) * (int) 10;
                } catch (NumberFormatException e) {
                    beans = 0;
                }
                String text = activity.getString(R.string.exchange_bean_format, beans);
                activity.exchangBean.setText(text);
            } else {
                activity.exchangBean.setText(activity.getString(R.string.exchange_bean_format, 0));
            }
        } else {
            activity.exchangBean.setText(activity.getString(R.string.exchange_bean_format, 0));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
