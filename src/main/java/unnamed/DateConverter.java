/*
 * Converts between a Calendar and a serial date in both directions; toSerial only forwards to
 * toSerialDate. toSerialDate adds one from day 60 onward for the counted leap day, and
 * fromSerialDate takes it off again above 60.
 */
package unnamed;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Converts between calendars and spreadsheet serial dates in the 1900 date system. The whole part
 * counts days from 1899-12-31 (day 1 is 1900-01-01) and the fraction is the time of day. The system
 * counts a 29 February 1900 as day 60, so every later day is one higher than its distance from
 * 1899-12-31, and day 60 reads back as 1900-03-01.
 */
public final class DateConverter {
    private static final LocalDate BASE = LocalDate.of(1899, 12, 31);
    private static final long MILLIS_PER_DAY = 86400000L;

    private DateConverter() {
    }

    /**
     * Returns the serial date of the calendar's local date and time.
     */
    public static double toSerialDate(Calendar calendar) {
        // The instant is read in the calendar's own time zone, so the serial reflects the
        // wall-clock date and time that the calendar holds.
        LocalDateTime time = LocalDateTime.ofInstant(calendar.toInstant(), calendar.getTimeZone().toZoneId());
        long days = ChronoUnit.DAYS.between(BASE, time.toLocalDate());
        if (days >= 60) {
            days++;
        }
        // The fraction is the nanoseconds of the day divided by the nanoseconds in a day, so 06:00
        // adds 0.25.
        return days + time.toLocalTime().toNanoOfDay() / (MILLIS_PER_DAY * 1e6);
    }

    public static double toSerial(Calendar calendar) {
        return toSerialDate(calendar);
    }

    /**
     * Returns a calendar in the default time zone, rounded to the millisecond.
     */
    public static Calendar fromSerialDate(double serial) {
        long millis = Math.round(serial * MILLIS_PER_DAY);
        long days = Math.floorDiv(millis, MILLIS_PER_DAY);
        if (days > 60) {
            days--;
        }
        // Example: serial 61.5 gives 61 days, lowered to 60, plus 12 hours, which is noon on the
        // day that serial 60 gives; negative serials round down to earlier days.
        LocalDateTime time = BASE.atStartOfDay().plusDays(days).plus(Math.floorMod(millis, MILLIS_PER_DAY), ChronoUnit.MILLIS);
        return GregorianCalendar.from(time.atZone(ZoneId.systemDefault()));
    }
}
