/*
 * Orders days newest first by negating the comparison of their dates parsed with
 * TimeUtil.convertDate; UserStatistics sorts with it.
 */
package solsatro.local;

import java.util.Comparator;

import solsatro.util.TimeUtil;

public class DayUserStatisticsComparator implements Comparator<DayUserStatistics> {

    @Override
    public int compare(DayUserStatistics dayUserStatistics1, DayUserStatistics dayUserStatistics2) {
        return -TimeUtil.convertDate(dayUserStatistics1.getDate()).compareTo(TimeUtil.convertDate(dayUserStatistics2.getDate()));
    }
}
