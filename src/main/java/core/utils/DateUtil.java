/*
 * Builds calendars, parses and formats dates with SimpleDateFormat, and computes ages in whole
 * years. Everything uses Locale.US, so digits and month names do not change with the device
 * language. Parsing for conversion and for validation is strict: out-of-range fields are rejected
 * rather than rolled over.
 */
package core.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static Calendar getCalendar()
    {
        return Calendar.getInstance(Locale.US);
    }

    public static Calendar getCalendar(Date d)
    {
        Calendar c = Calendar.getInstance(Locale.US);
        c.setTime(d);
        return c;
    }

    public static Date stringToDate(String dateString, String format) throws ParseException
    {
        SimpleDateFormat dtFormat = new SimpleDateFormat(format, Locale.US);
        // Strict mode: day 31 in a 30-day month throws ParseException instead of rolling into the
        // next month.
        dtFormat.setLenient(false);
        return dtFormat.parse(dateString);
    }

    public static String dateToString(Date date, String format)
    {
        SimpleDateFormat dtFormat = new SimpleDateFormat(format, Locale.US);
        return dtFormat.format(date);
    }

    public static boolean isDateValid(String date, String format)
    {
        if (date == null)
            return false;

        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setLenient(false);
        // parse(String) need not consume the whole text, so a valid prefix followed by extra
        // characters still counts as valid.
        try {
            /* parsing the date to check the validity */
            dateFormat.parse(date);
        } catch (ParseException e) {
            return false;
        }
        return true;
    }

    public static boolean isIsoDateValid(String date)	{
        // Uses the same pattern as getIsoDate, so strings produced there pass this check.
        return isDateValid(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public static String getIsoDate(){
        return getDate("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    public static String getDate(String pattern){
        // Formatted in the device's default time zone, which the Z part of the ISO pattern records
        // as an offset such as +0000.
        Date date = new Date();
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        return f.format(date);
    }

    public static int getAge(Date dateOfBirth)
    {
        // birth holds the birth date and current holds the present date.
        Calendar birth = getCalendar(dateOfBirth);
        Calendar current = getCalendar(new Date());

        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One is subtracted when this year's birthday is still ahead: born in month 10, now month
        // 3, years 30 apart, gives 29; the same month with a later birth day also subtracts one.
        if (birth.get(Calendar.MONTH) > current.get(Calendar.MONTH)
                || (birth.get(Calendar.MONTH) == current.get(Calendar.MONTH) && birth.get(Calendar.DAY_OF_MONTH) > current.get(Calendar.DAY_OF_MONTH)))
        {
            age--;
        }
        return age;
    }

    public static int getAge(String dateOfBirth, String format) throws ParseException
    {
        // Same computation after strict parsing; a bad string throws ParseException before any age
        // is computed.
        Calendar birth = getCalendar(stringToDate(dateOfBirth, format));
        Calendar current = getCalendar(new Date());

        int age = current.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (birth.get(Calendar.MONTH) > current.get(Calendar.MONTH)
                || (birth.get(Calendar.MONTH) == current.get(Calendar.MONTH) && birth.get(Calendar.DAY_OF_MONTH) > current.get(Calendar.DAY_OF_MONTH)))
        {
            age--;
        }
        return age;
    }

}
