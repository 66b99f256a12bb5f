/*
 * Displays the timetable for one route as four place-and-time pairs: leaving the origin, arriving
 * at the destination, leaving the destination, and arriving back at the origin. All values are
 * plain strings taken from the argument Bundle. Each one is copied into its view unchanged, with
 * no parsing or formatting.
 */
package com.ellalin.bmtctransit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class PageRouteSearchTimings extends Fragment {

    /**
     * The six keys supply four times and two place names, and each place name is reused for two
     * rows.
     */
    private static final String ARG_ARRIVEORIGIN = "ARG_ARRIVEORIGIN";
    private static final String ARG_DEPARTORIGIN = "ARG_DEPARTORIGIN";
    private static final String ARG_ARRIVEDEST = "ARG_ARRIVEDEST";
    private static final String ARG_DEPARTDEST = "ARG_DEPARTDEST";
    private static final String ARG_ORIGIN = "ARG_ORIGIN";
    private static final String ARG_DEST = "ARG_DEST";
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_searchroute_timing, container, false);
        // Each pair sets the place name first and then its time. The origin name fills the
        // depart-origin and arrive-origin rows, and the destination name fills the two destination
        // rows.
        TextView textViewDepartOrigin = (TextView) rootView.findViewById(R.id.textViewDepartOrigin);     
        textViewDepartOrigin.setText(getArguments().getString(ARG_ORIGIN));
        TextView textViewDepartOriginTime = (TextView) rootView.findViewById(R.id.textViewDepartOriginTime);     
        textViewDepartOriginTime.setText(getArguments().getString(ARG_DEPARTORIGIN));
        TextView textViewArriveDest = (TextView) rootView.findViewById(R.id.textViewArriveDest);
        textViewArriveDest.setText(getArguments().getString(ARG_DEST));
        TextView textViewArriveDestTime = (TextView) rootView.findViewById(R.id.textViewArriveDestTime);
        textViewArriveDestTime.setText(getArguments().getString(ARG_ARRIVEDEST));
        TextView textViewDepartDest = (TextView) rootView.findViewById(R.id.textViewDepartDest);
        textViewDepartDest.setText(getArguments().getString(ARG_DEST));
        TextView textViewDepartDestTime = (TextView) rootView.findViewById(R.id.textViewDepartDestTime);
        textViewDepartDestTime.setText(getArguments().getString(ARG_DEPARTDEST));
        TextView textViewArriveOrigin = (TextView) rootView.findViewById(R.id.textViewArriveOrigin);
        textViewArriveOrigin.setText(getArguments().getString(ARG_ORIGIN));
        TextView textViewArriveOriginTime = (TextView) rootView.findViewById(R.id.textViewArriveOriginTime);
        textViewArriveOriginTime.setText(getArguments().getString(ARG_ARRIVEORIGIN));
       return rootView;  
    }//End of onCreateView    
}//End of Class PageRouteSearchTimings
