/*
 * Runs the trip planner page as a user would. plan fills From and To, clicks the Direct or Transit
 * radio button and presses Search, and the tests then open the result activity that was started.
 * Transit results come from background work, so transitPairs waits until the list gets an adapter
 * or the no-transit notice shows. The tests cover suggestions, input checks, the direct route list
 * with its tap-through, the transit pair with both legs' info and stops, and a database failure.
 */
package com.ellalin.bmtctransit;

import static com.ellalin.bmtctransit.MainActivityTest.items;
import static com.ellalin.bmtctransit.MainActivityTest.launch;
import static com.ellalin.bmtctransit.MainActivityTest.nextStarted;
import static com.ellalin.bmtctransit.MainActivityTest.openNext;
import static com.ellalin.bmtctransit.MainActivityTest.page;
import static com.ellalin.bmtctransit.MainActivityTest.tapRow;
import static com.ellalin.bmtctransit.MainActivityTest.waitFor;
import static com.ellalin.bmtctransit.RouteSearchTest.suggestions;
import static com.ellalin.bmtctransit.RouteSearchTest.tab;
import static com.ellalin.bmtctransit.RouteSearchTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

/** The trip planner page: stop suggestions, and direct and transit searches between two stops. */
@RunWith(RobolectricTestRunner.class)
public class TripPlannerTest {

	/** Fills From and To, picks Direct or Transit, presses Search and returns the planner's view. */
	static View plan(View planner, String from, String to, int choice) {
		((TextView) planner.findViewById(R.id.myautocompleteSource)).setText(from);
		((TextView) planner.findViewById(R.id.myautocompleteDest)).setText(to);
		// choice is the id of the Direct or Transit radio button. It is clicked before Search so
		// the search sees it.
		planner.findViewById(choice).performClick();
		planner.findViewById(R.id.searchTrip).performClick();
		return planner;
	}

	static View planner() throws Exception {
		return page(launch(), 1).getView();
	}

	static ListView transitPairs(String from, String to) throws Exception {
		plan(planner(), from, to, R.id.radioTransit);
		Activity output = openNext(TripPlannerSearchOutputTransit.class);
		final ListView pairs = (ListView) output.findViewById(R.id.listView2);
		final View noTransit = output.findViewById(R.id.textViewNoTransit);
		// Either outcome ends the wait: an adapter when pairs were found, or the visible notice
		// when none were.
		waitFor(() -> pairs.getAdapter() != null || noTransit.getVisibility() == View.VISIBLE);
		return pairs;
	}

	@Test
	public void fromAndToSuggestTheStopsThatContainTheTypedText() throws Exception {
		View planner = planner();
		AutoCompleteTextView from = (AutoCompleteTextView) planner.findViewById(R.id.myautocompleteSource);
		AutoCompleteTextView to = (AutoCompleteTextView) planner.findViewById(R.id.myautocompleteDest);
		from.setText("ma");
		to.setText("hebb");
		// "ma" matches inside a name and regardless of case, as K R Market and Majestic (KBS)
		// show.
		assertEquals(Arrays.asList("K R Market", "Majestic (KBS)", "Marathahalli"), suggestions(from));
		assertEquals(Arrays.asList("Hebbal"), suggestions(to));
	}

	@Test
	public void directSearchListsTheRoutesServingBothStopsAndOpensTheTappedOne() throws Exception {
		plan(planner(), "Majestic (KBS)", "Whitefield", R.id.radioDirect);
		Activity output = openNext(TripPlannerSearchOutputDirect.class);
		// The From label holds only "Majestic " with its trailing space, not the full stop name
		// that was typed.
		assertEquals("Majestic ", text(output.findViewById(android.R.id.content), R.id.textViewFrom));
		ListView routes = (ListView) output.findViewById(R.id.listView1);
		assertEquals(Arrays.asList("335E"), items(routes));

		tapRow(routes, 0);
		Intent details = nextStarted(RouteSearchOutput.class);
		assertEquals("335E", details.getStringExtra("ROUTENO_SQL"));
		assertEquals("Whitefield", details.getStringExtra("DEST_SQL"));
	}

