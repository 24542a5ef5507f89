/*
 * Daily variant of the VIP subscription screen: it shows the day price and switch from the
 * inherited price, and checks the account balance when subscribe is pressed. With enough balance,
 * a confirmation dialog leads to MaiboAPI.buyVip. Otherwise a dialog offers to open the charge
 * center.
 */
package net.galvalin.android.fragment;

import android.content.DialogInterface;
import android.os.Bundle;

import net.galvalin.android.activity.ChargeCenterActivity;
import net.galvalin.android.common.MaiboAPI;
import net.galvalin.android.entity.VIPWeiboPrice;
import net.galvalin.android.phone.R;
import net.galvalin.android.util.DialogUtils;

public class VipWeiboSubDayFragment extends VipWeiboSubFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows a zero price until showPrice receives the loaded prices.
        showPlanPrice("单日", 0);
    }

    @Override
    protected final void showPrice(VIPWeiboPrice price) {
        // A null price leaves the label and button as they are.
        if (price != null) {
            showPlanPrice("单日", price.getDayPayAmount());
            // Switch 0 disables the button and shows the closed label. Any other value enables it
            // with the commit label.
            if (price.getDayPaySwitch() == 0) {
                subscribeButton.setText(getString(R.string.vip_weibo_sub_closed, "单日"));
                subscribeButton.setClickable(false);
                subscribeButton.setEnabled(false);
            } else {
                subscribeButton.setText(getString(R.string.vip_weibo_sub_commit));
                subscribeButton.setClickable(true);
                subscribeButton.setEnabled(true);
            }
        }
    }


    @Override
    protected final void onSubscribeClick() {
        // Does nothing until price and account are set and weiboId is positive.
        if (price == null || account == null || weiboId <= 0)
            return;
        int planPrice = price.getDayPayAmount();
        int totalAmount = account.getTotalAmount();
        // An equal balance is enough. For example, a balance of 100 buys a 100 plan, while 99
        // opens the top-up dialog showing that balance.
        if (totalAmount >= planPrice) {
            DialogUtils.showMessageDialog(getActivity(), getString(R.string.vip_weibo_sub_second_comfirm, "单日"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only weiboId is sent. The checked price is not part of the request.
                    MaiboAPI.buyVip(weiboId, subscribeHandler);
                }
            });
        } else {
            DialogUtils.showConfirmDialog(getActivity(), getString(R.string.vip_weibo_sub_account_balance_not_enough_title)
                    , getString(R.string.vip_weibo_sub_account_balance_not_enough_message, totalAmount), getString(R.string.go_charge), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ChargeCenterActivity.start(getActivity());
                        }
                    });
        }
    }
}
