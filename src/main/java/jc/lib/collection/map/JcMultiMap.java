/*
 * Maps each key to a collection of values, kept in a backing map whose per-key collections a
 * replaceable supplier creates on first insertion, ArrayList by default. Every insert method goes
 * through getListFor, so a key exists as soon as any put touches it, even with no values. Size,
 * keySet and iteration work on keys or per-key collections, while getItemCount and getAllValues
 * span every value. The get, entrySet, values, putAll of a map and two-argument remove methods
 * throw instead of working.
 */
package jc.lib.collection.map;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Supplier;

import jc.lib.container.collection.list.array.JcArrayList;
import jc.lib.container.iterable.JcUIterable;
import jc.lib.java.lang.exceptions.implementation.notimplemented.JcXNotImplementedMethodException;
import jc.lib.lang.string.JcUStringBuilder;

public class JcMultiMap<K, V> implements Iterable<Collection<V>>, Serializable, Map<K, V> {

	private static final long						serialVersionUID	= -5957723898350358328L;
	/**
	 * Backing store; getValues hands out these collections directly, so changes made through them
	 * show in the map.
	 */
	private final Map<K, Collection<V>>				mMap;
	/**
	 * Makes new per-key collections and is only consulted when a key has no collection yet.
	 */
	private Supplier<Collection<V>>					mCollectionCreationLambda;

	public JcMultiMap(Map<K, Collection<V>> pBackingMap) {
		// The intersection cast makes the default lambda serializable, so this field can be
		// written along with the map.
		this.mCollectionCreationLambda = (Supplier<Collection<V>> & Serializable) () -> new ArrayList<>();
		this.mMap = pBackingMap;
	}

	/**
	 * true selects a TreeMap, which orders keys naturally and rejects a null key; false selects a
	 * HashMap.
	 */
	public JcMultiMap(boolean pTreeBackingMap) {
		this(pTreeBackingMap ? new TreeMap<>() : new HashMap<>());
	}

	public JcMultiMap() {
		this(false);
	}

	/**
	 * Affects only keys created afterwards; a HashSet supplier, for example, would make repeated
	 * put calls for one key keep a single copy.
	 */
	public void setCollectionCreationLambda(Supplier<Collection<V>> pCollectionCreationLambda) {
		this.mCollectionCreationLambda = pCollectionCreationLambda;
	}

	/**
	 * Fetches the key's collection, creating and storing an empty one when absent, so the key
	 * exists from then on.
	 */
	@SuppressWarnings("boxing")
	private Collection<V> getListFor(K pKey) {
		Collection<V> list = this.mMap.get(pKey);
		if (list == null) {
			list = this.mCollectionCreationLambda.get();
			this.mMap.put(pKey, list);
		}
		return list;
	}

	/**
	 * Always appends, duplicates included, and returns null instead of any previous value.
	 */
	@Override
	public V put(K pKey, V pValue) {
		final Collection<V> list = getListFor(pKey);
		list.add(pValue);
		return null;
	}

	/**
	 * Adds only if the key's collection holds no equal value; an absent key is still created.
	 */
	@SuppressWarnings("boxing")
	public V putUnique(K pKey, V pValue) {
		final Collection<V> list = getListFor(pKey);
		if (!list.contains(pValue)) {
			list.add(pValue);
		}
		return null;
	}

	@SuppressWarnings("boxing")
	public V putAll(K pKey, Iterable<V> pValues) {
		final Collection<V> list = getListFor(pKey);
		for (final V v : pValues) {
			list.add(v);
		}
		return null;
	}

	/**
	 * A null array or no arguments still registers the key with an empty collection.
	 */
	public V putAll(K pKey, V... pValues) {
		final Collection<V> list = getListFor(pKey);
		if (pValues != null)
			for (final V v : pValues) {
				list.add(v);
			}

		return null;
	}

	/**
	 * Returns null for an unknown key, unlike getUniqueValues, which returns an empty set.
	 */
	public Collection<V> getValues(K pKey) {
		return this.mMap.get(pKey);
	}

	public HashSet<V> getUniqueValues(K pKey) {
		final Collection<V> list = this.mMap.get(pKey);
		if (list == null) return new HashSet<>();
		return new HashSet<>(list);
	}

	/**
	 * Null when the key is absent or its collection is empty.
	 */
	public V getFirstValue(K pKey) {
		final Collection<V> list = getValues(pKey);
		if (list == null || list.size() < 1) return null;
		return JcUIterable._getFirst(list);
	}

