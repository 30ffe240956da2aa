/*
 * Names the two directions a transformer can serve: saving or loading.
 */
package jc.io.net.web.clipboard.transformers.enums;

public enum ETransformationProcess {
	SAVE, LOAD
}
