/*
 * Shows the special-service routes from the bundled SQLite route table and opens a detail screen
 * when one is tapped. onCreateView loads the rows whose ServiceType is SPLServices into Item
 * objects for an ItemAdapter. Tapping a row hands the route number displayed in it to
 * SearchDatabaseForRoute. That method stores the matching row's ten columns in the public static
 * fields and passes them as Intent extras to RouteSearchOutput, or shows a toast if nothing
 * matches. Every method opens a fresh database handle and closes it before returning, so the
 * database field is open only within a single call.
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

public class ItemListFragmentSPLServices extends ListFragment {

	    private SQLiteDatabase database;
		private final static String DB_NAME = "bmtc_sqlite.db"; 
		/**
		 * ServiceType value used in the list query; only rows carrying it appear in this list.
		 */
		private final static String WHERE_CLAUSE = "SPLServices";  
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
		 * Static and public, so one set of values is shared across all instances of this class;
		 * they hold the most recent search result until the next search replaces them.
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
	
	    public ItemListFragmentSPLServices() {
	    }
	    
	    /**
	     * Uses the default ListFragment view and runs the query on the main thread before
	     * returning it, so the list is filled as soon as the view exists.
	     */
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	        View v = super.onCreateView(inflater, container, savedInstanceState);
	        ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
	    	database = dbOpenHelper.openDataBase();
	    	Item item = null;
	    	ArrayList<Item> items = new ArrayList<Item>();
	    	database.beginTransaction();
			/** Reading the special service routes, ordered by route number **/
	    	Cursor routeInformationCursor = database.query(TABLE_NAME, new String[]{ORIGIN_NAME, DESTINATION_NAME, ROUTE_NO, JOURNEY_TIME, JOURNEY_DISTANCE}, SERVICE_TYPE + "=?", new String[]{WHERE_CLAUSE}, null, null, ROUTE_NO, null);
			// When the query yields no rows, isAfterLast is true right after moveToFirst, the loop
			// is skipped and the adapter receives an empty list.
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
				
				// Only reached when rows were read; endTransaction below runs either way, and each
				// beginTransaction needs that matching endTransaction on the same handle.
				database.setTransactionSuccessful();
			}
            routeInformationCursor.close();
            database.endTransaction();	
			database.close();
			// Items arrive in the query's RouteNO order, which is the order the list displays.
			setListAdapter(new ItemAdapter(getActivity(), items));
			
	        return v;
	    }

	    public void onListItemClick(ListView l, View v, int position, long id) {
	        // Requires the row layout to hold a TextView with id textViewBusNumber; the route is
	        // identified by that text rather than by position or id.
	        String lvRouteString = ((TextView) v.findViewById(R.id.textViewBusNumber)).getText().toString();
		    SearchDatabaseForRoute(v,lvRouteString);
	         
	    }
	    
	    public void SearchDatabaseForRoute(View v, String lvRouteString) {
	    	  
	    	 // Trimmed before the emptiness test, so an input made only of spaces produces the
	    	 // toast and no query.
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
					// With duplicate route numbers each row overwrites the static fields in turn,
					// leaving the last row's values.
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
			 // callNewActivity is set only in the loop body, so 1 means at least one row matched.
			 if( callNewActivity == 1 )
			 {
				Intent myIntent = new Intent(getActivity(), RouteSearchOutput.class);
				myIntent.putExtra("ORIGIN_SQL", Origin_sql);
				myIntent.putExtra("DEST_SQL", Dest_sql);
				myIntent.putExtra("ROUTENO_SQL", RouteNo_sql);
				myIntent.putExtra("JOURNEYTIME_SQL", JourneyTime_sql);
				myIntent.putExtra("JOURNEYDIST_SQL", JourneyDist_sql);
				// Extra keys are case-sensitive, and two of them end in lower-case _sql;
				// RouteSearchOutput must read these exact strings.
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
