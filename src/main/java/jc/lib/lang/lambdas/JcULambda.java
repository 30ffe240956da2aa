/*
 * Holds a one-argument lambda type whose run returns nothing.
 */
package jc.lib.lang.lambdas;

/**
 * Lambda types.
 */
public class JcULambda {

	@FunctionalInterface
	public interface JcLambda_T<T> {
		void run(T pParam);
	}
}
