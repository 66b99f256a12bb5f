package com.ellalin.bmtctransit;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * The launcher: one swipeable page each for route search, trip planner, bus pictures and the four
 * service lists.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// DatabaseHandler opens the same file and would create it empty, so the copy comes first.
		new ExternalDbOpenHelper(this, DatabaseHandler.DATABASE_NAME);
		setContentView(R.layout.activity_main);

		final String[] titles = getResources().getStringArray(R.array.nav_drawer_items);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0: return PageRoute.newInstance();
				case 1: return PageTripPlanner.newInstance();
				case 2: return PageBusImages.newInstance();
				case 3: return new ItemListFragmentGenServices();
				case 4: return new ItemListFragmentACServices();
				case 5: return new ItemListFragmentSPLServices();
				default: return new ItemListFragmentAirportServices();
				}
			}

			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
	}
}
