/*
 * Converts between yyyy-MM-dd strings and Date values, and formats second counts for display. The
 * display is either localized unit words or a zero-padded clock whose leading zeros and colons are
 * greyed. Each call builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package solsatro.util;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import solsatro.main.R;

public class TimeUtil {
	private static final String TAG = "TimeUtil";

    public static final String DATE_PATTERN = "yyyy-MM-dd";

    public static String convertMonthAndDayFormatToString(String date) {
        DateFormat dtFormat = new SimpleDateFormat(DATE_PATTERN);
        DateFormat calFormat;

        Date d;
        String monthAndDay = "";
        try {
            d = dtFormat.parse(date);
            // English locales get day-first output, and every other language gets the month-first
            // pattern with a literal suffix. A parse failure is printed and the initial empty
            // value is returned.
            if (Locale.getDefault().getLanguage().equals("en")) {
                calFormat = new SimpleDateFormat("d MMM");
                monthAndDay = calFormat.format(d); // 22 Aug
            } else {
                calFormat = new SimpleDateFormat("MMM d일");
                monthAndDay = calFormat.format(d); // 8월 22일
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return monthAndDay;
    }

    public static Date convertDate(String date) {
        DateFormat dtFormat = new SimpleDateFormat(DATE_PATTERN);
        Date d;
        try {
            d = dtFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input falls back to the current date and time rather than null.
            d = new Date();
        }
        return d;
    }

    private static String convertFormatString(Date date) {
        SimpleDateFormat dtFormat = new SimpleDateFormat(DATE_PATTERN);
        return dtFormat.format(date);
    }

    public static String getTodayFormatString() {
        return convertFormatString(new Date());
    }

    public static String getLocaleTimeFromSec(Context context, long timeStamp){
        String timerFormat = "";
        // Each unit is derived from total seconds, e.g. 3725 gives hour 1, minute (3725-3600)/60 =
        // 2 and second 5. Zero hours or minutes are left out, while seconds are always printed.
        long hour = timeStamp / 3600;
        if (hour > 0) {
            timerFormat = timerFormat + hour + context.getString(R.string.hour) + " ";
        }

        long minute = (timeStamp - (hour*60*60)) / 60;
        if (minute > 0) {
            timerFormat = timerFormat + minute + context.getString(R.string.minute) + " ";
        }

        long second = timeStamp % 60;
        if (second >= 0) {
            timerFormat = timerFormat + second + context.getString(R.string.second);
        }

        return timerFormat;
    }

    public static Spannable getTimerFormatAsString(Context context, long timeStamp){
        String timerFormat = "";
        long hour = timeStamp / 3600;
        if (hour > 0) {
            // Hours appear only when nonzero and are padded to two digits, while minutes and
            // seconds always show. So 3725 gives "01:02:05" and 65 gives "01:05".
            timerFormat = timerFormat + ((hour < 10) ? "0" + hour : hour) + ":";
        }

        long minute = (timeStamp - (hour*60*60)) / 60;
        if (minute > 0) {
            timerFormat = timerFormat + ((minute < 10) ? "0" + minute : minute) + ":";
        } else {
            timerFormat += "00" + ":";
        }

        long second = timeStamp % 60;
        if (second < 10) {
            timerFormat += "0" + String.valueOf(second);
        } else {
            timerFormat += String.valueOf(second);
        }

        // 첫 번째 0이 아닌 숫자 위치 (앞쪽 0과 ':'은 회색 처리)
        int numPos = -1;

        // For "00:05" the first nonzero digit is at index 4, so "00:0" is greyed. "00:00" has no
        // nonzero digit, which leaves numPos at -1 and greys the whole string.
        for (int i = 0, li = timerFormat.length(); i < li; i++) {
            int c = timerFormat.charAt(i);
            // '0' and ':' are skipped, so this finds the first nonzero digit.
            if (c > '0' && c <= '9') {
                numPos = i;
                break;
            }
        }

        Spannable spanTimerFormat = new SpannableString(timerFormat);
        ForegroundColorSpan fg1 = new ForegroundColorSpan(Color.parseColor("#c5c5c5"));
        spanTimerFormat.setSpan(fg1, 0, (numPos < 0) ? timerFormat.length() : numPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanTimerFormat;
    }

    public static String getTimeString(Context context, int time) {
        // Under a minute it shows seconds, otherwise whole minutes with the remainder truncated,
        // so 125 gives 2 plus the minutes label.
        return (time < 60) ? (time % 60) + context.getString(R.string.secs) : (time / 60) + context.getString(R.string.mins);
    }
	
}
