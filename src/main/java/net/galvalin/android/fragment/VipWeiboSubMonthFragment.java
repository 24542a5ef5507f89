/*
 * Monthly plan page: it renders the monthly price and enables the subscribe button only while the
 * server's monthly switch is on. On a tap it compares the loaded balance with the price, then
 * either asks to confirm the purchase or offers the charge screen.
 */
package net.galvalin.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

public class VipWeiboSubMonthFragment extends VipWeiboSubFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the plan with amount 0 until a price response arrives.
        showPlanPrice("包月", 0);
    }

    @Override
    protected final void showPrice(VIPWeiboPrice price) {
        showPlanPrice("包月", price.getPlansPayAmount());
        // A switch of 0 disables the button and relabels it as closed for this plan.
        if (price.getPlansPaySwitch() == 0) {
            subscribeButton.setText(getString(R.string.vip_weibo_sub_closed, "包月"));
            subscribeButton.setClickable(false);
            subscribeButton.setEnabled(false);
        } else {
            subscribeButton.setText(getString(R.string.vip_weibo_sub_commit));
            subscribeButton.setClickable(true);
            subscribeButton.setEnabled(true);
        }
    }

    @Override
    protected final void onSubscribeClick() {
        // Without a loaded price, a loaded account and a positive weibo id the tap does nothing.
        if (price != null && account != null && weiboId > 0) {
            int subPrice = price.getPlansPayAmount();
            int accountPrice = account.getTotalAmount();
            // An equal balance is enough: a balance of 30 against a price of 30 goes to the
            // confirmation.
            if (accountPrice >= subPrice) {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.vip_weibo_sub_second_comfirm, "包月"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The monthly page sends plan code "1"; the result lands in
                                // subscribeHandler.
                                MaiboAPI.buyVipPlan(weiboId, "1", subscribeHandler);
                            }
                        });
            } else {
                // The message includes the current balance, and the positive button opens the
                // charge screen.
                DialogUtils.showConfirmDialog(getActivity(),
                        getString(R.string.vip_weibo_sub_account_balance_not_enough_title),
                        getString(R.string.vip_weibo_sub_account_balance_not_enough_message, accountPrice),
                        getString(R.string.go_charge), getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ChargeCenterActivity.start(getActivity());
                            }
                        });
            }
        }
    }
}
