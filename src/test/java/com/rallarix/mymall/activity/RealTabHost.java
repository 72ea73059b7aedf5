package com.rallarix.mymall.activity;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow keeps the tabs in a list of its own and shows no Intent content; this one
 * lets TabHost and TabSpec run as on a device. A device's LocalActivityManager starts an embedded activity
 * through ActivityThread.startActivityNow, which Robolectric can't run: here it starts through an
 * ActivityController, created while its host is created and resumed once the host dispatches resume.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(LocalActivityManager.class)
	public static class EmbeddedActivities {
		private final Map<String, ActivityController<? extends Activity>> started = new LinkedHashMap<>();
		private boolean resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			if (!started.containsKey(id)) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				started.put(id, Robolectric.buildActivity(type, intent).create());
				if (resumed) {
					started.get(id).start().resume();
				}
			}
			return started.get(id).get().getWindow();
		}

		@Implementation
		protected void dispatchResume() {
			for (ActivityController<? extends Activity> child : started.values()) {
				child.start().resume();
			}
			resumed = true;
		}
	}
}
