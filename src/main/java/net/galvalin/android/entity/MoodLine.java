/*
 * Holds one mood index data point, with every value kept as a string, including the trading-day
 * and real-time flags. MoodIndexLine.getMoodLine matches points to chart labels by exact equality
 * of clock, for example "07:01".
 */
package net.galvalin.android.entity;

public class MoodLine extends BaseEntity {

    private String rdate;
    private String clock;
    private String timestamp;
    /**
     * 市场情绪
     */
    private String mood;
    /**
     * 市场涨跌幅
     */
    private String moodChg;
    /**
     * 是否交易日
     */
    private String isTradingDay;
    /**
     * 是否实时
     */
    private String isRealTime;

    public String getRdate() {
        return rdate;
    }

    public void setRdate(String rdate) {
        this.rdate = rdate;
    }

    public String getClock() {
        return clock;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getMood() {
        return mood;
    }

    public void setMood(String mood) {
        this.mood = mood;
    }

    public String getMoodChg() {
        return moodChg;
    }

    public void setMoodChg(String moodChg) {
        this.moodChg = moodChg;
    }

    /**
     * Returns the raw string with no conversion to boolean, so callers compare the text
     * themselves.
     */
    public String getIsTradingDay() {
        return isTradingDay;
    }

    public void setIsTradingDay(String isTradingDay) {
        this.isTradingDay = isTradingDay;
    }

    public String getIsRealTime() {
        return isRealTime;
    }

    public void setIsRealTime(String isRealTime) {
        this.isRealTime = isRealTime;
    }
}
