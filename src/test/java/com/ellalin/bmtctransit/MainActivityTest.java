/*
 * Robolectric helpers shared by the app's tests, plus checks of the launcher. launch builds the
 * activity the launcher intent names, and page swipes the pager and finds the fragment it made.
 * idle and waitFor drain the main looper, with waitFor polling for the results of background work.
 * nextStarted and openNext follow a started intent into a new activity. The tests check the seven
 * page titles, the four service lists with a tap through to route details, and the picture chosen
 * from the bus type spinner.
 */
package com.ellalin.bmtctransit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app as the launcher does; also its service lists and bus pictures pages. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The activity that the manifest's launcher intent names, started and shown. */
	static MainActivity launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ellalin.bmtctransit");
		// Loading the class the manifest names checks that the launcher points at MainActivity;
		// the cast below fails otherwise.
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return (MainActivity) Robolectric.buildActivity(start, launch).setup().get();
	}

	/** Swipes to the page at position and returns its fragment. */
	static Fragment page(MainActivity activity, int position) {
		((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(position, false);
		// Swiping only schedules the page's fragment transaction. Idling the main looper runs it,
		// so the fragment exists before it is looked up.
		idle();
		// FragmentPagerAdapter tags each page's fragment with "android:switcher:" plus the pager
		// id and the position, which is why this tag finds it.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until done holds, while background work goes on. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The 20 second limit turns a result that never arrives into a test failure instead of a
		// hang.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			// Sleeping lets background threads progress, then idling runs whatever they posted to
			// the main thread.
			Thread.sleep(10);
			idle();
		}
	}

	static Intent nextStarted(Class<?> expected) {
		// Each call consumes one recorded intent, so a later call sees the next one.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Starts the activity that the app asked for last, which must be of class expected. */
	static <T extends Activity> T openNext(Class<T> expected) {
		return Robolectric.buildActivity(expected, nextStarted(expected)).setup().get();
	}

	/** Taps the row at position as shown on screen. */
	static void tapRow(ListView list, int position) {
		// Idling first lets the list lay out its rows. getChildAt only counts rows that are laid
		// out, so position must be on screen.
		idle();
		list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
	}

	static List<String> items(ListView list) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(String.valueOf(list.getItemAtPosition(i)));
		}
		return items;
	}

	@Test
	public void launcherOpensSevenTitledPages() throws Exception {
		ViewPager pager = (ViewPager) launch().findViewById(R.id.pager);
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals("Route Search", pager.getAdapter().getPageTitle(0));
		assertEquals("Airport Services", pager.getAdapter().getPageTitle(6));
	}

	@Test
	public void serviceListsShowTheirRoutesAndOpenTheTappedOne() throws Exception {
		MainActivity activity = launch();
		List<List<String>> expected = Arrays.asList(Arrays.asList("13", "201"), Arrays.asList("335E"),
				Arrays.asList("500D"), Arrays.asList("KIAS-9"));
		for (int i = 0; i < expected.size(); i++) {
			ListView list = ((ListFragment) page(activity, 3 + i)).getListView();
			List<String> routes = new ArrayList<String>();
			for (int row = 0; row < list.getCount(); row++) {
				routes.add(((Item) list.getItemAtPosition(row)).getBusNumber());
			}
			assertEquals(expected.get(i), routes);
		}
		ListView gen = ((ListFragment) page(activity, 3)).getListView();
		// Row 1 of the general services list is route 201; the started intent must carry its
		// destination and its service type.
		tapRow(gen, 1);
		Intent details = nextStarted(RouteSearchOutput.class);
		assertEquals("201", details.getStringExtra("ROUTENO_SQL"));
		assertEquals("Domlur", details.getStringExtra("DEST_SQL"));
		assertEquals("genServices", details.getStringExtra("SERVICETYPE_SQL"));
	}

	@Test
	public void findShowsThePictureOfTheChosenBusType() throws Exception {
		MainActivity activity = launch();
		View view = page(activity, 2).getView();
		Spinner types = (Spinner) view.findViewById(R.id.spr_bus_names);
		types.setSelection(Arrays.asList(activity.getResources().getStringArray(R.array.bus_type)).indexOf("Vajra"));
		view.findViewById(R.id.btnBus_find).performClick();
		ImageView picture = (ImageView) view.findViewById(R.id.busImageView);
		// Robolectric records which resource a drawable was created from, so the picture is
		// checked by its resource id.
		assertEquals(R.drawable.vajra, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}
}
