/*
 * Keeps one instance of each transformer in a static map keyed by its implementation name, filled
 * once when the class loads. Lookups hand back the registered transformer only when both the name
 * and the process match; otherwise they return a new NullTransformer. getAllTransformers returns a
 * copy of the registered values.
 */
package jc.io.net.web.clipboard.transformers;

import java.util.ArrayList;
import java.util.HashMap;

import jc.io.net.web.clipboard.transformers.enums.ETransformationProcess;
import jc.io.net.web.clipboard.transformers.implementations.NullTransformer;
import jc.io.net.web.clipboard.transformers.implementations.loading.InfoTransformer;
import jc.io.net.web.clipboard.transformers.implementations.loading.LinksTransformer;
import jc.io.net.web.clipboard.transformers.implementations.loading.PregnancyTransformer;
import jc.io.net.web.clipboard.transformers.implementations.saving.DebtTransformer;
import jc.io.net.web.clipboard.transformers.interfaces.ITransformer;

public class Transformers {
	/**
	 * A later entry with the same name replaces the earlier one, because put overwrites.
	 */
	private static final HashMap<String, ITransformer> ALL = new HashMap<>();
	
	
	
	static {
		addTransformer(new PregnancyTransformer());
		addTransformer(new InfoTransformer());
		addTransformer(new LinksTransformer());
		addTransformer(new DebtTransformer());
		addTransformer(new NullTransformer());
	}
	
	private static void addTransformer(ITransformer pTransformer) {
		// NullTransformer reports a null name, which HashMap accepts as a key. A lookup with a
		// null name therefore finds that instance.
		ALL.put(pTransformer.getImplementationName(), pTransformer);
	}
	
	
	public static ITransformer getMatchingTransformer(ETransformationProcess pProcess, String pName) {
		final ITransformer test = ALL.get(pName);
		if (test != null && test.matchesProcess(pProcess))
			return test;
		// A fresh pass-through is returned in place of null, so callers can always call transform
		// on the result.
		return new NullTransformer();
	}
	
	
	public static ArrayList<ITransformer> getAllTransformers() {
		// The result is a copy in HashMap order, which is not fixed. Changing it leaves the
		// registry untouched.
		return new ArrayList<>(ALL.values());
	}
}
