package com.ellalin.bmtctransit;

import android.app.Fragment;

/**
 * Shows the routes with one change between the From and To stops that PageTripPlanner sends.
 */
public class TripPlannerSearchOutputTransit extends TripPlannerSearchOutputDirect {

	@Override
	protected Fragment newPage() {
		return new PageTripPlannerTransit();
	}
}
