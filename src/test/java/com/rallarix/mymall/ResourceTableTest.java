package com.rallarix.mymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hand-written R and the table that aapt builds from res/ must give each resource the same number. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void everyResourceInTheTableHasTheValueThatRHolds() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int found = 0;
		for (Class<?> kind : R.class.getDeclaredClasses()) {
			if (kind.getSimpleName().equals("styleable")) {
				continue;
			}
			for (Field f : kind.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) || f.getType() != int.class) {
					continue;
				}
				int id = f.getInt(null);
				String name;
				try {
					name = res.getResourceEntryName(id);
				} catch (Resources.NotFoundException absent) {
					continue;
				}
				assertEquals(kind.getSimpleName() + " " + Integer.toHexString(id), f.getName(), name);
				assertEquals(kind.getSimpleName(), res.getResourceTypeName(id));
				found++;
			}
		}
		assertTrue("too few resources found: " + found, found > 1000);
	}

	@Test
	public void numericIdsInTheCodeResolveToTheirResources() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		// a Toast of LoginHandler and the tab text of ProductInfoActivity name strings by number
		assertEquals("login_failed", res.getResourceEntryName(2131034373));
		assertTrue(res.getString(2131034426).length() > 0);
		// a colour by number (ProductListAdapter) and the dialog view id by number (UpdateHandler)
		assertEquals("color_fc5475", res.getResourceEntryName(2131165259));
		assertEquals("ok", res.getResourceEntryName(2131099692));
	}
}
