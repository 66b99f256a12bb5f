/*
 * Binds each Item in the list to an item_view row, copying five of its getters into that row's
 * text views. Rows that the list hands back are reused instead of being inflated again.
 */
package com.ellalin.bmtctransit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One item_view row per route: route number, origin, destination, journey time and distance.
 */
public class ItemAdapter extends ArrayAdapter<Item> {

	public ItemAdapter(Context context, List<Item> items) {
		super(context, R.layout.item_view, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// A recycled row already has the item_view layout, so only a missing row is inflated.
		// Passing parent with false gives the row its layout params without attaching it, because
		// the list attaches rows itself.
		if (row == null) {
			row = LayoutInflater.from(getContext()).inflate(R.layout.item_view, parent, false);
		}
		Item item = getItem(position);
		((TextView) row.findViewById(R.id.textViewBusNumber)).setText(item.getBusNumber());
		((TextView) row.findViewById(R.id.item_titleTextView)).setText(item.getTitle());
		((TextView) row.findViewById(R.id.item_descriptionTextView)).setText(item.getDescription());
		((TextView) row.findViewById(R.id.textViewTime)).setText(item.getTravelTime());
		((TextView) row.findViewById(R.id.textViewDistance)).setText(item.getTravelDistance());
		return row;
	}
}
