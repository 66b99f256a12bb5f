/*
 * Provides the trip-planner screen, where the user picks a source and a destination in two
 * auto-complete fields and chooses a direct or a transit search. onCreateView wires up the fields,
 * their text-change listeners and their initial one-item adapters, and stores the fragment in a
 * static reference. The search button validates the trimmed text and starts one of two result
 * activities, passing the strings as extras. getItemsFromDb turns database rows into suggestion
 * strings and depends on the database handler created in onCreateView.
 */
package com.ellalin.bmtctransit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.Toast;

import java.util.List;

public class PageTripPlanner extends Fragment {
	/**
	 * This holds the most recent fragment whose view was created, and it stays null until
	 * onCreateView first runs. getInstance returns it.
	 */
	static PageTripPlanner instance;
	CustomAutoCompleteView myAutoCompleteSource;
	CustomAutoCompleteView myAutoCompleteDest;
	// adapter for auto-complete
	ArrayAdapter<String> myAdapterSource;
	ArrayAdapter<String> myAdapterDest;
	// for database operations
    DatabaseHandler databaseH;
    public static final String TAG = PageTripPlanner.class.getSimpleName();
	ViewPager mViewPager;
	
	public static PageTripPlanner newInstance() {
		return new PageTripPlanner();
	}

	public static PageTripPlanner getInstance() {
		return instance;
	}

	/**
	 * This single placeholder entry is the initial content of both adapters, before any typed text
	 * produces real suggestions.
	 */
	String []item = new String[]{"Please search..."};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	//End of onCreate
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_tripplanner_main, container, false);
		try {
		
			// The static reference is assigned before the rest of the setup. Exceptions inside
			// this try are only printed, so the button wiring below still runs.
			instance = this;
            // instantiate database handler
			databaseH = new DatabaseHandler(v.getContext());
			myAutoCompleteSource = (CustomAutoCompleteView) v.findViewById(R.id.myautocompleteSource);
			myAutoCompleteDest = (CustomAutoCompleteView) v.findViewById(R.id.myautocompleteDest);
			// add the listener so it will tries to suggest while the user types
			myAutoCompleteSource.addTextChangedListener(new CustomAutoCompleteTextChangedListener(v.getContext()));
			myAutoCompleteDest.addTextChangedListener(new CustomAutoCompleteTextChangedListener(v.getContext()));
			// set our adapter
			myAdapterSource = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_dropdown_item_1line, item);
			// With a threshold of 1, the suggestion drop-down can appear after the first character
			// is typed.
			myAutoCompleteSource.setThreshold(1);
			myAutoCompleteSource.setAdapter(myAdapterSource);
			
			myAdapterDest = new ArrayAdapter<String>(v.getContext(), android.R.layout.simple_dropdown_item_1line, item);
			myAutoCompleteDest.setThreshold(1);
			myAutoCompleteDest.setAdapter(myAdapterDest);
		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		final RadioButton radioDirect = (RadioButton) v.findViewById(R.id.radioDirect);
		final RadioButton radioTransit = (RadioButton) v.findViewById(R.id.radioTransit);
		final Button BtnSearchTrip = (Button) v.findViewById(R.id.searchTrip);
		final Button BtnClearTrip = (Button) v.findViewById(R.id.clearTrip);
		BtnSearchTrip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//Check which radio button is chosen Direct or Transit
				int flag = 0;
				if(radioDirect.isChecked()) {
					flag = 1;
				}
				else if (radioTransit.isChecked()) {
					flag = 2;
				}
				SearchDatabaseForDirectIndirectRoute(v, myAutoCompleteSource.getText().toString(), myAutoCompleteDest.getText().toString(),flag);
				
			}// End of onClick
		});
		BtnClearTrip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myAutoCompleteSource.setText("");	// clear both fields
				myAutoCompleteDest.setText("");
			}//End of onClick
		});
		
	return v;
	}//End of onCreateView
	
	/**
	 * Both strings are trimmed first, so input made only of spaces counts as empty. Equality is
	 * then tested ignoring case: "Majestic" and " majestic " both trim and compare equal, so a
	 * toast is shown and no activity starts. Otherwise the activity chosen by the flag is launched
	 * with the trimmed text under the extras SOURCE_STRING and DEST_STRING.
	 */
	public void SearchDatabaseForDirectIndirectRoute(View v, String Sourcestring, String Deststring, int flag) {
		String SourcestringTrim = Sourcestring.trim();
		String DeststringTrim = Deststring.trim();
		//Check that both From and To are entered
		if((SourcestringTrim.isEmpty()) || (SourcestringTrim.length()==0) || (SourcestringTrim.equals("")) || (SourcestringTrim==null)
				|| (DeststringTrim.isEmpty()) || (DeststringTrim.length()==0) || (DeststringTrim.equals("")) || (DeststringTrim==null)) {
			Toast.makeText(getActivity().getApplicationContext(), 
    				"Enter Both From and To !!!", Toast.LENGTH_LONG).show();
		}
		else if(SourcestringTrim.equalsIgnoreCase(DeststringTrim)) {
			Toast.makeText(getActivity().getApplicationContext(), 
    				"Source and Destination cannot be same!", Toast.LENGTH_LONG).show();
		}
		else
		{
			Intent myIntent = null;
			// The result activity for direct or transit routes is chosen from the flag set by the
			// radio buttons.
			if(flag == 1) {
				myIntent = new Intent(getActivity(), TripPlannerSearchOutputDirect.class);
			}
			else if (flag == 2) {
				myIntent = new Intent(getActivity(), TripPlannerSearchOutputTransit.class);
			}
			
			myIntent.putExtra("SOURCE_STRING", SourcestringTrim);
			myIntent.putExtra("DEST_STRING", DeststringTrim);
			startActivity(myIntent);
			
		}
		
	}

	/**
	 * The handler's read results for the search term are copied into an array, one objectName per
	 * record, in list order. The array is sized exactly to the list, so no matches give an empty
	 * array. databaseH is only assigned in onCreateView, so this must be called after the view has
	 * been created.
	 */
	public String[] getItemsFromDb(String searchTerm){
        // add items on the array dynamically
        List<MyObject> products = databaseH.read(searchTerm);      
        int rowCount = products.size();
        String[] item = new String[rowCount];
        int x = 0;
		for (MyObject record : products){
            item[x] = record.objectName;
            x++;
        }
		return item;
       
    }
}//End of Class PageTripPlanner
