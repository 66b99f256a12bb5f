/*
 * Copies a route's ten string extras from the starting intent into one Bundle under ARG_ names,
 * and hands that bundle to three fragments, each shown by its own action bar tab. The static
 * addTab is also used by RouteSearchOutputTransit. Selecting a tab swaps its fragment into the
 * activity's content view.
 */
package com.ellalin.bmtctransit;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

/**
 * Details of one route, sent as extras by every route search: basic info, bus stops and timings,
 * one action bar tab each.
 */
public class RouteSearchOutput extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		Bundle args = new Bundle();
		args.putString("ARG_ORIGIN", intent.getStringExtra("ORIGIN_SQL"));
		args.putString("ARG_DEST", intent.getStringExtra("DEST_SQL"));
		args.putString("ARG_ROUTENO", intent.getStringExtra("ROUTENO_SQL"));
		args.putString("ARG_JOURNEYTIME", intent.getStringExtra("JOURNEYTIME_SQL"));
		args.putString("ARG_JOURNEYDIST", intent.getStringExtra("JOURNEYDIST_SQL"));
		// Extra keys are case-sensitive, so a sender must put this value and ARRIVEORIGIN under
		// the lowercase _sql suffix exactly as written here.
		args.putString("ARG_DEPARTORIGIN", intent.getStringExtra("DEPARTORIGIN_sql"));
		args.putString("ARG_ARRIVEDEST", intent.getStringExtra("ARRIVEDEST_SQL"));
		args.putString("ARG_DEPARTDEST", intent.getStringExtra("DEPARTDEST_SQL"));
		args.putString("ARG_ARRIVEORIGIN", intent.getStringExtra("ARRIVEORIGIN_sql"));
		args.putString("ARG_SERVICETYPE", intent.getStringExtra("SERVICETYPE_SQL"));
		// All three fragments get the same Bundle instance. The first tab added becomes the
		// selected one, so the basic info page is shown on start.
		addTab(this, R.string.route_search_basic_info, new PageRouteSearchBasicInfo(), args);
		addTab(this, R.string.route_search_bus_stops, new PageRouteSearchBusStops(), args);
		addTab(this, R.string.route_search_timings, new PageRouteSearchTimings(), args);
	}

	/** Adds a tab that shows page, with args as its arguments, in place of the activity's content. */
	static void addTab(Activity activity, int title, final Fragment page, Bundle args) {
		page.setArguments(args);
		ActionBar bar = activity.getActionBar();
		// Tabs only appear in tab navigation mode, so the mode is set on each call before the tab
		// is added; repeating it is harmless.
		bar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		bar.addTab(bar.newTab().setText(title).setTabListener(new ActionBar.TabListener() {
			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				// replace keeps only the selected tab's fragment in the content view. The
				// framework commits ft after this callback, so no commit call is made here.
				ft.replace(android.R.id.content, page);
			}

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
			}
		}));
	}
}
