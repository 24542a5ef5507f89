/*
 * Binds the season pricing fragment's seven widget fields to views in its layout, and clears them
 * again. inject looks up each id through the ButterKnife finder on the given source and casts the
 * result to the field's widget type. The fragment passes its root view as that source from
 * onViewCreated. reset nulls the same seven fields so the fragment no longer holds those views.
 */
package net.galvalin.android.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import net.galvalin.android.phone.R;

public class VIPWeiboIndentityPriceSeasonFragment$$ViewInjector {
    /**
     * findRequiredView fails instead of returning null when an id is absent, so a layout lacking
     * any of these ids stops injection. The string argument only describes the target in that
     * error.
     */
    public static void inject(ButterKnife.Finder finder, final net.galvalin.android.fragment.VIPWeiboIndentityPriceSeasonFragment target, Object source) {
        target.accountBalanceView = (TextView) finder.findRequiredView(source, R.id.tv_account_balance, "field 'mAccountBlance'");
        ;
        target.indentifyInput = (EditText) finder.findRequiredView(source, R.id.et_indentify, "field 'mEditIndentify'");
        ;
        target.indentifyGroup = (RadioGroup) finder.findRequiredView(source, R.id.rg_indentify, "field 'mRgIndentify'");
        ;
        target.openRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_vip_open, "field 'mRbOPen'");
        ;
        target.stopRadio = (RadioButton) finder.findRequiredView(source, R.id.rb_vip_stop, "field 'mRbStop'");
        ;
        target.confirmButton = (Button) finder.findRequiredView(source, R.id.btn_confirm, "field 'mButtonConfirm'");
        ;
        target.indentifyBox = (LinearLayout) finder.findRequiredView(source, R.id.layout_indentify_box, "field 'mLayoutIndentify'");
        ;
    }

    /**
     * After reset, any code that touches these fields before the next inject gets a
     * NullPointerException, so reset belongs after the view is torn down.
     */
    public static void reset(net.galvalin.android.fragment.VIPWeiboIndentityPriceSeasonFragment target) {
        target.accountBalanceView = null;
        target.indentifyInput = null;
        target.indentifyGroup = null;
        target.openRadio = null;
        target.stopRadio = null;
        target.confirmButton = null;
        target.indentifyBox = null;
    }
}
