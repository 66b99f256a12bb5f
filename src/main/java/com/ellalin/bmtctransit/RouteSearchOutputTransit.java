package com.ellalin.bmtctransit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Details of both legs of a transit trip, sent by PageTripPlannerTransit as _FIRST and _SECOND
 * extras: basic info and bus stops, one action bar tab each.
 */
public class RouteSearchOutputTransit extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle args = new Bundle();
		for (String leg : new String[] {"_FIRST", "_SECOND"}) {
			args.putString("ARG_ORIGIN" + leg, intent.getStringExtra("ORIGIN_SQL" + leg));
			args.putString("ARG_DEST" + leg, intent.getStringExtra("DEST_SQL" + leg));
			args.putString("ARG_ROUTENO" + leg, intent.getStringExtra("ROUTENO_SQL" + leg));
			args.putString("ARG_JOURNEYTIME" + leg, intent.getStringExtra("JOURNEYTIME_SQL" + leg));
			args.putString("ARG_JOURNEYDIST" + leg, intent.getStringExtra("JOURNEYDIST_SQL" + leg));
			args.putString("ARG_SERVICETYPE" + leg, intent.getStringExtra("SERVICETYPE_SQL" + leg));
		}
		RouteSearchOutput.addTab(this, R.string.route_search_basic_info, new PageRouteSearchBasicInfoTransit(), args);
		RouteSearchOutput.addTab(this, R.string.route_search_bus_stops, new PageRouteSearchBusStopsTransit(), args);
	}
}
