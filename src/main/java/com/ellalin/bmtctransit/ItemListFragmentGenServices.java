/*
 * Lists general-service routes from the bundled SQLite route table and opens a detail screen for a
 * tapped route. onCreateView reads the rows whose ServiceType is genServices into Item objects and
 * hands them to an ItemAdapter. A row tap takes the route number shown in that row and passes it
 * to SearchDatabaseForRoute. The search copies the matching row's ten columns into the public
 * static fields, then sends them as Intent extras to RouteSearchOutput, or shows a toast when no
 * row matches. Each method opens its own database handle and closes it before returning, so the
 * database field is open only during one call.
 */
package com.ellalin.bmtctransit;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class ItemListFragmentGenServices extends ListFragment {
	
	    private SQLiteDatabase database;
		private final static String DB_NAME = "bmtc_sqlite.db"; 
		/**
		 * Value matched against the ServiceType column; it selects which routes this list shows.
		 */
		private final static String WHERE_CLAUSE = "genServices";  
		/** Defining database table **/
		private final static String TABLE_NAME = "RouteInformation";
	
		private final static String ORIGIN_NAME = "Origin";
		private final static String DESTINATION_NAME = "Destination";
		private final static String ROUTE_NO = "RouteNO";
		private final static String JOURNEY_TIME = "JourneyTime";
		private final static String JOURNEY_DISTANCE = "JourneyDistance";
		private final static String DEPART_ORIGIN = "DepartureFromOrigin";
		private final static String ARRIVE_DESTINATION = "ArrivalAtDestination";
		private final static String DEPART_DESTINATION = "DepartureFromDestination";
		private final static String ARRIVE_ORIGIN = "ArrivalAtOrigin";
		private final static String SERVICE_TYPE = "ServiceType";
	    
		/**
		 * Public static, so these values are shared by every instance of this class and keep the
		 * last searched route until the next search overwrites them.
		 */
		public static String Origin_sql = null;
		public static String Dest_sql = null;
		public static String RouteNo_sql = null;
		public static String JourneyTime_sql = null;
		public static String JourneyDist_sql = null;
		public static String DepartOrigin_sql = null;
		public static String ArriveDest_sql = null;
		public static String DepartDest_sql = null;
		public static String ArriveOrigin_sql = null;
		public static String ServiceType_sql = null;
	
	    public ItemListFragmentGenServices() {
	    }
	    
	    /**
	     * Builds on the ListFragment's default list view and fills its adapter on the main thread,
	     * so the whole query finishes before the view is returned.
	     */
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View v = super.onCreateView(inflater, container, savedInstanceState);
	        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
	    	database = dbOpenHelper.openDataBase();
	    	Item item = null;
	    	ArrayList<Item> items = new ArrayList<Item>();
	    	database.beginTransaction();
			/** Reading the general service routes, ordered by route number **/
	    	Cursor routeInformationCursor = database.query(TABLE_NAME, new String[]{ORIGIN_NAME, DESTINATION_NAME, ROUTE_NO, JOURNEY_TIME, JOURNEY_DISTANCE}, SERVICE_TYPE + "=?", new String[]{WHERE_CLAUSE}, null, null, ROUTE_NO, null);
			// moveToFirst followed by isAfterLast skips the loop when the query returns no rows,
			// leaving items empty so the list shows nothing.
			routeInformationCursor.moveToFirst();
			if(!routeInformationCursor.isAfterLast()) {
				do{
					String Origin = routeInformationCursor.getString(0);
					String Destination = routeInformationCursor.getString(1);
					String RouteNO = routeInformationCursor.getString(2);
					String JourneyTime = routeInformationCursor.getString(3);
					String JourneyDistance = routeInformationCursor.getString(4);
					item = new Item(Origin, Destination, RouteNO, JourneyTime, JourneyDistance);
					items.add(item);
				}while(routeInformationCursor.moveToNext());
				// The transaction is marked successful only when at least one row was read;
				// endTransaction below runs in both cases and must follow beginTransaction on the
				// same handle.
				database.setTransactionSuccessful();
			}
            routeInformationCursor.close();
            database.endTransaction();	
			database.close();
			// The adapter gets the items in the query's RouteNO order; with no matching rows it
			// gets an empty list.
			setListAdapter(new ItemAdapter(getActivity(), items));
			
	        return v;
	    }

	    public void onListItemClick(ListView l, View v, int position, long id) {
	        // The tapped row's layout must contain a TextView with id textViewBusNumber; its
	        // displayed text, not the list position, is what identifies the route.
	        String lvRouteString = ((TextView) v.findViewById(R.id.textViewBusNumber)).getText().toString();
		    SearchDatabaseForRoute(v,lvRouteString);
	         
	    }
	    
	    public void SearchDatabaseForRoute(View v, String lvRouteString) {
	    	  
	    	 // Trimming first means input of only spaces counts as empty and leads to the toast
	    	 // below.
	    	 String Where = lvRouteString.trim();
	    	     int callNewActivity = 0;
				 if( Where.isEmpty() || Where.length() == 0 || Where.equals("") || Where == null) 
				 {
				    Toast.makeText(getActivity().getApplicationContext(), "Enter Route Number !!!", Toast.LENGTH_LONG).show();
					return;
				 } 
				 
				 ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
				 database = dbOpenHelper.openDataBase();
				 	
				 database.beginTransaction();
				 /** Reading all details of the given route number **/
				 Cursor routeInformationCursor = database.query(TABLE_NAME, new String[]{ORIGIN_NAME,DESTINATION_NAME, ROUTE_NO, JOURNEY_TIME, JOURNEY_DISTANCE, DEPART_ORIGIN, ARRIVE_DESTINATION, DEPART_DESTINATION, ARRIVE_ORIGIN, SERVICE_TYPE}, ROUTE_NO + "=?", new String[]{Where}, null, null, ROUTE_NO, null);
				 routeInformationCursor.moveToFirst();
				 if(!routeInformationCursor.isAfterLast()) {
					// If several rows share the route number, each pass overwrites the static
					// fields, so the extras carry the last row read.
					do{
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
				        callNewActivity = 1;
					}while(routeInformationCursor.moveToNext());
					database.setTransactionSuccessful();
				}
	            routeInformationCursor.close();
	            database.endTransaction();	
				database.close();
			 // callNewActivity becomes 1 only inside the loop, so it records whether any row
			 // matched.
			 if( callNewActivity == 1 )
			 {
				Intent myIntent = new Intent(getActivity(), RouteSearchOutput.class);
				myIntent.putExtra("ORIGIN_SQL", Origin_sql);
				myIntent.putExtra("DEST_SQL", Dest_sql);
				myIntent.putExtra("ROUTENO_SQL", RouteNo_sql);
				myIntent.putExtra("JOURNEYTIME_SQL", JourneyTime_sql);
				myIntent.putExtra("JOURNEYDIST_SQL", JourneyDist_sql);
				// Keys are case-sensitive and two of them end in lower-case _sql; the receiving
				// activity must read exactly these strings.
				myIntent.putExtra("DEPARTORIGIN_sql", DepartOrigin_sql);
		        myIntent.putExtra("ARRIVEDEST_SQL", ArriveDest_sql);
		        myIntent.putExtra("DEPARTDEST_SQL", DepartDest_sql);
		        myIntent.putExtra("ARRIVEORIGIN_sql", ArriveOrigin_sql);
		        myIntent.putExtra("SERVICETYPE_SQL", ServiceType_sql);
				startActivity(myIntent);
			 }
			 else
			 {
			    Toast.makeText(getActivity().getApplicationContext(), "No such Route Number Available", Toast.LENGTH_LONG).show();
			 }
			 
		}
	    
}
