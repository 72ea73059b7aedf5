package com.a.a;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.common.prefs.SpUtils;
import com.common.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The gesture lock writes its keys through one prefs helper and reads them through others. */
@RunWith(RobolectricTestRunner.class)
public class PrefsHelpersTest {

	@Test
	public void gestureLockKeysWrittenByOneHelperAreReadByTheOthers() {
		Context context = RuntimeEnvironment.getApplication();
		d.a(context, "errCoreLockPWDKey", 3);
		d.a(context, "NumCoreLockPWDKey", "0125");
		SpUtils.put(context, "trueCoreLockPWDKey", true);

		assertEquals(3, PreferenceUtils.get(context, "errCoreLockPWDKey", Integer.valueOf(0)));
		assertEquals("0125", PreferenceUtils.get(context, "NumCoreLockPWDKey", ""));
		assertEquals(true, com.app.prefs.PrefsUtil.get(context, "trueCoreLockPWDKey", false));
		assertEquals("", d.b(context, "tmCoreLockPWDKey", ""));

		com.common.prefs.PrefsUtil.put(context, "trueCoreLockPWDKey", Boolean.valueOf(false));
		assertEquals(false, d.b(context, "trueCoreLockPWDKey", true));
	}
}
