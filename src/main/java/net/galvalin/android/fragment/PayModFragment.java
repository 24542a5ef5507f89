/*
 * Lets the user pick a payment method from a radio group and reports the choice to other
 * components. onCreateView injects the views, preselects the method passed in the arguments, or
 * the rb_pay_mode_alipay button by default, and only then attaches the listener. onCheckedChanged
 * builds a Pay from the checked button, posts it on the default EventBus and closes the hosting
 * activity.
 */
package net.galvalin.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import de.greenrobot.event.EventBus;

import net.galvalin.android.entity.Pay;
import net.galvalin.android.phone.R;

public class PayModFragment extends MaiboFragment implements RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.rg_paymode)
    RadioGroup rgPaymode;

    /**
     * Holds a radio button id, not an index; the payId of a passed Pay replaces it only when that
     * id is positive.
     */
    private int payModeType = R.id.rb_pay_mode_alipay;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(
                R.layout.fragment_pay_mode, null);
        ButterKnife.inject(this, view);


        if (getArguments() != null) {
            //取父activity传来的值
            Pay pay = (Pay) getArguments().getSerializable("net.galvalin.intent.Model");
            if (pay != null && pay.getPayId() > 0) payModeType = pay.getPayId();
        }
        rgPaymode.check(payModeType);
        // The listener is attached after the preselection, so calling check does not post an event
        // and close the activity.
        rgPaymode.setOnCheckedChangeListener(this);

        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        // Any checked button other than rb_pay_mode_alipay gets the image_weixinpay icon.
        int payIcon = checkedId == R.id.rb_pay_mode_alipay ? R.drawable.image_alipay : R.drawable.image_weixinpay;
        Pay pay = new Pay(checkedId, payIcon, rb.getText().toString());
        EventBus.getDefault().post(pay);
        getActivity().finish();
    }
}
