package jc.lib.lang.date;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Date formats and calendar-day arithmetic.
 */
public class JcUDate {

	public static final SimpleDateFormat	SCIENTIFIC_DATE		= new SimpleDateFormat("yyyy-MM-dd");
	public static final SimpleDateFormat	GERMAN_DATE_FORMAT	= new SimpleDateFormat("dd.MM.yyyy");

	/**
	 * Tries each known format on the trimmed text and returns the first date parsed; pDefault if
	 * none parses or the text is null.
	 */
	public static Date tryParseAll(String pText, Date pDefault) {
		if (pText == null) return pDefault;
		final String text = pText.trim();
		// Order matters: the first format that parses any prefix of the text wins.
		for (final SimpleDateFormat format : new SimpleDateFormat[] { SCIENTIFIC_DATE, GERMAN_DATE_FORMAT }) {
			// This overload returns null on failure instead of throwing ParseException.
			final Date date = format.parse(text, new ParsePosition(0));
			if (date != null) return date;
		}
		return pDefault;
	}

	/**
	 * Whole calendar days from p1 to p2, negative if p2 is earlier; daylight saving changes count
	 * no extra day.
	 */
	public static int getDaysBetween(Date p1, Date p2) {
		// Both dates are taken in the system default zone, and the day count is cut to int.
		return (int) ChronoUnit.DAYS.between(_toLocalDate(p1), _toLocalDate(p2));
	}

	public static Date addDays(Date pDate, int pDays) {
		final Calendar c = Calendar.getInstance();
		c.setTime(pDate);
		// Calendar adds calendar days, so the time of day stays across a daylight saving change.
		c.add(Calendar.DATE, pDays);
		return c.getTime();
	}

	private static LocalDate _toLocalDate(Date pDate) {
		return pDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
	}
}
