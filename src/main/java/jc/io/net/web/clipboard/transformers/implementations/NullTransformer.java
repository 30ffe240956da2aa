/*
 * Pass-through transformer: it returns the section's full text unchanged with an empty title line,
 * and it claims both processes, so the registry can fall back to it for any lookup.
 */
package jc.io.net.web.clipboard.transformers.implementations;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;
import jc.io.net.web.clipboard.transformers.interfaces.ITransformer;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;

public class NullTransformer implements ITransformer {
	
	
	@Override
	public String getImplementationName() {
		// With a null name, the registry stores this under the null key.
		return null;
	}
	
	
	@Override
	public String getTitleLine(TextSection pSection) {
		return "";
	}
	
	
	@Override
	public TransformedText transform(TextSection pSection) {
		return new TransformedText(pSection.toString());
	}
	
	
	@Override
	public boolean matchesProcess(ETransformationProcess pProcess) {
		// Accepts both enum values; a null process gives false.
		if (pProcess == ETransformationProcess.LOAD || pProcess == ETransformationProcess.SAVE)
			return true;
		return false;
	}
	
	
}
