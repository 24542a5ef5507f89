/*
 * Describes one followed user offered as most valuable, together with that user's latest activity:
 * its time, type, content and related id. Most fields are public and also have accessors. The JSON
 * keys follow_id and is_followed land on id and isFollow, and checked is a selection flag that
 * callers set and read.
 */
package net.galvalin.android.entity;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * 最有价值的关注用户
 */
public class Anchor extends BaseEntity {
    /**
     * 选中标志
     */
    private boolean checked;

    /**
     * 关注id
     */
    @JsonProperty("follow_id")
    public int id;
    /**
     * 用户id
     */
    public String uid;
    /**
     * Gender as a String with no documented encoding; it maps by name.
     */
    public String sex;
    /**
     * 用户名称
     */
    public String uname;
    /**
     * 动态时间
     */
    public int dynamicTime;
    /**
     * 动态类型，1：高收益；2：短期低回撤；3：长线绝对收益；4：文章推荐 ；5：其他
     */
    private short dynamicType;
    /**
     * 动态内容
     */
    public String dynamicContent;
    /**
     * 动态关联id，如高收益（stockId），短期低回撤（comboId），长线绝对收益（comboId），文章推荐（articleId）
     */
    public String dynamicRelationId;
    /**
     * 是否是关注的人 （0:否1:是）
     */
    @JsonProperty("is_followed")
    private String isFollow;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Comes from the JSON key "follow_id", so it identifies the follow relation, while uid
     * identifies the user.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    /**
     * Filled from "is_followed" and kept as a String, so the documented 0/1 values must be
     * compared as text.
     */
    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getDynamicTime() {
        return dynamicTime;
    }

    public void setDynamicTime(int dynamicTime) {
        this.dynamicTime = dynamicTime;
    }

    /**
     * Type codes 1 to 5 per the field comment; a value outside that range is stored unchanged.
     */
    public short getDynamicType() {
        return dynamicType;
    }

    public void setDynamicType(short dynamicType) {
        this.dynamicType = dynamicType;
    }

    public String getDynamicContent() {
        return dynamicContent;
    }

    public void setDynamicContent(String dynamicContent) {
        this.dynamicContent = dynamicContent;
    }

    public String getDynamicRelationId() {
        return dynamicRelationId;
    }

    public void setDynamicRelationId(String dynamicRelationId) {
        this.dynamicRelationId = dynamicRelationId;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }
}
