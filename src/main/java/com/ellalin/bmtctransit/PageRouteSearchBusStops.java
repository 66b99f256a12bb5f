/*
 * Lists the bus stops of one route, read from a bundled SQLite database and shown in a ListView.
 * The route number comes from the fragment arguments and is bound as a query parameter against the
 * route-number column. Each returned row adds one stop name, in cursor order. If nothing was
 * collected, either because there were no rows or because opening or querying the database threw
 * an SQLiteException, a single message line is shown instead.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class PageRouteSearchBusStops extends Fragment {

	// database attributes
	private static final String DB_NAME = "bmtc_sqlite.db";
	private static final String TABLE_NAME = "RouteNoStopStage";
	private static final String BUS_STOPS = "BusStops";
	private static final String ROUTE_NO = "RouteNO";
	/**
	 * This field is static, so it is shared by every instance of this fragment and is overwritten
	 * on each onCreateView.
	 */
	private static String WHERE_CLAUSE = null;
	private SQLiteDatabase database;
	private ArrayList<String> results = null;
	private static final String ARG_ROUTENO = "ARG_ROUTENO";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_searchroute_busstops, container, false);
		
		 try {
			// The list is created before the database is opened, so the size check after the try
			// still works when opening fails.
			results = new ArrayList<String>();
			// create an instance for database class
			ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(
					getActivity(), DB_NAME);
			// open the database using open helper
			database = dbOpenHelper.openDataBase();
			
			WHERE_CLAUSE = getArguments().getString(ARG_ROUTENO);
			
			database.beginTransaction();
			Cursor c = database.query(TABLE_NAME, new String[] { BUS_STOPS },
					ROUTE_NO + "=?", new String[] { WHERE_CLAUSE }, null, null, null, null);
			// moveToFirst returns false when the route has no rows, and in that case the loop body
			// never runs.
			if (c != null && c.moveToFirst()) {
				do {
					String busStopName = c.getString(c.getColumnIndex(BUS_STOPS));
					results.add(busStopName);
				} while (c.moveToNext());
				// The transaction is marked successful only when at least one row was read; the
				// block only reads, so either way endTransaction changes no data.
				database.setTransactionSuccessful();
			}
			c.close();
			database.endTransaction();
			database.close();
		} catch (SQLiteException e) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		}
			 
		// This covers both an empty result and a database error, so the list never appears blank.
		if (results.size() == 0) {
			results.add("www.mybmtc.com website has no bus stops for this route");
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1, results);

		ListView lv = (ListView) rootView.findViewById(R.id.listView1);
		lv.setAdapter(adapter);
		// The adapter keeps its own reference to the list, so clearing the field does not empty
		// what is displayed.
		results = null;
		return rootView;
	}//End of onCreateView
}//End of Class PageRouteSearchBusStops
