package com.ellalin.bmtctransit;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

/**
 * Replaces the route field's suggestions with the route numbers that contain the typed text.
 */
public class CustomAutoCompleteTextChangedListenerRoute implements TextWatcher {

	Context context;

	public CustomAutoCompleteTextChangedListenerRoute(Context context) {
		this.context = context;
	}

	@Override
	public void onTextChanged(CharSequence userInput, int start, int before, int count) {
		PageRoute page = PageRoute.getInstance();
		page.myAdapterRouteNo = new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, page.getItemsRouteFromDb(userInput.toString()));
		page.myAutoCompleteRouteNo.setAdapter(page.myAdapterRouteNo);
		// The field shows its drop-down for the new list once its adapter reports a change.
		page.myAdapterRouteNo.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
