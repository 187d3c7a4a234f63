package com.zalnotix.drtrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * Checks the rules that the ids of {@link R} rest on, for every constant.
 */
public class RTest {
	/**
	 * Every id is 0x7f, its class's type byte, then the entry; each class has
	 * its own byte, and no two names of one class share an id.
	 */
	@Test
	public void idsFollowTheTypeRule() throws Exception {
		Class<?>[] classes = { R.attr.class, R.drawable.class, R.layout.class,
				R.xml.class, R.dimen.class, R.color.class, R.string.class,
				R.style.class, R.id.class };
		Set<Integer> types = new HashSet<Integer>();
		for (Class<?> c : classes) {
			Field[] fields = c.getFields();
			// The type is the top 16 bits, 0x7f plus the type byte, taken from the first field;
			// 0x7f040002 gives 0x7f04. A class with no fields fails here.
			int type = fields[0].getInt(null) >>> 16;
			assertTrue(c + " shares its type byte", types.add(type));
			Set<Integer> ids = new HashSet<Integer>();
			for (Field f : fields) {
				int id = f.getInt(null);
				assertEquals(f.toString(), 0x7f, id >>> 24);
				assertEquals(f.toString(), type, id >>> 16);
				assertTrue(f + " repeats an id", ids.add(id));
			}
		}
	}

	/**
	 * Each index constant points at the attribute that it names in its view's
	 * array.
	 */
	@Test
	public void styleableIndexesNameTheirAttributes() throws Exception {
		for (Field f : R.styleable.class.getFields()) {
			// The int[] fields are the views' arrays, not indexes.
			if (f.getType() != int.class) {
				continue;
			}
			String name = f.getName();
			int[] view = null;
			int cut = name.length();
			// Prefixes are tried longest first, so a view name may itself hold underscores.
			while (view == null && (cut = name.lastIndexOf('_', cut - 1)) > 0) {
				try {
					view = (int[]) R.styleable.class.getField(name.substring(0, cut)).get(null);
				} catch (NoSuchFieldException e) {
					// a shorter prefix may name the view
				}
			}
			assertNotNull(name + " names no view", view);
			// All text after the view prefix is the attribute name, underscores included.
			String attr = name.substring(cut + 1);
			assertEquals(name, R.attr.class.getField(attr).getInt(null), view[f.getInt(null)]);
		}
	}
}
