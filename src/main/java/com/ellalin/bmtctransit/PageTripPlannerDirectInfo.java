/*
 * Lists the buses that run directly between two chosen stops and opens the details of a tapped
 * route. onCreateView reads the source and destination texts from the fragment arguments, cuts
 * each at its first "(", shows them as headings and fills the list with route numbers that serve
 * stops starting with both texts. A tap on a row passes its text to SearchDatabaseForRoute. That
 * method reads the route's row from RouteInformation into the static *_sql fields and starts
 * RouteSearchOutput with them as extras. Both methods open the database through
 * ExternalDbOpenHelper and close it after reading.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class PageTripPlannerDirectInfo extends Fragment{

	private static final String ARG_SOURCE_STRING = "ARG_SOURCE_STRING";
	private static final String ARG_DEST_STRING = "ARG_DEST_STRING";

	private static final String DB_NAME = "bmtc_sqlite.db";
	private static final String ORIGIN_NAME = "Origin";
	private static final String DESTINATION_NAME = "Destination";
	private static final String ROUTE_NO = "RouteNO";
	private static final String DIRECT_ROUTE = "DirectRouteNO";	
	/**
	 * These hold the cut stop texts; being static, they are shared by all instances and
	 * overwritten by each onCreateView.
	 */
	private static String WHERE_CLAUSE_SOURCE = null;
	private static String WHERE_CLAUSE_DEST = null;
	private static final String JOURNEY_TIME = "JourneyTime";
	private static final String JOURNEY_DISTANCE = "JourneyDistance";
	private static final String DEPART_ORIGIN = "DepartureFromOrigin";
	private static final String ARRIVE_DESTINATION = "ArrivalAtDestination";
	private static final String DEPART_DESTINATION = "DepartureFromDestination";
	private static final String ARRIVE_ORIGIN = "ArrivalAtOrigin";
	private static final String SERVICE_TYPE = "ServiceType";

	/**
	 * Static, so they keep the values from the latest SearchDatabaseForRoute call across instances
	 * until the next lookup overwrites them.
	 */
	public static String Origin_sql = null,Dest_sql = null,RouteNo_sql = null,JourneyTime_sql = null,JourneyDist_sql = null,
			DepartOrigin_sql = null,ArriveDest_sql = null,DepartDest_sql = null,ArriveOrigin_sql = null, ServiceType_sql = null;

	private static final String ROUTE_TABLE_NAME="RouteInformation";
	private SQLiteDatabase db;
	private ArrayList<String> results = null;
	private SQLiteDatabase database;
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.fragment_tripplanner_direct, container, false);
		TextView TransitFrom = (TextView)(rootView.findViewById(R.id.textViewFrom));
		TextView TransitTo = (TextView)(rootView.findViewById(R.id.textViewTo));

		try {
			results = new ArrayList<String>();

			ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
			// Both keys must hold non-null strings, since indexOf is called on them directly
			// below.
			String sourceWithBrkt = getArguments().getString(ARG_SOURCE_STRING);
			String destWithBrkt  = getArguments().getString(ARG_DEST_STRING);

			//Remove text with Brackets
			int sourceInt = sourceWithBrkt.indexOf("(");
			if(sourceInt == -1 )
			{
				WHERE_CLAUSE_SOURCE = sourceWithBrkt;
			}
			else
			{
				// For example, "Majestic (KBS)" has "(" at index 9 and becomes "Majestic " with
				// its trailing space kept, so its LIKE pattern is "Majestic %".
				WHERE_CLAUSE_SOURCE = sourceWithBrkt.substring(0, sourceInt);
			}

	        int destInt = destWithBrkt.indexOf("(");
	    	if(destInt == -1)
	    	{
	    		WHERE_CLAUSE_DEST = destWithBrkt;
	    	}
	    	else
	    	{
	    		WHERE_CLAUSE_DEST = destWithBrkt.substring(0, destInt);
	    	}

	    	TransitFrom.setText(WHERE_CLAUSE_SOURCE);
	    	TransitFrom.setAllCaps(true);
	    	TransitTo.setText(WHERE_CLAUSE_DEST);
	    	TransitTo.setAllCaps(true);

	    	//Create the SQL Query
	    	String sql = "";
	    	// INTERSECT keeps route numbers that have a stop matching the source prefix and also
	    	// one matching the destination prefix, and drops duplicates. The ORDER BY sorts the
	    	// combined result. The order of the two stops along the route is not checked.
	    	sql += "SELECT " + ROUTE_NO + " as " + DIRECT_ROUTE ;
	    	sql += " FROM RouteNoStopStage";
	    	sql += " WHERE BusStops LIKE ?";
	    	sql += " INTERSECT";
	    	sql += " SELECT " + ROUTE_NO + " as " + DIRECT_ROUTE ;
	    	sql += " FROM RouteNoStopStage";
	    	sql += " WHERE BusStops LIKE ?";
	    	sql += " ORDER BY " + ROUTE_NO;

	    	db = dbOpenHelper.openDataBase();
	    	// The appended "%" turns each text into a prefix match, and the ? placeholders bind
	    	// the stop texts as values rather than as SQL.
	    	Cursor c=db.rawQuery(sql, new String[]{WHERE_CLAUSE_SOURCE + "%", WHERE_CLAUSE_DEST + "%"});

	    	db.beginTransaction();
	    	if (c != null)
	    	{
	    		if(c.moveToFirst())
	    		{
	    			do
	    			{
	    				// The column is looked up by its alias, because the SELECT renames RouteNO
	    				// to DIRECT_ROUTE.
	    				String DirectRouteNO = c.getString(c.getColumnIndex(DIRECT_ROUTE));
	    				results.add(DirectRouteNO);

	    			} while (c.moveToNext());
	    			db.setTransactionSuccessful();
	    		}
	    	}

	        c.close();
	        db.endTransaction();
	        db.close();
		}
		catch (SQLiteException e) {
			// The failure gets a row of its own after any rows read before it, so the placeholder
			// row below is not shown.
			Log.e(getClass().getSimpleName(), "Could not create or Open the database");
			results.add("Could not search for direct routes");
		}

	    // The list is empty here only when the query ran and matched no route.
	    if(results.size() == 0)
	    {
	    	results.add("There is No Direct route. Check Transit");
	    }

    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, results);		 
		final ListView lv = (ListView) rootView.findViewById(R.id.listView1);
		lv.setAdapter(adapter);

		// Every row's text, including a message row, is looked up as a route number when tapped.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{
				SearchDatabaseForRoute(rootView, lv.getItemAtPosition(position).toString());
			}
		});

		// The adapter keeps its own reference to the list, so clearing this field leaves the shown
		// rows in place.
		results = null;

		return rootView;
	}

	public void SearchDatabaseForRoute(View v, String lvRouteString)
	{

		// Trimming lets padded row text still match RouteNO exactly in the equality query below.
		String Where	= lvRouteString.trim(); // Removing white space

		if (Where.isEmpty() || Where.length() == 0 || Where.equals("") || Where == null) {

			Toast.makeText(getActivity().getApplicationContext(), "Enter Route Number !!!", Toast.LENGTH_LONG).show();
		} else {
			// Set to 1 once any row matches; it decides between opening the details screen and
			// showing the toast.
			int CallNewActivity = 0;

			ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
			database = dbOpenHelper.openDataBase();
			database.beginTransaction();

			// This is an exact match on RouteNO. The column order here fixes the getString indexes
			// 0 to 9 used below.
			Cursor routeInformationCursor = database.query(ROUTE_TABLE_NAME, new String[]{ORIGIN_NAME,
							DESTINATION_NAME, ROUTE_NO, JOURNEY_TIME, JOURNEY_DISTANCE, DEPART_ORIGIN, ARRIVE_DESTINATION,
							DEPART_DESTINATION, ARRIVE_ORIGIN, SERVICE_TYPE},
					ROUTE_NO + "=?", new String[]{Where}, null, null, ROUTE_NO, null);

			routeInformationCursor.moveToFirst();
			if (!routeInformationCursor.isAfterLast()) {
				// Each row overwrites the static fields, so when one route number has several
				// rows, the values sent are those of the last row.
				do {
					Origin_sql = routeInformationCursor.getString(0);
					Dest_sql = routeInformationCursor.getString(1);
					RouteNo_sql = routeInformationCursor.getString(2);

					JourneyTime_sql = routeInformationCursor.getString(3);
					JourneyDist_sql = routeInformationCursor.getString(4);
					DepartOrigin_sql = routeInformationCursor.getString(5);
					ArriveDest_sql = routeInformationCursor.getString(6);
					DepartDest_sql = routeInformationCursor.getString(7);
					ArriveOrigin_sql = routeInformationCursor.getString(8);
					ServiceType_sql = routeInformationCursor.getString(9);
					CallNewActivity = 1;

				} while (routeInformationCursor.moveToNext());
				database.setTransactionSuccessful();
			}

			routeInformationCursor.close();
			database.endTransaction();
			database.close();

			if (CallNewActivity == 1) {
				Intent myIntent = new Intent(getActivity(), RouteSearchOutput.class);
				// The receiving activity must read these exact keys, including the lower-case
				// "_sql" on DEPARTORIGIN and ARRIVEORIGIN.
				myIntent.putExtra("ORIGIN_SQL", Origin_sql);
				myIntent.putExtra("DEST_SQL", Dest_sql);
				myIntent.putExtra("ROUTENO_SQL", RouteNo_sql);
				myIntent.putExtra("JOURNEYTIME_SQL", JourneyTime_sql);
				myIntent.putExtra("JOURNEYDIST_SQL", JourneyDist_sql);
				myIntent.putExtra("DEPARTORIGIN_sql", DepartOrigin_sql);
				myIntent.putExtra("ARRIVEDEST_SQL", ArriveDest_sql);
				myIntent.putExtra("DEPARTDEST_SQL", DepartDest_sql);
				myIntent.putExtra("ARRIVEORIGIN_sql", ArriveOrigin_sql);
				myIntent.putExtra("SERVICETYPE_SQL", ServiceType_sql);

				startActivity(myIntent);
			} else {
				Toast.makeText(getActivity().getApplicationContext(), "No such Route Number Available", Toast.LENGTH_LONG).show();
			}
		}
	}
}