	@Test
	public void directSearchNeedsTwoDifferentStopsAndSaysWhenOnlyTransitServesThem() throws Exception {
		View planner = planner();
		// A blank To is refused, and so is a To that equals From apart from case and surrounding
		// spaces; neither starts an activity.
		plan(planner, "Hebbal", " ", R.id.radioDirect);
		assertEquals("Enter Both From and To !!!", ShadowToast.getTextOfLatestToast());
		plan(planner, "Hebbal", "hebbal ", R.id.radioDirect);
		assertEquals("Source and Destination cannot be same!", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		plan(planner, "Banashankari", "Marathahalli", R.id.radioDirect);
		Activity output = openNext(TripPlannerSearchOutputDirect.class);
		// With no direct route, the list holds one line pointing to transit instead of being
		// empty.
		assertEquals(Arrays.asList("There is No Direct route. Check Transit"), items((ListView) output.findViewById(R.id.listView1)));
	}

	@Test
	public void transitSearchListsThePairAndOpensItsSourceThenDestinationRoute() throws Exception {
		// The single pair's row map uses the keys Source, Transit and Destination, with the
		// literal "Transit" in the middle.
		ListView pairs = transitPairs("Banashankari", "Marathahalli");
		HashMap<String, String> pair = new HashMap<String, String>();
		pair.put("Source", "201");
		pair.put("Transit", "Transit");
		pair.put("Destination", "500D");
		assertEquals(1, pairs.getCount());
		assertEquals(pair, pairs.getItemAtPosition(0));

		// Tapping the pair starts RouteSearchOutputTransit with the source route as the first leg
		// and the destination route as the second.
		tapRow(pairs, 0);
		Activity legs = openNext(RouteSearchOutputTransit.class);
		View basic = tab(legs, 0);
		assertEquals("201", text(basic, R.id.TextViewRouteNOFirst));
		assertEquals("Banashankari", text(basic, R.id.TextViewOriginPlaceFirst));
		assertEquals("General Services", text(basic, R.id.TextViewServiceTypeFirst));
		assertEquals("500D", text(basic, R.id.TextViewRouteNOSecond));
		assertEquals("80 min", text(basic, R.id.TextViewJourneyTimeSecond));
		assertEquals("Special Services", text(basic, R.id.TextViewServiceTypeSecond));

		View stops = tab(legs, 1);
		assertEquals("201", text(stops, R.id.textViewRouteNoFirst));
		// listView1 lists the first leg's stops and listView2 the second's. Silk Board is on both
		// legs.
		assertEquals(Arrays.asList("Banashankari", "Jayanagar 4th Block", "Silk Board", "Domlur"), items((ListView) stops.findViewById(R.id.listView1)));
		assertEquals(Arrays.asList("Hebbal", "Marathahalli", "Silk Board"), items((ListView) stops.findViewById(R.id.listView2)));
	}

	@Test
	public void transitSearchWithoutAChangePointSaysSo() throws Exception {
		ListView pairs = transitPairs("Banashankari", "Kempegowda International Airport");
		View page = (View) pairs.getParent();
		// When there is no change point, the list gets no adapter and the notice shows, while From
		// keeps the full stop name.
		assertNull(pairs.getAdapter());
		assertEquals(View.VISIBLE, page.findViewById(R.id.textViewNoTransit).getVisibility());
		assertEquals("Banashankari", text(page, R.id.textViewFrom));
	}

	@Test
	public void aFailingDatabaseIsReportedAndLeavesTheLegsStopListsEmpty() throws Exception {
		tapRow(transitPairs("Banashankari", "Marathahalli"), 0);
		Activity legs = openNext(RouteSearchOutputTransit.class);
		// The legs activity was started, with its first tab selected, while the table still
		// existed. Its stops tab is only built when selected later, so that tab's queries run
		// after the drop.
		new ExternalDbOpenHelper(RuntimeEnvironment.getApplication(), "bmtc_sqlite.db").openDataBase()
				.execSQL("DROP TABLE RouteNoStopStage");

		plan(planner(), "Banashankari", "Marathahalli", R.id.radioTransit);
		Activity output = openNext(TripPlannerSearchOutputTransit.class);
		// The progress dialog closing marks the end of the background search.
		waitFor(() -> !getLatestDialog().isShowing());
		assertEquals("Could not search for transit routes", ShadowToast.getTextOfLatestToast());
		// A failure shows a toast and leaves the no-transit notice hidden, unlike a search that
		// simply finds nothing.
		assertEquals(View.GONE, output.findViewById(R.id.textViewNoTransit).getVisibility());

		View stops = tab(legs, 1);
		assertEquals("500D", text(stops, R.id.textViewRouteNoSecond));
		// The second leg's header still shows its route number from the extras, while its stop
		// list comes out empty.
		assertEquals(0, ((ListView) stops.findViewById(R.id.listView2)).getCount());
	}
}
