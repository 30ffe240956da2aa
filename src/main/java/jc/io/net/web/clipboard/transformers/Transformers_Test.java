package jc.io.net.web.clipboard.transformers;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;

/**Manual test for {@link Transformers}: transforms the section body read from standard input.<br>
 * Arguments: process (SAVE or LOAD) and section name, which is also the section's title line.*/
public class Transformers_Test {
	public static void main(String... pArgs) throws IOException {
		// The first argument must match a constant name exactly, or valueOf throws
		// IllegalArgumentException.
		final ETransformationProcess process = ETransformationProcess.valueOf(pArgs[0]);
		final String name = pArgs[1];
		// Reads standard input to its end, so the input must be closed or piped.
		final String body = new String(System.in.readAllBytes(), StandardCharsets.UTF_8);

		// The name doubles as the title line, as a section written under that name would have it.
		final TransformedText result = Transformers.getMatchingTransformer(process, name).transform(new TextSection(name, name, body));
		// Parts the transformer leaves null are not printed.
		if (result.Prefix != null) System.out.println("Prefix:\n" + result.Prefix);
		if (result.Text != null) System.out.println("Text:\n" + result.Text);
		if (result.Suffix != null) System.out.println("Suffix:\n" + result.Suffix);
	}
}
