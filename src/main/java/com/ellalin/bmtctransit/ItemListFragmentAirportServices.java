/*
 * Lists the routes whose ServiceType is AirportServices and lets a tap open the full details of
 * one route. When the view is built, each matching row's origin, destination, route number,
 * journey time and distance becomes an Item shown through an ItemAdapter. A tap hands the row's
 * bus number text to SearchDatabaseForRoute. That method copies the full matching record into the
 * static *_sql fields and passes them as Intent extras to RouteSearchOutput.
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

public class ItemListFragmentAirportServices extends ListFragment {
	
	
	/**
	 * A new connection is opened into this field by each querying method and closed before that
	 * method returns.
	 */
	private SQLiteDatabase database;
	 
	//Database file name
	private static final String DB_NAME = "bmtc_sqlite.db";
	
	//Table from which data is fetched and the service type to filter on
	private static final String TABLE_NAME="RouteInformation";
	/**
	 * The list query binds this to ServiceType=?, so only rows with exactly this service type
	 * appear.
	 */
	private static final String WHERE_CLAUSE="AirportServices";
	
	//Column Names
	private static final String ORIGIN_NAME="Origin";
	private static final String DESTINATION_NAME="Destination";
	private static final String ROUTE_NO="RouteNO";
	private static final String JOURNEY_TIME="JourneyTime";
	private static final String JOURNEY_DISTANCE="JourneyDistance";
	private static final String DEPART_ORIGIN="DepartureFromOrigin";
	private static final String ARRIVE_DESTINATION="ArrivalAtDestination";
	private static final String DEPART_DESTINATION="DepartureFromDestination";
	private static final String ARRIVE_ORIGIN="ArrivalAtOrigin";
	private static final String SERVICE_TYPE="ServiceType";
	
	//Journey details read from the database
	public static String Origin_sql=null;
	/**
	 * Being static, these values outlive a single lookup and are shared by every instance of this
	 * fragment. Each lookup that finds rows replaces them.
	 */
	public static String Dest_sql=null;
	public static String RouteNo_sql=null;
	public static String JourneyTime_sql=null;
	public static String JourneyDist_sql=null;
	public static String DepartOrigin_sql=null;
	public static String ArriveDest_sql=null;
	public static String DepartDest_sql=null;
	public static String ArriveOrigin_sql=null;
	public static String ServiceType_sql=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
		database = dbOpenHelper.openDataBase();

		ArrayList<Item> items = new ArrayList<Item>();

		database.beginTransaction();
		 //Fetching the data from Database			
        Cursor routeInformationCursor = database.query(TABLE_NAME, new String[] {ORIGIN_NAME,DESTINATION_NAME,ROUTE_NO,JOURNEY_TIME,JOURNEY_DISTANCE}, "ServiceType=?", new String[]{ WHERE_CLAUSE },null, null, "RouteNO", null);
		
		// If the query returns no airport rows, isAfterLast is already true here. The loop is
		// skipped, the list shows nothing, and endTransaction runs without
		// setTransactionSuccessful.
		routeInformationCursor.moveToFirst();
		if (!routeInformationCursor.isAfterLast())
		{
			do
			{
				String Origin = routeInformationCursor.getString(0);
				String Destination = routeInformationCursor.getString(1);
				String RouteNO = routeInformationCursor.getString(2);
				String JourneyTime = routeInformationCursor.getString(3);
				String JourneyDistance = routeInformationCursor.getString(4);
				
				// Origin becomes the title, destination the description and the route number the
				// bus number shown in the row.
				Item item=new Item(Origin ,Destination,RouteNO,JourneyTime,JourneyDistance);
			
				items.add(item);
				
			}while (routeInformationCursor.moveToNext());
			database.setTransactionSuccessful();
		}
	
		routeInformationCursor.close();	
		database.endTransaction();
		database.close();
		setListAdapter(new ItemAdapter(getActivity(), items));
		return v;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
	    // The route number is taken from the clicked row's textViewBusNumber text, not from the
	    // adapter item at position.
	    TextView textViewBusNumber = (TextView) v.findViewById(R.id.textViewBusNumber);
	    String lvRouteString=textViewBusNumber.getText().toString();
		SearchDatabaseForRoute(v,lvRouteString);
	}

	public void SearchDatabaseForRoute(View v,String lvRouteString)
	{
		// Whitespace around the number is removed, so input such as " " counts as empty and only
		// shows the prompt toast.
		String Where=lvRouteString.trim();
	    if(Where==null || Where.isEmpty() || Where.length()==0 || Where.equals(""))
	    {	
	    	Toast.makeText(this.getActivity().getApplicationContext(),"Enter Route Number !!!", Toast.LENGTH_LONG).show();
	    }
	    
	    else
	    {
	    	boolean callNewActivity=false;
	    	//Fetching the route details from SQL database
			ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
			database = dbOpenHelper.openDataBase();
		    database.beginTransaction();
	        Cursor routeInformationCursor;
	        // Only RouteNO is compared here, so a route with the same number but a different
	        // ServiceType also matches.
	        routeInformationCursor = database.query(TABLE_NAME, new String[] {ORIGIN_NAME,DESTINATION_NAME,ROUTE_NO,JOURNEY_TIME,JOURNEY_DISTANCE,DEPART_ORIGIN,ARRIVE_DESTINATION,DEPART_DESTINATION,ARRIVE_ORIGIN,SERVICE_TYPE}, "RouteNO=?", new String[]{ Where }, null,null,"RouteNO", null);
	        
	        routeInformationCursor.moveToFirst();
	        if (!routeInformationCursor.isAfterLast())
	        {
	        	// Every matching row overwrites the same static fields, so with several rows the
	        	// last one's values are sent.
	        	do
	        	{
	        		Origin_sql=routeInformationCursor.getString(0);
	        		Dest_sql=routeInformationCursor.getString(1);
	        		RouteNo_sql=routeInformationCursor.getString(2);
	        		JourneyTime_sql=routeInformationCursor.getString(3);
	        		JourneyDist_sql=routeInformationCursor.getString(4);
	        		DepartOrigin_sql=routeInformationCursor.getString(5);
	        		ArriveDest_sql=routeInformationCursor.getString(6);
	        		DepartDest_sql=routeInformationCursor.getString(7);
	        		ArriveOrigin_sql=routeInformationCursor.getString(8);
	        		ServiceType_sql=routeInformationCursor.getString(9);
	        		// Any returned row sets this flag, which chooses between opening the detail
	        		// screen and showing the not-found toast.
	        		callNewActivity=true;
	            }
	        	while (routeInformationCursor.moveToNext());
	        database.setTransactionSuccessful();
	        }
	       
	        routeInformationCursor.close(); 
			database.endTransaction();
			database.close();
			
			
			if (callNewActivity==true)
			{
				Intent myIntent = new Intent(this.getActivity(), RouteSearchOutput.class);
				// Keys differ in case, as in DEPARTORIGIN_sql against DEST_SQL, and must be read
				// back with identical spelling.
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
				this.startActivity(myIntent);
			}
			else
				Toast.makeText(this.getActivity().getApplicationContext(),"No such Route Number Available", Toast.LENGTH_LONG).show();
	    }
	}
	
}
