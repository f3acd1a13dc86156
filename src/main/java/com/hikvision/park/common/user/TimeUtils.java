/*
 * Parses a yyyy-MM-dd date, adds monthNum months and steps back one day, giving the end of a
 * period. For example, the 15th plus one month gives the 14th of the next month. Unparseable input
 * returns an empty string.
 */
package com.hikvision.park.common.user;

import com.hikvision.common.util.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {
    public static String shiftDateString(String date, int monthNum) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            return "";
        }
        // Adding months clamps to the last day of a shorter month before the one day is
        // subtracted.
        calendar.add(Calendar.MONTH, monthNum);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date = DateUtils.formatDate(calendar.getTimeInMillis());
        return date;
    }
}