	public Set<K> getAllKeys() {
		return this.mMap.keySet();
	}

	/**
	 * Flattens all collections into one new list, following the backing map's key order.
	 */
	public JcArrayList<V> getAllValues() {
		final JcArrayList<V> ret = new JcArrayList<>();
		for (final Collection<V> list : this.mMap.values()) {
			ret.addItems(list);
		}
		return ret;
	}

	public void removeAllItems() {
		this.mMap.clear();
	}

	/**
	 * Iterates the per-key collections, not single values or entries.
	 */
	@Override
	public Iterator<Collection<V>> iterator() {
		return this.mMap.values().iterator();
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder();
		for (final K key : this.mMap.keySet()) {
			sb.append(key + ": [");
			final Collection<V> values = getValues(key);
			sb.append(JcUStringBuilder.buildFromIterable(", ", values));
			sb.append("]\n");
		}
		// Drops the final newline; an empty map yields an empty string.
		if (sb.length() > 1) {
			sb.setLength(sb.length() - 1);
		}
		return sb.toString();
	}

	/**
	 * Counts values rather than keys: for main's data size gives 5 while this gives 13.
	 */
	public int getItemCount() {
		int counter = 0;
		for (final Collection<V> list : this.mMap.values()) {
			counter += list.size();
		}
		return counter;
	}

	public void removeKey(K pKey) {
		this.mMap.remove(pKey);
	}

	/**
	 * Removes a single matching element; the key stays even if its collection becomes empty.
	 */
	public void removeItem(K pKey, V pItem) {
		final Collection<V> values = this.mMap.get(pKey);
		if (values != null) {
			values.remove(pItem);
		}
	}

	@Override
	public void clear() {
		this.mMap.clear();
	}

	@Override
	@Deprecated
	public Set<java.util.Map.Entry<K, V>> entrySet() {
		throw new JcXNotImplementedMethodException();
	}

	@Override
	@Deprecated
	public V get(Object pKey) {
		throw new JcXNotImplementedMethodException();
	}

	@Override
	public boolean isEmpty() {
		return this.mMap.isEmpty();
	}

	@Override
	public Set<K> keySet() {
		return this.mMap.keySet();
	}

	@Override
	@Deprecated
	public void putAll(Map<? extends K, ? extends V> pMap) {
		throw new JcXNotImplementedMethodException();
	}

	/**
	 * Drops the key together with all its values and returns null.
	 */
	@Override
	public V remove(Object pKey) {
		this.mMap.remove(pKey);
		return null;
	}

	@Override
	public int size() {
		return this.mMap.size();
	}

	@Override
	@Deprecated
	public Collection<V> values() {
		throw new JcXNotImplementedMethodException();
	}

	@Override
	public boolean containsKey(Object pKey) {
		return this.mMap.containsKey(pKey);
	}

	/**
	 * Linear scan over every value; a null pValue throws NullPointerException once any value is
	 * reached.
	 */
	@Override
	public boolean containsValue(Object pValue) {
		for (final Collection<V> collection : this.mMap.values()) {
			for (final V v : collection) {
				if (pValue.equals(v)) return true;
			}
		}
		return false;
	}

	@SuppressWarnings("boxing")
	public static void main(String[] args) {
		final JcMultiMap<String, String> map = new JcMultiMap<>();
		map.put("Smith", "Alice");
		map.put("Smith", "Bob");
		map.put("Smith", "Carol");
		map.put("Smith", "Dave");
		map.put("Jones", "Eve");
		map.put("Jones", "Frank");
		map.put("Brown", "Grace");
		map.put("Brown", "Heidi");
		map.put("", "Ivan");
		map.put("", "Judy");

		// The default HashMap backing accepts the null key, so these three values share one entry.
		map.put(null, "Mallory");
		map.put(null, "Oscar");
		map.put(null, "Peggy");

		for (final String key : map.getAllKeys()) {
			final Collection<String> values = map.getValues(key);
			System.out.println("Key: " + key + " (" + values.size() + ")");
			for (final String value : values) {
				System.out.println("\t" + value);
			}
		}
		System.out.println("Done.");
	}

	@Override
	@Deprecated
	public boolean remove(Object key, Object value) {
		throw new JcXNotImplementedMethodException();
	}

}
