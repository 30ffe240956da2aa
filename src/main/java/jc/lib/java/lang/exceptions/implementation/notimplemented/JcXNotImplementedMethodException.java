package jc.lib.java.lang.exceptions.implementation.notimplemented;

/**
 * Thrown by a method that is deliberately not implemented.
 */
public class JcXNotImplementedMethodException extends UnsupportedOperationException {
	/**
	 * Exceptions are Serializable, hence the explicit version id.
	 */
	private static final long serialVersionUID = 1L;
}
