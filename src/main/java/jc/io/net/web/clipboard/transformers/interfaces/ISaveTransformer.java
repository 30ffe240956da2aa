/*
 * Marks a transformer as applying only to the SAVE process; any other process value, including
 * null, yields false.
 */
package jc.io.net.web.clipboard.transformers.interfaces;

import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;

public interface ISaveTransformer extends ITransformer {
	@Override
	public default boolean matchesProcess(ETransformationProcess pProcess) {
		if (pProcess == ETransformationProcess.SAVE)
			return true;
		return false;
	}
}
