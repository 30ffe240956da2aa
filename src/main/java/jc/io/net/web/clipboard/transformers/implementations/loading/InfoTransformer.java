/*
 * Replaces each "[info]" in the section text with a listing of every registered transformer. Each
 * entry takes one tab-indented line showing its matching processes and implementation name.
 */
package jc.io.net.web.clipboard.transformers.implementations.loading;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.Transformers;
import jc.io.net.web.clipboard.transformers.interfaces.ILoadTransformer;
import jc.io.net.web.clipboard.transformers.interfaces.ITransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;

public class InfoTransformer implements ILoadTransformer {
	
	
	@Override
	public TransformedText transform(TextSection pSection) {
		String text = pSection.toString();
		
		final StringBuilder sb = new StringBuilder();
		// Reads the registry at transform time, so the listing shows the current entries, in
		// HashMap order.
		for (final ITransformer t : Transformers.getAllTransformers())
			sb.append("	" + t.getMatchingProcesses() + "	" + t.getImplementationName() + "\n");
		
		return new TransformedText(text.replace("[info]", sb.toString()));
	}
	
	
}
