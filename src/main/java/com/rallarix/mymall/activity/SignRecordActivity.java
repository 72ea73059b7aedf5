/*
 * Lists the sign-in dates passed in the record extra, in reverse array order, so the last entry
 * shows first.
 */
package com.rallarix.mymall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rallarix.mymall.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到记录: the days the user signed in, newest first, from the "record" extra (the JSON array of
 * dates that /user/sign answers under "record").
 */
public class SignRecordActivity extends MyBaseActivity implements View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign_record);
		findViewById(R.id.back).setOnClickListener(this);
		((ListView) findViewById(R.id.listview)).setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, days(getIntent().getStringExtra("record"))));
	}

	/**
	 * Builds the display list from JSON array text, reading the array back to front; null or empty
	 * text gives an empty list. For example, ["a","b","c"] yields c, b, a.
	 */
	static List<String> days(String record) {
		List<String> days = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(record == null || record.isEmpty() ? "[]" : record);
			for (int i = array.length() - 1; i >= 0; i--) {
				days.add(array.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return days;
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click closes the screen.
		finish();
	}
}
