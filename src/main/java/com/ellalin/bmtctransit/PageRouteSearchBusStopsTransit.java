/*
 * Lists the bus stops of both legs of a transit journey in two ListViews, one per route. Both
 * route numbers are read from the arguments. One database connection and one transaction serve two
 * parameterised queries, the first leg's and then the second's. Each query fills its own list of
 * stop names. After the try, the two route numbers are written into labels above the lists, and
 * each list is bound to its ListView. An SQLiteException is logged, and the lists keep whatever
 * was collected before the failure.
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
import android.widget.TextView;

import java.util.ArrayList;

public class PageRouteSearchBusStopsTransit extends Fragment {

	// database attributes
	private static final String DB_NAME = "bmtc_sqlite.db";
	private static final String TABLE_NAME = "RouteNoStopStage";
	private static final String BUS_STOPS = "BusStops";
	private static final String ROUTE_NO = "RouteNO";
	/**
	 * These fields are static, so every instance of this fragment shares them, and each
	 * onCreateView overwrites them.
	 */
	private static String WHERE_CLAUSE_FIRST = null;
	private static String WHERE_CLAUSE_SECOND = null;
	private SQLiteDatabase database;
	private ArrayList<String> results_first = null;
	private ArrayList<String> results_second = null;
	private static final String ARG_ROUTENO_FIRST = "ARG_ROUTENO_FIRST";
	private static final String ARG_ROUTENO_SECOND = "ARG_ROUTENO_SECOND";
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_searchroute_busstops_transit, container, false);
		
		try {
			results_first = new ArrayList<String>();
			results_second = new ArrayList<String>();
			// Both route numbers are read before any database work.
			WHERE_CLAUSE_FIRST = getArguments().getString(ARG_ROUTENO_FIRST);
			WHERE_CLAUSE_SECOND = getArguments().getString(ARG_ROUTENO_SECOND);
			ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(
					getActivity(), DB_NAME);
			database = dbOpenHelper.openDataBase();
			
			// Both queries run inside the one transaction. The database is opened once and closed
			// once after the two cursors are closed.
			database.beginTransaction();
			Cursor c_first = database.query(TABLE_NAME, new String[] { BUS_STOPS },
					ROUTE_NO + "=?", new String[] { WHERE_CLAUSE_FIRST }, null, null, null, null);
			if (c_first != null && c_first.moveToFirst()) {
				do {
					String busStopNameFirst = c_first.getString(c_first.getColumnIndex(BUS_STOPS));
					results_first.add(busStopNameFirst);
				} while (c_first.moveToNext());
			}
			c_first.close();
			
			//Query Bus Stops for second part of transit journey
			// Unlike the single-route page, no placeholder is added when a leg has no stops, so
			// that leg's list is simply empty.
			Cursor c_second = database.query(TABLE_NAME, new String[] { BUS_STOPS },
					ROUTE_NO + "=?", new String[] { WHERE_CLAUSE_SECOND }, null, null, null, null);
			if (c_second != null && c_second.moveToFirst()) {
				do {
					String busStopNameSecond = c_second.getString(c_second.getColumnIndex(BUS_STOPS));
					results_second.add(busStopNameSecond);
				} while (c_second.moveToNext());
				
			}
			c_second.close();
			// Here the transaction is always marked successful once both queries finish, even if
			// neither returned rows.
			database.setTransactionSuccessful();
			database.endTransaction();
			database.close();
			
		} catch (SQLiteException e) {
			Log.e(getClass().getSimpleName(),
					"Could not create or Open the database");
		}
		
		// The route labels read the static fields filled at the start of the try, before the
		// database is opened.
		TextView textViewRouteNOFirst = (TextView) rootView.findViewById(R.id.textViewRouteNoFirst);
		textViewRouteNOFirst.setText(WHERE_CLAUSE_FIRST);
		TextView textViewRouteNOSecond = (TextView) rootView.findViewById(R.id.textViewRouteNoSecond);
		textViewRouteNOSecond.setText(WHERE_CLAUSE_SECOND);
		
		// listView1 is bound to the first leg's stops and listView2 to the second's. If a leg
		// returns no rows, that list stays empty.
		ArrayAdapter<String> adapter_first = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1, results_first);
		ListView lv_first = (ListView) rootView.findViewById(R.id.listView1);
		
		ArrayAdapter<String> adapter_second = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_list_item_1, results_second);
		ListView lv_second = (ListView) rootView.findViewById(R.id.listView2);
		
		lv_first.setAdapter(adapter_first);
		lv_second.setAdapter(adapter_second);
		
		// The adapters keep references to the lists, so setting the fields to null leaves the
		// displayed rows in place.
		results_first = null;
		results_second = null;
		return rootView;
	}//End of onCreateView
}//End of Class PageRouteSearchBusStopsTransit
