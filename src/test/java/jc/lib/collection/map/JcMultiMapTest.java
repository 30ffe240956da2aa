/*
 * Exercises JcMultiMap as a map from each key to a list of values: adding, reading, removing,
 * toString and a serialization round trip.
 */
package jc.lib.collection.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

class JcMultiMapTest {

	@Test
	void keepsSeveralValuesPerKey() throws Exception {
		final JcMultiMap<String, String> map = new JcMultiMap<>(true);
		map.put("Smith", "Alice");
		map.put("Smith", "Bob");
		// putUnique adds nothing here, as Bob is already under Smith.
		map.putUnique("Smith", "Bob");
		map.putAll("Jones", "Eve", "Frank");

		assertEquals(List.of("Alice", "Bob"), map.getValues("Smith"));
		assertEquals("Eve", map.getFirstValue("Jones"));
		assertNull(map.getFirstValue("Brown"));
		assertEquals(Set.of(), map.getUniqueValues("Brown"));
		// The expected orders list Jones before Smith, though Smith was filled first.
		assertEquals(List.of("Eve", "Frank", "Alice", "Bob"), map.getAllValues());
		// getItemCount counts values (4); size counts keys (2).
		assertEquals(4, map.getItemCount());
		assertEquals(2, map.size());
		assertEquals("Jones: [Eve, Frank]\nSmith: [Alice, Bob]", map.toString());
		assertTrue(map.containsValue("Frank"));

		map.removeItem("Smith", "Alice");
		map.removeKey("Jones");
		assertEquals("Smith: [Bob]", map.toString());
		// get is expected to throw; values are read through getValues and the other getters.
		assertThrows(UnsupportedOperationException.class, () -> map.get("Smith"));

		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
			out.writeObject(map);
		}
		@SuppressWarnings("unchecked")
		final JcMultiMap<String, String> copy = (JcMultiMap<String, String>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// The deserialized copy must still accept new keys.
		copy.put("Brown", "Dan");
		assertEquals("Brown: [Dan]\nSmith: [Bob]", copy.toString());
	}
}
