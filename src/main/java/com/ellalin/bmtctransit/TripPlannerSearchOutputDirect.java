/*
 * Passes the From and To extras to a fragment as ARG_ arguments and adds it over the activity's
 * content. Subclasses change which fragment is shown by overriding newPage.
 */
package com.ellalin.bmtctransit;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Shows the direct routes between the From and To stops that PageTripPlanner sends.
 */
public class TripPlannerSearchOutputDirect extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On recreation the fragment manager restores the earlier page, so adding again would
		// stack a second copy on top of it.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putString("ARG_SOURCE_STRING", getIntent().getStringExtra("SOURCE_STRING"));
			args.putString("ARG_DEST_STRING", getIntent().getStringExtra("DEST_STRING"));
			Fragment page = newPage();
			page.setArguments(args);
			getFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		}
	}

	protected Fragment newPage() {
		return new PageTripPlannerDirectInfo();
	}
}
