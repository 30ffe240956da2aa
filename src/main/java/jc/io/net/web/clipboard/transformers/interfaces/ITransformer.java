/*
 * Contract for a transformer that states which transformation processes it takes part in and turns
 * one TextSection into a TransformedText.
 */
package jc.io.net.web.clipboard.transformers.interfaces;

import jc.io.net.web.clipboard.sections.TextSection;
import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;
import jc.io.net.web.clipboard.transformers.logic.TransformedText;

public interface ITransformer {

	public boolean matchesProcess(ETransformationProcess pProcess);

	public TransformedText transform(TextSection pSection);

	public default String getImplementationName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * For a section named "Intro" this returns " * * * Intro * * * " followed by a newline.
	 */
	public default String getTitleLine(TextSection pSection) {
		return new StringBuilder(" * * * ").append(pSection.getName()).append(" * * * ").append("\n").toString();
	}

	/**
	 * Tests each process constant against matchesProcess and joins the matches with spaces; no
	 * match gives an empty string.
	 */
	public default String getMatchingProcesses() {
		StringBuilder sb = new StringBuilder();
		for (ETransformationProcess p : ETransformationProcess.values()) {
			if (matchesProcess(p))
				sb.append(p + " ");
		}
		return sb.toString().trim();
	}
}
