package com.ellalin.bmtctransit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Replaces the suggestions of the trip planner field being typed in (From or To) with the bus
 * stops that contain the typed text.
 */
public class CustomAutoCompleteTextChangedListener implements TextWatcher {

	Context context;

	public CustomAutoCompleteTextChangedListener(Context context) {
		this.context = context;
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before, int count) {
		PageTripPlanner page = PageTripPlanner.getInstance();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, page.getItemsFromDb(userInput.toString()));
		// A field hands its own text to its watchers, so the text tells which field is typed in.
		if (userInput == page.myAutoCompleteSource.getText()) {
			page.myAdapterSource = adapter;
			page.myAutoCompleteSource.setAdapter(adapter);
		} else {
			page.myAdapterDest = adapter;
			page.myAutoCompleteDest.setAdapter(adapter);
		}
		// The field shows its drop-down for the new list once its adapter reports a change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
