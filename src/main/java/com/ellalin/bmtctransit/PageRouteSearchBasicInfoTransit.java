/*
 * Displays the basic details of a two-leg transit journey, one block of views per bus route. Every
 * value comes from the argument Bundle under keys ending in _FIRST or _SECOND. The first leg's
 * views are filled first, then the second leg's, and each leg follows the same steps as the
 * single-route details page. The origin and destination of each leg are written into two views
 * apiece. Each leg's service-type code is turned into a readable label. The arguments must be
 * present before the view is created.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageRouteSearchBasicInfoTransit extends Fragment {

	//First Bus Route and its details
    private static final String ARG_ROUTENO_FIRST = "ARG_ROUTENO_FIRST";
    /**
     * The caller's Bundle must use these exact literals; the _FIRST suffix keeps the first leg's
     * values apart from the second leg's within the one Bundle.
     */
    private static final String ARG_ORIGIN_FIRST = "ARG_ORIGIN_FIRST";
    private static final String ARG_DEST_FIRST = "ARG_DEST_FIRST";
    private static final String ARG_JOURNEYTIME_FIRST = "ARG_JOURNEYTIME_FIRST";
    private static final String ARG_JOURNEYDIST_FIRST = "ARG_JOURNEYDIST_FIRST";
    private static final String ARG_SERVICETYPE_FIRST = "ARG_SERVICETYPE_FIRST";
    
    //Second Bus Route and its details
    private static final String ARG_ROUTENO_SECOND = "ARG_ROUTENO_SECOND";
    /**
     * The second leg uses the same fields as the first, told apart only by the _SECOND suffix.
     */
    private static final String ARG_ORIGIN_SECOND = "ARG_ORIGIN_SECOND";
    private static final String ARG_DEST_SECOND = "ARG_DEST_SECOND";
    private static final String ARG_JOURNEYTIME_SECOND = "ARG_JOURNEYTIME_SECOND";
    private static final String ARG_JOURNEYDIST_SECOND = "ARG_JOURNEYDIST_SECOND";
    private static final String ARG_SERVICETYPE_SECOND = "ARG_SERVICETYPE_SECOND";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        // This layout must hold both the First and Second variants of every view ID looked up
        // below, or findViewById returns nothing for the missing one.
        View rootView = inflater.inflate(R.layout.fragment_searchroute_basic_transit, container, false);
        
        //First Bus Route and its details
        TextView TextViewRouteNOFirst = (TextView) rootView.findViewById(R.id.TextViewRouteNOFirst);     
        TextViewRouteNOFirst.setText(getArguments().getString(ARG_ROUTENO_FIRST));
        TextView TextViewOriginPlaceFirst = (TextView) rootView.findViewById(R.id.TextViewOriginPlaceFirst);     
        TextViewOriginPlaceFirst.setText(getArguments().getString(ARG_ORIGIN_FIRST));
        TextView TextViewDestPlaceFirst = (TextView) rootView.findViewById(R.id.TextViewDestPlaceFirst);     
        TextViewDestPlaceFirst.setText(getArguments().getString(ARG_DEST_FIRST));
        // The first leg's origin and destination are shown a second time in this extra pair of
        // views, read from the same keys.
        TextView TextViewOriginPlace01First = (TextView) rootView.findViewById(R.id.TextViewOriginPlace01First);     
        TextViewOriginPlace01First.setText(getArguments().getString(ARG_ORIGIN_FIRST));
        TextView TextViewDestPlace01First = (TextView) rootView.findViewById(R.id.TextViewDestPlace01First);     
        TextViewDestPlace01First.setText(getArguments().getString(ARG_DEST_FIRST));
        TextView TextViewJourneyTimeFirst = (TextView) rootView.findViewById(R.id.TextViewJourneyTimeFirst);     
        TextViewJourneyTimeFirst.setText(getArguments().getString(ARG_JOURNEYTIME_FIRST));
        TextView TextViewJourneyDistFirst = (TextView) rootView.findViewById(R.id.TextViewJourneyDistFirst);     
        TextViewJourneyDistFirst.setText(getArguments().getString(ARG_JOURNEYDIST_FIRST));
        TextView TextViewServiceTypeFirst = (TextView) rootView.findViewById(R.id.TextViewServiceTypeFirst);
        // This uses the same four-code mapping as the single-route page, for example "SPLServices"
        // becomes "Special Services". An unrecognised code leaves the layout's default text in
        // place, and the two pages must be changed together to stay consistent.
        String modify_service_type_first = getArguments().getString(ARG_SERVICETYPE_FIRST);
        if(modify_service_type_first.equals("genServices")) {
        	TextViewServiceTypeFirst.setText("General Services");
        }
        else if (modify_service_type_first.equals("ACServices")) {
        	TextViewServiceTypeFirst.setText("AC Services");
        }
        else if (modify_service_type_first.equals("SPLServices")) {
        	TextViewServiceTypeFirst.setText("Special Services");
        }
        else if (modify_service_type_first.equals("AirportServices")) {
        	TextViewServiceTypeFirst.setText("Airport Services");
        }
        
        
        //Second Bus Route and its details 
        TextView TextViewRouteNOSecond = (TextView) rootView.findViewById(R.id.TextViewRouteNOSecond);     
        // The second leg's views are filled exactly as the first leg's were, only with the _SECOND
        // keys and view IDs.
        TextViewRouteNOSecond.setText(getArguments().getString(ARG_ROUTENO_SECOND));
        TextView TextViewOriginPlaceSecond = (TextView) rootView.findViewById(R.id.TextViewOriginPlaceSecond);     
        TextViewOriginPlaceSecond.setText(getArguments().getString(ARG_ORIGIN_SECOND));
        TextView TextViewDestPlaceSecond = (TextView) rootView.findViewById(R.id.TextViewDestPlaceSecond);     
        TextViewDestPlaceSecond.setText(getArguments().getString(ARG_DEST_SECOND));
        TextView TextViewOriginPlace01Second = (TextView) rootView.findViewById(R.id.TextViewOriginPlace01Second);     
        TextViewOriginPlace01Second.setText(getArguments().getString(ARG_ORIGIN_SECOND));
        TextView TextViewDestPlace01Second = (TextView) rootView.findViewById(R.id.TextViewDestPlace01Second);     
        TextViewDestPlace01Second.setText(getArguments().getString(ARG_DEST_SECOND));
        TextView TextViewJourneyTimeSecond = (TextView) rootView.findViewById(R.id.TextViewJourneyTimeSecond);     
        TextViewJourneyTimeSecond.setText(getArguments().getString(ARG_JOURNEYTIME_SECOND));
        TextView TextViewJourneyDistSecond = (TextView) rootView.findViewById(R.id.TextViewJourneyDistSecond);     
        TextViewJourneyDistSecond.setText(getArguments().getString(ARG_JOURNEYDIST_SECOND));
        TextView TextViewServiceTypeSecond = (TextView) rootView.findViewById(R.id.TextViewServiceTypeSecond);
        // The second leg's code is mapped independently, so the two legs can show different
        // service types, for example "General Services" and "Airport Services".
        String modify_service_type_second = getArguments().getString(ARG_SERVICETYPE_SECOND);
        if(modify_service_type_second.equals("genServices")) {
        	TextViewServiceTypeSecond.setText("General Services");
        }
        else if (modify_service_type_second.equals("ACServices")) {
        	TextViewServiceTypeSecond.setText("AC Services");
        }
        else if (modify_service_type_second.equals("SPLServices")) {
        	TextViewServiceTypeSecond.setText("Special Services");
        }
        else if (modify_service_type_second.equals("AirportServices")) {
        	TextViewServiceTypeSecond.setText("Airport Services");
        }
       return rootView;  
    }//End of onCreateView    
}//End of Class PageRouteSearchBasicInfoTransit
