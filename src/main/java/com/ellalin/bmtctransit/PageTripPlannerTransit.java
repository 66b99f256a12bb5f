/*
 * Finds pairs of bus routes linked by a shared stop between the source and destination stops
 * passed in the fragment's arguments, lists them, and shows both routes' details for a tapped
 * pair. onCreateView reads the stop names into static fields, opens the bundled SQLite database
 * and starts DatabaseTask. The task drives makeCallToDatabase through five query kinds in a fixed
 * order: routes at each end, the boarding stage, the route's other stops, and whether a
 * destination route serves one of them. Matches collect in listFinal, which onPostExecute hands to
 * a list adapter. A tap makes SearchDatabaseForRouteTransit look up both routes on a separate
 * connection and pass their details to RouteSearchOutputTransit.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class PageTripPlannerTransit extends Fragment 
{
	/**
	 * Transit results, one map per source and destination route pair; filled by opType 5 of
	 * makeCallToDatabase and shown by the adapter.
	 */
	private ArrayList<HashMap> listFinal;
	private static final String ARG_SOURCE_STRING = "ARG_SOURCE_STRING";
	private static final String ARG_DEST_STRING = "ARG_DEST_STRING";
	private static final String DB_NAME = "bmtc_sqlite.db";
	private static final String BUS_STOPS = "BusStops";
	private static final String ROUTE_TABLE_NAME = "RouteInformation";
	private static final String ROUTE_NO = "RouteNO";
	private static final String SERVICE_TYPE = "ServiceType";
	private static final String ORIGIN_NAME = "Origin";
	private static final String DESTINATION_NAME = "Destination";
	private static final String JOURNEY_DISTANCE = "JourneyDistance";
	private static final String JOURNEY_TIME = "JourneyTime";
	private static final String DEPART_ORIGIN = "DepartureFromOrigin";
	private static final String ARRIVE_DESTINATION = "ArrivalAtDestination";
	private static final String DEPART_DESTINATION = "DepartureFromDestination";
	private static final String ARRIVE_ORIGIN = "ArrivalAtOrigin";
	private static final String STAGE_NO = "stage";
	/**
	 * Source and destination stop names from the arguments; static, so every instance of this
	 * fragment shares the last values set.
	 */
	private static String WHERE_CLAUSE_SOURCE = null;
	private static String WHERE_CLAUSE_DEST = null;
	/**
	 * Routes at the source stop only, routes at the destination stop only, and the current source
	 * route's other stops; filled by opType 1, 2 and 4.
	 */
	private ArrayList<String> sourceRouteArrayList = null;
	private ArrayList<String> destRouteArrayList = null;
	private ArrayList<String> transitPointArrayList = null;
	private ArrayList<CustomArrayList> transitRouteArrayList = null;
	private ArrayList<HashMap> listget;
	
	/**
	 * Lowest stage of the source stop on the route being processed, set by opType 3 and pasted
	 * into the SQL text of opType 4.
	 */
	private static String StageNo = null;
    TextView TransitFrom;
    TextView TransitTo;
    TextView NoTransitRoute;
    ListView lv;
    
	/**
	 * Details of the tapped pair's first and second routes, reset and refilled on each tap and
	 * copied into the Intent extras.
	 */
	public static String Origin_sql_first = null;
	public static String Dest_sql_first = null;
	public static String RouteNo_sql_first = null;
	public static String JourneyTime_sql_first = null;
	public static String JourneyDist_sql_first = null;
	public static String DepartOrigin_sql_first = null;
	public static String ArriveDest_sql_first = null;
	public static String DepartDest_sql_first = null;
	public static String ArriveOrigin_sql_first = null;
	public static String ServiceType_sql_first = null;
	public static String Origin_sql_second = null;
	public static String Dest_sql_second = null;
	public static String RouteNo_sql_second = null;
	public static String JourneyTime_sql_second = null;
	public static String JourneyDist_sql_second = null;
	public static String DepartOrigin_sql_second = null;
	public static String ArriveDest_sql_second = null;
	public static String DepartDest_sql_second = null;
	public static String ArriveOrigin_sql_second = null;
	public static String ServiceType_sql_second = null;
	
    /**
     * db serves the background search and is opened once per onCreateView; database is opened and
     * closed on each tap.
     */
    private SQLiteDatabase db;
    private SQLiteDatabase database;
    
    private ProgressDialog mProgressDialog;
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_tripplanner_transit, container, false);
        mProgressDialog = new ProgressDialog(getActivity());
		mProgressDialog.setCancelable(false);//To disable cancel of ProgressDialog by touching outside
		mProgressDialog.setMessage("Getting Transit info ...");
        
        TransitFrom = (TextView) rootView.findViewById(R.id.textViewFrom);
        TransitTo = (TextView) rootView.findViewById(R.id.textViewTo);
        NoTransitRoute = (TextView) rootView.findViewById(R.id.textViewNoTransit);
        lv = (ListView)rootView.findViewById(R.id.listView2);
        
        // The arguments must carry both keys; every query the task runs reads these two values.
        WHERE_CLAUSE_SOURCE = getArguments().getString(ARG_SOURCE_STRING);
        WHERE_CLAUSE_DEST = getArguments().getString(ARG_DEST_STRING);
		
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
        db = dbOpenHelper.openDataBase();
        
        sourceRouteArrayList = new ArrayList<String>();
        destRouteArrayList = new ArrayList<String>();
        transitRouteArrayList = new ArrayList<CustomArrayList>();
        listFinal = new ArrayList<HashMap>();
        listget = new ArrayList<HashMap>();
        
        //Call the AsyncTask           
        new DatabaseTask().execute();
		
		// Rows exist only after onPostExecute sets the adapter; a tap reads the pair's source and
		// destination route numbers back from the row map.
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// The row's map holds the source route under "Source" and the destination route under
	// "Destination".
	HashMap row = (HashMap) lv.getItemAtPosition(position);
	SearchDatabaseForRouteTransit(rootView,(String) row.get(Constant.FIRST_COLUMN),(String) row.get(Constant.THIRD_COLUMN));
        	}
        });
		return rootView;
    }
   
    /**
     * Runs one of five queries chosen by opType and stores the results in shared fields instead of
     * returning them: 1 fills sourceRouteArrayList, 2 destRouteArrayList, 3 sets StageNo, 4 fills
     * transitPointArrayList, and 5 appends a row to listFinal. Returns 1 only when an opType 5
     * query finds a row, 0 otherwise. The stop names come from the static WHERE_CLAUSE fields, not
     * from the SourceString and DestString parameters. transitPointArrayList must be non-null
     * before an opType 4 call.
     */
    public int makeCallToDatabase(SQLiteDatabase db, String SourceString, String DestString, int opType, String ArrayListSourceString, String ArrayListDestString, String ArrayListTransitString) 
	{
	    String sql = "";
	    String[] args;
	    Cursor c;
	    String columnName;

	    if (opType == 1) 
	    {
	    	// Routes through the source stop minus routes through the destination stop, so a route
	    	// serving both is left out; for example, source routes {A,B,C} and destination routes
	    	// {B,D} give A and C.
	    	sql = sql + "SELECT DISTINCT " + ROUTE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + BUS_STOPS + "=?";
	    	sql = sql + " EXCEPT SELECT DISTINCT " + ROUTE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + BUS_STOPS + "=?";
	    	sql = sql + " ORDER BY " + ROUTE_NO;
	    	args = new String[] {String.valueOf(WHERE_CLAUSE_SOURCE), String.valueOf(WHERE_CLAUSE_DEST)};
	    	columnName = ROUTE_NO;
	    } 
	    else if (opType == 2) 
	    {
	    	sql = sql + "SELECT DISTINCT " + ROUTE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + BUS_STOPS + "=?";
	    	sql = sql + " EXCEPT SELECT DISTINCT " + ROUTE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + BUS_STOPS + "=?";
	    	sql = sql + " ORDER BY " + ROUTE_NO;
	    	// Same query with the bound stops swapped, giving routes that reach the destination
	    	// stop but not the source stop.
	    	args = new String[] {String.valueOf(WHERE_CLAUSE_DEST), String.valueOf(WHERE_CLAUSE_SOURCE)};
	    	columnName = ROUTE_NO;
	    } 
	    else if (opType == 3) 
		{
	    	// Ordering by stage with LIMIT 0,1 keeps only the lowest stage at which the given
	    	// route stops at the source stop, for a route that passes it more than once.
	    	sql = sql + "SELECT " + STAGE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + ROUTE_NO + " =? AND";
	    	sql = sql + " " + BUS_STOPS + "=?";
	    	sql = sql + " ORDER BY " + STAGE_NO + " LIMIT 0,1";
	    	args = new String[] {String.valueOf(ArrayListSourceString), String.valueOf(WHERE_CLAUSE_SOURCE)};
	    	columnName = STAGE_NO;
	    } 
	    else if (opType == 4) 
	    {
	    	// Lists the route's stops at every stage except the boarding one, in stage order;
	    	// these are the candidate transfer stops. StageNo is joined into the SQL text rather
	    	// than bound, so it must hold the value from the opType 3 call for the same route.
	    	sql = sql + "SELECT " + BUS_STOPS + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + ROUTE_NO + " =? AND";
	    	sql = sql + " " + STAGE_NO + " != " + StageNo;
	    	sql = sql + " ORDER BY " + STAGE_NO;
	    	args = new String[] {String.valueOf(ArrayListSourceString)};
	    	columnName = BUS_STOPS;
	    } 
	    else 
	    {
	    	// Any opType other than 1 to 4 takes this branch; it matches when the destination
	    	// route stops at the transit stop, but only opType 5 turns a match into a row.
	    	sql = sql + "SELECT DISTINCT " + ROUTE_NO + " FROM RouteNoStopStage";
	    	sql = sql + " WHERE " + BUS_STOPS + "=?";
	    	sql = sql + " AND " + ROUTE_NO + "=?";
	    	args = new String[] {String.valueOf(ArrayListTransitString), String.valueOf(ArrayListDestString)};
	    	columnName = ROUTE_NO;
	    }
	
	    c = db.rawQuery(sql, args);
	    // The transaction begins after the query and is ended on both exit paths below, so each
	    // call leaves the connection with no open transaction.
	    db.beginTransaction();
	    
	    if (c != null && c.moveToFirst())
	    {
	    	do 
	    	{
	    		String out = c.getString(c.getColumnIndex(columnName));
	    		if (opType == 1) 
	    		{
	    			sourceRouteArrayList.add(out);
	    		} 
	    		else if (opType == 2) 
	    		{
	    			destRouteArrayList.add(out);
	    		} 
	    		else if (opType == 3) 
	    		{
	    		    StageNo = out;
	    		} 
	    		else if (opType == 4) 
	    		{
	    		    transitPointArrayList.add(out);
	    		} 
	    		else if (opType == 5) 
	    		{
	    		    // The first matching row is enough: the pair is stored as source route, the
	    		    // label "Transit", destination route, and the early return of 1 tells the
	    		    // caller to stop trying other transit stops for this pair.
	    		    HashMap<String, Object> row = new HashMap<String, Object>();
	    		    row.put(Constant.FIRST_COLUMN,ArrayListSourceString);
	    		    row.put(Constant.SECOND_COLUMN,"Transit");
	    		    row.put(Constant.THIRD_COLUMN,out);
	    		    listFinal.add(row);
	    		    db.setTransactionSuccessful();
	    		    c.close();
	    		    db.endTransaction();
	    		    return 1;
	    		}
	    	}  while (c.moveToNext());
	    	db.setTransactionSuccessful();
	    }
	    c.close();
	    db.endTransaction();
	    return 0;
    }
	    
    /**
     * Looks up each tapped route in RouteInformation on a fresh connection, copies the columns
     * into the static _first and _second fields and starts RouteSearchOutputTransit with them as
     * extras. The activity starts if either route has a row, and a route without one sends nulls;
     * the toast appears only when neither route is found.
     */
    public void SearchDatabaseForRouteTransit(View v, String srcRoute, String destRoute)
    {
		int callNewActivity = 0;
		// A route with no row below leaves its fields null rather than holding an earlier tap's values.
		Origin_sql_first = Dest_sql_first = RouteNo_sql_first = JourneyTime_sql_first = JourneyDist_sql_first = DepartOrigin_sql_first = ArriveDest_sql_first = DepartDest_sql_first = ArriveOrigin_sql_first = ServiceType_sql_first = null;
		Origin_sql_second = Dest_sql_second = RouteNo_sql_second = JourneyTime_sql_second = JourneyDist_sql_second = DepartOrigin_sql_second = ArriveDest_sql_second = DepartDest_sql_second = ArriveOrigin_sql_second = ServiceType_sql_second = null;
	
		ExternalDbOpenHelper dbOpenHelper = new ExternalDbOpenHelper(getActivity(), DB_NAME);
		database = dbOpenHelper.openDataBase();
		database.beginTransaction();
	
		// The selection binds srcRoute, and the projection order fixes the getString indexes
		// below: 0 is Origin through 9 ServiceType.
		Cursor routeInformationCursor_first = database.query(ROUTE_TABLE_NAME,new String[] {ORIGIN_NAME,DESTINATION_NAME,ROUTE_NO,JOURNEY_DISTANCE,JOURNEY_TIME,DEPART_ORIGIN,ARRIVE_DESTINATION,DEPART_DESTINATION,ARRIVE_ORIGIN,SERVICE_TYPE},ROUTE_NO+"=?", new String[] {srcRoute}, null, null, ROUTE_NO, null);
		routeInformationCursor_first.moveToFirst();
	
		if (!routeInformationCursor_first.isAfterLast()) 
		{
			// With several rows for one route number, each pass overwrites the fields, so the last
			// row in route-number order wins.
			do 
			{
				Origin_sql_first = routeInformationCursor_first.getString(0);
				Dest_sql_first = routeInformationCursor_first.getString(1);
				RouteNo_sql_first = routeInformationCursor_first.getString(2);
				// Index 4 is JourneyTime and index 3 is JourneyDistance in the projection, so the
				// crossed indexes on these two lines match their fields.
				JourneyTime_sql_first = routeInformationCursor_first.getString(4);
				JourneyDist_sql_first = routeInformationCursor_first.getString(3);
				DepartOrigin_sql_first = routeInformationCursor_first.getString(5);
				ArriveDest_sql_first = routeInformationCursor_first.getString(6);
				DepartDest_sql_first = routeInformationCursor_first.getString(7);
				ArriveOrigin_sql_first = routeInformationCursor_first.getString(8);
				ServiceType_sql_first = routeInformationCursor_first.getString(9);
	
				callNewActivity = 1;
			}while (routeInformationCursor_first.moveToNext());
		}
		routeInformationCursor_first.close();
	
		// Same lookup for the destination route, filling the _second fields.
		Cursor routeInformationCursor_second = database.query(ROUTE_TABLE_NAME,new String[] {ORIGIN_NAME,DESTINATION_NAME,ROUTE_NO,JOURNEY_DISTANCE,JOURNEY_TIME,DEPART_ORIGIN,ARRIVE_DESTINATION,DEPART_DESTINATION,ARRIVE_ORIGIN,SERVICE_TYPE},ROUTE_NO+"=?", new String[] {destRoute}, null, null, ROUTE_NO, null);
		routeInformationCursor_second.moveToFirst();
	
		if (!routeInformationCursor_second.isAfterLast()) 
		{
			do
			{
				Origin_sql_second = routeInformationCursor_second.getString(0);
				Dest_sql_second = routeInformationCursor_second.getString(1);
				RouteNo_sql_second = routeInformationCursor_second.getString(2);
				JourneyTime_sql_second = routeInformationCursor_second.getString(4);
				JourneyDist_sql_second = routeInformationCursor_second.getString(3);
				DepartOrigin_sql_second = routeInformationCursor_second.getString(5);
				ArriveDest_sql_second = routeInformationCursor_second.getString(6);
				DepartDest_sql_second = routeInformationCursor_second.getString(7);
				ArriveOrigin_sql_second = routeInformationCursor_second.getString(8);
				ServiceType_sql_second = routeInformationCursor_second.getString(9);
	
				callNewActivity = 1;
			} while (routeInformationCursor_second.moveToNext());
		}
		
		routeInformationCursor_second.close();
	
		database.setTransactionSuccessful();
		database.endTransaction();
	
		// This connection is opened per tap and closed here, apart from db, which the background
		// task uses.
		database.close();
	
		// callNewActivity is 1 when at least one of the two cursors returned a row.
		if (callNewActivity == 1) 
		{
			Intent myIntent = new Intent(getActivity(),RouteSearchOutputTransit.class);
			myIntent.putExtra("ORIGIN_SQL_FIRST", Origin_sql_first);
			myIntent.putExtra("DEST_SQL_FIRST", Dest_sql_first);
			myIntent.putExtra("ROUTENO_SQL_FIRST", RouteNo_sql_first);
			myIntent.putExtra("JOURNEYTIME_SQL_FIRST", JourneyTime_sql_first);
			myIntent.putExtra("JOURNEYDIST_SQL_FIRST", JourneyDist_sql_first);
			myIntent.putExtra("DEPARTORIGIN_sql_FIRST", DepartOrigin_sql_first);
			myIntent.putExtra("ARRIVEDEST_SQL_FIRST", ArriveDest_sql_first);
			myIntent.putExtra("DEPARTDEST_SQL_FIRST", DepartDest_sql_first);
			myIntent.putExtra("ARRIVEORIGIN_sql_FIRST", ArriveOrigin_sql_first);
			myIntent.putExtra("SERVICETYPE_SQL_FIRST", ServiceType_sql_first);
	
			myIntent.putExtra("ORIGIN_SQL_SECOND", Origin_sql_second);
			myIntent.putExtra("DEST_SQL_SECOND", Dest_sql_second);
			myIntent.putExtra("ROUTENO_SQL_SECOND", RouteNo_sql_second);
			myIntent.putExtra("JOURNEYTIME_SQL_SECOND", JourneyTime_sql_second);
			myIntent.putExtra("JOURNEYDIST_SQL_SECOND", JourneyDist_sql_second);
			myIntent.putExtra("DEPARTORIGIN_sql_SECOND", DepartOrigin_sql_second);
			myIntent.putExtra("ARRIVEDEST_SQL_SECOND", ArriveDest_sql_second);
			myIntent.putExtra("DEPARTDEST_SQL_SECOND", DepartDest_sql_second);
			myIntent.putExtra("ARRIVEORIGIN_sql_SECOND", ArriveOrigin_sql_second);
			myIntent.putExtra("SERVICETYPE_SQL_SECOND", ServiceType_sql_second);
	
			startActivity(myIntent);
		} 
		else 
		{
			Toast.makeText(getActivity().getApplicationContext(),"No such Route Number Available", Toast.LENGTH_LONG).show();
		}
	}
 
    /**
     * Runs the transit search off the UI thread: onPreExecute shows the dialog and stop names,
     * doInBackground fills listFinal through makeCallToDatabase, and onPostExecute shows the
     * outcome and dismisses the dialog.
     */
    private class DatabaseTask extends AsyncTask<String, Integer, String>
    {
		/**
		 * Stays null on success and holds the exception text on failure, which is how
		 * onPostExecute tells the two apart.
		 */
		String data = null;
		/**
		 * Counts destination routes tried for the current source route; see the limit in the j
		 * loop.
		 */
		int jCounter = 1;
		
		@Override
	    protected void onPreExecute() 
		{
	      super.onPreExecute();
	      mProgressDialog.show();
	      TransitFrom.setText(WHERE_CLAUSE_SOURCE);
	      TransitFrom.setAllCaps(true);
	      TransitTo.setText(WHERE_CLAUSE_DEST);
	      TransitTo.setAllCaps(true);
	    }

	    @Override
	    protected String doInBackground(String... params)
	    {
	        try
	        {
	            // Order matters: opType 1 and 2 must fill both route lists before the nested loops
	            // read them.
	            makeCallToDatabase(db, WHERE_CLAUSE_SOURCE, WHERE_CLAUSE_DEST, 1, null, null, null);
	
	            makeCallToDatabase(db, WHERE_CLAUSE_SOURCE, WHERE_CLAUSE_DEST, 2, null, null, null);
	
	            for (int i=0; i<sourceRouteArrayList.size(); i++) 
	            {  
	                jCounter = 1;//reset the value of jCounter after every ArrayList of destination routes
	                // A fresh list per source route, since opType 4 only appends.
	                transitPointArrayList = new ArrayList<String>();
	
	                // opType 3 sets StageNo for this route, which the opType 4 query right after
	                // embeds in its SQL.
	                makeCallToDatabase(db, WHERE_CLAUSE_SOURCE, WHERE_CLAUSE_DEST, 3, sourceRouteArrayList.get(i).trim(), null, null);
	                
	                makeCallToDatabase(db, WHERE_CLAUSE_SOURCE, WHERE_CLAUSE_DEST, 4, sourceRouteArrayList.get(i).trim(), null, null);
	
	                //Check for pair of source-destination route search
	                for (int j=0; j<destRouteArrayList.size(); j++) 
	                {  
	            	    // Skipped pairs don't count toward the jCounter limit, because the
	            	    // increment sits in the else branch.
	            	    if (sourceRouteArrayList.get(i).trim().equals(destRouteArrayList.get(j).trim())) 
	            	    {
	            	    	continue;
	            	    }
	            	    else 
	            	    {
	                        // jCounter starts at 1 and is compared before it is incremented, so
	                        // the 15th differing destination route sees 15 and breaks: at most 14
	                        // are checked per source route.
	                        if (jCounter++ == 15) break;  //Limit the number of destination routes checked per source route
	
	                        // Transit stops are tried in stage order; the first one the
	                        // destination route serves records the pair and ends this loop, so
	                        // each route pair appears in listFinal at most once.
	                        for (int k=0; k<transitPointArrayList.size(); k++)
	                        {
	                        	if (makeCallToDatabase(db, WHERE_CLAUSE_SOURCE, WHERE_CLAUSE_DEST, 5, sourceRouteArrayList.get(i).trim(), destRouteArrayList.get(j).trim(), transitPointArrayList.get(k).trim()) == 1)
	                            {
	                        	    break;
	                            }
	                        }
	            	    }
	                }
	                // Clears the boarding stage so the value does not carry over into the next
	                // source route.
	                StageNo = "";
	                transitPointArrayList = null;//ArrayList of transit point nulled after every routeNo search for source and destination
	            }
	            // db is closed at the end of the search whether it finishes or throws.
	            db.close();
	        }
            catch(Exception e)
            {
                // Any exception stops the whole search; rows already in listFinal stay, but
                // onPostExecute only reports the failure.
                Log.d("Background Task",e.toString());
                data = e.toString();
                db.close();
            }
            return data;
	    }
			 
	    @Override
	    protected void onPostExecute(String result)
	    {
            // A failed search is reported by a toast; an empty result shows the no-transit
            // message instead of a list.
            if(result != null)
            {
            	Toast.makeText(getActivity().getApplicationContext(),"Could not search for transit routes", Toast.LENGTH_LONG).show();
            }
            else if(listFinal.size() == 0)
            {
            	NoTransitRoute.setVisibility(View.VISIBLE);
            }
            else
            {
               // Each listFinal row maps FIRST_COLUMN to the source route, SECOND_COLUMN to
               // "Transit" and THIRD_COLUMN to the destination route, which the click listener
               // reads back.
               listviewAdapter adapter = new listviewAdapter(getActivity(), listFinal);
        	   lv.setAdapter(adapter);
            }
	        // Dismissed after each of the three outcomes, because onCreateView made the dialog
	        // non-cancelable.
	        mProgressDialog.dismiss();
	    }
    }                
}
