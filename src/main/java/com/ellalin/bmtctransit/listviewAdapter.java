/*
 * Adapts a list of raw HashMap rows to listview_row views. The values under Constant's first,
 * second and third column keys go into the Source, To and Dest text views.
 */
package com.ellalin.bmtctransit;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One listview_row per transit pair: source route, "Transit" and destination route, read from the
 * row's map under the Constant column names.
 */
public class listviewAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<HashMap> list;

	public listviewAdapter(Activity activity, ArrayList<HashMap> list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable key of their own, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(R.layout.listview_row, parent, false);
		}
		// Values are cast to String, so each map must hold a String or null under those keys, or
		// the cast throws.
		HashMap map = list.get(position);
		((TextView) row.findViewById(R.id.Source)).setText((String) map.get(Constant.FIRST_COLUMN));
		((TextView) row.findViewById(R.id.To)).setText((String) map.get(Constant.SECOND_COLUMN));
		((TextView) row.findViewById(R.id.Dest)).setText((String) map.get(Constant.THIRD_COLUMN));
		return row;
	}
}
