/*
 * Implements the statistics contract on a SQLiteHelper it creates, passing dates straight through
 * and turning the helper's long results into success flags.
 */
package solsatro.repository;

import android.content.Context;

import java.util.List;

import solsatro.local.DayUserStatistics;
import solsatro.local.UserStatistics;
import solsatro.manager.SQLiteHelper;
import solsatro.util.TimeUtil;

public class UserStatisticsRepositoryImpl implements UserStatisticsRepository {
  private String TAG = "UserStatisticsRepositoryImpl";

  private SQLiteHelper sqliteHelper;

  public UserStatisticsRepositoryImpl(Context context) {
    this.sqliteHelper = new SQLiteHelper(context);
  }

  @Override
  public UserStatistics getTodayUserStatistics() {
    // Today's rows are matched by exact string, so stored dates must use the same format as
    // TimeUtil.getTodayFormatString().
    return sqliteHelper.getUserStatistics(TimeUtil.getTodayFormatString());
  }

  @Override
  public List<DayUserStatistics> getAllUserStatistics() {
    UserStatistics userStatistics = sqliteHelper.getUserStatistics(null);
    return userStatistics.toListBySortedDate();
  }

  @Override
  public boolean putCareTime(String date, int mode, long lapTime) {
    long result = sqliteHelper.insertOrUpdateCareTime(date, mode, lapTime);
    // Insert returns a new row id and update returns a changed-row count, both positive on
    // success. A -1 from a failed insert, or 0 from an update that hit no row, gives false.
    return result > 0;
  }

  @Override
  public boolean putWrongPoseTime(String date, int mode, long duration) {
    long result = sqliteHelper.insertOrUpdateWrongPoseTime(date, mode, duration);
    return result > 0;
  }
}
