/*
 * Holds the state of one pk contest as Jackson maps it from a response body: contest and join
 * status, the user's own entry, joined users, entries in play and timing parameters. parse unwraps
 * the CommonEntity envelope, maps its response body, and copies code and message. Any failure
 * gives an empty instance.
 */
package net.galvalin.android.entity;

import java.util.List;

import net.galvalin.android.util.JsonUtil;

import org.codehaus.jackson.annotate.JsonProperty;

public class PkInfo extends BaseEntity {
    /**
     * 赛事ID
     */
    private int pkId;

    /**
     * 赛事状态
     */
    @JsonProperty("pkStatus")
    private int pkState;

    /**
     * 用户加入赛事状态
     */
    @JsonProperty("selfJoinStatus")
    private int joinState;

    /**
     * 用户加入赛事状态文字
     */
    @JsonProperty("selfJoinStatusText")
    private String joinStateText;

    /**
     * 用户参赛仓位
     */
    @JsonProperty("selfPortfolio")
    private Investment investment;

    /**
     * 加入用户
     */
    @JsonProperty("joinStatus")
    private List<User> userList;

    /**
     * pk中的仓位
     */
    @JsonProperty("pkingStatus")
    private List<Investment> pkInvestments;

    /**
     * pk时间参数
     */
    @JsonProperty("barStatus")
    private PkTimeParams pkTimeParams;

    /**
     * pkId has no JsonProperty annotation, so Jackson maps it by the name pkId through this getter
     * and setter pair.
     */
    public int getPkId() {
        return pkId;
    }

    public void setPkId(int pkId) {
        this.pkId = pkId;
    }

    public int getPkState() {
        return pkState;
    }

    public void setPkState(int pkState) {
        this.pkState = pkState;
    }

    public Investment getInvestment() {
        return investment;
    }

    public int getJoinState() {
        return joinState;
    }

    public void setJoinState(int joinState) {
        this.joinState = joinState;
    }

    public String getJoinStateText() {
        return joinStateText;
    }

    public void setJoinStateText(String joinStateText) {
        this.joinStateText = joinStateText;
    }

    public void setInvestment(Investment investment) {
        this.investment = investment;
    }

    /**
     * Unlike most lists in these entities, the lists here start null. getUserList and
     * getPkInvestments return null when the key is missing or parsing failed.
     */
    public List<User> getUserList() {
        return userList;
    }

    public void setUserList(List<User> userList) {
        this.userList = userList;
    }

    public List<Investment> getPkInvestments() {
        return pkInvestments;
    }

    public void setPkInvestments(List<Investment> pkInvestments) {
        this.pkInvestments = pkInvestments;
    }

    /**
     * Returns null when barStatus is absent, because the field has no initial value.
     */
    public PkTimeParams getPkTimeParams() {
        return pkTimeParams;
    }

    public void setPkTimeParams(PkTimeParams pkTimeParams) {
        this.pkTimeParams = pkTimeParams;
    }

    public static PkInfo parse(String content) {
        PkInfo mPkInfo;
        try {
            CommonEntity model = CommonEntity.parse(content);
            // Maps the envelope's response body. code and message are then taken from the envelope
            // itself.
            mPkInfo = JsonUtil.fromJson(model.getResponse(), PkInfo.class);
            mPkInfo.setCode(model.getCode());
            mPkInfo.setMessage(model.getMessage());
        } catch (Exception e) {
            mPkInfo = new PkInfo();
        }

        return mPkInfo;
    }
}
