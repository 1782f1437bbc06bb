/*
 * Stores care time and wrong-pose time per date and mode in one SQLite table and reads them back
 * into UserStatistics objects. The two insertOrUpdate methods first look up the row for a date and
 * mode through getUserStatisticsRow. They then either add the new amount to the stored total or
 * insert a fresh row. As long as writes go through them, each date and mode pair builds up in one
 * row, though the schema does not enforce that.
 */
package solsatro.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import solsatro.local.UserStatistics;

public class SQLiteHelper extends SQLiteOpenHelper {
  private static final String TAG = SQLiteHelper.class.getSimpleName();

  private static final int DATABASE_VERSION = 2;
  private static final String DATABASE_NAME = "solsatro_db";

  private static final String TABLE_CARE = "user_care_time";
  private static final String KEY_ID = "id";
  private static final String KEY_DATE = "date";
  private static final String KEY_MODE = "mode";
  private static final String KEY_CARE_TIME = "care_time";
  private static final String KEY_WRONG_POSE_TIME = "wrong_pose_time";


  /**
   * Mode and both time columns default to 0, so a row inserted with only one time set reads back 0
   * for the other.
   */
  private static final String CREATE_CARE_TABLE = "CREATE TABLE " + TABLE_CARE +
      "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
      KEY_DATE + " DATETIME, " +
      KEY_MODE + " INTEGER DEFAULT 0," +
      KEY_CARE_TIME + " INTEGER DEFAULT 0, " +
      KEY_WRONG_POSE_TIME + " INTEGER DEFAULT 0)";

  public SQLiteHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase) {
    sqLiteDatabase.execSQL(CREATE_CARE_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    // Any version change drops the table and its rows before recreating it, so existing statistics
    // are not carried over.
    sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_CARE);
    onCreate(sqLiteDatabase);
  }

  public void deleteTables() {
    SQLiteDatabase db = this.getWritableDatabase();
    // Removes every row but keeps the table, then closes the connection.
    db.execSQL("DELETE FROM " + TABLE_CARE);
    if (db.isOpen()) {
      db.close();
    }
  }

  public void closeDatabase() {
    SQLiteDatabase db = this.getWritableDatabase();
    if (db.isOpen()) {
      db.close();
    }
  }

  public UserStatistics getUserStatistics(String selectedDate) {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "SELECT * FROM " + TABLE_CARE;
    // A null date returns every row, newest date first; otherwise only rows whose stored date
    // string equals selectedDate exactly.
    if (selectedDate == null) sql += " ORDER BY date(" + KEY_DATE + ") DESC";
    else sql += " WHERE " + KEY_DATE + "=?";

    UserStatistics userStatistics = new UserStatistics();
    Cursor cursor = db.rawQuery(sql, selectedDate == null ? null : new String[]{selectedDate});
    if (cursor.moveToFirst()) {
      do {
        String date = cursor.getString(cursor.getColumnIndex(KEY_DATE));
        int mode = cursor.getInt(cursor.getColumnIndex(KEY_MODE));
        long careTime = cursor.getLong(cursor.getColumnIndex(KEY_CARE_TIME));
        long wrongPoseTime = cursor.getLong(cursor.getColumnIndex(KEY_WRONG_POSE_TIME));

        userStatistics.add(date, mode, careTime, wrongPoseTime);
      } while (cursor.moveToNext());
    }
    cursor.close();
    return userStatistics;
  }

  /**
   * Adds careTime to an existing row's care_time (stored 120 plus 30 gives 150); otherwise inserts
   * a row with that care time. The result is the row count from update, or the new row id from
   * insert (-1 if the insert fails). It is synchronized so the lookup and the write don't
   * interleave with another synchronized call on this helper.
   */
  public synchronized long insertOrUpdateCareTime(String date, int mode, long careTime) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(KEY_DATE, date);

    UserStatistics.Row existRow = getUserStatisticsRow(date, mode);
    long id;
    if (existRow != null) {
      values.put(KEY_CARE_TIME, existRow.getCareTime() + careTime);
      // Mode stays in the WHERE clause rather than in the values, so only the date and the summed
      // time are rewritten.
      id = db.update(TABLE_CARE, values, KEY_DATE + "=? AND " + KEY_MODE + "=?",
          new String[]{date, String.valueOf(mode)});
    } else {
      values.put(KEY_MODE, mode);
      values.put(KEY_CARE_TIME, careTime);
      id = db.insert(TABLE_CARE, null, values);
    }
    return id;
  }

  /**
   * Same lookup-then-add flow as insertOrUpdateCareTime, applied to wrong_pose_time.
   */
  public synchronized long insertOrUpdateWrongPoseTime(String date, int mode, long poseTime) {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    values.put(KEY_DATE, date);

    UserStatistics.Row existRow = getUserStatisticsRow(date, mode);
    long id;
    if (existRow != null) {
      values.put(KEY_WRONG_POSE_TIME, existRow.getWrongPoseTime() + poseTime);
      id = db.update(TABLE_CARE, values, KEY_DATE + "=? AND " + KEY_MODE + "=?", new String[]{date, String.valueOf(mode)});
    } else {
      values.put(KEY_MODE, mode);
      values.put(KEY_WRONG_POSE_TIME, poseTime);
      id = db.insert(TABLE_CARE, null, values);
    }
    return id;
  }


  private synchronized UserStatistics.Row getUserStatisticsRow(String date, int mode) {
    SQLiteDatabase db = this.getReadableDatabase();
    String sql = "select * from " + TABLE_CARE +
        " where " + KEY_DATE + "=? and " + KEY_MODE + "=?";

    Cursor cursor = db.rawQuery(sql, new String[]{date, String.valueOf(mode)});
    // Only the first matching row is read; null means no row has this date and mode.
    if (cursor.moveToFirst()) {
      long careTime = cursor.getLong(cursor.getColumnIndex(KEY_CARE_TIME));
      long wrongPoseTime = cursor.getLong(cursor.getColumnIndex(KEY_WRONG_POSE_TIME));
      cursor.close();
      return new UserStatistics.Row(careTime, wrongPoseTime);
    }
    cursor.close();
    return null;
  }
}
