/*
 * Route-number search page: the user types into an auto-complete field, and the start button looks
 * the number up in the bundled SQLite route table and opens RouteSearchOutput with the route's
 * details, while the clear button empties the field. Suggestions come from getItemsRouteFromDb,
 * which turns DatabaseHandler.readRoute results into a string array. onCreateView must run first,
 * since it creates databaseH, the auto-complete view and the adapter, and stores this fragment in
 * the static instance that getInstance returns.
 */
package com.ellalin.bmtctransit;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import java.util.List;

public class PageRoute extends Fragment {
	
	 	private SQLiteDatabase database;
		private final static String DB_NAME = "bmtc_sqlite.db";  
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
	 
		/**
		 * Set in onCreateView, so getInstance returns null until a view has been created and
		 * afterwards returns the most recently created fragment.
		 */
		static PageRoute instance;
		public static final String TAG = PageRoute.class.getSimpleName();
	
		ViewPager mViewPager;
			
		public static PageRoute newInstance() {
			return new PageRoute();
		}
		
		public static PageRoute getInstance() {
	        return instance;
	    }
		
	    CustomAutoCompleteView myAutoCompleteRouteNo;
	    ArrayAdapter<String> myAdapterRouteNo;
	    /**
	     * Single placeholder entry that fills the adapter before any typed text has produced
	     * suggestions.
	     */
	    String[] item = new String[] {"Please search..."};
	 
	    DatabaseHandler databaseH;
	      
	    public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
		}
		
		public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
			
			View v = inflater.inflate(R.layout.activity_route_main, container, false);		 
		    // Published once the layout is inflated; the fields set just below are what
		    // getItemsRouteFromDb and SearchDatabaseForRoute rely on.
		    instance = this;
		    
		/*
	         INITIALIZE DATABASE AND ADAPTERS FOR AUTOCOMPLETETEXTVIEWS
	        */
			 databaseH = new DatabaseHandler(v.getContext());
		 
		    // get the reference of AutoCompleteTextView
		    // to set auto-complete source
		    myAutoCompleteRouteNo = (CustomAutoCompleteView) v.findViewById(R.id.myautocompleteRoute);
		 
		    // add a listener so that whenever user type a character
		    // this listener will be notified and get the matching item from database
		    // which starts with entered letter
		    myAutoCompleteRouteNo.addTextChangedListener(new CustomAutoCompleteTextChangedListenerRoute(v.getContext()));
		 
		    // create the adapter
		    myAdapterRouteNo = new ArrayAdapter<String>(v.getContext(),
		                android.R.layout.simple_dropdown_item_1line, item);
		 
		    // set threshold value 1, that means auto-complete suggestion list
		    // will be show from the first character. As long as there are items
		    // in the list and by default threshold value is 2
		    myAutoCompleteRouteNo.setThreshold(1);
		 
		    // set adapter
		    myAutoCompleteRouteNo.setAdapter(myAdapterRouteNo);  
			
		    /*
             * START BUTTON STARTS THE ROUTE SEARCH
             */
			Button BtnSearch = (Button)v.findViewById(R.id.start);
			BtnSearch.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
					      // The v passed here is the button, not the page view;
					      // SearchDatabaseForRoute reads its input from myAutoCompleteRouteNo
					      // instead.
					      SearchDatabaseForRoute(v);
				}
				
			});
			
			Button BtnClear = (Button)v.findViewById(R.id.clear);
			BtnClear.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v){
							 // Only empties the text field; the static result fields keep the last
							 // search.
							 myAutoCompleteRouteNo.setText("");
				}
				
			});
			
			return v;
	    }
	    
	    public void SearchDatabaseForRoute(View v) {
	    	  
	    	 // Input comes from the auto-complete field and is trimmed, so text of only spaces is
	    	 // treated as empty.
	    	 String Where = myAutoCompleteRouteNo.getText().toString().trim();
	    	     int callNewActivity = 0;
				 if( Where.isEmpty() || Where.length() == 0 || Where.equals("") || Where == null) 
				 {
					Toast.makeText(getActivity().getApplicationContext(), "Enter Route Number !!!", Toast.LENGTH_LONG).show();
					return;
				 } 
				 
				 // A fresh helper and handle are created for each search, and the handle is closed
				 // before the activity starts.
				 ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
				 database = dbOpenHelper.openDataBase();
				 	
				 database.beginTransaction();
				   /** Reading all details of the given route number **/
				 Cursor routeInformationCursor = database.query(TABLE_NAME, new String[]{ORIGIN_NAME,DESTINATION_NAME, ROUTE_NO, JOURNEY_TIME, JOURNEY_DISTANCE, DEPART_ORIGIN, ARRIVE_DESTINATION, DEPART_DESTINATION, ARRIVE_ORIGIN, SERVICE_TYPE}, ROUTE_NO + "=?", new String[]{Where}, null, null, ROUTE_NO, null);
				 routeInformationCursor.moveToFirst();
				 if(!routeInformationCursor.isAfterLast()) {
					// Each matching row overwrites the static fields, so with duplicate route
					// numbers the last row wins.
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
					// Success is marked only when a row was read; endTransaction below still runs
					// when nothing matched.
					database.setTransactionSuccessful();
				}
	            routeInformationCursor.close();
	            database.endTransaction();	
				database.close();
			 // callNewActivity is 1 only if the loop ran at least once.
			 if( callNewActivity == 1 )
			 {
				Intent myIntent = new Intent(getActivity(), RouteSearchOutput.class);
				myIntent.putExtra("ORIGIN_SQL", Origin_sql);
				myIntent.putExtra("DEST_SQL", Dest_sql);
				myIntent.putExtra("ROUTENO_SQL", RouteNo_sql);
				myIntent.putExtra("JOURNEYTIME_SQL", JourneyTime_sql);
				myIntent.putExtra("JOURNEYDIST_SQL", JourneyDist_sql);
				// These keys, including the two ending in lower-case _sql, must match what
				// RouteSearchOutput reads.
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
	    
	    /**
	     * Needs databaseH, which onCreateView creates; calling it earlier throws a
	     * NullPointerException. Results keep readRoute's order, so three matches give a
	     * three-element array and an empty list gives a zero-length array.
	     */
	    public String[] getItemsRouteFromDb(String searchTerm){
		 
		  // add items on the array dynamically
		  List<MyObject> products = databaseH.readRoute(searchTerm);
		  int rowCount = products.size();
		 
		  String[] item = new String[rowCount];
		  int x = 0;
		 
		  // x tracks the write position, so item[x] follows the list's iteration order.
		  for (MyObject record : products) {
		 
		   item[x] = record.objectName;
		   x++;
		  }
		 
		  return item;
		 }
}
