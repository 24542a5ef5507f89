/*
 * Holds mood index points and index points for a chart, plus the chart's minute labels. parse
 * unwraps the CommonEntity envelope, maps its body, copies code and message, and rebuilds xLabels
 * even after a failed parse. getMoodLine and getIndexLine then find the point whose clock equals a
 * label, so the HH:mm label text must match the clock strings exactly.
 */
package net.galvalin.android.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.galvalin.android.util.DateUtil;
import net.galvalin.android.util.JsonUtil;

public class MoodIndexLine extends BaseEntity {
    /**
     * 市场情绪指数
     */
    private List<MoodLine> moodindexList;

    /**
     * 指数
     */
    private List<IndexLine> indexList;

    /**
     * X轴时间刻度
     */
    private List<String> xLabels = new ArrayList<String>();

    public List<String> getxLabels() {
        return xLabels;
    }

    public void setxLabels(List<String> xLabels) {
        this.xLabels = xLabels;
    }

    public List<IndexLine> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<IndexLine> indexList) {
        this.indexList = indexList;
    }

    public List<MoodLine> getMoodindexList() {
        return moodindexList;
    }

    public void setMoodindexList(List<MoodLine> moodindexList) {
        this.moodindexList = moodindexList;
    }

    public static MoodIndexLine parse(String content) {
        MoodIndexLine moodindexLine;
        try {
            CommonEntity model = CommonEntity.parse(content);
            moodindexLine = JsonUtil.fromJson(model.getResponse(), MoodIndexLine.class);
            moodindexLine.setCode(model.getCode());
            moodindexLine.setMessage(model.getMessage());
        } catch (Exception e) {
            moodindexLine = new MoodIndexLine();
        }

        // Runs outside the try so the fallback instance also gets labels. initXLabels clears the
        // list first, so any labels mapped from JSON are replaced.
        moodindexLine.initXLabels();

        return moodindexLine;
    }

    /**
     * 初始化含有时间刻度的X轴
     */
    private void initXLabels() {
        // Labels cover 07:00 to 17:00 of the current local day, one per minute. The milliseconds
        // left by getInstance are dropped by the division by 1000, so each label starts on a whole
        // minute.
        xLabels.clear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long beginTime = calendar.getTimeInMillis() / 1000;

        calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long endTime = calendar.getTimeInMillis() / 1000;

        // Adding 1 makes both ends inclusive: 600 minutes between 07:00 and 17:00 give 601 labels,
        // the last being "17:00".
        long diff = (endTime - beginTime) / 60 + 1;

        long beginTimeStamp = beginTime * 1000;

        for (int i = 0; i < diff; i++) {
            xLabels.add(DateUtil.getFormatDate(beginTimeStamp, "HH:mm"));

            beginTimeStamp += 60 * 1000;
        }
    }

    /**
     * Linear search that returns the first point whose clock equals the label. Returns null for an
     * empty label, a null list or no match.
     */
    public MoodLine getMoodLine(String mLabel) {
        if (!TextUtils.isEmpty(mLabel) && moodindexList != null) {
            for (int i = 0; i < moodindexList.size(); i++) {
                MoodLine moodIndex = moodindexList.get(i);
                if (mLabel.equals(moodIndex.getClock())) {
                    return moodIndex;
                }
            }
        }

        return null;
    }

    /**
     * Uses the same exact clock matching as getMoodLine, over indexList.
     */
    public IndexLine getIndexLine(String mLabel) {
        if (!TextUtils.isEmpty(mLabel) && indexList != null) {
            for (int i = 0; i < indexList.size(); i++) {
                IndexLine mIndexLine = indexList.get(i);
                if (mLabel.equals(mIndexLine.getClock())) {
                    return mIndexLine;
                }
            }
        }

        return null;
    }
}
