/*
 * Holds paid-post price settings for three periods, each with a switch, a coin amount and a
 * switch_set value, filled from the JSON keys named in the @JsonProperty annotations. parse maps a
 * whole string onto this class and returns a blank instance, all zeros, when mapping fails.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 付费微博支付设置
 */
public class VIPWeiboPrice extends BaseEntity {
    /**
     * The day fields take the unprefixed pay_* keys, not day-prefixed ones.
     */
    @JsonProperty("pay_switch")
    private int dayPaySwitch;
    @JsonProperty("pay_coin")
    private int dayPayAmount;
    @JsonProperty("pay_switch_set")
    private int dayPayswitchSet;

    /**
     * The plans fields take the plans_pay_* keys.
     */
    @JsonProperty("plans_pay_switch")
    private int plansPaySwitch;
    @JsonProperty("plans_pay_coin")
    private int plansPayAmount;
    @JsonProperty("plans_pay_switch_set")
    private int plansPaySwitchSet;

    /**
     * The quarter fields take the season_plans_* keys, so their Java and JSON names differ.
     */
    @JsonProperty("season_plans_pay_switch")
    private int quarterPaySwitch;
    @JsonProperty("season_plans_pay_coin")
    private int quarterPayAmount;
    @JsonProperty("season_plans_pay_switch_set")
    private int quarterPaySwitchSet;

    public int getDayPaySwitch() {
        return dayPaySwitch;
    }

    public void setDayPaySwitch(int dayPaySwitch) {
        this.dayPaySwitch = dayPaySwitch;
    }

    public int getDayPayAmount() {
        return dayPayAmount;
    }

    public void setDayPayAmount(int dayPayAmount) {
        this.dayPayAmount = dayPayAmount;
    }

    public int getPlansPaySwitch() {
        return plansPaySwitch;
    }

    public void setPlansPaySwitch(int plansPaySwitch) {
        this.plansPaySwitch = plansPaySwitch;
    }

    public int getPlansPayAmount() {
        return plansPayAmount;
    }

    public void setPlansPayAmount(int plansPayAmount) {
        this.plansPayAmount = plansPayAmount;
    }

    public int getQuarterPaySwitch() {
        return quarterPaySwitch;
    }

    public void setQuarterPaySwitch(int quarterPaySwitch) {
        this.quarterPaySwitch = quarterPaySwitch;
    }

    public int getQuarterPayAmount() {
        return quarterPayAmount;
    }

    public void setQuarterPayAmount(int quarterPayAmount) {
        this.quarterPayAmount = quarterPayAmount;
    }

    public int getDayPayswitchSet() {
        return dayPayswitchSet;
    }

    public void setDayPayswitchSet(int dayPayswitchSet) {
        this.dayPayswitchSet = dayPayswitchSet;
    }

    public int getPlansPaySwitchSet() {
        return plansPaySwitchSet;
    }

    public void setPlansPaySwitchSet(int plansPaySwitchSet) {
        this.plansPaySwitchSet = plansPaySwitchSet;
    }

    public int getQuarterPaySwitchSet() {
        return quarterPaySwitchSet;
    }

    public void setQuarterPaySwitchSet(int quarterPaySwitchSet) {
        this.quarterPaySwitchSet = quarterPaySwitchSet;
    }

    /**
     * Unlike User.jsonToBean, this does not unwrap a CommonEntity envelope or copy code and
     * message itself; the string is mapped as it is. A failure is not reported, and the zeroed
     * result cannot be told apart from a response whose values are all 0.
     */
    public static VIPWeiboPrice parse(String json) {
        VIPWeiboPrice result;
        try {
            result = JsonUtil.fromJson(json, VIPWeiboPrice.class);
        } catch (Exception e) {
            result = new VIPWeiboPrice();
        }
        return result;
    }
}
