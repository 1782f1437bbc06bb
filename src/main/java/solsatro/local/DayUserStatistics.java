/*
 * Holds one day's statistics as a map from an integer mode to a UserStatistics.Row. UserStatistics
 * creates days and fills them through addRow. The totals and the correct-posture rate are
 * recomputed from all rows on each call. Days compare by their date string, parsed with
 * TimeUtil.convertDate.
 */
package solsatro.local;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import solsatro.util.TimeUtil;

public class DayUserStatistics implements ItemModel, Comparable<DayUserStatistics> {

    private String date;
    private Map<Integer, UserStatistics.Row> phoneStatisticsData;

    public DayUserStatistics(String date) {
        this.date = date;
        this.phoneStatisticsData = new HashMap<>();
    }

    /**
     * The given map is stored directly, not copied, so later changes to it show up here.
     */
    public DayUserStatistics(String date, Map<Integer, UserStatistics.Row> phoneStatisticsData) {
        this.date = date;
        this.phoneStatisticsData = phoneStatisticsData;
    }

    public String getDate() {
        return this.date;
    }

    /**
     * Sums care time over every mode's row; an empty map gives 0.
     */
    public long getTotalCareTime() {
        int totalCareTime = 0;
        for (UserStatistics.Row row : this.phoneStatisticsData.values()) {
            totalCareTime += row.getCareTime();
        }
        return totalCareTime;
    }

    public long getTotalWrongPostureTime() {
        int totalWrongPostureTime = 0;
        for (UserStatistics.Row row : this.phoneStatisticsData.values()) {
            totalWrongPostureTime += row.getWrongPoseTime();
        }
        return totalWrongPostureTime;
    }

    public float getCorrectPoseRate() {
        long totalCareTime = getTotalCareTime();
        // With care 200 and wrong 50 this gives 100 - 0.25 * 100 = 75; zero care time returns 0
        // instead of dividing.
        return (totalCareTime > 0) ? 100f - ((float) getTotalWrongPostureTime() / totalCareTime) * 100f : 0f;
    }

    public UserStatistics.Row getModeStatistics(int mode) {
        // An unknown mode yields a new zero Row that is not stored, so changing it leaves the day
        // unchanged.
        return this.phoneStatisticsData.containsKey(mode) ? this.phoneStatisticsData.get(mode) : new UserStatistics.Row(0, 0);
    }

    public boolean isExisted(int mode) {
        return this.phoneStatisticsData.containsKey(mode);
    }

    public void addRow(int mode, UserStatistics.Row row) {
        // put replaces any row already held for this mode.
        this.phoneStatisticsData.put(mode, row);
    }

    @Override
    public String toString() {
        return "DayUserStatistics{" +
                "date='" + date + '\'' +
                ", phoneStatisticsData=" + phoneStatisticsData +
                '}';
    }

    @Override
    public int compareTo(@NonNull DayUserStatistics dayUserStatistics) {
        // Orders by ascending date; DayUserStatisticsComparator gives the reverse.
        return TimeUtil.convertDate(this.date).compareTo(TimeUtil.convertDate(dayUserStatistics.getDate()));
    }
}
