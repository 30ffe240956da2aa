/*
 * Checks the clipboard transformer registry and the transformers end to end. Lookup is by process
 * and name, with NullTransformer as the fallback; debt lists are normalised and totalled on SAVE;
 * dates, HTML link lists and the transformer listing are produced on LOAD. Every case goes through
 * transform, which wraps the body in a section whose name and title both equal the transformer
 * name.
 */
package jc.io.net.web.clipboard.transformers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Date;

import org.junit.jupiter.api.Test;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;
import jc.io.net.web.clipboard.transformers.implementations.NullTransformer;
import jc.io.net.web.clipboard.transformers.implementations.saving.DebtTransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;

class TransformersTest {

	private static TransformedText transform(ETransformationProcess pProcess, String pName, String pBody) {
		return Transformers.getMatchingTransformer(pProcess, pName).transform(new TextSection(pName, pName, pBody));
	}

	/** The section body of a SAVE result: the text between its title line and the last line end. */
	private static String saveBody(String pName, String pBody) {
		final String text = transform(ETransformationProcess.SAVE, pName, pBody).Text;
		// Cuts off the title and its line end (name length + 1 characters) and the final
		// character; for name D and Text "D\nx\n" it gives "x".
		return text.substring(pName.length() + 1, text.length() - 1);
	}

	@Test
	void registryPicksByNameAndProcess() {
		assertInstanceOf(DebtTransformer.class, Transformers.getMatchingTransformer(ETransformationProcess.SAVE, "DebtTransformer"));
		// A name registered only for SAVE falls back to NullTransformer on LOAD, as unknown and
		// null names do.
		assertInstanceOf(NullTransformer.class, Transformers.getMatchingTransformer(ETransformationProcess.LOAD, "DebtTransformer"));
		assertInstanceOf(NullTransformer.class, Transformers.getMatchingTransformer(ETransformationProcess.LOAD, "Unknown"));
		assertInstanceOf(NullTransformer.class, Transformers.getMatchingTransformer(ETransformationProcess.SAVE, null));

		final TextSection section = new TextSection("Notes", "Notes", "a\nb");
		// NullTransformer returns the section as written: title line, line end, body; without a
		// title, just the body.
		assertEquals("Notes\na\nb", Transformers.getMatchingTransformer(ETransformationProcess.LOAD, "Unknown").transform(section).Text);
		assertEquals("a\nb", Transformers.getMatchingTransformer(ETransformationProcess.SAVE, null).transform(new TextSection(null, null, "a\nb")).Text);
	}

	@Test
	void debtLinesAreNormalisedAndTotalledPerBlock() {
		// The cab line has no date, so the expected output carries today's date in the
		// transformer's format.
		final String today = DebtTransformer.DATE_FORMAT.format(new Date());
		final String body = "Friends:\n5 2026-01-02 beer\n- 2.25 2026-01-03 pizza\n-1 cab\nTOTAL: old\n\nWork:\n10 2026-02-01 lunch\nTOTAL:";
		// Each block runs up to a blank line: 5 - 2.25 - 1 = 1.75 and 10. An existing TOTAL line
		// is rewritten with the sum, and each entry becomes sign column, tab, two decimals, tab,
		// date, tab, text.
		assertEquals("Friends:\n"
				+ "  \t5.00\t2026-01-02\tbeer\n"
				+ " -\t2.25\t2026-01-03\tpizza\n"
				+ " -\t1.00\t" + today + "\tcab\n"
				+ "TOTAL:\t1.75\n"
				+ "\n"
				+ "Work:\n"
				+ "  \t10.00\t2026-02-01\tlunch\n"
				+ "TOTAL:\t10.00", saveBody("DebtTransformer", body));
	}

