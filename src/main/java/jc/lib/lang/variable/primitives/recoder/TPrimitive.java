package jc.lib.lang.variable.primitives.recoder;

/**
 * Stands for the primitive and its box in the template {@link jc.lib.lang.variable.primitives.JcUTPrimitive}:
 * an immutable number holding a double. Every zero result is the {@link #NULL} instance itself.
 */
public final class TPrimitive {

	public static final TPrimitive NULL = new TPrimitive(0);

	private final double mValue;

	private TPrimitive(double pValue) {
		mValue = pValue;
	}

	private static TPrimitive _of(double pValue) {
		// -0.0 == 0 holds as well, so a negative zero also becomes NULL and loses its sign. NaN
		// does not.
		return pValue == 0 ? NULL : new TPrimitive(pValue);
	}

	/** @throws NumberFormatException on text that is no number */
	public static TPrimitive parse(String pText) {
		return _of(Double.parseDouble(pText));
	}

	/** Boxing: the same value. */
	public static TPrimitive valueOf(TPrimitive pValue) {
		return pValue;
	}

	/** Unboxing: the same value. */
	public TPrimitive toValue() {
		return this;
	}

	public TPrimitive _plus_(TPrimitive pOther) {
		return _of(mValue + pOther.mValue);
	}

	public TPrimitive _minus_(TPrimitive pOther) {
		return _of(mValue - pOther.mValue);
	}

	public TPrimitive _mod_(TPrimitive pOther) {
		// Java's % takes the dividend's sign: -7 mod 3 gives -1.
		return _of(mValue % pOther.mValue);
	}

	public boolean _lt_(TPrimitive pOther) {
		return mValue < pOther.mValue;
	}

	public boolean _gt_(TPrimitive pOther) {
		return mValue > pOther.mValue;
	}

	@Override
	public String toString() {
		return String.valueOf(mValue);
	}
}
