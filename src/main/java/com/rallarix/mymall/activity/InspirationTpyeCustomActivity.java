/*
 * Lists the inspiration labels from /inspirationlabel/select, each with its package count, and
 * opens InspirationSearchActivity with the tapped label's name as the keyword. onCreate wires the
 * list and sends the LABELS request. show parses the result text into two lists kept in the same
 * order, so a row position picks the same label in both.
 */
package com.rallarix.mymall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rallarix.mymall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 灵感集市: the inspiration types (labels, /inspirationlabel/select) with how many packages each
 * holds; a type opens the inspiration search for it (InspirationSearchActivity by keyword).
 */
public class InspirationTpyeCustomActivity extends RequestScreen implements AdapterView.OnItemClickListener {
	/**
	 * Request code passed to request; show does not check what, since it is the only request in
	 * this screen.
	 */
	static final int LABELS = 1;

	/**
	 * Parsed label objects, kept in the same order as the adapter's display strings so onItemClick
	 * can map a row position back to its label.
	 */
	private final List<JSONObject> labels = new ArrayList<JSONObject>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inspiration_type_custom);
		findViewById(R.id.back).setOnClickListener(this);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView list = (ListView) findViewById(R.id.listview);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		request(LABELS, "/inspirationlabel/select", "packageIds", "");
	}

	@Override
	void show(int what, String result) {
		try {
			JSONArray array = new JSONArray(result);
			// Both lists are cleared before refilling, so a repeated response replaces the rows
			// instead of appending them.
			labels.clear();
			adapter.clear();
			for (int i = 0; i < array.length(); i++) {
				JSONObject label = array.getJSONObject(i);
				labels.add(label);
				// Row text is the name followed by the count in full-width parentheses, e.g. a
				// label "A" with packageNum 5 shows as "A（5）".
				adapter.add(label.getString("labelName") + "（" + label.getInt("packageNum") + "）");
			}
		} catch (JSONException e) {
			// A malformed response or a missing field stops parsing; labels added before the error
			// stay listed.
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		JSONObject label = labels.get(position);
		Intent intent = new Intent(this, InspirationSearchActivity.class);
		// optString gives an empty keyword instead of throwing when labelName is absent.
		intent.putExtra("keyword", label.optString("labelName"));
		startActivity(intent);
	}
}
