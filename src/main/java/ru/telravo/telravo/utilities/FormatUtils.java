/*
 * Formats the current date and converts date-time strings between a few fixed layouts, picked by
 * the integer format codes declared at the top. Parsing never goes through the SimpleDateFormat
 * fields. convertDataFormat and the get* helpers cut fixed character positions out of the string.
 * When a piece is missing or not numeric, they fall back to a caller default or to the current
 * time. The shared static formatters only produce output. hoursAgo, msDiffer and monthDiffer
 * rebuild Calendar values from the sliced fields to measure gaps between two times.
 */
package ru.telravo.telravo.utilities;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class FormatUtils {
    //Dots format "11"
    public static final int FORMAT_DOTS_DDMMYYYY = 11;
    /**
     * In each code the tens digit picks the separator and field order: 1 is dotted day-first, 2 is
     * dashed year-first and 3 is dashed day-first. A units digit of 2 adds the time.
     */
    public static final int FORMAT_DOTS_DDMMYYYYHHMMSS = 12;

    //Dash format "21"
    public static final int FORMAT_DASH_YYYYMMDD = 21;
    public static final int FORMAT_DASH_YYYYMMDDHHMMSS = 22;
    public static final int FORMAT_DASH_DDMMYYYY = 31;
    public static final int FORMAT_DASH_DDMMYYYYHHMMSS = 32;

    //Formaters
    public static SimpleDateFormat formatDotsFirstDayOfMonth = new SimpleDateFormat("01.MM.yyyy", Locale.ENGLISH);
    /**
     * All of these formatters except formatMonthNameYear use Locale.ENGLISH, so their output does
     * not depend on the device locale. formatDotsFirstDayOfMonth, above, prints the digits 01
     * literally in place of the day, because digits are not pattern letters.
     */
    public static SimpleDateFormat formatDots = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
    public static SimpleDateFormat formatDotsWithTime = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss", Locale.ENGLISH);
    public static SimpleDateFormat formatDash = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    public static SimpleDateFormat formatDashWithTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    public static SimpleDateFormat formatDash_DDMMYYYY = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    public static SimpleDateFormat formatDash_DDMMYYYY_WithTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Uses the device default locale, and LLLL is the stand-alone full month name, so the month
     * name follows the user's language.
     */
    public static SimpleDateFormat formatMonthNameYear = new SimpleDateFormat("LLLL yyyy");

    //get current date time first day of month
    public static String getCurrentFirstDayOfMonth(int dateTimeFormat) {
        Date currentDate = new Date();
        String currentDateString;

        // Both branches use the same formatter, so every code returns the current month and year
        // in dotted form with the day shown as 01.
        switch (dateTimeFormat) {
            case (FORMAT_DOTS_DDMMYYYY):
                currentDateString = formatDotsFirstDayOfMonth.format(currentDate);
                break;
            default:
                currentDateString = formatDotsFirstDayOfMonth.format(currentDate);
                break;
        }

        return currentDateString;
    }

    //get current date time
    public static String getCurrentDay(int dateTimeFormat) {
        Date currentDate = new Date();
        String currentDateString;

        // Only codes 11 and 22 have their own case. Any other code, including 12, 21, 31 and 32,
        // gets the dotted date without time.
        switch (dateTimeFormat) {
            case (FORMAT_DOTS_DDMMYYYY):
                currentDateString = formatDots.format(currentDate);
                break;
            case (FORMAT_DASH_YYYYMMDDHHMMSS):
                currentDateString = formatDashWithTime.format(currentDate);
                break;
            default:
                currentDateString = formatDots.format(currentDate);
                break;
        }
        return currentDateString;
    }

    //Convert date string from one format to another
    public static String convertDataFormat(String dateTimeString, int dateTimeFormatFrom, int dateTimeFormatTo) {
        //set parameters
        int year;
        int month;
        int day;
        int hour;
        int minute;
        int second;

        // getInstance gives the current local time, and its fields seed every part that the source
        // string does not supply.
        Calendar c = Calendar.getInstance();

        //значения по умолчанию для случая, если строка содержит неправильные данные
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DATE);
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        second = c.get(Calendar.SECOND);

        //собираем данные из строки и записываем их в виде int
        try {
            switch (dateTimeFormatFrom) {
                case FORMAT_DOTS_DDMMYYYY: //dot format
                    // For dd.MM.yyyy the day is at 0-1, the month at 3-4 and the year at 6-9.
                    // Calendar months are zero-based, so a month field of 03 becomes index 2.
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    month = Integer.parseInt(dateTimeString.substring(3, 5)) - 1;
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    // Time fields are zeroed so that a date-only source converts to midnight
                    // rather than to the current time of day.
                    hour = 0;
                    minute = 0;
                    second = 0;
                    break;
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    // For yyyy-MM-dd HH:mm:ss the year is at 0-3, month 5-6, day 8-9, hour 11-12,
                    // minute 14-15 and second 17-18.
                    year = Integer.parseInt(dateTimeString.substring(0, 4));
                    month = Integer.parseInt(dateTimeString.substring(5, 7)) - 1;
                    day = Integer.parseInt(dateTimeString.substring(8, 10));
                    hour = Integer.parseInt(dateTimeString.substring(11, 13));
                    minute = Integer.parseInt(dateTimeString.substring(14, 16));
                    second = Integer.parseInt(dateTimeString.substring(17, 19));
                    break;
                case FORMAT_DASH_DDMMYYYY: //dash ddmmyyyy format
                    // The separator positions are skipped, not checked, so any single separator
                    // character is accepted in every case.
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    month = Integer.parseInt(dateTimeString.substring(3, 5)) - 1;
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    hour = 0;
                    minute = 0;
                    second = 0;
                    break;
                // Codes 12, 21 and 32 reach this branch, so the result is the current time
                // truncated to the second.
                default: //other formats keep the default values
                    break;
            }
            // Calendar is lenient by default, so out-of-range fields roll over instead of failing.
            // For example, day 32 in month index 0 becomes the first day of month index 1.
            c.set(year, month, day, hour, minute, second);
            // set(year, ..., second) leaves the milliseconds that getInstance filled in, so they
            // are cleared here to keep the instant on a whole second.
            c.set(Calendar.MILLISECOND, 0);
        } catch (Exception e) {
            // A null or too-short string (StringIndexOutOfBoundsException) or non-digit text
            // (NumberFormatException) discards the parsed values and falls back to the full
            // current time.
            c = Calendar.getInstance();
        }

        String dateOut;

        // Only 11, 21, 22 and 31 have output cases. 12, 32 and any unknown code produce the dotted
        // date without time.
        switch (dateTimeFormatTo) {
            case (FORMAT_DOTS_DDMMYYYY): // "11"
                dateOut = formatDots.format(c.getTime());
                break;

            case (FORMAT_DASH_YYYYMMDD): //Dash date format "21"
                dateOut = formatDash.format(c.getTime());
                break;

            case (FORMAT_DASH_YYYYMMDDHHMMSS): //Dash date extended format "22"
                dateOut = formatDashWithTime.format(c.getTime());
                break;

            case (FORMAT_DASH_DDMMYYYY): //Dash ddmmyyyy format "31"
                dateOut = formatDash_DDMMYYYY.format(c.getTime());
                break;

            default: //Dots format "11"
                dateOut = formatDots.format(c.getTime());
                break;
        }

        return dateOut;
    }

    //get last 12 month array with current month
    public static ArrayAdapter<String> getLast12MonthsArray(Context context) {
        //create new adapter
        ArrayAdapter<String> adapterMonth = new ArrayAdapter<>(context, android.R.layout.select_dialog_singlechoice);

        //Get current date
        Calendar c = Calendar.getInstance();
        // Pinning the day to 1 before stepping back means each month step lands on a day that
        // exists in every month, so the day is never adjusted.
        c.set(Calendar.DATE, 1); //start of month
        Date currentDate = c.getTime();

        //fill adapter
        adapterMonth.add(formatMonthNameYear.format(currentDate));
        // Starting at 1 adds eleven earlier months after the current one, giving twelve rows
        // newest first. If the current month is March, the last row is April of the previous year.
        for (int i = 1; i < 12; i++) {
            c.add(Calendar.MONTH, -1);
            Date tempDate = c.getTime();
            adapterMonth.add(formatMonthNameYear.format(tempDate));
        }

        return adapterMonth;
    }

    /**
     * Returns the month as written, 1 to 12, not the zero-based Calendar index. The callers in
     * this class subtract 1 themselves. A null, short or non-numeric string returns defaultMonth.
     */
    public static int getMonth(String dateTimeString, int dateTimeFormat, int defaultMonth) {
        int month;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DOTS_DDMMYYYY: //dot format
                    month = Integer.parseInt(dateTimeString.substring(3, 5));
                    break;
                case FORMAT_DOTS_DDMMYYYYHHMMSS: //dot format extended "12"
                    month = Integer.parseInt(dateTimeString.substring(3, 5));
                    break;
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    // Only the year-first layout keeps the month at 5-6. Every day-first layout,
                    // dotted or dashed, has it at 3-4.
                    month = Integer.parseInt(dateTimeString.substring(5, 7));
                    break;
                case FORMAT_DASH_DDMMYYYY: //dash ddmmyyyy format
                    month = Integer.parseInt(dateTimeString.substring(3, 5));
                    break;
                case FORMAT_DASH_DDMMYYYYHHMMSS: //dash ddmmyyyy extended format
                    month = Integer.parseInt(dateTimeString.substring(3, 5));
                    break;
                // Unlisted codes, including 21, are read with the day-first positions.
                default: //Dots format "11"
                    month = Integer.parseInt(dateTimeString.substring(3, 5));
                    break;
            }
            return month;
        } catch (Exception e) {
            return defaultMonth;
        }
    }

    /**
     * Reads the four-digit year at 0-3 for code 22 and at 6-9 for every other code, and returns
     * defaultYear on any exception.
     */
    public static int getYear(String dateTimeString, int dateTimeFormat, int defaultYear) {
        int year;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DOTS_DDMMYYYY: //dot format
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    break;
                case FORMAT_DOTS_DDMMYYYYHHMMSS: //dot format extended "12"
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    break;
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    year = Integer.parseInt(dateTimeString.substring(0, 4));
                    break;
                case FORMAT_DASH_DDMMYYYY: //dash ddmmyyyy format
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    break;
                case FORMAT_DASH_DDMMYYYYHHMMSS: //dash ddmmyyyy extended format
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    break;
                default: //Dots format "11"
                    year = Integer.parseInt(dateTimeString.substring(6, 10));
                    break;
            }
            return year;
        } catch (Exception e) {
            return defaultYear;
        }
    }

    /**
     * The day is at 8-9 for code 22 and at 0-1 otherwise. The value is not range-checked.
     */
    public static int getDay(String dateTimeString, int dateTimeFormat, int defaultDay) {
        int day;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DOTS_DDMMYYYY: //dot format
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    break;
                case FORMAT_DOTS_DDMMYYYYHHMMSS: //dot format extended "12"
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    break;
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    day = Integer.parseInt(dateTimeString.substring(8, 10));
                    break;
                case FORMAT_DASH_DDMMYYYY: //dash ddmmyyyy format
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    break;
                case FORMAT_DASH_DDMMYYYYHHMMSS: //dash ddmmyyyy extended format
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    break;
                default: //Dots format "11"
                    day = Integer.parseInt(dateTimeString.substring(0, 2));
                    break;
            }
            return day;
        } catch (Exception e) {
            return defaultDay;
        }
    }

    /**
     * Both branches read 11-12. That position fits every layout with time, because each date part
     * is ten characters followed by one space. A date-only string is too short, so defaultHour is
     * returned.
     */
    public static int getHour(String dateTimeString, int dateTimeFormat, int defaultHour) {
        int hour;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    hour = Integer.parseInt(dateTimeString.substring(11, 13));
                    break;
                default: //Dots format "11"
                    hour = Integer.parseInt(dateTimeString.substring(11, 13));
                    break;
            }
            return hour;
        } catch (Exception e) {
            return defaultHour;
        }
    }

    /**
     * Same scheme as getHour, reading positions 14-15.
     */
    public static int getMinute(String dateTimeString, int dateTimeFormat, int defaultMinute) {
        int minute;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    minute = Integer.parseInt(dateTimeString.substring(14, 16));
                    break;
                default: //Dots format "11"
                    minute = Integer.parseInt(dateTimeString.substring(14, 16));
                    break;
            }
            return minute;
        } catch (Exception e) {
            return defaultMinute;
        }
    }

    /**
     * Reads 17-18, so the string must be at least 19 characters or defaultSecond is returned.
     */
    public static int getSecond(String dateTimeString, int dateTimeFormat, int defaultSecond) {
        int second;
        try {
            switch (dateTimeFormat) {
                case FORMAT_DASH_YYYYMMDDHHMMSS: //dashes extended format "22"
                    second = Integer.parseInt(dateTimeString.substring(17, 19));
                    break;
                default: //Dots format "11"
                    second = Integer.parseInt(dateTimeString.substring(17, 19));
                    break;
            }
            return second;
        } catch (Exception e) {
            return defaultSecond;
        }
    }

    //считаем разница в часах между ними
    public static long hoursAgo(String currentDateString, int dateTimeFormat) {
        // Returns whole hours from the parsed time to now: positive for a past time, negative for
        // a future one.
        long hours = 0;
        try {
            //Создаем дату
            Calendar calendarNow = Calendar.getInstance();
            // Cloning now makes the minutes, seconds and milliseconds equal on both sides, so only
            // the year, month, day and hour from the string affect the difference.
            Calendar calendarFromString = (Calendar) calendarNow.clone();
            // Each field has its own fallback: an unreadable year becomes 2017, the month 1 (index
            // 0 after subtracting), the day 1 and the hour 0.
            calendarFromString.set(Calendar.YEAR, getYear(currentDateString, dateTimeFormat, 2017));
            calendarFromString.set(Calendar.MONTH, getMonth(currentDateString, dateTimeFormat, 1) - 1);
            calendarFromString.set(Calendar.DAY_OF_MONTH, getDay(currentDateString, dateTimeFormat, 1));
            calendarFromString.set(Calendar.HOUR_OF_DAY, getHour(currentDateString, dateTimeFormat, 0));

            //Сравниваем и выясняем разницу
            long timeDifference = calendarNow.getTimeInMillis() - calendarFromString.getTimeInMillis();
            // Because the minutes match, the quotient is exact except across a daylight-saving
            // shift. A string at hour 9 read at 14:40 on the same day gives 5.
            hours = timeDifference / (1000 * 60 * 60);
        } catch (Exception e) {
            //ignored
        }

        return hours;
    }

    //считаем разницу в миллисекундах между ними
    public static long msDiffer(String currentDateString, String monthBeforeDateString, int dateTimeFormat) {
        // Returns the second string's instant minus the first's, in milliseconds, so the result is
        // positive when monthBeforeDateString is later.
        long ms = 0;

        try {
            //Создаем дату
            Calendar calendarNow = Calendar.getInstance();
            // Every field down to milliseconds is overwritten, so the current time from
            // getInstance does not affect the result; only the time zone comes from it.
            calendarNow.set(Calendar.YEAR, getYear(currentDateString, dateTimeFormat, 2017));
            calendarNow.set(Calendar.MONTH, getMonth(currentDateString, dateTimeFormat, 1) - 1);
            calendarNow.set(Calendar.DAY_OF_MONTH, getDay(currentDateString, dateTimeFormat, 1));
            calendarNow.set(Calendar.HOUR_OF_DAY, getHour(currentDateString, dateTimeFormat, 0));
            calendarNow.set(Calendar.MINUTE, getMinute(currentDateString, dateTimeFormat, 0));
            calendarNow.set(Calendar.SECOND, getSecond(currentDateString, dateTimeFormat, 0));
            calendarNow.set(Calendar.MILLISECOND, 0);

            Calendar calendarFromString = Calendar.getInstance();
            calendarFromString.set(Calendar.YEAR, getYear(monthBeforeDateString, dateTimeFormat, 2017));
            calendarFromString.set(Calendar.MONTH, getMonth(monthBeforeDateString, dateTimeFormat, 1) - 1);
            calendarFromString.set(Calendar.DAY_OF_MONTH, getDay(monthBeforeDateString, dateTimeFormat, 1));
            calendarFromString.set(Calendar.HOUR_OF_DAY, getHour(monthBeforeDateString, dateTimeFormat, 0));
            calendarFromString.set(Calendar.MINUTE, getMinute(monthBeforeDateString, dateTimeFormat, 0));
            calendarFromString.set(Calendar.SECOND, getSecond(monthBeforeDateString, dateTimeFormat, 0));
            calendarFromString.set(Calendar.MILLISECOND, 0);

            //Сравниваем и выясняем разницу
            ms = calendarFromString.getTimeInMillis() - calendarNow.getTimeInMillis();
        } catch (Exception e) {
            //ignored
        }

        return ms;
    }

    //считаем разницу в месяцах: вторая дата минус первая
    public static long monthDiffer(String currentDateString, String monthBeforeDateString, int dateTimeFormat) {
        // Counts calendar-month steps from the first string to the second and ignores day and
        // time. Month 11 of one year to month 2 of the next gives (2 - 1) - 10 + 12 = 3.
        long month;
        try {
            //Высчитываем разность данных
            int yearNow = getYear(currentDateString, dateTimeFormat, 2017);
            int monthNow = getMonth(currentDateString, dateTimeFormat, 1) - 1;
            int yearBefore = getYear(monthBeforeDateString, dateTimeFormat, 2017);
            // monthBefore stays 1-based and is reduced inside the formula, so both months are
            // zero-based when they are subtracted.
            int monthBefore = getMonth(monthBeforeDateString, dateTimeFormat, 1);
            month = ((monthBefore - 1) - monthNow + (12 * (yearBefore - yearNow)));
        } catch (Exception e) {
            //ignored
            month = 0;
        }

        return month;
    }

}
