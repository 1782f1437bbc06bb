/*
 * Accumulates care time and wrong-posture time, both overall and per date and mode. Each add call
 * updates the two grand totals and the Row for that date and mode. A day is created on first use.
 * Lookups by date and mode return 0 when nothing is recorded. toListBySortedDate returns the days
 * newest first. The totals change only through add, so they stay equal to the sum of all rows.
 */
package solsatro.local;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserStatistics {

    private static final String TAG = UserStatistics.class.getSimpleName();
    /**
     * Running totals over every add call, regardless of date or mode.
     */
    private long totalCareTime;
    private long totalWrongPoseTime;
    private Map<String, DayUserStatistics> allStatistics;

    public UserStatistics() {
        this.allStatistics = new HashMap<>();
    }

    public long getTotalCareTime() {
        return this.totalCareTime;
    }

    public long getTotalWrongPoseTime() {
        return this.totalWrongPoseTime;
    }

    /**
     * Can go negative if more wrong-posture time than care time has been added.
     */
    public long getTotalCorrectPoseTime() {
        return this.totalCareTime - this.totalWrongPoseTime;
    }

    /**
     * With total care 250 and wrong 150 this gives 100 * 100 / 250 = 40; zero care time returns 0
     * rather than dividing.
     */
    public float getCorrectPoseRate() {
        // One division, so an exact share such as 40 % lands on its band's bound rather than just
        // below it.
        return (this.totalCareTime > 0) ? (this.totalCareTime - this.totalWrongPoseTime) * 100f / totalCareTime : 0f;
    }

    public long getCareTime(String date, int mode) {
        // An unknown date makes get return null and the chained call throw; the catch turns that
        // into 0. An unknown mode already yields a zero Row.
        try {
            return this.allStatistics.get(date).getModeStatistics(mode).getCareTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public long getCorrectPoseTime(String date, int mode) {
        try {
            return this.allStatistics.get(date).getModeStatistics(mode).getCorrectPoseTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public long getWrongPoseTime(String date, int mode) {
        try {
            return this.allStatistics.get(date).getModeStatistics(mode).getWrongPoseTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies the day values into a new list on each call and sorts it newest first, so sorting
     * leaves the map untouched.
     */
    public List<DayUserStatistics> toListBySortedDate() {
        List<DayUserStatistics> dayUserStatisticsItems = new ArrayList<>(this.allStatistics.values());
        Collections.sort(dayUserStatisticsItems, new DayUserStatisticsComparator());
        return dayUserStatisticsItems;
    }

    public void add(String date, int mode, long careTime, long wrongPoseTime) {
        this.totalCareTime += careTime;
        this.totalWrongPoseTime += wrongPoseTime;

        Row row;
        // An unseen date gets a new empty day, which is stored by the put below.
        DayUserStatistics rowStatistics = (this.allStatistics.containsKey(date)) ? this.allStatistics.get(date) : new DayUserStatistics(date);

        // An existing row is updated in place. For example, adding (d, 0, 100, 20) and then (d, 0,
        // 50, 10) leaves care 150 and wrong 30. Putting the same row back afterwards changes
        // nothing.
        if (rowStatistics.isExisted(mode)) {
            row = rowStatistics.getModeStatistics(mode);
            row.addCareTime(careTime);
            row.addWrongPoseTime(wrongPoseTime);
        } else {
            row = new UserStatistics.Row(careTime, wrongPoseTime);
        }

        rowStatistics.addRow(mode, row);
        this.allStatistics.put(date, rowStatistics);
    }

    @Override
    public String toString() {
        return "UserStatistics{" +
                "allStatistics=" + allStatistics +
                '}';
    }

    /**
     * Mutable pair of care and wrong-posture times; correct time is derived as care minus wrong.
     */
    public static class Row {

        private long careTime;
        private long wrongPoseTime;

        public Row(long careTime, long wrongPoseTime) {
            this.careTime = careTime;
            this.wrongPoseTime = wrongPoseTime;
        }

        public void addCareTime(long careTime) {
            this.careTime += careTime;
        }

        public void addWrongPoseTime(long wrongPoseTime) {
            this.wrongPoseTime += wrongPoseTime;
        }

        public long getCareTime() {
            return this.careTime;
        }

        public long getCorrectPoseTime() {
            return this.careTime - this.wrongPoseTime;
        }

        public long getWrongPoseTime() {
            return this.wrongPoseTime;
        }

        @Override
        public String toString() {
            return "Row{" +
                    "careTime=" + careTime +
                    ", wrongPoseTime=" + wrongPoseTime +
                    '}';
        }
    }
}
