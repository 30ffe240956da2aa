/*
 * Reads dates from the section body, one per line, and reports the sorted unique dates with the
 * day gap to each next date. It adds the average gap over all dates and over the last three gaps.
 * From the last date it steps forward by the rounded recent average until it reaches today. For
 * each projected date it prints a set of dates counted backwards from it and flags whether now
 * falls inside the flagged range. The title is kept as the first line; any thrown error replaces
 * the report with an "ERROR:" line.
 */
package jc.io.net.web.clipboard.transformers.implementations.loading;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeSet;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.interfaces.ILoadTransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcUString;

public class PregnancyTransformer implements ILoadTransformer {
	
	
	@Override
	public TransformedText transform(TextSection pSection) {
		String text = pSection.getBody();
		
		
		String message = "";
		try {
			final String[] lines = JcUString._toLines(text);

			// TreeSet sorts the dates and drops duplicates, so a repeated date adds no zero-day
			// gap.
			final TreeSet<Date> dates = new TreeSet<>();

			for (final String line : lines) {
				// Lines that tryParseAll returns null for are skipped.
				final Date d = JcUDate.tryParseAll(line, null);
				if (d != null)
					dates.add(d);
			}

			final ArrayList<Date> sortedDates = new ArrayList<>(dates);
			final ArrayList<Integer> deltas = new ArrayList<>();

			//Listet ALLE daten vorkommen mit delta/tage seit letztem;
			final StringBuilder sb = new StringBuilder();

			int avgAcc = 0;
			int avgCount = 0;
			{//list all dates and deltas between
				// Stops one short of the end so each step pairs a date with its successor; with a
				// single date no gaps are recorded.
				for (int i = 0; i < sortedDates.size() - 1; i++) {
					final Date date1 = sortedDates.get(i);
					final Date date2 = sortedDates.get(i + 1);
					final int days = JcUDate.getDaysBetween(date1, date2);
					sb.append(JcUDate.GERMAN_DATE_FORMAT.format(date1) + "	+" + days + "d\n");
					avgAcc += days;
					avgCount++;
					deltas.add(days);
				}
				// With no dates at all, get(-1) throws, and the catch below turns that into the
				// error message.
				final Date lastDate = sortedDates.get(sortedDates.size() - 1);
				sb.append(JcUDate.GERMAN_DATE_FORMAT.format(lastDate) + "\n");
			}

			{//avg days between over ALL data
				// With fewer than two dates avgCount is 0, and float division 0/0 gives NaN
				// instead of throwing.
				final float avg = (float) avgAcc / avgCount;
				final DecimalFormat df = new DecimalFormat("#.##");
				sb.append("\n");
				sb.append("Durchschnitt:	" + df.format(avg) + " Tage\n");
			}

			{//avg days between over LAST X deltas
				final int DELTAS = 3;
				avgAcc = 0;
				avgCount = 0;
				// Uses at most the last three gaps. Example: gaps 28, 30, 27, 29 use 30, 27 and
				// 29, average 28.67, rounded to 29 days.
				final int minIndex = Math.max(0, deltas.size() - DELTAS);
				for (int i = minIndex; i < deltas.size(); i++) {
					final Integer d = deltas.get(i);
					avgAcc += d;
					avgCount++;
				}
				final float lastXDeltas = (float) avgAcc / avgCount;
				final int lastXDeltaDays = Math.round(lastXDeltas);
				final DecimalFormat df = new DecimalFormat("#.##");
				// avgCount + 1 counts dates rather than gaps, since three gaps span four dates.
				sb.append("Letzte " + (avgCount + 1) + " Mal:	" + df.format(lastXDeltas) + " Tage\n");

				sb.append("\n");

				{
					final Date now = new Date();
					final ArrayList<Date> futureDates = new ArrayList<>();
					final Calendar c = Calendar.getInstance();
					c.setTime(sortedDates.get(sortedDates.size() - 1));
					// Adds the rounded average until a projected date is no longer before now, so
					// the list ends with the first date on or after now. The lastXDeltaDays > 0
					// guard stops an endless loop when the average rounds to zero.
					while (lastXDeltaDays > 0 && c.getTime().before(now)) {
						c.add(Calendar.DATE, lastXDeltaDays);
						futureDates.add(c.getTime());
					}

					for (final Date menstruation : futureDates) {
						// fertile window is estimated backwards from the expected menstruation
						
						final Date max = JcUDate.addDays(menstruation,-14);
						// Example: a projected date on the 29th gives max on the 15th and
						// secBefore on the 9th. The flagged range runs from the 10th to the 16th,
						// and safeStart is the 17th.
						final Date secBefore = JcUDate.addDays(max,-6);
						final Date dangerStart = JcUDate.addDays(secBefore,1);
						final Date dangerEnd = JcUDate.addDays(max,1);
						final Date safeStart = JcUDate.addDays(dangerEnd,1);
						
						// Inclusive on both ends, comparing full timestamps rather than calendar
						// days.
						final boolean warning = !now.before(dangerStart) && !now.after(dangerEnd);
						{
							sb.append("Sicher bis:	" + JcUDate.GERMAN_DATE_FORMAT.format(secBefore) + "\n");
							sb.append("Gefahr:		" + JcUDate.GERMAN_DATE_FORMAT.format(dangerStart) + "-" + JcUDate.GERMAN_DATE_FORMAT.format(dangerEnd) + "\n");
							sb.append("Max Gefahr:	" +JcUDate.GERMAN_DATE_FORMAT.format(max) + "\n");
							sb.append("Sicher ab:	" + JcUDate.GERMAN_DATE_FORMAT.format(safeStart) + "\n");

							sb.append("Menstruation:	" + JcUDate.GERMAN_DATE_FORMAT.format(menstruation) + "\n");
							sb.append("Status:		" + (warning ? "GEFAHR" : "OK") + "\n");
							sb.append("\n");
						}
					}
				}
			}
			message = sb.toString();
		} catch (final Throwable e) {
			message = "ERROR: " + e;
			e.printStackTrace();
		}

		// Only the title survives from the input; the body is replaced by the report or the error.
		text = pSection.getTitle() + "\n" + message + "\n";
		return new TransformedText(text);
	}
	
	
}
