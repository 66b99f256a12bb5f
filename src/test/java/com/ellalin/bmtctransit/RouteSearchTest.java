/*
 * Drives the route page of a launched app through its autocomplete field and its Start and Clear
 * buttons, then inspects RouteSearchOutput by selecting its tabs. suggestions reads whatever
 * adapter the field holds at that moment, tab selects an action bar tab and flushes its fragment
 * transaction, and search types a route number and presses Start. The tests rely on the routes in
 * the app's shipped database, such as 335E and 500D, and one test adds a route of its own.
 */
package com.ellalin.bmtctransit;

import static com.ellalin.bmtctransit.MainActivityTest.items;
import static com.ellalin.bmtctransit.MainActivityTest.launch;
import static com.ellalin.bmtctransit.MainActivityTest.openNext;
import static com.ellalin.bmtctransit.MainActivityTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The route page: suggestions while typing, and the search that opens a route's details. */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

	static List<String> suggestions(AutoCompleteTextView field) {
		// The text-changed listener installs a fresh adapter on every change, so the adapter is
		// read at call time and not captured earlier.
		ListAdapter adapter = field.getAdapter();
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			shown.add((String) adapter.getItem(i));
		}
		return shown;
	}

	/** Shows the tab at position and returns the activity's content. */
	static View tab(Activity activity, int position) {
		ActionBar bar = activity.getActionBar();
		bar.selectTab(bar.getTabAt(position));
		// Selecting a tab queues a replace transaction. Running the pending transactions puts that
		// tab's fragment in the content view before anything is looked up in it.
		activity.getFragmentManager().executePendingTransactions();
		MainActivityTest.idle();
		return activity.findViewById(android.R.id.content);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static View routePage() throws Exception {
		return page(launch(), 0).getView();
	}

	static void search(View routePage, String typed) {
		((TextView) routePage.findViewById(R.id.myautocompleteRoute)).setText(typed);
		routePage.findViewById(R.id.start).performClick();
	}

	@Test
	public void typingPartOfARouteNumberSuggestsEveryRouteThatContainsIt() throws Exception {
		AutoCompleteTextView route = (AutoCompleteTextView) routePage().findViewById(R.id.myautocompleteRoute);
		// "5" occurs in both 335E and 500D. The custom field skips prefix filtering, so both
		// appear, though only 500D starts with 5.
		route.setText("5");
		assertEquals(Arrays.asList("335E", "500D"), suggestions(route));
	}

	@Test
	public void startOpensTheRouteWithItsInfoStopsAndTimings() throws Exception {
		// The surrounding spaces show that the typed number is trimmed before the lookup.
		search(routePage(), " 335E ");
		Activity output = openNext(RouteSearchOutput.class);

		View basic = tab(output, 0);
		assertEquals("335E", text(basic, R.id.TextViewRouteNO));
		assertEquals("Majestic (KBS)", text(basic, R.id.TextViewOriginPlace));
		assertEquals("Whitefield", text(basic, R.id.TextViewDestPlace01));
		assertEquals("90 min", text(basic, R.id.TextViewJourneyTime));
		assertEquals("AC Services", text(basic, R.id.TextViewServiceType));

		ListView stops = (ListView) tab(output, 1).findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Majestic (KBS)", "Shivajinagar", "Indiranagar", "Marathahalli", "Whitefield"), items(stops));

		View timings = tab(output, 2);
		assertEquals("07:00", text(timings, R.id.textViewDepartOriginTime));
		assertEquals("08:30", text(timings, R.id.textViewArriveDestTime));
		assertEquals("09:00", text(timings, R.id.textViewDepartDestTime));
		assertEquals("Majestic (KBS)", text(timings, R.id.textViewArriveOrigin));
		assertEquals("10:30", text(timings, R.id.textViewArriveOriginTime));
	}

	@Test
	public void emptyAndUnknownRouteNumbersAreRefusedAndClearEmptiesTheField() throws Exception {
		View view = routePage();
		// Whitespace alone counts as empty. Both refusals only show a toast, and no activity is
		// started.
		search(view, "   ");
		assertEquals("Enter Route Number !!!", ShadowToast.getTextOfLatestToast());
		search(view, "999");
		assertEquals("No such Route Number Available", ShadowToast.getTextOfLatestToast());
		assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		((TextView) view.findViewById(R.id.myautocompleteRoute)).setText("201");
		// Clear empties the field whatever it holds.
		view.findViewById(R.id.clear).performClick();
		assertEquals("", text(view, R.id.myautocompleteRoute));
	}

	@Test
	public void aRouteWithoutStopsSaysSo() throws Exception {
		View view = routePage();
		// A helper with the same file name reopens the database the app copied, so the app's own
		// queries see this row. Route 600 gets no stop rows.
		new ExternalDbOpenHelper(RuntimeEnvironment.getApplication(), "bmtc_sqlite.db").openDataBase().execSQL(
				"INSERT INTO RouteInformation (Origin, Destination, RouteNO, ServiceType) VALUES (?, ?, ?, ?)",
				new Object[] {"Hebbal", "Domlur", "600", "genServices"});
		search(view, "600");
		Activity output = openNext(RouteSearchOutput.class);
		ListView stops = (ListView) tab(output, 1).findViewById(R.id.listView1);
		// Without stop rows, the stops list shows one explanatory line instead of being empty.
		assertEquals(Arrays.asList("www.mybmtc.com website has no bus stops for this route"), items(stops));
	}
}
