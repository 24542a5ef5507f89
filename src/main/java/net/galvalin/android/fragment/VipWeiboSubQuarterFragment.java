/*
 * Three-month plan page: it renders the quarterly price and enables the subscribe button only
 * while the server's quarterly switch is on. On a tap it compares the loaded balance with the
 * price, then either asks to confirm the purchase or offers the charge screen.
 */
package net.galvalin.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

public class VipWeiboSubQuarterFragment extends VipWeiboSubFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the plan with amount 0 until a price response arrives.
        showPlanPrice("三个月", 0);
    }

    @Override
    protected final void showPrice(VIPWeiboPrice price) {
        showPlanPrice("三个月", price.getQuarterPayAmount());
        // A switch of 0 disables the button and relabels it as closed for this plan.
        if (price.getQuarterPaySwitch() == 0) {
            subscribeButton.setText(getString(R.string.vip_weibo_sub_closed, "三个月"));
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
            int subPrice = price.getQuarterPayAmount();
            int accountPrice = account.getTotalAmount();
            // An equal balance is enough: a balance of 90 against a price of 90 goes to the
            // confirmation.
            if (accountPrice >= subPrice) {
                DialogUtils.showMessageDialog(getActivity(), getString(R.string.vip_weibo_sub_second_comfirm, "三个月"),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The three-month page sends plan code "3"; the result lands in
                                // subscribeHandler.
                                MaiboAPI.buyVipPlan(weiboId, "3", subscribeHandler);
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
