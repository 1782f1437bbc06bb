/*
 * Contract for reading daily posture statistics and adding care or wrong-pose time for a date and
 * mode.
 */
package solsatro.repository;

import java.util.List;

import solsatro.local.DayUserStatistics;
import solsatro.local.UserStatistics;

public interface UserStatisticsRepository {
  UserStatistics getTodayUserStatistics();

  List<DayUserStatistics> getAllUserStatistics();

  boolean putCareTime(String date, int mode, long lapTime);

  boolean putWrongPoseTime(String date, int mode, long duration);
}
