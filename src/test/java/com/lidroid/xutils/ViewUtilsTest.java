package com.lidroid.xutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {

	public static class InjectedActivity extends Activity {
		@ViewInject(1)
		private TextView title;
		final StringBuilder calls = new StringBuilder();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			LinearLayout root = new LinearLayout(this);
			for (int id = 1; id <= 2; id++) {
				TextView text = new TextView(this);
				text.setId(id);
				root.addView(text);
			}
			ListView list = new ListView(this);
			list.setId(3);
			list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
			root.addView(list);
			setContentView(root);
			ViewUtils.inject(this);
		}

		@OnClick(value = { 1, 2 })
		private void onTextClick(View view) {
			calls.append("click" + view.getId() + ";");
		}

		@OnItemClick(3)
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			calls.append("item" + position + ";");
		}
	}

	@Test
	public void injectSetsFieldsAndWiresClickMethods() {
		InjectedActivity activity = Robolectric.buildActivity(InjectedActivity.class).setup().get();
		assertSame(activity.findViewById(1), activity.title);
		activity.findViewById(2).performClick();
		activity.findViewById(1).performClick();
		ListView list = (ListView) activity.findViewById(3);
		list.performItemClick(null, 1, 1);
		assertEquals("click2;click1;item1;", activity.calls.toString());
	}
}