	@Test
	void debtFractionDigitsAreCents() {
		// Dot and comma are both read as decimal marks: 1.50 + 1.05 - 0.50 = 2.05.
		assertEquals("  \t1.50\t2026-01-01\ta\n  \t1.05\t2026-01-01\tb\n -\t0.50\t2026-01-01\tc\nTOTAL:\t2.05",
				saveBody("DebtTransformer", "1.5 2026-01-01 a\n1,05 2026-01-01 b\n-0.5 2026-01-01 c\nTOTAL:"));
	}

	@Test
	void debtErrorMarkerLineIsReplacedAndSkipped() {
		final String marked = saveBody("DebtTransformer", "5 2026-01-02 beer\nfive 2026-01-03 oops\nTOTAL:");
		// The unparsable amount yields one marker line naming NumberFormatException instead of an
		// ERROR: line.
		assertEquals(1, countLinesStartingWith(marked, DebtTransformer.ERROR_MARKER), marked);
		assertEquals(0, countLinesStartingWith(marked, "ERROR:"), marked);
		assertTrue(marked.contains("NumberFormatException"), marked);

		// Saving the marked text again must not add a second marker.
		assertEquals(1, countLinesStartingWith(saveBody("DebtTransformer", marked), DebtTransformer.ERROR_MARKER));

		final String fixed = saveBody("DebtTransformer", marked.replace("five", "5"));
		// With five as 5 the sum is 5 + 5 = 10.00, and one marker line is still expected.
		assertTrue(fixed.contains("TOTAL:\t10.00"), fixed);
		assertEquals(1, countLinesStartingWith(fixed, DebtTransformer.ERROR_MARKER), fixed);
	}

	private static long countLinesStartingWith(String pText, String pStart) {
		return Arrays.stream(pText.split("\n")).filter(l -> l.startsWith(pStart)).count();
	}

	@Test
	void pregnancyListsIntervalsAndAverage() {
		final String text = transform(ETransformationProcess.LOAD, "PregnancyTransformer", "2026-01-01\nnote\n29.01.2026\n 2026-02-28 \n").Text;
		// Dates in either format are read and trimmed, the note line is skipped, and dates are
		// shown as dd.MM.yyyy; gaps of 28 and 30 days average 29.
		assertTrue(text.startsWith("PregnancyTransformer\n01.01.2026\t+28d\n29.01.2026\t+30d\n28.02.2026\n\nDurchschnitt:\t29 Tage\nLetzte 3 Mal:\t29 Tage\n"), text);

		final String error = transform(ETransformationProcess.LOAD, "PregnancyTransformer", "no date").Text;
		assertTrue(error.startsWith("PregnancyTransformer\nERROR: "), error);
	}

	@Test
	void linksAreListedByLineEscapedAndScriptsDisarmed() {
		final String body = "Search: https://example.org/?q=a&b='1'\nnothing\nBad: javascript://x%0Aalert(1)";
		final TransformedText result = transform(ETransformationProcess.LOAD, "LinksTransformer", body);
		assertTrue(result.Prefix.contains("<li value='2'><a target='_blank' href='https://example.org/?q=a&amp;b=&#39;1&#39;'>Search</a></li>"), result.Prefix);
		// A javascript URL keeps its label but gets href '#'.
		assertTrue(result.Prefix.contains("<li value='4'><a target='_blank' href='#'>Bad</a></li>"), result.Prefix);
		// The link list goes to Prefix; Text stays the section as written.
		assertEquals("LinksTransformer\n" + body, result.Text);
	}

	@Test
	void infoListsTheRegisteredTransformers() {
		final String text = transform(ETransformationProcess.LOAD, "InfoTransformer", "before\n[info]after").Text;
		assertTrue(text.startsWith("InfoTransformer\nbefore\n"), text);
		assertTrue(text.contains("\tLOAD\tLinksTransformer\n"), text);
		assertTrue(text.contains("\tSAVE\tDebtTransformer\n"), text);
		assertTrue(text.endsWith("\nafter"), text);
		// The [info] marker is replaced by the listing, whose lines hold tab, process, tab, name.
		assertFalse(text.contains("[info]"), text);
	}
}
