/*
 * Holds a user's balance, bonus amount, account state, membership level, bean count and tip, all
 * read from a server reply. parse first unwraps the reply with CommonEntity, maps its response
 * part onto a new Account through JsonUtil, then copies the envelope's code and message onto it;
 * the other members are plain accessors.
 */
package net.galvalin.android.entity;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 账户信息
 */
public class Account extends BaseEntity {
    /**
     * uid
     */
    private int uid;
    /**
     * 可用余额  Integer
     */
    @JsonProperty("amount")
    private int totalAmount;
    /**
     * 赠送金额 Integer
     */
    private int givenAmount;
    /**
     * 0：正常；1：限制交易；2：错误
     */
    private short accountState;
    /**
     * 0：非会员，1：普通钻石会员，2：VIP暖暖小爱会员
     */
    private short isVip;

    /**
     * 我的贝壳  Integer
     */
    @JsonProperty("beans")
    private int totalBeans;
    /**
     * 贝壳提示状态
     */
    private String tip;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    /**
     * Backed by the JSON key "amount" rather than "totalAmount" because of the field annotation.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getGivenAmount() {
        return givenAmount;
    }

    public void setGivenAmount(int givenAmount) {
        this.givenAmount = givenAmount;
    }

    public short getAccountState() {
        return accountState;
    }

    public void setAccountState(short accountState) {
        this.accountState = accountState;
    }

    public short getIsVip() {
        return isVip;
    }

    public void setIsVip(short isVip) {
        this.isVip = isVip;
    }

    /**
     * Backed by the JSON key "beans" because of the field annotation; the other fields map by
     * their own property names.
     */
    public int getTotalBeans() {
        return totalBeans;
    }

    public void setTotalBeans(int totalBeans) {
        this.totalBeans = totalBeans;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    /**
     * Never returns null. Any exception from unwrapping, mapping or the setters, including a null
     * mapping result reaching setCode, yields a fresh Account whose own fields are zero or null
     * and whose code and message are not copied.
     */
    public static Account parse(String json) {
        Account account = null;
        try {
            CommonEntity entity = CommonEntity.parse(json);
            account = JsonUtil.fromJson(entity.getResponse(), Account.class);
            account.setCode(entity.getCode());
            account.setMessage(entity.getMessage());
        } catch (Exception e) {
            account = new Account();
        }
        return account;
    }
}
