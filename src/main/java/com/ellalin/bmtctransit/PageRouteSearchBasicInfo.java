/*
 * Displays the basic details of one bus route, taking every value from the fragment's argument
 * Bundle and doing no lookups of its own. Each TextView in the inflated layout is filled from one
 * argument key. The origin and destination are each written into two separate views. The
 * service-type argument is a short code that is mapped to a readable label before display. The
 * arguments must be set with these exact keys before the view is created.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageRouteSearchBasicInfo extends Fragment {

    /**
     * The key strings are private, so whoever builds the argument Bundle has to repeat these same
     * literals for the values to be found.
     */
    private static final String ARG_ROUTENO = "ARG_ROUTENO";
    private static final String ARG_ORIGIN = "ARG_ORIGIN";
    private static final String ARG_DEST = "ARG_DEST";
    private static final String ARG_JOURNEYTIME = "ARG_JOURNEYTIME";
    private static final String ARG_JOURNEYDIST = "ARG_JOURNEYDIST";
    private static final String ARG_SERVICETYPE = "ARG_SERVICETYPE";
  
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searchroute_basic, container, false);
        TextView TextViewRouteNO = (TextView) rootView.findViewById(R.id.TextViewRouteNO);     
        TextViewRouteNO.setText(getArguments().getString(ARG_ROUTENO));
        TextView TextViewOriginPlace = (TextView) rootView.findViewById(R.id.TextViewOriginPlace);     
        TextViewOriginPlace.setText(getArguments().getString(ARG_ORIGIN));
        TextView TextViewDestPlace = (TextView) rootView.findViewById(R.id.TextViewDestPlace);     
        TextViewDestPlace.setText(getArguments().getString(ARG_DEST));
        // The same origin and destination arguments fill a second pair of views, so the route
        // endpoints appear twice in the layout.
        TextView TextViewOriginPlace01 = (TextView) rootView.findViewById(R.id.TextViewOriginPlace01);     
        TextViewOriginPlace01.setText(getArguments().getString(ARG_ORIGIN));
        TextView TextViewDestPlace01 = (TextView) rootView.findViewById(R.id.TextViewDestPlace01);     
        TextViewDestPlace01.setText(getArguments().getString(ARG_DEST));
        TextView TextViewJourneyTime = (TextView) rootView.findViewById(R.id.TextViewJourneyTime);     
        TextViewJourneyTime.setText(getArguments().getString(ARG_JOURNEYTIME));
        TextView TextViewJourneyDist = (TextView) rootView.findViewById(R.id.TextViewJourneyDist);     
        TextViewJourneyDist.setText(getArguments().getString(ARG_JOURNEYDIST));
        TextView TextViewServiceType = (TextView) rootView.findViewById(R.id.TextViewServiceType);
        // Only four codes are recognised here; for example "ACServices" becomes "AC Services". Any
        // other value leaves the view showing whatever text the layout gave it.
        String modify_service_type = getArguments().getString(ARG_SERVICETYPE);
        if(modify_service_type.equals("genServices")) {
        	TextViewServiceType.setText("General Services");
        }
        else if (modify_service_type.equals("ACServices")) {
        	TextViewServiceType.setText("AC Services");
        }
        else if (modify_service_type.equals("SPLServices")) {
        	TextViewServiceType.setText("Special Services");
        }
        else if (modify_service_type.equals("AirportServices")) {
        	TextViewServiceType.setText("Airport Services");
        }
       return rootView;  
    }//End of onCreateView    
}
